/*
 * Settings screen: shows four numbers read from preferences and sends all row and button clicks to
 * SettingClickListener. logout clears preferences, opens ValidateActivity and then finishes both
 * this activity and MainActivity. checkUpdate asks the user to confirm through
 * ConfirmActionListener and CheckUpdateCancelListener. startUpdateCheck runs VersionCheckTask with
 * code 101, and showUpdateDialog passes the given url to UpdateDialogListener.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SettingActivity extends BaseActivity {
	private LinearLayout settingLayout;
	private RelativeLayout validateLayout;
	private RelativeLayout recommendLayout;
	private RelativeLayout aboutLayout;

	private TextView callInText;
	private TextView callOutText;
	private TextView receiveText;
	private TextView sendText;
	private RelativeLayout regetVidLayout;

	private Button logoutButton;
	private ImageView backImage;
	TextView regetVidText;

	private String accessNo;
	
	private View.OnClickListener  clickListener = new SettingClickListener (this);
	Context context;

	//注销并返回验证界面
	void logout()
	{
		// Preferences are cleared before the validation screen starts, and both activities are
		// finished so back does not return to them.
		clearPrefs();
		startActivityByName("ValidateActivity");
		finish();
		// MainActivity.getInstance() must not be null here, or logout throws after this activity
		// has already finished.
		MainActivity.getInstance().finish();
	}

	//提示新版本升级
	void showUpdateDialog(String url)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("检测到新版本，点击确认进行升级！");
			builder.setPositiveButton("确定", new UpdateDialogListener(this, url));
			builder.setNegativeButton("取消", new CloseDialogListener(this));
			builder.create().show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void checkUpdate(View v)
	{
		try
		{
			AlertDialog.Builder builder = buildAlertDialog(context,"提示:","确认检查更新？");
			builder.setPositiveButton("确认", new ConfirmActionListener(this));
			builder.setNegativeButton("取消", new CheckUpdateCancelListener(this));

			builder.create().show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected final void startUpdateCheck()  {
		// From API 11, plain execute runs tasks one at a time, so the thread pool lets the version
		// check run alongside other tasks; older versions fall back to execute.
		if (Build.VERSION.SDK_INT >= 11) {
			new VersionCheckTask(this, 101).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new VersionCheckTask(this, 101).execute(new String[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context=this;	
		try
		{
			accessNo = PrefUtil.getString(this, "dual_access_no");
			// After this line the field holds the gateway type derived from the stored number, not
			// the number itself.
			accessNo = DualUtil.getGatewayType(accessNo);

			regetVidText =(TextView)findViewById(R.id.re_get_vid);
			regetVidText.setText("重新获取"+DualNumberUtil.getNumberLabel());

			regetVidLayout=(RelativeLayout)findViewById(R.id.setting_reget_vid);
			regetVidLayout.setOnClickListener(clickListener);

			settingLayout=(LinearLayout)findViewById(R.id.set_layout);    		
			validateLayout=(RelativeLayout)findViewById(R.id.setting_validate);
			validateLayout.setOnClickListener(clickListener);
			recommendLayout=(RelativeLayout)findViewById(R.id.tuijian_layout);
			recommendLayout.setOnClickListener(clickListener);
			aboutLayout=(RelativeLayout)findViewById(R.id.set_about);
			aboutLayout.setOnClickListener(clickListener);
			backImage=(ImageView)findViewById(R.id.setting_back);
			backImage.setOnClickListener(clickListener);
			logoutButton=(Button)findViewById(R.id.unlogin);
			logoutButton.setOnClickListener(clickListener);

			callInText=(TextView)findViewById(R.id.setting_call_in);
			callOutText=(TextView)findViewById(R.id.setting_call_out);
			receiveText=(TextView)findViewById(R.id.setting_receive);
			sendText=(TextView)findViewById(R.id.setting_send);

			// This local shadows the field, so the call-out text shows the stored number rather
			// than the gateway type held in the field.
			String accessNo = PrefUtil.getString(this, "dual_access_no");
			String callInNo = PrefUtil.getString(this, "dual_call_in");
			String receiveNo = PrefUtil.getString(this, "dual_msg_out");
			String sendNo = PrefUtil.getString(this, "dual_msg_in");

			callOutText.setText(accessNo);
			callInText.setText(callInNo);
			receiveText.setText(receiveNo);
			sendText.setText(sendNo);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
