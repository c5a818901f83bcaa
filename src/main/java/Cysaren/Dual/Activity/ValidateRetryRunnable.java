/*
 * Restarts the countdown with false, but only while the static smsSending flag shows an SMS was
 * sent.
 */
package Cysaren.Dual.Activity;

final class ValidateRetryRunnable implements Runnable {
	final ValidateActivity activity;

	ValidateRetryRunnable(ValidateActivity validateActivity) {
		super();
		activity = validateActivity;
	}

	public final void run() {
		if(ValidateActivity.smsSending) {
			activity.startCountdown(false);
		}

	}
}
