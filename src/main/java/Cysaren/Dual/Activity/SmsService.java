/*
 * Shows a received SMS as a system-alert overlay. onStart reads the static content and number that
 * SMSReceive sets just before starting the service, removes any earlier overlay and adds a new
 * SmsPopupView. onDestroy removes the overlay, and the service cannot be bound.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.SmsPopupView;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class SmsService extends Service {
	static String content;
	static String number;

	WindowManager wm;
	WindowManager.LayoutParams lp;

	SmsPopupView popupView;

	/**
	 * Setting popupView to null makes repeat calls do nothing, so onStart and onDestroy can both
	 * call it.
	 */
	private void removeView()
	{
		if(popupView!=null)
		{
			wm.removeView(popupView);
			popupView=null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		removeView();	
	}


	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startid)
	{
		super.onStart(intent, startid);

		wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);

		lp=new WindowManager.LayoutParams();      
		// TYPE_SYSTEM_ALERT windows can appear over other apps, which needs the
		// SYSTEM_ALERT_WINDOW permission.
		lp.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;   
		lp.format=PixelFormat.RGBA_8888;   
		lp.gravity=Gravity.CENTER;

		// Removing the earlier overlay first keeps at most one popup on screen when messages
		// arrive one after another.
		removeView();

		popupView = new SmsPopupView(this, content,number);
		wm.addView(popupView, lp);

	}
}
