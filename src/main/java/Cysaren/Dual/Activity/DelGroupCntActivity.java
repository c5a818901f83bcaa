/*
 * Lists the members of one group so the user can pick contacts to remove from it. onCreate reads
 * the group id and name, reuses the add-contacts layout with a remove button, and wires search,
 * list, letter bar and sliding drawer to listener objects built with this activity. It then shows
 * a progress message and runs DeleteMembersTask. refreshList rebuilds the first-letter index from
 * filteredContacts before it creates or refreshes the adapter. toggleSelectAll fills or clears
 * selectedContacts and selectedIds together and updates both button labels, and showRemoveProgress
 * opens a non-cancelable bar sized to the selection.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Ext.FirstLetterListView;
import Cysaren.Dual.Util.DualUtil;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DelGroupCntActivity extends BaseActivity {
	private ImageView backButton;
	ImageView sliderIcon;
	TextView sliderText;

	private EditText searchEdit;

	ListView listView;
	Button selectAllButton;
	DelGroupCntListAdapter adapter;

	int highlightColor;
	int backgroundColor;
	String groupId;
	private String groupName;

	private TextView titleText;

	Button removeButton;
	private SlidingDrawer drawer;
	private ListView listView2;
	SelectedListAdapter importAdapter;

	ArrayList contacts = new ArrayList();
	/**
	 * Holds the rawContactId of each entry in selectedContacts, in the same order when
	 * toggleSelectAll fills it.
	 */
	List selectedIds = new ArrayList();
	ArrayList selectedContacts = new ArrayList();

	ArrayList filteredContacts = new ArrayList();

	private String[] sectionLetters;

	/**
	 * Maps an index letter to the position where a run of contacts with that letter begins.
	 */
	HashMap letterIndex;
	FirstLetterListView letterListView;

	Handler handler;

	private TextWatcher searchWatcher = new DelGroupCntTextWatcher(this);

	private View.OnTouchListener touchListener = new TouchHideKeyboardListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);

	private View.OnClickListener clickListener = new ActionClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new ScrollIndexListener(this);

	ArrayList allContacts = new ArrayList();

	ProgressDialog removeProgressDialog;
	int lastFirstVisible;

	/**
	 * Records each position where the index letter differs from the previous contact's. Example:
	 * letters A, A, B, B, C give {A=0, B=2, C=4} and sectionLetters [A, null, B, null, C]. A
	 * letter that starts a second run later in the list is overwritten with the later position. An
	 * empty list leaves the previous index and array in place.
	 */
	private void buildLetterIndex(ArrayList adapter) {

		try {
			if (adapter.size() > 0) {

				letterIndex = new HashMap();

				sectionLetters = new String[adapter.size()];

				for (int i = 0; i < adapter.size(); i++) {

					String currentStr = DualUtil.getIndexLetter(((Contact) adapter.get(i)).sortKey);

					String previewStr;
					if ((i - 1) >= 0) {
						previewStr = DualUtil.getIndexLetter(((Contact) adapter.get(i - 1)).sortKey);
					} else {
						// A single space as the predecessor makes position 0 start a run unless
						// its own letter is also a space.
						previewStr = " ";
					}

					if (!previewStr.equals(currentStr)) {
						String name = DualUtil.getIndexLetter(((Contact) adapter.get(i)).sortKey);
						letterIndex.put(name, i);
						sectionLetters[i] = name;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the progress dialog for removing the selected contacts.
	static void showRemoveProgress(DelGroupCntActivity activity) {
		try {
			activity.removeProgressDialog = new ProgressDialog(activity);
			activity.removeProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.removeProgressDialog.setTitle("批量移除");
			activity.removeProgressDialog.setIndeterminate(false);
			// The bar's maximum is the number of selected contacts when it opens.
			activity.removeProgressDialog.setMax(activity.selectedContacts.size());
			// With both settings false, neither the back key nor a touch outside dismisses the
			// dialog.
			activity.removeProgressDialog.setCancelable(false);
			activity.removeProgressDialog.setCanceledOnTouchOutside(false);
			activity.removeProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Selects all shown contacts or clears the selection, depending on the button text.
	static void toggleSelectAll(DelGroupCntActivity activity) {
		try {
			if (activity.selectAllButton.getText().toString().equals("全选")) {
				// With no contacts shown, the press returns before the labels or list change.
				if (activity.filteredContacts.size() <= 0) {
					return;
				}
				activity.selectedContacts.clear();
				activity.selectedIds.clear();
				for (int i = 0; i < activity.filteredContacts.size(); i++) {
					activity.selectedContacts.add((Contact) activity.filteredContacts.get(i));
					// selectedIds receives each contact's rawContactId in the same order as
					// selectedContacts.
					activity.selectedIds.add(((Contact) activity.filteredContacts.get(i)).rawContactId);
				}
			} else {
				activity.selectedContacts.clear();
				activity.selectedIds.clear();
			}
			activity.removeButton.setText("移除 (" + activity.selectedContacts.size() + ")");
			// The label becomes "反选" only when the selection is as large as the whole contacts
			// list. Example: a search showing 4 of 10 contacts selects those 4 and keeps "全选", so
			// the next press selects the same 4 again instead of clearing.
			if (activity.selectedContacts.size() == activity.contacts.size()) {
				activity.selectAllButton.setText("反选");
			} else {
				activity.selectAllButton.setText("全选");
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rebuilds the letter index and creates or refreshes the list adapter.
	static void refreshList(DelGroupCntActivity activity) {
		try {
			if (activity.adapter == null) {
				// The index is rebuilt before the adapter is set or notified, in both branches.
				activity.buildLetterIndex(activity.filteredContacts);
				activity.adapter = new DelGroupCntListAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.buildLetterIndex(activity.filteredContacts);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cnt);

		// handler is a ProgressHandler bound to this activity, not a plain Handler.
		handler = new ProgressHandler(this);

		try {
			if (getIntent().getExtras() != null) {

				groupId = getIntent().getExtras().getString("GpId");
				groupName = getIntent().getExtras().getString("GpName");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			titleText = (TextView) findViewById(R.id.choice_cnt_title_txt);
			titleText.setText("从" + groupName + "移除成员");
			removeButton = (Button) findViewById(R.id.add_cnt_ok);
			removeButton.setText("移除");
			selectAllButton = (Button) findViewById(R.id.add_cnt_choice);

			removeButton.setOnClickListener(clickListener);
			selectAllButton.setOnClickListener(clickListener);

			searchEdit = (EditText) findViewById(R.id.add_CntSedit);

			drawer = (SlidingDrawer) findViewById(R.id.import_slider);

			sliderIcon = (ImageView) findViewById(R.id.import_cnt_slider_img);
			sliderText = (TextView) findViewById(R.id.import_cnt_slider_txt);
			listView2 = (ListView) findViewById(R.id.import_slider_list);

			highlightColor = getResources().getColor(R.color.list_click);
			backgroundColor = getResources().getColor(R.color.clouds_backgroud);

			backButton = (ImageView) findViewById(R.id.choice_cnt_back);

			backButton.setOnClickListener(clickListener);

			listView = (ListView) findViewById(R.id.choice_cnt_list);

			listView.setOnScrollListener(scrollListener);
			listView.setOnItemClickListener(itemClickListener);
			// The main list, the drawer and the drawer's list all share this one touch listener.
			listView.setOnTouchListener(touchListener);

			letterListView = (FirstLetterListView) findViewById(R.id.choicefirstLetterListView);
			letterListView.setOnLetterChangedListener(new LetterScrollListener(this));

			drawer.setOnTouchListener(touchListener);
			drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
			drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

			importAdapter = new SelectedListAdapter(this);

			listView2.setAdapter(importAdapter);

			searchEdit.addTextChangedListener(searchWatcher);
			listView2.setOnTouchListener(touchListener);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The progress message is up before the task starts; "0" is the task's only argument.
		showProgress("正在获取群组成员...");
		new DeleteMembersTask(this).execute(new String[]{"0"});

	}

}
