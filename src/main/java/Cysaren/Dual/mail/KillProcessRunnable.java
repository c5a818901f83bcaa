/*
 * Killing its own pid ends every thread of the app at once, so nothing queued behind this Runnable
 * ever runs.
 */
package Cysaren.Dual.mail;

import android.os.Process;

/**
 * Posted by MailSender 2 s after the crash report is sent, on the crash thread's Looper: ends the
 * crashed process, which CrashHandler leaves running.
 */
final class KillProcessRunnable implements Runnable {
	final MailSender sender;

	KillProcessRunnable(MailSender sender) {
		this.sender = sender;
	}

	@Override
	public final void run() {
		Process.killProcess(Process.myPid());
	}
}
