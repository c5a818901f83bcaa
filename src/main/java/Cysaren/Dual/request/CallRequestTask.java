/*
 * Sends one encrypted call request through GatewayClient off the main thread and acts on the reply
 * in onPostExecute. On success it dials via the access number, and on a refusal it toasts the
 * gateway's note. On an empty reply it retries once at the preference_wct_url address read after
 * DualUtil.switchServerUrl, then gives up with a toast. The stage argument tells a first attempt
 * ("1") from the retry ("2").
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.CallLogManager;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.os.AsyncTask;
import android.widget.Toast;

final class CallRequestTask extends AsyncTask {
	/**
	 * @uml.property  name="requestStr"
	 */
	private String requestStr = "";
	/**
	 * @uml.property  name="endpoint"
	 */
	private String endpoint = "";
	/**
	 * @uml.property  name="stage"
	 */
	private String stage = "0";

	final CallTask owner;
    
	CallRequestTask(CallTask owner) {
		super();
		this.owner = owner;
	}

	  @Override
	  protected final Object doInBackground(Object[] paramsSet) {
		    String[] params = (String[])paramsSet;
		    this.endpoint = params[0];
		    this.requestStr = params[1];
		    // params must be endpoint, encrypted request and stage, in that order; the request is
		    // kept so the retry resends it unchanged.
		    this.stage = params[2];
		    return GatewayClient.post(this.endpoint, this.requestStr);
		  }

	  @Override
	  protected final void onPostExecute(Object obj) {
		  String response = (String)obj;

		    super.onPostExecute(response);
		    try {
		      if ((response != null) && (response.length() > 0))
		      {
	              if (this.owner.progressDialog != null) {
	            	  this.owner.progressDialog.dismiss();
	            	  this.owner.progressDialog = null;
	              }
		        LocationResponse locationResponse = new LocationResponse(response);
		        
                if (locationResponse.result.equals("1")) {
                	String location = locationResponse.location;
                	
                	// The access number is put in front unless the callee is the access number
                	// itself, so it is never dialled twice; for example, access number 10 and
                	// callee 123 dial 10123.
                	if (location.equals("1")) {
                        if(owner.callee.equals(owner.accessNo)){
                        	DualUtil.dialNumber(owner.context, owner.callee);
                        }else {
                        	DualUtil.dialNumber(owner.context,owner.accessNo + owner.callee);
                    	}
                	} else if (location.equals("2")) {
                		if(owner.callee.equals(owner.accessNo)){
                			String areaCode = PrefUtil.getString(owner.context, "dual_area_code");
		    					if(DualUtil.dialNumber(owner.context,areaCode + owner.accessNo)){
		    						// getInstance runs only to store owner.context, which the
		    						// static addCallLog uses; the call is logged only when
		    						// dialNumber reports success.
		    						CallLogManager.getInstance(owner.context);
		    			        	CallLogManager.addCallLog(areaCode + owner.callee, areaCode + owner.callee);
		    					}
		    				}
		    			else {
		    				owner.accessNo.equals("118399");
		    		    	String number ="023118399";
		    		    	if(DualUtil.dialNumber(owner.context, number)){
		    		    		CallLogManager.getInstance(owner.context);
		    		    	    CallLogManager.addCallLog(owner.accessNo + owner.callee, owner.accessNo + owner.callee);
		    		    	}
		    			}
                	}
                }
                else {
                Toast.makeText(owner.context, locationResponse.resultNote, Toast.LENGTH_SHORT).show();
                }
                
                }
		      else if (this.stage.equals("1")) {
		    	  DualUtil.switchServerUrl(this.owner.context);
			        // The retry is held in owner.fallbackTask and runs with stage "2", so a second
			        // empty reply ends in the toast below instead of another retry.
			        this.owner.fallbackTask = new CallRequestTask(this.owner);
			        String targetAddress = PrefUtil.getString(this.owner.context, "preference_wct_url");
			        
			        this.owner.fallbackTask.execute(new String[] { targetAddress, this.requestStr, "2" });
		      } else if (this.stage.equals("2")) {
		    	  // The progress dialog stays up through a stage "1" failure and is closed only on
		    	  // a reply or after the retry also fails.
		    	  if (this.owner.progressDialog != null) {
	                    this.owner.progressDialog.dismiss();
	                    this.owner.progressDialog = null;
	                }
		       Toast.makeText(this.owner.context, "连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		    }
	     }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		  }

	  @Override
	  protected final void onPreExecute() {
		    super.onPreExecute();
		  }
}
