/*
 * Runs on the add activity's handler after a failed insert, closing the progress dialog and
 * showing a failure toast.
 */
package Cysaren.Dual.Activity;

/**
 * AddContact固定运行部分(添加联系人失败)
 */
final class AddContactFailedRunnable implements Runnable {
    final AddContactTask task;
    
    AddContactFailedRunnable(AddContactTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
        task.activity.showToast("添加失败！");
    }
}
