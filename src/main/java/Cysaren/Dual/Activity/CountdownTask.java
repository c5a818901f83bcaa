/*
 * Posts a CountdownTick to the activity's main handler on each timer run, so the UI work runs on
 * that handler's thread instead of the timer thread.
 */
package Cysaren.Dual.Activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final ValidateActivity activity;

	CountdownTask(ValidateActivity validateActivity) {
		super();
		activity = validateActivity;
	}

	public final void run() {
		activity.mainHandler.post(new CountdownTick(this));
	}
}
