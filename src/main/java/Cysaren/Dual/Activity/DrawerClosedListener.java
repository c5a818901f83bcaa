/*
 * When the sliding drawer closes, this refreshes the activity's contact adapter, then resets the
 * import image to the up icon and the import text to its fixed label.
 */
package Cysaren.Dual.Activity;


import android.widget.SlidingDrawer;

final class DrawerClosedListener
    implements android.widget.SlidingDrawer.OnDrawerCloseListener
{

    DrawerClosedListener(AddGroupCntActivity addgroupcntactivity)
    {
        activity = addgroupcntactivity;
    }

    @Override
    public final void onDrawerClosed()
    {

        activity.contactAdapter.notifyDataSetChanged();
							activity.importImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_up));
							activity.importText.setText("查看已选人员");
    }

    final AddGroupCntActivity activity;
}
