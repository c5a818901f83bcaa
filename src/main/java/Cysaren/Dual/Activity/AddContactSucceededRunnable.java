/*
 * Runs on the add activity's handler after a contact is inserted. It closes the progress dialog
 * and shows a toast, then returns the name, number and selected groups as an OK result and
 * finishes the activity.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

/**
 * AddContact固定运行部分(添加联系人成功)
 */
final class AddContactSucceededRunnable implements Runnable {
    final AddContactTask task;
    
    AddContactSucceededRunnable(AddContactTask task, String name, 
            String num){
        this.task = task;
        
        this.name = name;
        this.number = num;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
        task.activity.showToast("添加完成！");
        Intent data = new Intent();
        data.putExtra("Name", name);
        data.putExtra("Number", number);

        data.putExtra("GroupBean", task.activity.selectedGroups);
        // The result is set before finish() so that the caller receives these extras.
        task.activity.setResult(Activity.RESULT_OK, data);
        task.activity.finish();
    }
    
    private final String name;
    private final String number;
}
