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

			httpurlconnection =(HttpURLConnection)(new URL(activity.apkUrl)).openConnection();
			httpurlconnection.connect();
			int i = httpurlconnection.getContentLength();
			inputstream = httpurlconnection.getInputStream();
			File file = new File(activity.storageDir);
			if(!file.exists())
			{
				file.mkdir();
			}
			String s = (new StringBuilder(String.valueOf(activity.storageDir))).append("Dual_").append(activity.versionName).append(".apk").toString();
			File file1 = new File(s);
			fileoutputstream = new FileOutputStream(file1);
			byte abyte0[] = new byte[1024];
			int k = 0;
			int l;
			do
			{
				l = inputstream.read(abyte0);
				k += l;
				int i1 = (int)(((float)k / (float)i) * 100F);
        		activity.stepProgress.setProgress(i1);
				if(l <= 0)
				{
					fileoutputstream.flush();
					fileoutputstream.close();
					inputstream.close();
					File file2 = new File(s);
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
					activity.finish();
					break;
				}
				fileoutputstream.write(abyte0, 0, l);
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
