/*
 * Shows the message history for one phone number, passed in as "Name" and "Number" extras, with an
 * input box and a tab button. onCreate reads the stored access number and puts the screen in one
 * of three modes: the access number itself, a gateway address or an ordinary number. Each mode
 * sets the tab tag, its icon and the input hint. onCreate also registers a receiver for sent,
 * delivered and in-app received SMS broadcasts and starts RecordLoadTask; refreshList shows the
 * items list through RecordDetailAdapter. showPopup stores the tapped text in popupNumber, and the
 * copy, call, add-contact and email handlers all act on that value.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordDetailActivity extends BaseActivity {
	private LinearLayout titleLayout;
	PopupWindow popupWindow;
	View popupView;
	View myNum1View;
	View myNum2View;
	View myEmailView;
	TextView popupContent;
	GridView gridView;

	ArrayList items = new ArrayList();
	ArrayList records = new ArrayList();
	ArrayList callRecords;

	Handler handler;
	private RecordDetailAdapter listAdapter;
	private ListView listView;
	private ImageView listBackground;

	private RelativeLayout choiceUserLayout;
	private EditText choiceNumberEdit;

	TextView titleHead;
	TextView titleNumber;
	EditText inputEdit;
	private Button sendButton;
	private ImageView backButton;
	ImageButton tabButton;

	private ImageView addNumberButton;
	private IntentFilter receiverFilter;

	Cysaren.Dual.Ext.LoadingDialog loadingDialog;
	ArrayList smsRecords = new ArrayList();


	Context context;

	String contactName;
	String phoneNumber;
	String accessNo = "";
	boolean isUnknownContact = false;

	String accessType = "";

	private BroadcastReceiver smsReceiver = new SmsResultReceiver(this);
	private View.OnTouchListener listTouchListener = new TouchHideListener(this);
	private View.OnClickListener clickListener = new RecordDetailClickListener(this);

	//短信操作选项
	void showRecordOptions(Record record, int position) {
		try {
			AlertDialog.Builder builder = buildAlertDialog(context, "信息选项", "");
			CharSequence[] options = {"复制", "删除", "取消"};
			String id = record.id;
			String type = record.channel;
			String content = record.content;
			builder.setItems(options, new MenuItemClickListener(this, content, type, id, position));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//显示号码或邮箱弹出框
	void showPopup(String type, String text) {
		// Stored before anything else, so copyClick, hujiao, toCreateContactExist,
		// toCreateContactNew and toSendEmail act on the text most recently shown.
		popupNumber = text;
		// The popup is inflated once; later calls reuse the same window and child views and only
		// change their visibility and text.
		if (popupWindow == null) {
			popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.redetail_disting_popup, null);
			popupContent = (TextView) popupView.findViewById(R.id.content);
			myNum1View = popupView.findViewById(R.id.myNum1);
			myNum2View = popupView.findViewById(R.id.myNum2);
			myEmailView = popupView.findViewById(R.id.myEmail);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A type other than "myemail" or "mynum" leaves the previous rows and text in place,
		// although popupNumber has already changed.
		if (type.equals("myemail")) {
			myNum1View.setVisibility(View.GONE);
			myEmailView.setVisibility(View.VISIBLE);
			myNum2View.setVisibility(View.INVISIBLE);
			popupContent.setText(text);
		} else if (type.equals("mynum")) {
			myNum1View.setVisibility(View.VISIBLE);
			myNum2View.setVisibility(View.INVISIBLE);
			myEmailView.setVisibility(View.GONE);
			popupContent.setText(text + "可能是一个电话号码，你可以");
		}
		popupWindow.update();
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.exit_dialog_bg));
		popupWindow.showAtLocation((View) findViewById(R.id.record_detail_bottom), Gravity.BOTTOM, 0, 0);
		StdLog.info("show");
	}

	//删除确认
	void confirmDelete(String type, String recordId, int position) {
		AlertDialog.Builder builder = buildAlertDialog(context, "提示：", "确认删除？");
		builder.setPositiveButton("确定", new DetailDeleteConfirmListener(this, type, recordId, position));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.create().show();
	}

	/**
	 * Shares the activity's monitor with refreshList, so the two never run at the same time;
	 * clearing the field makes a second call do nothing.
	 */
	final synchronized void dismissLoadingDialog()  {
		try{
			if(loadingDialog!=null){
				loadingDialog.dismiss();
				loadingDialog=null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//刷新列表
	final synchronized void refreshList() {
		try {
			// An empty items list hides the list view and leaves the adapter untouched.
			if (items.size() <= 0) {
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				if (listAdapter!=null) {
					listAdapter.notifyDataSetChanged();
					// Selecting position items.size() scrolls the list to its last rows after the
					// data change.
					listView.setSelection(items.size());
				}else {
					// This branch runs only while listAdapter is null; onCreate already builds
					// one, so the notify branch is the usual path.
					listAdapter = new RecordDetailAdapter(this, (byte) 0);
					listView.setAdapter(listAdapter);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) 
		{
			// A cancelled pick leaves the current contact and number box unchanged.
			return;
		}

		// Request code 1 returns the picked contacts in "selectedList". The first replaces the
		// current contact and fills the number box.
		if(requestCode==1)
		{
			try {
				// Only the first picked contact is used; a missing extra or an empty list throws,
				// and the catch leaves the state as it was.
				Contact contact = (Contact) data.getExtras().getParcelableArrayList("selectedList").get(0);
				String name= contact.displayName;
				String phone=contact.number;

				contactName=name;
				phoneNumber=phone;

				choiceNumberEdit.setText(phoneNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void copyClick(View v) {
		ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		// Needs popupWindow, which exists only after showPopup has run once.
		cm.setText(popupNumber);
		popupWindow.dismiss();
	}

	public void hujiao(View v)
	{
		dialNumber(popupNumber);
	}

	/**
	 * Stays empty until showPopup sets it.
	 */
	String popupNumber="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_detail);
		context=this;
		handler=new MessageHandler(this);

		// Sent, delivered and in-app received SMS broadcasts. The receiver is registered once here
		// and unregistered in onDestroy.
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("SENT_SMS_ACTION");
		receiverFilter.addAction("DELIVERED_SMS_ACTION");		
		receiverFilter.addAction("android.Mybroadcast.SMS_RECEIVED");

		// Integer.MAX_VALUE is the highest priority, so this receiver comes first among ordered
		// receivers for these actions.
		receiverFilter.setPriority(Integer.MAX_VALUE);
		try
		{
			registerReceiver(smsReceiver, receiverFilter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Without extras, contactName and phoneNumber stay null.
		if(getIntent().getExtras()!=null)
		{
			try {
				contactName= getIntent().getExtras().getString("Name");
				phoneNumber= getIntent().getExtras().getString("Number");
			} catch (Exception e) {
				StdLog.error(e);
			}	
		}

		try
		{
			accessNo = PrefUtil.getString(this,"dual_access_no");
			accessType = DualUtil.getGatewayType(accessNo);

			titleLayout=(LinearLayout)findViewById(R.id.record_detail_title);
			PrefUtil.putString(context,phoneNumber, "0");
			choiceUserLayout=(RelativeLayout)findViewById(R.id.record_choice_user);
			choiceNumberEdit=(EditText)findViewById(R.id.record_choice_number);

			addNumberButton=(ImageView)findViewById(R.id.record_add_number);
			addNumberButton.setOnClickListener(clickListener);

			listView=(ListView)findViewById(R.id.record_detai_list);
			listBackground=(ImageView)findViewById(R.id.record_detali_list_bg);
			backButton=(ImageView)findViewById(R.id.record_detail_back);
			sendButton=(Button)findViewById(R.id.record_detail_send);
			inputEdit=(EditText)findViewById(R.id.record_detail_edit);
			titleNumber =(TextView)findViewById(R.id.record_title_number);
			titleHead =(TextView)findViewById(R.id.record_title_head);

			inputEdit.setOnClickListener(clickListener);
			backButton.setOnClickListener(clickListener);
			sendButton.setOnClickListener(clickListener);

			titleLayout.setOnClickListener(clickListener);

			// The adapter is created here so that refreshList normally takes its notify branch.
			listAdapter=new RecordDetailAdapter(this, (byte) 0);
			listView.setAdapter(listAdapter);
			listView.setOnTouchListener(listTouchListener);

			tabButton =(ImageButton)findViewById(R.id.record_tab);
			tabButton.setOnClickListener(clickListener);


			// A null phoneNumber throws here; the outer catch then skips the title setup, while
			// the load task below still starts. Only the gateway branch sets the tag to "1".
			if (phoneNumber.equals(accessNo)) {
				tabButton.setVisibility(View.GONE);

				inputEdit.setHint("手机短信");
				tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_tel));
				tabButton.setTag("0");
			} else if (DualUtil.isGatewayAddress(accessNo, phoneNumber)) {
				// Rebuilds the number as accessNo followed by whatever stripGatewayPrefix returns;
				// the title below shows this rewritten form.
				phoneNumber = accessNo + DualUtil.stripGatewayPrefix(accessNo, phoneNumber);

				if (accessType != null && accessType.equals("GAS_T")) {
					tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_jia));
				} else {
					tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_vid));
				}

				tabButton.setTag("1");
				inputEdit.setHint(DualNumberUtil.getNumberLabel()+"短信");
			} else {
				tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_tel));
				tabButton.setTag("0");

				inputEdit.setHint("主号短信");
			}

			// A null name, the literal text "null" or an empty name counts as unknown, and the
			// number is shown in both title fields.
			if(contactName==null || contactName.equals("null") || contactName.length()<=0)
			{
				isUnknownContact = true;
				titleHead.setText(phoneNumber);
				titleNumber.setText(phoneNumber);
			}
			else{
				titleHead.setText(contactName);
				titleNumber.setText(phoneNumber);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Runs even if the setup above threw.
		new RecordLoadTask(this, (byte) 0).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// Wrapped in a try because the registration in onCreate may have failed.
			unregisterReceiver(smsReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void toCreateContact(View v)
	{
		// Switches the popup from its first row of choices to the second; this depends on
		// showPopup having created the views.
		myNum1View.setVisibility(View.INVISIBLE);
		myNum2View.setVisibility(View.VISIBLE);
	}

	public void toCreateContactExist(View v){		
		// Each setType call replaces the previous type, so the intent carries only the last one
		// set.
		Intent intent_add_mobile = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent_add_mobile.setType("vnd.android.cursor.dir/person");  
		intent_add_mobile.setType("vnd.android.cursor.dir/contact");  
		intent_add_mobile.setType("vnd.android.cursor.dir/raw_contact");  
		intent_add_mobile.setType("vnd.android.cursor.item/person");
		intent_add_mobile.putExtra(ContactsContract.Intents.Insert.PHONE, popupNumber);  
		intent_add_mobile.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);  
		startActivity(intent_add_mobile); 
	}

	public void toCreateContactNew(View v)
	{    		                                                                                
		Intent intent_Add_Contact = new Intent(RecordDetailActivity.this,CntAddActivity.class);
		intent_Add_Contact.putExtra("Number", popupNumber); 
		startActivity(intent_Add_Contact); 
	}

	public void toPopupCancel(View v){
		popupWindow.dismiss();
	}

	public void toSendEmail(View v){
		popupWindow.dismiss();

		Intent intent=new Intent(android.content.Intent.ACTION_SEND);  
		intent.setType("text/plain");  
		// EXTRA_EMAIL takes an array of addresses, so the single popup text is wrapped in a
		// one-element array.
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { popupNumber });  
		startActivity(Intent.createChooser(intent, "mail"));
	}


}
