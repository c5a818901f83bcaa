/*
 * Background thread started by ClickThrottleListener that sleeps 350 ms and then sets the
 * activity's initialized flag back to true, ending the window in which the flag is false.
 */
package Cysaren.Dual.Activity;

/**
 * 函数职责: 标志重置线程，350ms 后恢复 initialized 标志
 */
final class FlagResetThread extends Thread {
    final ClickThrottleListener listener;

    FlagResetThread(ClickThrottleListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(350);
            if (!this.listener.activity.initialized) {
                this.listener.activity.initialized = true;
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep skips the reset and leaves the flag false.
            e.printStackTrace();
        }
    }
}
