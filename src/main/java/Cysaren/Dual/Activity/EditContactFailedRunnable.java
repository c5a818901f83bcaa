/*
 * Runs on the edit activity's handler after a failed save, closing the progress dialog and showing
 * a failure toast.
 */
package Cysaren.Dual.Activity;

/**
 * EditContact固定运行部分(修改联系人失败)
 */
final class EditContactFailedRunnable implements Runnable {
    final EditContactTask task;
    
    EditContactFailedRunnable(EditContactTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
        task.activity.showToast("修改联系人失败！");
    }
}
