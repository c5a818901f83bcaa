/*
 * Runs after SendSmsTask's loop ends, whether or not sends failed. It clears both text boxes,
 * dismisses the progress dialog if one exists and shows a completion toast.
 */
package Cysaren.Dual.Activity;

final class SendDoneRunnable implements Runnable {
	final SendSmsTask task;

	SendDoneRunnable(SendSmsTask sendSmsTask) {
		this.task = sendSmsTask;
	}

	@Override
	public final void run() {
		this.task.activity.searchEdit.setText("");
		this.task.activity.inputEdit.setText("");
		if (this.task.activity.sendProgressDialog != null)
			this.task.activity.sendProgressDialog.dismiss();
		this.task.activity.showToast("发送完成！");
	}
}
