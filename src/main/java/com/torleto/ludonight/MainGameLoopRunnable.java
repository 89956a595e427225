/*
 * Runs the view's game loop on whichever thread executes it. A normal return prints an exit line,
 * while any exception is printed and swallowed.
 */
package com.torleto.ludonight;

class MainGameLoopRunnable implements Runnable {
    final LudoVsCompView view;

    MainGameLoopRunnable(LudoVsCompView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.runGameLoop();
            System.out.println("EXIT MAIN GAME");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
