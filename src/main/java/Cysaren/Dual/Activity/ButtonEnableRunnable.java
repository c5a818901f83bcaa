package Cysaren.Dual.Activity;

final class ButtonEnableRunnable
    implements Runnable
{

    ButtonEnableRunnable(RecordLoadTask recordloadtask)
    {
        task = recordloadtask;
    }

    @Override
    public final void run()
    {
        task.activity.tabButton.setEnabled(true);
    }

    final RecordLoadTask task;
}
