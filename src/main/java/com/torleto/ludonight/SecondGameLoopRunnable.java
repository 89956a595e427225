/*
 * Runs the view's game loop and prints its own exit line on a normal return. Any exception is
 * printed and swallowed rather than thrown.
 */
package com.torleto.ludonight;

class SecondGameLoopRunnable implements Runnable {
    final LudoVsCompView view;

    SecondGameLoopRunnable(LudoVsCompView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.runGameLoop();
            System.out.println("EXIT MAIN GAME 2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
