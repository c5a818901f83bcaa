/*
 * Installs itself as the process-wide default uncaught-exception handler once init is called,
 * keeping the handler that was set before. On a crash it builds a text report of Chinese-labelled
 * lines. The main and secondary numbers, verification flag and access number come from PrefUtil,
 * and time, vendor, model, SDK level, on/off state and device id come from DualUtil; the stack
 * trace follows after a blank line. The report goes to CrashReportTask, which runs on a new
 * thread. init must run first, because the report reads preferences through the context it stores.
 */
package Cysaren.Dual.Util;

import android.content.Context;
import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	 private static CrashHandler instance;
	 private Thread.UncaughtExceptionHandler defaultHandler;
	 
	 Context context;
	 
	 private CrashHandler() {
	 }

	 public static synchronized CrashHandler getInstance() {
		 
		 if (instance  == null) {
			 instance = new CrashHandler();
		 }
		 return instance;
	 }
	 
	 public final void init(Context context) {
		 this.context = context;
		 defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		 Thread.setDefaultUncaughtExceptionHandler(this);
	 }

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		
		try {
			// With no previous handler nothing is reported; once the report is built and its
			// thread started, the previous handler is not called here.
			if (defaultHandler != null) {
				String reportContent = "";
				
				String telno = "主号：" + PrefUtil.getString(context, "telno");
				reportContent += telno;
				
				String dual = "副号：" + PrefUtil.getString(context, "viddual");
				reportContent = reportContent + "\n" + dual;
				
				String crash_time = "时间：" + DualUtil.currentTimestamp();
				reportContent = reportContent + "\n" + crash_time;
				
				String vendor = "手机厂商：" + DualUtil.getManufacturer();
				reportContent = reportContent + "\n" + vendor;
				
				String model = "手机型号：" + DualUtil.getModel();
				reportContent = reportContent + "\n" + model;
				
				String sdk = "当前SDK：" + DualUtil.getSdkVersion();
				reportContent = reportContent + "\n" + sdk;
				
				String enableDual = "开关机：" + DualUtil.getDualStateLabel(context);
				reportContent = reportContent + "\n" + enableDual;
				
				// A stored 1 reads as verified, and any other value, including the 0 returned for
				// a missing key, reads as unverified.
				String dualState =  "验证状态：" + (PrefUtil.getInt(context, "OauSuc") == 1 ? "已验证" : "未验证");
				reportContent = reportContent + "\n" + dualState;
				
				String dualAccessNo =  "接入号：" + PrefUtil.getString(context, "dual_access_no");
				reportContent = reportContent + "\n" + dualAccessNo;
				
				String imei = "设备号：" + DualUtil.getDeviceId(context);
				reportContent = reportContent + "\n" + imei;
				
				String crashMsg = "异常信息：" + Log.getStackTraceString(ex);
				reportContent = reportContent + "\n\n" + crashMsg;
				
				// Sending runs on a new thread. Any failure while building the report is caught
				// below and hands the crash on to the previous handler.
				new Thread(new CrashReportTask(this, ex, reportContent)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
