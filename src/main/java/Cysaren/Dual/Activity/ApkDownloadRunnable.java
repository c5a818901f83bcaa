/*
 * Downloads the update package from the activity's apkUrl into its storageDir on whatever thread
 * runs it, updating the activity's progress bar with a percentage after each read. When the stream
 * ends it hands the saved file to the system package installer and finishes the activity. If the
 * file is missing it posts DownloadMissingRunnable to the activity's handler instead. Any
 * exception closes the streams and finishes the activity, and the connection is disconnected in
 * the finally block on every path.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadRunnable
    implements Runnable
{

	ApkDownloadRunnable(UpdateActivity updateactivity)
	{
		activity = updateactivity;
	}

	@Override
	public final void run()
	{
		HttpURLConnection httpurlconnection = null;
		InputStream inputstream = null;
		FileOutputStream fileoutputstream = null;
		try
		{

			// apkUrl, storageDir and versionName are read from the activity at this point, so they
			// must be set before the runnable is started.
			httpurlconnection =(HttpURLConnection)(new URL(activity.apkUrl)).openConnection();
			httpurlconnection.connect();
			int contentLength = httpurlconnection.getContentLength();
			inputstream = httpurlconnection.getInputStream();
			File file = new File(activity.storageDir);
			if(!file.exists())
			{
				file.mkdir();
			}
			// storageDir is concatenated directly with the file name, so it must end with a
			// separator; for example "/sdcard/upd/" with version "2.1" gives
			// "/sdcard/upd/Dual_2.1.apk". Opening a FileOutputStream on an existing file of that
			// name overwrites it.
			String apkPath = (new StringBuilder(String.valueOf(activity.storageDir))).append("Dual_").append(activity.versionName).append(".apk").toString();
			File file1 = new File(apkPath);
			fileoutputstream = new FileOutputStream(file1);
			byte buffer[] = new byte[1024];
			int downloaded = 0;
			int count;
			do
			{
				count = inputstream.read(buffer);
				downloaded += count;
				// Percent is computed as a float before truncating, e.g. 51200 of 102400 bytes
				// gives 0.5 * 100 = 50.
				int percent = (int)(((float)downloaded / (float)contentLength) * 100F);
        		activity.stepProgress.setProgress(percent);
				// A non-positive count ends the loop. The streams are flushed and closed before
				// the file is checked, so the installer sees the complete file.
				if(count <= 0)
				{
					fileoutputstream.flush();
					fileoutputstream.close();
					inputstream.close();
					File file2 = new File(apkPath);
					if(!file2.exists())
					{
						if(!activity.isFinishing())
						{
							Handler handler = activity.handler;
							DownloadMissingRunnable downloadmissingrunnable = new DownloadMissingRunnable(this);
							handler.post(downloadmissingrunnable);
						}
						break;
					}

					// hand the downloaded package to the system installer
					Intent intent1 = new Intent("android.intent.action.VIEW");
					intent1.setDataAndType(Uri.parse((new StringBuilder("file://")).append(file2.toString()).toString()), "application/vnd.android.package-archive");
					activity.startActivity(intent1);
					// The activity finishes right after launching the installer, and the loop is
					// left with break.
					activity.finish();
					break;
				}
				fileoutputstream.write(buffer, 0, count);
			} while(true);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			try
			{
				if(fileoutputstream != null)
					fileoutputstream.close();
				if(inputstream != null)
					inputstream.close();
			}
			catch(Exception exception1) { }
			activity.finish();
		}
		finally
		{
			if(httpurlconnection != null)
				httpurlconnection.disconnect();
		}
		return;
	}
	final UpdateActivity activity;
}
