/*
 * Dispatches ValidateActivity's clicks by view id to its helpers. Any exception from a branch is
 * printed and swallowed, so a failed click leaves the screen as it was.
 */
package Cysaren.Dual.Activity;


import android.text.TextUtils;
import android.view.View;

final class ValidateActivityClickListener
    implements android.view.View.OnClickListener
{

    ValidateActivityClickListener(ValidateActivity validateactivity)
    {
        activity = validateactivity;
    }

    @Override
    public final void onClick(View view)
    {
        
			
			try{
					
				switch (view.getId())
				{
				case R.id.experience_btn:
				    ValidateActivity.startExperience(activity);
					
					break;
				case R.id.volidate_setlayout:
					
					if(activity.checkNetwork(true))
								{
									String s2=activity.numberInput.getText().toString();
									if(TextUtils.isEmpty(s2))
									{	
										
										activity.showToast("请输入您的电话号码");
									}else if(!ValidateActivity.requestPending){
										// requestPending is static, and ValidateVersionCheckTask
										// clears it on every no-update path; until then a second
										// tap only shows the wait toast.
										ValidateActivity.setInputEnabled(activity,false);
										activity.checkForUpdate("2");
											}else{

										activity. showToast("正在检测升级版本，请等待");
									}
								}
					break;

				case R.id.register_btn: 
					ValidateActivity.startRegister(activity);
					break;

				}
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
    }

    final ValidateActivity activity;
}
