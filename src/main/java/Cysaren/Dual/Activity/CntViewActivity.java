/*
 * Shows one contact's name, phone list and groups, and hands them back to the caller on the back
 * key. onCreate reads the contact data and the full group list from the intent, loads the access
 * number from preferences, wires the views to shared listener objects and starts GroupSetupTask.
 * updateNetState shows or hides a banner from the network type on create, on resume and after
 * request 10000. A RESULT_OK for request 111 replaces the name, raw contact id, phones and groups
 * and sets changed, which returnResult reports as "isUpdate". Static fields expose the latest
 * instance and whether an instance is in the foreground.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;


public class CntViewActivity extends BaseActivity {

	/**
	 * Set true in onResume and false in onPause; being static, it is shared by every instance.
	 */
	public static boolean isVisible = false;

	private TextView nameText;
	private ImageView backButton;
	ImageView editButton;
	RelativeLayout layout;
	TextView groupText;

	private ListView listView;

	PhoneListAdapter adapter;

	Handler handler;

	String contactId;

	String rawContactId;
	String name;

	ArrayList<ContactPhone> phones = new ArrayList<ContactPhone>();
	ArrayList loadedPhones = new ArrayList();
	ArrayList groups = new ArrayList();
	ArrayList allGroups = new ArrayList();

	String accessNumber = "";
	String accessArea = "";
	/**
	 * Written to preferences under the contact id by returnResult.
	 */
	boolean isOnline;

	private TextView netStateText;

	private AdapterView.OnItemClickListener itemClickListener = new CntViewItemClickListener(this);
	String groupNamesText = "";

	private View.OnClickListener clickListener = new CntViewClickListener(this);

	/**
	 * Becomes true once request 111 returns RESULT_OK, and travels back to the caller as
	 * "isUpdate".
	 */
	private boolean changed = false;

	// Opens the group choice dialog, pre-checking the groups the contact belongs to.
	static void showGroupDialog(CntViewActivity activity, Context context) {
		try {
			if (activity.allGroups.size() > 0) {
				int size = activity.allGroups.size();
				// A group is pre-checked when some membership entry has the same id string; the
				// one checked array goes to the dialog and to both the choice and confirm
				// listeners.
				boolean[] checked = new boolean[size];
				String[] names = new String[size];
				for (int i = 0; i < activity.allGroups.size(); i++) {
					String groupName = ((GroupBean) activity.allGroups.get(i)).name;
					String groupId = String.valueOf(((GroupBean) activity.allGroups.get(i)).id);
					names[i] = groupName;

					boolean isMember = false;
					if (activity.groups.size() > 0) {
						Iterator iterator = activity.groups.iterator();
						while (iterator.hasNext()) {
							GroupBean bean = (GroupBean) iterator.next();
							if (groupId.equals(String.valueOf(bean.id))) {
								isMember = true;
								break;
							}
						}
					}
					checked[i] = isMember;
				}
				try {
					AlertDialog.Builder builder = buildAlertDialog(context, "请选择分组：", "");
					builder.setMultiChoiceItems(names, checked, new CntViewChoiceListener(activity, checked));
					builder.setPositiveButton("确定", new CntViewConfirmListener(activity, checked));
					builder.setNegativeButton("取消", new CntViewCancelListener(activity));
					builder.create().show();
					// The return skips the toast, which is reached only when allGroups is empty.
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			Toast.makeText(activity.getApplicationContext(), "没有分组", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			StdLog.error(e);
		}
	}

	final void returnResult() {
		try {
			// Persists the online flag under the contact id before the result is built.
			PrefUtil.putBoolean(CntViewActivity.this, contactId, isOnline);

			Intent i = new Intent();
			i.putExtra("Name", name);
			i.putExtra("Rawcontactid", rawContactId);
			// The caller gets phones and groups back under the keys it sent them with, while
			// request 111 results arrive under "ContactPhone" and "GroupBean".
			i.putExtra("Phonelist", phones);
			i.putExtra("Grouplist", groups);
			i.putExtra("isUpdate", changed);
			setResult(RESULT_OK, i);
			// setResult must come before finish, or the caller would not receive this intent.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateNetState() {
		// Any negative network type shows the offline text; zero and above hide it.
		if (DualUtil.getNetworkType(this) < 0) {
			netStateText.setVisibility(View.VISIBLE);
		} else {
			netStateText.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 111 with RESULT_OK changes the contact data; 10000 with RESULT_OK just re-checks
		// the network, and every other case does nothing.
		if (requestCode == 111 && resultCode == RESULT_OK) {

			try {
				// Set before the extras are read, so it stays true even when reading them throws.
				changed = true;
				String nameStr = data.getExtras().getString("Name");
				ArrayList newGroups = data.getParcelableArrayListExtra("GroupBean");
				ArrayList newPhones = data.getParcelableArrayListExtra("ContactPhone");
				String rawContact = data.getExtras().getString("RawContactId");

				name = nameStr;
				nameText.setText(name);
				rawContactId = rawContact;

				groups = newGroups;
				phones = newPhones;
				// Refreshes the list after phones has been replaced.
				adapter.notifyDataSetChanged();

				// Example: groups A, B, C give "A;B;C"; a null or empty list clears the text.
				if (groups != null && groups.size() > 0) {
					groupNamesText = "";

					for (int i = 0; i < groups.size(); i++) {
						String addStr = ((GroupBean) groups.get(i)).name;
						if (groupNamesText.length() <= 0) {
							groupNamesText = addStr;

						} else {
							groupNamesText = groupNamesText + ";" + addStr;
						}
					}
					groupText.setText(groupNamesText);
				} else {
					groupNamesText = "";
					groupText.setText(groupNamesText);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 10000 && resultCode == RESULT_OK) {
			updateNetState();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cnt_view);

		// Stored statically so getInstance() can return this instance. A later onCreate
		// replaces it.
		currentContext = this;

		handler = new Handler();

		try {
			if (getIntent().getExtras() != null) {
				try {
					contactId = getIntent().getExtras().getString("Contactid");
					rawContactId = getIntent().getExtras().getString("Rawcontactid");
					name = getIntent().getExtras().getString("Name");
					phones = getIntent().getParcelableArrayListExtra("Phonelist");
					groups = getIntent().getParcelableArrayListExtra("Grouplist");
					allGroups = getIntent().getParcelableArrayListExtra("AllGplist");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			accessNumber = PrefUtil.getString(this, "dual_access_no");
			accessArea = DualUtil.getGatewayType(accessNumber);

			netStateText = (TextView) findViewById(R.id.cntview_net_state);

			nameText = (TextView) findViewById(R.id.cnt_view_txt);
			backButton = (ImageView) findViewById(R.id.cnt_view_back);
			editButton = (ImageView) findViewById(R.id.cnt_view_edit);
			// The edit button and the group row start disabled.
			editButton.setEnabled(false);
			layout = (RelativeLayout) findViewById(R.id.cnt_view_layout);
			layout.setEnabled(false);
			groupText = (TextView) findViewById(R.id.cnt_view_group_txt);

			nameText.setText(name);
			netStateText.setOnClickListener(clickListener);
			backButton.setOnClickListener(clickListener);
			editButton.setOnClickListener(clickListener);
			layout.setOnClickListener(clickListener);

			listView = (ListView) findViewById(R.id.cnt_view_list);

			listView.setOnItemClickListener(itemClickListener);

			adapter = new PhoneListAdapter(this, (byte) 0);
			listView.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the setup try, so the task starts and the banner is updated even when a
		// view lookup failed.
		new GroupSetupTask(this, null).execute();
		updateNetState();
	}

	static Context currentContext;

	/**
	 * Returns null until an instance has run onCreate.
	 */
	public static CntViewActivity getInstance() {
		return (CntViewActivity) currentContext;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Only the first back event, with repeat count 0, returns the result and finishes; repeats
		// of a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnResult();
			result = false;

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		
		// Re-checks the network each time the screen comes to the foreground.
		updateNetState();
	}

}
