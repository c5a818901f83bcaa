package Cysaren.Dual.Activity;

import java.util.TimerTask;

/**
 * 主界面-重置退出标记TASK
 * 
 */
final class ResetFlagTask extends TimerTask {
	final MainActivity activity;

	ResetFlagTask(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clears the pending-exit flag when it runs, posted two seconds after the first back press.
	 */
	public final void run() {
		MainActivity.exitPending = false;
	}
}
