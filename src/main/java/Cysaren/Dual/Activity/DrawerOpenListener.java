/*
 * When the drawer opens, refreshes importAdapter. It also switches the handle to the down arrow
 * and the "close selected" (关闭已选人员) label.
 */
package Cysaren.Dual.Activity;

import android.widget.SlidingDrawer;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	final DelGroupCntActivity activity;
    
    DrawerOpenListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void onDrawerOpened() {
		activity.importAdapter.notifyDataSetChanged();
		activity.sliderIcon.setBackgroundDrawable(
				activity.getResources().getDrawable(R.drawable.ic_dwon));
		activity.sliderText.setText("关闭已选人员");
	}

}
