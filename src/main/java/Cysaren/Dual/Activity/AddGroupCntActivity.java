/*
 * Lets the user pick contacts to add to a group whose id and name arrive as the GpId and GpName
 * intent extras. allContacts holds the full contact list, filteredContacts the subset the search
 * box leaves visible, and selectedContacts with selectedNames the current picks. Typing goes
 * through filterContacts, which calls refreshList to rebuild the letter index before the list
 * adapter updates, and the select button goes through toggleSelectAll. The helper listeners,
 * adapters, handler and AddGroupCntTask, started last in onCreate, all receive this activity.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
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

public class AddGroupCntActivity extends BaseActivity {
	private ImageView backImage;
	/**
	 * Section letter for each list position: set only at the first position of each letter and
	 * null elsewhere, sized to the list it was built from.
	 */
	private String[] letters;
	/**
	 * Maps each section letter to the position of its first contact in filteredContacts.
	 */
	HashMap letterIndex;
	Button addButton;
	Button selectAllButton;
	FirstLetterListView letterListView;
	private TextView titleText;
	AddGroupCntListAdapter contactAdapter;
	SelectedContactAdapter importAdapter;
	String groupId;
	String groupName;
	Handler handler;
	private EditText searchEdit;
	int selectedColor, backgroundColor, lastFirstVisible;
	ListView contactList;
	ProgressDialog addProgressDialog;
	ImageView importImage;
	TextView importText;
	private ListView importList;
	private SlidingDrawer importDrawer;
	/**
	 * Contacts currently listed; filterContacts replaces it as a whole rather than editing it.
	 */
	ArrayList filteredContacts = new ArrayList();
	/**
	 * Holds the rawContactId of each selected contact, added and cleared in step with
	 * selectedContacts.
	 */
	List selectedNames = new ArrayList();
	ArrayList selectedContacts = new ArrayList();
	ArrayList allContacts = new ArrayList();
	/**
	 * These helpers are built during field initialization with this activity, before onCreate
	 * runs, and are attached to views in onCreate.
	 */
	private TextWatcher searchWatcher = new AddGroupCntTextWatcher(this);
	private android.view.View.OnTouchListener touchListener = new AddGroupTouchListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new AddGroupCntItemClickListener(
			this);
	private android.view.View.OnClickListener clickListener = new AddGroupClickListener(
			this);
	private android.widget.AbsListView.OnScrollListener scrollListener=new AddGroupScrollListener(this);

	/*
	 * Keeps the contacts whose name, sort key or one of whose numbers
	 * contains the keyword, then refreshes the list.
	 */
	final void filterContacts(String keyword) {
		try {
			// With no contacts loaded the filter is skipped, so filteredContacts and the list stay
			// as they were.
			if (allContacts.size() > 0) {
				ArrayList list = new ArrayList();
				for (Object object : allContacts) {
					Contact contact = (Contact) object;
					ArrayList phones = contact.phoneList;
					// The display name is matched case-sensitively and the sort key is lowercased
					// but the keyword is not: keyword zh matches sort key ZHANG after lowercasing,
					// while ZH does not. An empty keyword matches every contact, restoring the
					// full list.
					if (contact.displayName.contains(keyword)
							|| contact.sortKey.toLowerCase().contains(keyword)) {
						list.add(contact);
						// The continue here and the break below add each contact at most once even
						// when several fields match.
						continue;
					}
					if (phones.size() > 0) {
						for (Object phoneObject : phones) {
							ContactPhone phone = (ContactPhone) phoneObject;
							if (phone.number.contains(keyword)) {
								list.add(contact);
								break;
							}
						}
					}
				}
				filteredContacts = list;
				// refreshList rebuilds the letter index from filteredContacts and then
				// refreshes the list adapter.
				refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the list in order and opens a section wherever the index letter differs from the
	 * previous contact's; letters A, A, B give letterIndex {A=0, B=2} and letters [A, null, B].
	 * The first entry is compared with a single space, so it opens a section unless its letter is
	 * a space. If a letter reappears after a different one, its later position replaces the
	 * earlier one, so the list is expected in sort-key order. An empty list leaves the previous
	 * index untouched.
	 */
	private void buildLetterIndex(ArrayList list) {
		try {
			if (list.size() > 0) {
				letterIndex = new HashMap();
				letters = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					Contact contact = (Contact) list.get(i);
					String letter1 = DualUtil.getIndexLetter(contact.sortKey);
					String letter2 = " ";
					if (i - 1 >= 0) {
						Contact contact2 = (Contact) list.get(i - 1);
						letter2 = DualUtil.getIndexLetter(contact2.sortKey);
					}
					if (!letter2.equals(letter1)) {
						String key = DualUtil
								.getIndexLetter(((Contact) list.get(i)).sortKey);
						letterIndex.put(key, Integer.valueOf(i));
						letters[i] = key;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the letter index from filteredContacts before the adapter is created or notified,
	 * so the index matches the list by the time it redraws. onCreate already creates the adapter,
	 * so later calls normally take the notify branch.
	 */
	final void refreshList() {
		try {
			if (this.contactAdapter == null) {
				buildLetterIndex(filteredContacts);
				contactAdapter = new AddGroupCntListAdapter(this, (byte) 0);
				contactList.setAdapter(contactAdapter);
			} else {
				this.buildLetterIndex(this.filteredContacts);
				contactAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Selects every listed contact, or clears the selection when the button
	 * no longer offers "select all".
	 */
	final void toggleSelectAll() {
		try {
			// The button label decides the mode: the select-all label selects, any other label
			// clears the selection.
			if (selectAllButton.getText().toString().equals("全选")) {
				// With nothing listed, selecting returns at once and leaves the selection, counts
				// and labels untouched.
				if (filteredContacts.size() <= 0) {
					return;
				}
				selectedContacts.clear();
				selectedNames.clear();
				// The selection is rebuilt from the filtered list only, replacing earlier picks.
				for (int index = 0; index < filteredContacts.size(); index++) {
					selectedContacts.add((Contact) filteredContacts.get(index));
					selectedNames.add(((Contact) filteredContacts.get(index)).rawContactId);
				}
			} else {
				selectedContacts.clear();
				selectedNames.clear();
			}
			addButton.setText("添加 (" + selectedContacts.size() + ")");
			// The label compares against allContacts, not the filtered list: with 10 contacts and
			// a filter showing 4, selecting gives 4 picks, so the button keeps the select-all
			// label.
			if (selectedContacts.size() == allContacts.size()) {
				selectAllButton.setText("反选");
			} else {
				selectAllButton.setText("全选");
			}
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only drops the reference; it does not dismiss the dialog.
	 */
	final void releaseProgressDialog() {
		addProgressDialog = null;
	}

	/**
	 * Shows a horizontal bar whose maximum is the number of selected contacts and which neither
	 * back nor an outside touch can cancel, so it stays until code dismisses it.
	 */
	final void showAddProgress() {
		try {
			addProgressDialog = new ProgressDialog(this);
			addProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			addProgressDialog.setTitle("批量添加");
			addProgressDialog.setIndeterminate(false);
			addProgressDialog.setMax(selectedContacts.size());
			addProgressDialog.setCancelable(false);
			addProgressDialog.setCanceledOnTouchOutside(false);
			addProgressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_cnt);
		// The handler is created before the view setup, so it exists even if that setup throws.
		this.handler = new AddGroupHandler(this);
		try {
			// With no extras, groupId and groupName stay null, and string concatenation then puts
			// the text null into the title below.
			if (this.getIntent().getExtras() != null) {
				try {
					groupId = this.getIntent().getExtras().getString("GpId");
					groupName = this.getIntent().getExtras().getString("GpName");
				} catch (Exception e) {
					StdLog.error(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			titleText = ((TextView) this.findViewById(R.id.choice_cnt_title_txt));
			titleText.setText("向" + groupName + " 添加成员");
			addButton = ((Button) this.findViewById(R.id.add_cnt_ok));
			addButton.setText("添加");
			selectAllButton = ((Button) this.findViewById(R.id.add_cnt_choice));
			addButton.setOnClickListener(clickListener);
			selectAllButton.setOnClickListener(clickListener);
			searchEdit = ((EditText) this.findViewById(R.id.add_CntSedit));
			importDrawer = ((SlidingDrawer) this
					.findViewById(R.id.import_slider));
			importImage = ((ImageView) this
					.findViewById(R.id.import_cnt_slider_img));
			importText = ((TextView) this
					.findViewById(R.id.import_cnt_slider_txt));
			importList = ((ListView) this.findViewById(R.id.import_slider_list));
			selectedColor = this.getResources().getColor(R.color.list_click);
			backgroundColor = this.getResources().getColor(
					R.color.clouds_backgroud);
			backImage = ((ImageView) this.findViewById(R.id.choice_cnt_back));
			backImage.setOnClickListener(clickListener);
			contactList = ((ListView) this.findViewById(R.id.choice_cnt_list));
			contactAdapter = new AddGroupCntListAdapter(this, (byte) 0);
			contactList.setAdapter(contactAdapter);
			contactList.setOnScrollListener(scrollListener);
			contactList.setOnItemClickListener(itemClickListener);
			contactList.setOnTouchListener(touchListener);
			letterListView = ((FirstLetterListView) this
					.findViewById(R.id.choicefirstLetterListView));
			this.letterListView
					.setOnLetterChangedListener(new ScrollToSelectionListener(
							this, (byte) 0));
			importDrawer.setOnTouchListener(touchListener);

			importDrawer
					.setOnDrawerOpenListener(new AddGroupDrawerOpenListener(this));
			importDrawer
					.setOnDrawerCloseListener(new DrawerClosedListener(this));
			importAdapter = new SelectedContactAdapter(this, (byte) 0);
			importList.setAdapter(importAdapter);
			searchEdit.addTextChangedListener(searchWatcher);
			importList.setOnTouchListener(touchListener);
		} catch (Exception e) {
            e.printStackTrace();
        }
		// The task starts after the views and listeners are wired, and still starts when that
		// setup threw, since the exception is only printed.
		new AddGroupCntTask(this, 100).execute(new String[0]);
	}
}
