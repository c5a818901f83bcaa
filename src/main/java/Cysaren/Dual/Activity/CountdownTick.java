/*
 * Runs one countdown step: it shows the remaining count, fires a verify request at multiples of
 * five while isFirstStep is set, and at zero re-enables input and cancels the timer.
 */
package Cysaren.Dual.Activity;

final class CountdownTick implements Runnable {
	final CountdownTask task;

	CountdownTick(CountdownTask countdownTask) {
		super();
		task = countdownTask;
	}

	public final void run() {
		if(task.activity.countdown > 0) {
			task.activity.statusText.setText("验证中（" + task.activity.countdown + "）...");
			if(task.activity.countdown % 5 == 0 && task.activity.isFirstStep) {
				// The flag is cleared before the request starts, so no second request begins until
				// VerifyCodeTask sets it back after a failure.
				task.activity.isFirstStep = false;
				new VerifyCodeTask(task.activity, ((byte)0)).execute(new String[]{"1"});
			}
		}
		else if(task.activity.countdown == 0) {
			task.activity.setInputEnabled(true);
			task.activity.showToast("验证失败，请重新验证!");
			if(task.activity.countdownTimer != null) {
				task.activity.countdownTimer.cancel();
			}
		}

		// The count drops on every tick, so after zero it goes negative and both branches are
		// skipped from then on.
		task.activity.countdown -= 1;
	}
}
