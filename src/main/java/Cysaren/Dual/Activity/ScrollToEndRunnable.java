/*
 * Wraps MulSmsActivity's scroll to the right end as a Runnable, and reads scrollView only at the
 * moment it runs.
 */
package Cysaren.Dual.Activity;

import android.view.View;

/**
 * Scrolls scrollView all the way to its right end.
 */
final class ScrollToEndRunnable implements Runnable {
	final MulSmsActivity activity;

	ScrollToEndRunnable(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void run() {
		this.activity.scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
