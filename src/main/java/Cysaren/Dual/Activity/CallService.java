/*
 * Shows a floating call view over other apps: each start removes any view added before, then adds
 * a CallOutView or CallInView for phoneNumber depending on isVideoCall, and onDestroy removes it.
 * Callers set the two static fields before starting the service.
 */
package Cysaren.Dual.Activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import Cysaren.Dual.Ext.CallInView;
import Cysaren.Dual.Ext.CallOutView;

public class CallService extends Service {

	/**
	 * Read by onStart; if it is null, unboxing throws, the exception is printed and no view is
	 * added.
	 */
	public static Boolean isVideoCall;
	public static String phoneNumber;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	CallInView audioView;
	CallOutView videoView;

	/**
	 * Removes each view the service added and nulls its field, so a later start or destroy does
	 * not try to remove it twice.
	 */
	private void removeViews() {
		try {
			if (videoView != null) {
				windowManager.removeView(videoView);
				videoView = null;
			}

			if (audioView != null) {
				windowManager.removeView(audioView);
				audioView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeViews();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.format = PixelFormat.RGBA_8888;
			// TYPE_PHONE draws above other apps, and FLAG_NOT_FOCUSABLE lets key input go to the
			// window behind it.
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Clearing first keeps at most one call view on screen across repeated starts.
			removeViews();
			if (isVideoCall) {
				videoView = new CallOutView(this, phoneNumber);
				windowManager.addView(videoView, layoutParams);
			} else {
				audioView = new CallInView(this, phoneNumber);
				windowManager.addView(audioView, layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
