package Cysaren.Dual.Activity;

/**
 * Scrolls scrollView all the way to its right end.
 */
final class ScrollToBottomRunnable implements Runnable {
	final MulSmsActivity activity;

	ScrollToBottomRunnable(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void run() {
		// 66 is View.FOCUS_RIGHT
		this.activity.scrollView.fullScroll(66);
	}
}
