/*
 * When the selected-contacts drawer closes, refreshes the main contact list adapter. It also
 * resets the handle to the up arrow and the "view selected" (查看已选人员) label.
 */
package Cysaren.Dual.Activity;

import android.widget.SlidingDrawer;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	
	final DelGroupCntActivity activity;
    
    DrawerCloseListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void onDrawerClosed() {
		activity.adapter.notifyDataSetChanged();
		activity.sliderIcon.setBackgroundDrawable(
				activity.getResources().getDrawable(R.drawable.ic_up));
		activity.sliderText.setText("查看已选人员");
	}

}
