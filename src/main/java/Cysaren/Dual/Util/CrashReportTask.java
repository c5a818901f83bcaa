/*
 * Sends one crash report by mail over SMTP on port 465 from a background thread. The subject is
 * the app version label followed by the throwable's localized message, and the body is the report
 * text built by CrashHandler. A failed send is only printed.
 */
package Cysaren.Dual.Util;

import Cysaren.Dual.mail.MailMessage;
import Cysaren.Dual.mail.MailSender;
import Cysaren.Dual.mail.MailSessionSetup;

import android.os.Looper;

final class CrashReportTask implements Runnable {
	private final String report;
	private final Throwable throwable;
	final CrashHandler crashHandler;

	CrashReportTask(CrashHandler crashHandler, Throwable throwable,
			String report) {
		this.crashHandler = crashHandler;
		this.throwable = throwable;
		this.report = report;
	}

	@Override
	public final void run() {
		// Prepares a Looper for this new thread; the Looper.loop call at the end then keeps the
		// thread running its message loop after the send.
		Looper.prepare();
		new MailSessionSetup();
		String appVersion = "副号码 "
				+ DualUtil.getAppVersion(crashHandler.context);
		// A throwable with no message gives null, which string concatenation turns into the text
		// "null" in the subject.
		String errorMsg = this.throwable.getLocalizedMessage();
		String subject = appVersion + "   " + errorMsg;
		try {
			MailMessage message = new MailMessage();
			message.setHost("smtp.exmail.qq.com");
			message.setPort("465");
			message.enable();
			message.setUsername("crash.reports@mail.example");
			message.setPassword("YOUR_MAIL_PASSWORD");
			message.setFrom("crash.reports@mail.example");
			message.setRecipient("crash.reports@mail.example");
			message.setSubject(subject);
			message.setBody(this.report);
			MailSender mailSender = new MailSender();
			mailSender.send(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Looper.loop();
	}
}
