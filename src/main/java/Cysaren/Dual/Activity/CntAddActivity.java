/*
 * Gathers a new contact's name, number and group choices. onCreate reads the group list and an
 * optional number from the intent and fills the number field. buildGroupChoices then turns the
 * groups into parallel name and checked arrays. showGroupDialog pre-checks groups whose ids appear
 * in selectedIds and opens a multi-choice dialog whose listeners are separate classes built with
 * this activity. updateSelectedGroups turns a checked array back into selectedGroups and the group
 * text, and one click listener serves the back, OK and layout taps.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CntAddActivity extends BaseActivity {
	private ImageView backButton;
	private TextView okButton;
	private TextView titleText;

	private RelativeLayout layout;

	private ListView listView = null;

	private String number = "";

	EditText nameEdit;
	EditText numberEdit;
	TextView groupText;

	String[] groupNames;
	/**
	 * Index i of groupNames and checkedGroups matches index i of groups; both stay null when
	 * groups is null or empty.
	 */
	boolean[] checkedGroups;

	ArrayList groups = new ArrayList();
	ArrayList selectedGroups = new ArrayList();
	ArrayList selectedIds = new ArrayList();

	Context context;

	private View.OnClickListener clickListener = new CntAddClickListener(this);
	Handler handler;

	String selectedNames = "";

	// Collects the checked groups and shows their names joined by ';'.
	static void updateSelectedGroups(CntAddActivity activity, boolean[] checked) {
		try {
			activity.selectedGroups.clear();
			// checked is read by the same index as groups, so it needs at least groups.size()
			// entries. When groups is empty, the selection list is cleared but selectedNames and
			// the text view keep their old values.
			if (activity.groups.size() > 0) {
				activity.selectedNames = "";
				for (int i = 0; i < activity.groups.size(); i++) {
					String addStr = ((GroupBean) activity.groups.get(i)).name;
					if (checked[i]) {
						activity.selectedGroups.add(activity.groups.get(i));
						// Example: groups A, B, C with checked true, false, true give
						// selectedNames "A;C"; with nothing checked the text becomes empty.
						if (activity.selectedNames.length() <= 0) {
							activity.selectedNames = addStr;
						} else {
							activity.selectedNames = activity.selectedNames + ";" + addStr;
						}
					}
				}
				activity.groupText.setText(activity.selectedNames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Marks the groups whose ids are already selected and opens the group choice dialog.
	static void showGroupDialog(CntAddActivity activity) {
		try {
			// Returning here also keeps the loop below off checkedGroups, which buildGroupChoices
			// leaves null when there are no groups.
			if (activity.groups == null || activity.groups.size() <= 0) {
				Toast.makeText(activity.getApplicationContext(), "没有分组", Toast.LENGTH_LONG).show();
				return;
			}
			for (int i = 0; i < activity.groups.size(); i++) {
				activity.checkedGroups[i] = false;
				if (activity.selectedIds.size() > 0) {
					for (int j = 0; j < activity.selectedIds.size(); j++) {
						// A group is pre-checked only when some entry of selectedIds equals its id
						// under equals; every other group is reset to unchecked above.
						if (((GroupBean) activity.groups.get(i)).id.equals(activity.selectedIds.get(j))) {
							activity.checkedGroups[i] = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			AlertDialog.Builder builder = buildAlertDialog(activity.context, "请选择分组：", "");
			// The dialog gets checkedGroups itself, so it opens with the checks just computed.
			builder.setMultiChoiceItems(activity.groupNames, activity.checkedGroups, new CntAddChoiceListener(activity));
			builder.setPositiveButton("确定", new CntAddConfirmListener(activity));
			builder.setNegativeButton("取消", new CntAddCancelListener(activity));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cnt_add);

		context = this;
		handler = new Handler();

		try {
			if (getIntent().getExtras() != null) {
				// getParcelableArrayListExtra gives null when "Gplist" is absent, and
				// buildGroupChoices and showGroupDialog both test for null.
				groups = getIntent().getParcelableArrayListExtra("Gplist");

				number = getIntent().getExtras().getString("Number");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			backButton = (ImageView) findViewById(R.id.cnt_add_back);
			okButton = (TextView) findViewById(R.id.cnt_add_ok);

			nameEdit = (EditText) findViewById(R.id.cnt_add_name);
			numberEdit = (EditText) findViewById(R.id.cnt_add_number);
			// number stays "" when the intent has no extras, which leaves the field empty.
			numberEdit.setText(number);
			layout = (RelativeLayout) findViewById(R.id.cnt_add_layout);

			titleText = (TextView) findViewById(R.id.cnt_add_title);
			groupText = (TextView) findViewById(R.id.cnt_add_group_txt);

			backButton.setOnClickListener(clickListener);
			okButton.setOnClickListener(clickListener);
			layout.setOnClickListener(clickListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Called outside the view setup try, so the group arrays are still built when a view
		// lookup there failed.
		buildGroupChoices();
	}

	private void buildGroupChoices() {
		try {
			if (groups != null && groups.size() > 0) {
				groupNames = new String[groups.size()];
				checkedGroups = new boolean[groups.size()];

				if (groupNames != null && groupNames.length > 0) {
					for (int j = 0; j < groupNames.length; j++) {
						groupNames[j] = ((GroupBean) groups.get(j)).name;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
