package com.torleto.ludonight;

/**
 * Fills the splash's progress bar from 0 to its maximum over about two seconds, counting in the
 * activity's counter and setting the bar on the UI thread through the activity's handler.
 */
class ProgressLoop implements Runnable {
    final TorleToActivity activity;

    ProgressLoop(TorleToActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int max = this.activity.progressBar.getMax();
        while (this.activity.counter < max) {
            // Copied into a final local because the lambda needs one and counter can move on
            // before the post runs.
            final int progress = ++this.activity.counter;
            this.activity.handler.post(() -> this.activity.progressBar.setProgress(progress));
            try {
                // Integer division: a maximum of 100 sleeps 20 ms per step, about 2 s in all; a
                // maximum above 2000 sleeps 0 ms.
                Thread.sleep(2000L / max);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
