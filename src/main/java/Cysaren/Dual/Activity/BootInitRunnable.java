package Cysaren.Dual.Activity;

final class BootInitRunnable implements Runnable {
	final BootActivity activity;

	BootInitRunnable(BootActivity bootActivity) {
		super();
		activity = bootActivity;
	}

	public final void run() {
		// Skips routing when the activity is already closing.
		if(!activity.isFinishing()) {
			activity.openNextScreen();
		}
	}
}
