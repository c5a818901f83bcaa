/*
 * When the add-to-group sliding drawer opens, it refreshes owner.importAdapter and swaps the
 * drawer's icon and label text to their open-state forms.
 */
package Cysaren.Dual.Activity;

import android.widget.SlidingDrawer;

final class AddGroupDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	final AddGroupCntActivity owner;
	
	AddGroupDrawerOpenListener(AddGroupCntActivity activity) {
		
		owner = activity;
	}

	@Override
	public final void onDrawerOpened() {
		
		owner.importAdapter.notifyDataSetChanged();
		owner.importImage.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.ic_dwon));
		owner.importText.setText("关闭已选人员");
	}
}
