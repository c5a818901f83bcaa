/*
 * Composes an SMS to several recipients. Recipients come from the Name and Number extras, from a
 * contact picker result (request 10000), or from the search box, which filters contacts by name or
 * number. Chosen recipients live in selected as RecipientEntry objects and are redrawn as
 * removable chips in selectedLayout, while the filtered matches in contacts feed the contact
 * ListView. A receiver for sent and delivered actions is registered on resume and removed on stop.
 * showSendProgress shows a horizontal progress dialog for the send.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MulSmsActivity extends BaseActivity {

	LinearLayout				selectedLayout;
	HorizontalScrollView		scrollView;
	EditText					searchEdit;
	EditText					inputEdit;
	private RecipientAdapter	contactAdapter;
	private ListView			contactList;								//联系人列表
	ArrayList<Object>			contacts			= new ArrayList<Object>();
	/**
	 * Holds RecipientEntry items; refreshSelectedViews casts every element to that type.
	 */
	ArrayList<Object>			selected			= new ArrayList<Object>();			//所选联系人（选中后的样式）

	Context						context;
	boolean						showAll				= true;						//是否显示全部

	private Button				sendButton;									//发送按钮
	private ImageView			addNumberButton;								//添加联系人按钮
	
	private ImageButton			tabButton;									//短信图标

	/**
	 * Read from "dual_access_no" in onCreate; accessType is derived from it by DualUtil, and
	 * "GAS_T" picks the tab icon.
	 */
	String						accessNo			= "";						//网关号码
	String						accessType			= "";						//网关类型

	private IntentFilter		sentFilter;

	private String				name;											//联系人
	private String				number;										//号码

	ProgressDialog				sendProgressDialog;

	private LinearLayout		scrollLayout;									//显示已选联系人区域

	Handler						handler				= new Handler();

	private ImageView backButton;

	// 显示发送进度对话框
	static void showSendProgress(MulSmsActivity activity, int max) {
		// max is the count the bar fills toward. Because the dialog can't be cancelled by the
		// user, only code can dismiss it.
		activity.sendProgressDialog = new ProgressDialog(activity);
		activity.sendProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.sendProgressDialog.setTitle("正在发送");
		activity.sendProgressDialog.setIndeterminate(false);
		activity.sendProgressDialog.setMax(max);
		activity.sendProgressDialog.setCancelable(false);
		activity.sendProgressDialog.setCanceledOnTouchOutside(false);
		activity.sendProgressDialog.show();
	}

	// 按姓名或号码筛选联系人，无匹配时以输入内容作为号码
	@SuppressWarnings("unchecked")
	static void searchContacts(MulSmsActivity activity, String keyword) {
		try {
			// Tries getContacts(false) first and falls back to getContacts(true) only when that
			// returns nothing.
			ArrayList allContacts = ContactManager.getInstance(activity.context).getContacts(false);
			if (allContacts == null || allContacts.size() <= 0) {
				try {
					allContacts = ContactManager.getInstance(activity.context).getContacts(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.contacts = new ArrayList<Object>();
			if (allContacts != null && allContacts.size() > 0) {
				ArrayList<Object> matched = new ArrayList<Object>();
				for (Contact contact : (ArrayList<Contact>) allContacts) {
					ArrayList phones = contact.phoneList;
					String displayName = contact.displayName;
					// A name match adds the contact and skips its numbers. Otherwise, the first
					// number containing the keyword adds it once. For example, "138" matches a
					// contact whose second number contains "138".
					if (!TextUtils.isEmpty(displayName) && displayName.contains(keyword)) {
						matched.add(contact);
						continue;
					}
					if (phones != null && phones.size() > 0) {
						for (int i = 0; i < phones.size(); i++) {
							String phoneNumber = ((ContactPhone) phones.get(i)).number;
							if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains(keyword)) {
								matched.add(contact);
								break;
							}
						}
					}
				}
				activity.contacts = matched;
			}
			// With no match, the keyword becomes a pseudo contact with one number and the keyword
			// as its name, so typing a bare number still gives a selectable row.
			if (activity.contacts == null || activity.contacts.size() <= 0) {
				Contact contact = new Contact();
				ContactPhone phone = new ContactPhone();
				phone.number = keyword;
				contact.phoneList.add(phone);
				contact.displayName = keyword;
				activity.contacts.add(contact);
			}
			activity.refreshContactList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 联系人有多个号码时弹出选择框
	static void showNumberChooser(MulSmsActivity activity, String contactName, ArrayList phones) {
		try {
			// One extra slot holds the cancel label at the end. Two numbers give items[0] and
			// items[1], with "取消" at items[2].
			CharSequence[] items = new CharSequence[phones.size() + 1];
			for (int i = 0; i < phones.size(); i++) {
				items[i] = ((ContactPhone) phones.get(i)).number;
			}
			items[phones.size()] = "取消";
			AlertDialog.Builder dialog = buildAlertDialog(activity.context, "请选择电话号码！", "");
			dialog.setItems(items, new SmsNumberPickListener(activity, items, contactName));
			dialog.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshSelectedViews() {

		try {
			// The chips are rebuilt from scratch each time, so selected alone decides what is
			// shown.
			selectedLayout.removeAllViews();
			if (selected != null && selected.size() > 0) {
				String recipientName = "";
				for (int i = 0; i < selected.size(); i++) {
					recipientName = ((RecipientEntry) selected.get(i)).name;
					LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
							R.layout.mulsms_delete_item, null);
					TextView textView = (TextView) linearLayout.findViewById(R.id.sms_name);
					textView.setText(recipientName);
					// Each chip carries its RecipientEntry as its tag and gets its own
					// MulSmsTagRemoveListener.
					linearLayout.setTag(selected.get(i));
					linearLayout.setOnClickListener(new MulSmsTagRemoveListener(this));
					selectedLayout.addView(linearLayout);
				}
				// The 100 ms delay gives the new chips time to be laid out before
				// ScrollToEndRunnable runs.
				handler.postDelayed(new ScrollToEndRunnable(this), 100L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final synchronized void refreshContactList() {
		try {
			if (contacts.size() <= 0) {
				contactList.setVisibility(View.GONE);
			} else {
				contactList.setVisibility(View.VISIBLE);
				if (contactAdapter == null) {
					contactAdapter = new RecipientAdapter(this, (byte) 0);
					contactList.setAdapter(contactAdapter);
				} else {
					contactAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Picked contacts are appended and then deduplicated through DualUtil. An empty list
			// only shows a toast, and null data throws and is logged.
			if (resultCode == RESULT_OK && requestCode == 10000) {
				ArrayList<Contact> selectList = data.getExtras().getParcelableArrayList(
						"selectedList");
				if (selectList != null && selectList.size() > 0) {
					for (Contact contact : selectList) {
						RecipientEntry entry = new RecipientEntry(this);
						entry.name = contact.displayName;
						entry.number = contact.number;
						selected.add(entry);
					}
					selected = DualUtil.removeDuplicateItems(selected);
					refreshSelectedViews();
				}else{
					showToast("没有联系人！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mut_sms);

		context = this;
		
		try {
			// The "Name" and "Number" extras pre-fill one recipient further down, with the number
			// trimmed; a null or empty number adds nothing.
			if (getIntent().getExtras() != null) {
				name = getIntent().getExtras().getString("Name");
				number = getIntent().getExtras().getString("Number");
			}
		} catch (NumberFormatException e) {
			StdLog.error(e);
		}

		try {

			accessNo = PrefUtil.getString(this, "dual_access_no");
			accessType = DualUtil.getGatewayType(accessNo);

			scrollLayout = (LinearLayout) findViewById(R.id.choice_contact_scroll_layout);
			scrollView = (HorizontalScrollView) findViewById(R.id.choice_contact_scroll);
			selectedLayout = (LinearLayout) findViewById(R.id.choice_contact);
			searchEdit = (EditText) findViewById(R.id.choice_contact_edit);
			tabButton = (ImageButton) findViewById(R.id.mut_tab);
			
			if (accessType != null && accessType.equals("GAS_T")) {
				tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_jia));
			} else {
				tabButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_tel));
			}
			
			backButton = (ImageView)findViewById(R.id.mulsms_back);
			addNumberButton = (ImageView) findViewById(R.id.mut_add_number);
			inputEdit = (EditText) findViewById(R.id.mut_edit);
			sendButton = (Button) findViewById(R.id.mut_send);
			inputEdit.setHint("主号发送");
			searchEdit.addTextChangedListener(searchWatcher);
			sendButton.setOnClickListener(clickListener);
			backButton.setOnClickListener(clickListener);
			addNumberButton.setOnClickListener(clickListener);
			
			contactList = (ListView) findViewById(R.id.mul_list);
			contactAdapter = new RecipientAdapter(this, (byte) 0);
			contactList.setAdapter(contactAdapter);
			contactList.setOnItemClickListener(itemClickListener);
			contactList.setOnTouchListener(touchListener);
			
			tabButton.setOnClickListener(clickListener);
			scrollLayout.setOnClickListener(clickListener);

			searchEdit.setOnFocusChangeListener(focusListener);
			searchEdit.setOnKeyListener(keyListener);
			
			if (number != null && number.length() > 0) {
				RecipientEntry entry = new RecipientEntry(this);
				entry.name = name;
				entry.number = number.trim();
				selected.add(entry);
			}
			
			refreshSelectedViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Built outside the try block, so the filter exists for onResume even if view setup
		// failed; the maximum priority is set on it.
		sentFilter = new IntentFilter();
		sentFilter.addAction("SENT_SMS_ACTION");
		sentFilter.addAction("DELIVERED_SMS_ACTION");
		sentFilter.setPriority(Integer.MAX_VALUE);

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Paired with unregisterReceiver in onStop; a failure of either is only logged.
			registerReceiver(smsReceiver, sentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These listener fields are created with the instance, before onCreate runs, and each one is
	 * given this activity.
	 */
	private View.OnKeyListener		keyListener			= new SmsBackspaceListener(this);
	private View.OnTouchListener		touchListener		= new MulSmsTouchListener(this);
	private View.OnFocusChangeListener	focusListener		= new MulSmsFocusListener(this);
	private TextWatcher			searchWatcher		= new MulSmsTextWatcher(this);
	private View.OnClickListener		clickListener		= new MulSmsClickListener(this);

	private BroadcastReceiver	smsReceiver			= new SentSmsReceiver(this);

	private AdapterView.OnItemClickListener	itemClickListener	= new MulSmsItemClickListener(this);

}
