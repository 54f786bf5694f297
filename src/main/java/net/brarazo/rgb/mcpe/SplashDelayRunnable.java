/*
 * Sleeps for the given milliseconds on its own thread, then posts a SplashUiTask to the splash
 * activity's UI thread. An interrupted sleep is logged and still posts the task, only earlier.
 */
package net.brarazo.rgb.mcpe;

class SplashDelayRunnable implements Runnable {
    final SplashActivity.SplashDelayTask delayTask;
    final int milis;

    SplashDelayRunnable(SplashActivity.SplashDelayTask splashDelayTask, int milis) {
        this.delayTask = splashDelayTask;
        this.milis = milis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(milis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        delayTask.splashActivity.runOnUiThread(new SplashUiTask(this));
    }
}
