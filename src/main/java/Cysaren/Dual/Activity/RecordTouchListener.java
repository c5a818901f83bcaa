/*
 * Any touch closes the record screen's slide drawer and resets the keyboard tab icon through
 * MainActivity's static image and instance. The false return leaves the touch for the view's own
 * handling.
 */
package Cysaren.Dual.Activity;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener {
	final RecordActivity activity;

	RecordTouchListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.slideDrawer.close();
		MainActivity.recordImage.setImageDrawable(this.activity.getResources()
				.getDrawable(R.drawable.icon_tabbar_keybordup));
		MainActivity.getInstance().resetRecordIcon();
		return false;
	}
}
