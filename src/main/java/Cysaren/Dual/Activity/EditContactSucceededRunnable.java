/*
 * Runs on the edit activity's handler after a save. It closes the progress dialog and shows a
 * toast, then returns the name, raw contact id, selected groups and phones as an OK result and
 * finishes.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

/**
 * EditContact固定运行部分(修改联系人成功)
 */
final class EditContactSucceededRunnable implements Runnable {
    final EditContactTask task;

    EditContactSucceededRunnable(EditContactTask task, 
            String rawContactId){
        this.task = task;
        
        this.rawContactId = rawContactId;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();
        task.activity.showToast("修改联系人成功！");
        Intent data = new Intent();
        data.putExtra("Name", task.name);
        
        // This is the id returned by rebuildContact, not the id the screen started with.
        data.putExtra("RawContactId", rawContactId);
        data.putExtra("GroupBean", task.activity.selectedGroups);
        data.putExtra("ContactPhone", task.phones);
        
        task.activity.setResult(
            Activity.RESULT_OK, data);
        task.activity.finish();
    }
    
    private final String rawContactId;
}
