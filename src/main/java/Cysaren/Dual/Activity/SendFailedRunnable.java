/*
 * SendSmsTask posts this for each failed send, to show a failure toast on the UI thread.
 */
package Cysaren.Dual.Activity;

final class SendFailedRunnable implements Runnable {
	final SendSmsTask task;

	SendFailedRunnable(SendSmsTask sendSmsTask) {
		this.task = sendSmsTask;
	}

	@Override
	public final void run() {
		this.task.activity.showToast("发送失败");
	}
}
