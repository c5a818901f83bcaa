/*
 * Edits an existing contact. onCreate takes the contact ids, name, phone list, the contact's
 * groups and every group from the intent, fills the name field, inflates one row per phone number
 * and shows the current groups joined by ';'. showGroupDialog builds name and checked arrays over
 * all groups, marking those the contact already belongs to, and hands one checked array to the
 * dialog and both its choice and confirm listeners. updateSelectedGroups turns a checked array
 * back into selectedGroups and the group text. After onCreate, selectedGroups and groups name one
 * list object.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;



public class CntEditActivity extends BaseActivity {

	private ImageView backButton;

	private TextView okButton;

	private RelativeLayout layout;

	private ListView listView = null;

	EditText nameEdit;

	TextView groupText;

	private String contactId;
	private String name;

	String rawContactId;

	ArrayList<ContactPhone> phones = new ArrayList<ContactPhone>();
	ArrayList groups = new ArrayList();
	ArrayList allGroups = new ArrayList();

	private ArrayList pendingGroups = new ArrayList();
	private ArrayList pendingPhones = new ArrayList();
	private ArrayList pendingNames = new ArrayList();

	boolean enabled = true;


	private View.OnClickListener clickListener = new CntEditClickListener(this);
	Handler handler;
	private Context context;

	String selectedNames = "";
	ArrayList selectedGroups = new ArrayList();

	LinearLayout phoneContainer;

	// Opens the group choice dialog, pre-checking the groups the contact belongs to.
	static void showGroupDialog(CntEditActivity activity, Context context) {
		try {
			// A null allGroups makes this size call throw, and the outer catch only prints and
			// logs it.
			if (activity.allGroups.size() > 0) {
				int size = activity.allGroups.size();
				// Example: allGroups A(1), B(2), C(3) with membership [B] give names A, B, C and
				// checked false, true, false.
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
							// Ids are compared by their String.valueOf form rather than by equals
							// on the raw values.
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
					builder.setMultiChoiceItems(names, checked, new CntEditChoiceListener(activity, checked));
					builder.setPositiveButton("确定", new CntEditConfirmListener(activity, context, checked));
					builder.setNegativeButton("取消", new CntEditCancelListener(activity));
					builder.create().show();
					// Returning from both branches leaves the toast below for the empty group list
					// only.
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

	// Collects the checked groups and shows their names joined by ';'.
	static void updateSelectedGroups(CntEditActivity activity, boolean[] checked) {
		try {
			// Because selectedGroups can be the same list object as groups after onCreate,
			// clearing and refilling it here changes groups too, which the next showGroupDialog
			// uses for its pre-checks.
			activity.selectedGroups.clear();
			if (activity.allGroups.size() > 0) {
				activity.selectedNames = "";
				for (int i = 0; i < activity.allGroups.size(); i++) {
					String addStr = ((GroupBean) activity.allGroups.get(i)).name;
					// Index i of checked refers to index i of allGroups, matching how
					// showGroupDialog built the array.
					if (checked[i]) {
						activity.selectedGroups.add(activity.allGroups.get(i));
						if (activity.selectedNames.length() <= 0) {
							activity.selectedNames = addStr;
						} else {
							activity.selectedNames = activity.selectedNames + ";" + addStr;
						}
					}
				}
				// Example: checked false, true, true over A, B, C sets the text to "B;C"; with
				// nothing checked it becomes empty.
				activity.groupText.setText(activity.selectedNames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addPhoneViews(Context context) {
		try {
			// A null phones list makes the size call below throw, and the catch only prints it.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			phoneContainer = (LinearLayout) findViewById(R.id.cnt_edit_linear);

			if (phones.size() > 0) {
				for (int i = 0; i < phones.size(); i++) {
					// Inflated with attachToRoot false, so the row takes the container's layout
					// params but is only added by the addView below.
					View view = inflater.inflate(R.layout.cnt_edit_number_layout, phoneContainer, false);
					// Every phone row receives the same view id.
					view.setId(R.id.cnt_edit_number_layout);
					TextView numberBtn = (TextView) view.findViewById(R.id.cnt_edit_number);

					numberBtn.setText(phones.get(i).number);
					phoneContainer.addView(view);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showGroupNames() {

		try {
			// With no groups the text view keeps the text the layout gave it.
			if (groups != null && groups.size() > 0) {
				String tmpStr = "";

				for (int i = 0; i < groups.size(); i++) {
					String addStr = ((GroupBean) groups.get(i)).name;

					// Example: groups A, B give tmpStr "A" after the first pass and "A;B" after
					// the second.
					if (tmpStr.length() > 0) {
						addStr = tmpStr + ";" + addStr;

						tmpStr = addStr;
					} else {
						tmpStr = addStr;
					}
				}

				groupText.setText(tmpStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cnt_edit);

		context = this;

		handler = new Handler();

		if (getIntent().getExtras() != null) {

			try {
				contactId = getIntent().getExtras().getString("Contactid");
				rawContactId = getIntent().getExtras().getString("Rawcontactid");
				name = getIntent().getExtras().getString("Name");
				// These lists become null when their extras are absent.
				phones = getIntent().getParcelableArrayListExtra("Phonelist");
				groups = getIntent().getParcelableArrayListExtra("Grouplist");
				allGroups = getIntent().getParcelableArrayListExtra("AllGplist");

			} catch (Exception e1) {
				StdLog.error(e1);
			}

		}

		try {

			// Assigns the reference, not a copy, so later changes to either name show in both.
			selectedGroups = groups;

			backButton = (ImageView) findViewById(R.id.cnt_edit_back);
			okButton = (TextView) findViewById(R.id.cnt_edit_ok);
			nameEdit = (EditText) findViewById(R.id.cnt_edit_name);
			 layout = (RelativeLayout) findViewById(R.id.cnt_edit_layout);
			groupText = (TextView) findViewById(R.id.cnt_edit_group_txt);
			backButton.setOnClickListener(clickListener);
			okButton.setOnClickListener(clickListener);
			layout.setOnClickListener(clickListener);
			nameEdit.setText(name);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the view setup try, so the phone rows and group text are still attempted if
		// a lookup there failed.
		addPhoneViews(this);
		showGroupNames();

	}

}
