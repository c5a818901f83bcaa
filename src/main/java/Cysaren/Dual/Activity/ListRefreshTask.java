package Cysaren.Dual.Activity;

import java.util.ArrayList;

/**
 * List刷新任务
 */
final class ListRefreshTask implements Runnable {
    /**
     * Runs one list refresh on behalf of the given load task, using that task's activity for all
     * state.
     */
    final ChoiceCntLoadTask task;

    ListRefreshTask(ChoiceCntLoadTask task) {
        this.task = task;
    }

    @Override
	public final void run() {
        try {
            // Closes any open loading dialog before the list changes, and drops the reference so
            // it is not closed twice.
            if (this.task.activity.loadingDialog != null) {
                this.task.activity.loadingDialog.dismiss();
                this.task.activity.loadingDialog = null;
            }
            // A shallow copy, so later adds or removes on either list leave the other's membership
            // unchanged.
            this.task.activity.contacts = (ArrayList) this.task.activity.allContacts.clone();
            ChoiceCntActivity.buildLetterIndex(this.task.activity, this.task.activity.contacts);
            this.task.activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
