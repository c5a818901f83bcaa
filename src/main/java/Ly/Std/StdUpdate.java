/*
 * Checks a remote index for a newer app version and offers to open the given activity class to
 * install it. check selects the named config before any config read, then reads the update base
 * URL and check interval from it. It returns quietly when the URL is too short or AcnCallOut is
 * empty, and, for automatic checks, when the interval has not yet passed. A background thread then
 * fetches "<base><name>.txt" and parses "type;verCode;verName". When the remote code is higher, it
 * shows a confirmation dialog whose positive button starts upShell with the version details as
 * extras. checkAuto and checkManual only fix the manual flag.
 */
package Ly.Std;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class StdUpdate {

	/**
	 * Codes for the first field of the index file; check accepts only Pivotal, Recommend and
	 * Normal and drops None or anything above Normal.
	 */
	public final static class UpdateType{
		public final static int None=0;
		public final static int Pivotal=1;
		public final static int Recommend=2;
		public final static int Normal=3;
	}


	/**
	 * Only the config reads and skip tests run on the caller's thread; any exception there, such
	 * as a non-numeric value from getDateHH, is logged and nothing is thrown.
	 */
	public static void check(final Context context,final Class upShell,final String name, final String cfgName,final boolean manual) {
		try {

			StdBase.setCfgName(cfgName);

			final String upUrl = StdBase.getCfgStr(context, "Update");
			if (upUrl.length() < 3) {
				return;
			}

			final int dayHh=Integer.parseInt(StdBase.getDateHH());
			final int lastUpCheck=StdBase.getCfgInt(context, "LastUpCheck", 0);
			// Defaults to 2 when UpInterval is not set; LastUpCheck defaults to 0.
			final int upInterval=StdBase.getCfgInt(context, "UpInterval", 2);
			if(StdBase.getCfgStr(context, "AcnCallOut").length()<=0){
				StdLog.hint("Call out acn config skip.");
				return;
			}
			// Manual checks bypass only the interval test, not the URL or AcnCallOut tests; with
			// last check 15 and interval 2, an automatic call at 16 is skipped because 16 < 17.
			if(!manual && dayHh<lastUpCheck+upInterval){
				StdLog.hint("Interval skip");
				return;
			}

			Thread t=new Thread(){
				@Override
				public void run() {

					// Returns before LastUpCheck is written, so a check skipped for lack of
					// network does not use up the interval.
					if(StdNet.getAvailableType(context)<=0){
						StdLog.hint("Can not found a available network.");
						return;
					}

					// This is saved before the request, so a failed request still uses up the
					// interval. The saved value is the current time: checked at 15, the next
					// check then needs 17.
					StdBase.setCfgInt(context, "LastUpCheck",dayHh);

					DefaultHttpClient httpClient = null;
					try {
						// The base URL must already end with its separator: base "u/" and name
						// "app" give "u/app.txt".
						String url = upUrl+name+".txt";
						HttpGet httpGet = new HttpGet(url);
						httpClient = new DefaultHttpClient();

						HttpResponse httpResponse = httpClient.execute(httpGet);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {

							String httpMsg =  EntityUtils.toString(httpResponse.getEntity());
							// "2;15;1.5" gives type Recommend, code 15 and name "1.5"; fields past
							// the third are ignored, and a non-numeric code reaches the catch and
							// is only logged.
							String[] aUpgrade = httpMsg.split(";");
							if (aUpgrade.length < 3) {
								StdLog.warning("Upgrade index file field <3, is " + aUpgrade.length);
								return;
							}
							final int newType = Integer.parseInt(aUpgrade[0]);
							final int newVerCode = Integer.parseInt(aUpgrade[1]);
							final String newVerName = aUpgrade[2];

							int VerCode = StdBase.getVerCode(context);
							if (newType <= UpdateType.None || newType > UpdateType.Normal) {
								StdLog.info("NewType Error: " + newType);
								return;
							}

							// No newer version: automatic checks stop here, manual checks show a hint
							do {
								// Only a strictly higher remote code counts as new: installed 15
								// and remote 15 means no update.
								if (VerCode < newVerCode) {
									break;
								} else {
									if (manual) {
										// A Toast shown from this worker thread needs a Looper
										// prepared on it.
										Looper.prepare();
										Toast.makeText(context,"没有发现新的版本",Toast.LENGTH_SHORT).show();
										Looper.loop();
										break;
									}
								}
								return;
							} while (false);

							// A Pivotal update starts upShell at once, and the code still goes on
							// to build and show the dialog below.
							if(newType==UpdateType.Pivotal){
								Intent intent = new Intent(context, upShell);
								// The receiving activity must read timeStr and Name as strings and
								// UpType and VerId as ints, matching these put types.
								intent.putExtra("timeStr", dayHh+"");
								intent.putExtra("Name", name+"");
								intent.putExtra("UpType", newType);
								intent.putExtra("VerId", newVerCode);
								intent.putExtra("VerName", newVerName);
								context.startActivity(intent);
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("提示");
							builder.setMessage("发现新的版本，要进行更新吗？");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

									Intent intent = new Intent(context, upShell);
									intent.putExtra("timeStr", dayHh+"");
									intent.putExtra("Name", name+"");
									intent.putExtra("UpType", newType);
									intent.putExtra("VerId", newVerCode);
									intent.putExtra("VerName", newVerName);
									context.startActivity(intent);
								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							// The dialog is built and shown on this worker thread, so it needs a
							// Looper. loop() keeps it dispatching clicks until the dialog is dismissed.
							Looper.prepare();
							AlertDialog alertDialog = builder.create();
							alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									// Quitting this thread's Looper lets the loop() call below
									// return, so the thread can reach its finally block.
									Looper.myLooper().quit();
								}
							});
							alertDialog.show();
							Looper.loop();

						} else {
							StdLog.info("Http status is not 200");
						}
					} catch (Exception e) {
						StdLog.error(e);
					} finally {
						// Runs on every path, including the early returns for short or bad index
						// content.
						if (httpClient != null)
							httpClient.getConnectionManager().shutdown();
					}
				}
			};
			t.start();
		} catch (Exception e) {
			StdLog.error(e);
		}
	}

	public static void checkAuto(final Context context,final Class upShell,final String name, final String cfgName) {
		check(context,upShell,name,cfgName,false);
	}
	public static void checkManual(final Context context,final Class upShell,final String name, final String cfgName) {
		check(context,upShell,name,cfgName,true);
	}
}
