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
    final ChoiceCntLoadTask holder;

    ListRefreshTask(ChoiceCntLoadTask task) {
        this.holder = task;
    }

    @Override
	public final void run() {
        try {
            // Closes any open letter indexer before the list changes, and drops the reference so
            // it is not closed twice.
            if (this.holder.activity.letterIndexer != null) {
                this.holder.activity.letterIndexer.dismiss();
                this.holder.activity.letterIndexer = null;
            }
            // A shallow copy, so later adds or removes on either list leave the other's membership
            // unchanged.
            this.holder.activity.contacts = (ArrayList) this.holder.activity.visibleContacts.clone();
            ChoiceCntActivity.buildLetterIndex(this.holder.activity, this.holder.activity.contacts);
            this.holder.activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
