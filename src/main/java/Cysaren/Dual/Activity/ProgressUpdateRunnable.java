/*
 * SendSmsTask posts this after each successful send. It moves the send dialog to about position +
 * 1, so position 2 of 5 gives 3f/5*5 = 3.
 */
package Cysaren.Dual.Activity;

final class ProgressUpdateRunnable implements Runnable {
	final SendSmsTask task;
	private final int position;

	ProgressUpdateRunnable(SendSmsTask sendSmsTask, int position) {
		this.task = sendSmsTask;
		this.position = position;
	}

	@Override
	public final void run() {
		this.task.activity.sendProgressDialog
				.setProgress((int) ((1.0F + this.position)
						/ this.task.activity.selected.size() * this.task.activity.selected
						.size()));
	}
}
