/*
 * Sends the feedback content to the gateway in the background and reports the outcome on the
 * suggestion activity. The first argument given to execute is a state flag. An empty reply with
 * state "1" switches the server URL and starts a new task with state "2", so a chain retries at
 * most once; with any other state an empty reply shows the connection error. A reply whose result
 * is "1" clears the editor and finishes the activity. The submit dialog is shown in onPreExecute
 * and dismissed in onPostExecute, and the submit button is re-enabled after every completion.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.request.FeedbackRequest;
import Cysaren.Dual.request.FeedbackResponse;
import Cysaren.Dual.request.GatewayClient;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

final class FeedbackSubmitTask extends AsyncTask
{

    public FeedbackSubmitTask(SuggestionActivity suggestionactivity, String name, String contactInfo, String comment)
    {
        nickname = "";
        contact = "";
        content = "";
        // With the default "0", a task started without arguments never retries.
        lastState = "0";
        activity = suggestionactivity;
        nickname = name;
        contact = contactInfo;
        content = comment;
    }

    /**
     * Runs on the worker thread. It records the state flag, then posts a request built only from
     * content; nickname and contact are kept just to build the retry task. Any exception is logged
     * and leaves the reply empty, which onPostExecute treats as a failed connection.
     */
    private String submitFeedback(String... params)
    {
        if(params != null && params.length > 0)
            lastState = params[0];
        String reply = "";
		try
		{

			FeedbackRequest feedbackrequest = new FeedbackRequest(content);
			reply = GatewayClient.post(DualUtil.getServerUrl(activity), feedbackrequest.buildRequest());
    	}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return reply;
     }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Callers pass a String array, which arrives here as params and can therefore be cast
        // back.
        return submitFeedback((String[])params);

    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String reply = (String)result;
        super.onPostExecute(reply);
		try
		{
			// The dialog is dismissed first so it goes away on every path below.
			activity.submitDialog.dismiss();
			if(reply != null && reply.length() > 0)
			{
				try
				{
					FeedbackResponse feedbackresponse = new FeedbackResponse(reply);
					// Only a result of exactly "1" counts as success; any other value shows the
					// failure toast. A null result throws and is reported by the catch below.
					if(feedbackresponse.result.equals("1"))
					{
						activity.contentEdit.setText("");
						activity.writeCountView.setText("0");
						Toast.makeText(activity, "提交成功！您的意见将会帮助我们持续改进客户端。", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
					else
					{
						activity.showToast("提交意见失败！");
					}
				}
				catch(Exception exception2)
				{
					// A reply that can't be parsed shows a fixed toast. The return still runs the
					// finally block, so the button is re-enabled.
					exception2.printStackTrace();
					activity.showToast("\u9A8C\u8BC1\u5931\u8D25\uFF01");
					return;
				}
			}
			else
			{
				// first attempt failed: switch gateway and retry once
				if (lastState.equals("1"))
				{
					DualUtil.switchServerUrl(activity);

						// On API 11 and later the retry runs on the thread pool executor rather
						// than the default executor.
						if(Build.VERSION.SDK_INT >= 11)
						{
							
							(new FeedbackSubmitTask(activity, nickname, contact, content)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"2"});
						}
						else
						{
							(new FeedbackSubmitTask(activity, nickname, contact, content)).execute(new String[] {"2"});
						}
					
				}
				else
				{ 
					activity.showConnectError();
				}
			}
		}
		catch(Exception exception1)
		{
			exception1.printStackTrace();
		}
		finally
		{
			// This runs even when a retry was just started; the retry's own onPostExecute
			// re-enables the button again when it completes.
			activity.submitButton.setEnabled(true);
		}
		return;		
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // No dialog is shown for an activity that is finishing.
        if(activity.isFinishing())
        {
            return;
        }else
        {
            SuggestionActivity.showSubmitDialog(activity);
        }
    }

    final SuggestionActivity activity;
    private String nickname;
    private String contact;
    private String content;
    private String lastState;
}
