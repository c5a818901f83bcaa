/*
 * Starts an asynchronous call request as soon as it is constructed. It passes the server URL from
 * DualUtil, the already built request text and the value 1 to a CallRequestTask, and keeps the
 * task so it can be cancelled later.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DualUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public final  class CallTask {

	/**
	 * Nothing in this class assigns it, so cancelTasks skips it while it is null.
	 */
	CallRequestTask fallbackTask;
	private CallRequestTask requestTask;
    String callee = "";
    String accessNo = "";
    ProgressDialog progressDialog = null;
	Context context;
	
	public CallTask(Context context, String requestStr, String callee, String accessNo, ProgressDialog progressDialog)
	{
	    this.callee = callee;
	    this.accessNo = accessNo;
	    this.context = context;
	    this.progressDialog = progressDialog;
		String targetAddress = DualUtil.getServerUrl(context);
		requestTask = new CallRequestTask(this);
		// From API 11 on, execute runs tasks one at a time, so the thread pool executor is used to
		// let this request run alongside others.
		if (Build.VERSION.SDK_INT >= 11) {
		  requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ targetAddress, requestStr, "1" });
		}
		else
		{
		  requestTask.execute(new String[]{  targetAddress, requestStr, "1" });
		}
	}
	
	  /**
	   * Interrupts each task that exists; the null checks cover a task that was never created.
	   */
	  public final void cancelTasks() {
		    if (this.requestTask != null) {
		        this.requestTask.cancel(true);
		      }
		      if (this.fallbackTask != null) {
		          this.fallbackTask.cancel(true);
		        }
		
	  }
	  
}
