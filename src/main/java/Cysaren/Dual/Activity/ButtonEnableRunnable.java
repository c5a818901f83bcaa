/*
 * Re-enables the tab button of the task's activity; RecordLoadTask posts it to the handler after
 * loading ends.
 */
package Cysaren.Dual.Activity;

final class ButtonEnableRunnable
    implements Runnable
{

    ButtonEnableRunnable(RecordLoadTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.activity.tabButton.setEnabled(true);
    }

    final RecordLoadTask task;
}
