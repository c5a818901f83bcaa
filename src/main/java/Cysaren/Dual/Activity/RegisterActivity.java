/*
 * Lets the user register by sending an SMS to the number in the edit box, which is prefilled with
 * the stored access number. sendRegisterSms disables the register row and shows the progress bar,
 * sends "KT" or "ZC" depending on the number, shows a toast with the result and then re-enables
 * the row. The receiver for the sent and delivered actions is registered in onResume and removed
 * in onStop, so it only listens in between.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RegisterActivity extends BaseActivity {  
	private IntentFilter smsFilter;

	private Handler handler;
	Context context;
	TextView deliveredText;
	private ImageView backImage;
	EditText numberEdit;
	LinearLayout setupLayout;
	private TextView registerText;
	private ProgressBar progressBar;

	/**
	 * Built once per instance, with the label DualNumberUtil returns at construction time.
	 */
	private String noticeText = "温馨提示：\n注册"+DualNumberUtil.getNumberLabel()+"客户端需要发送一条注册短信。";
    String registerNotice = "注册提示：\n注册短信已发送成功，请等待平台下发确认短信，确认成功后再返回验证界面，验证副号码客户端。";


	private View.OnClickListener clickListener = new RegisterClickListener(this);

	//发送注册短信
	void sendRegisterSms(String number)
	{
		setRegisterEnabled(false);
		// Only the exact number "1259012" gets "KT"; every other number, the empty one included,
		// gets "ZC".
		String command = number.equals("1259012") ? "KT" : "ZC";
		if (DualUtil.sendSms(context, number, command))
		{
			showToast("注册短信已发出！");
		}
		else
		{
			showToast("发送注册短信失败！");
		}
		// Runs straight after the synchronous send, whether it succeeded or failed.
		setRegisterEnabled(true);
	}

	private void setRegisterEnabled(boolean enabled)
	{
		setupLayout.setEnabled(enabled);

		if (enabled)
		{
			registerText.setText("注册");
			progressBar.setVisibility(View.GONE);
		}
		else
		{
			registerText.setText("正在注册...");
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		context=this;
		handler=new Handler();

		try{ 
			deliveredText=(TextView)findViewById(R.id.register_delivered_txt);
            progressBar=(ProgressBar)findViewById(R.id.register_progress);
            registerText=(TextView)findViewById(R.id.register_txt);
			backImage=(ImageView)findViewById(R.id.register_back);
			numberEdit=(EditText)findViewById(R.id.register_number);
			setupLayout=(LinearLayout)findViewById(R.id.register_setlayout);
			setupLayout.setOnClickListener(clickListener);

	        backImage.setOnClickListener(clickListener);
			deliveredText.setText(noticeText);


			numberEdit.setText(PrefUtil.getString(this,"dual_access_no"));

		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The filter is built here because onResume, which runs after onCreate, registers the
		// receiver with it.
		smsFilter = new IntentFilter();
		smsFilter.addAction("SENT_SMS_ACTION");
		smsFilter.addAction("DELIVERED_SMS_ACTION");

		smsFilter.setPriority(Integer.MAX_VALUE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		try
		{
			registerReceiver(smsReceiver, smsFilter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		try
		{
			unregisterReceiver(smsReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private BroadcastReceiver smsReceiver = new SmsSentReceiver(this);

}
