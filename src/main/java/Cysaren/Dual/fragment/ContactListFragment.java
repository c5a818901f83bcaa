/*
 * Hosts the contact half of the multi-recipient picker. onCreateView wires the list listeners and
 * the letter bar, then starts ContactsLoadThread, which fills contacts off the UI thread and posts
 * AdapterSetupRunnable through handler. The helper classes all reach back into this fragment's
 * package-private fields: contacts is the list on screen, allContacts the full loaded list,
 * indexMap the letter-to-position index built by each ContactAdapter, and selectedNumbers the
 * chosen phone numbers. Typing in the activity's smsInput runs filterContacts, which rebuilds the
 * adapter over a new list.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Activity.MulSmsChoiceActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Ext.FirstLetterListView;
import Cysaren.Dual.Util.ContactSummary;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ContactListFragment extends Fragment {

	private View rootView;

	public static int selectedCount = 0;	// 全局变量，记录选择了几个
	/**
	 * This list is static, so it is shared across instances and with other classes; onCreate
	 * clears it and resets the count each time a fragment is created.
	 */
	public static ArrayList selectedItems = new ArrayList();
	
	ListView listView;
	ArrayList contacts = new ArrayList();
	/**
	 * Until the first search, allContacts is the same list object as contacts. filterContacts then
	 * points contacts at a new list, leaving allContacts as the full set.
	 */
	ArrayList allContacts = new ArrayList();
	ContactAdapter adapter;
	/**
	 * Holds the last first-visible row seen by LetterScrollListener. It starts at 0, so the letter
	 * bar isn't updated until the top row first changes.
	 */
	int firstVisiblePos;
	FirstLetterListView letterIndexView;
	
	String[] sectionLetters;
	HashMap indexMap;

	List selectedNumbers = new ArrayList();

	Handler handler;
	int normalColor;
	int highlightColor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedCount = 0;
		selectedItems.clear();
		
		// Created on the thread running onCreate, the UI thread, so the loader thread can post its
		// adapter work back onto it.
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.activity_left, container, false);

		highlightColor = getResources().getColor(R.color.list_click);
		normalColor = getResources().getColor(R.color.clouds_backgroud);
		
		listView = (ListView) rootView.findViewById(R.id.mulsms_choice_cnt_list);
		
		listView.setOnScrollListener(scrollListener);			// 列表滚动监听器
		listView.setOnTouchListener(touchListener);				// 触摸事件监听器 ：
		listView.setOnItemClickListener(itemClickListener);		// 列表点击监听器 ：

		letterIndexView = (FirstLetterListView) rootView.findViewById(R.id.mulsms_firstletter);
		
		letterIndexView.setOnLetterChangedListener(new LetterIndexCallback(this));
		
		ContactsLoadThread loadThread = new ContactsLoadThread(this);
		loadThread.start();

		// 下面给输入框添加监听
		MulSmsChoiceActivity.smsInput.addTextChangedListener(new SearchTextWatcher(this));

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key", "key");
		super.onSaveInstanceState(outState);
	}

	// 按输入内容过滤全部联系人
	static void filterContacts(ContactListFragment fragment, String queryTxt) {
		try {
			
			ArrayList searchList = new ArrayList();

			for (Iterator iterator = fragment.allContacts.iterator(); iterator.hasNext();) {
				
				ContactSummary cs = (ContactSummary) iterator.next();
				// A plain case-sensitive substring match on name or number. An empty query matches
				// every contact, which restores the full list.
				if (cs.contactId.contains(queryTxt) || cs.displayName.contains(queryTxt)) {
					searchList.add(cs);
				}
				
			}
			
			fragment.contacts = searchList;
			
			if (fragment.contacts.size()>0) {

				fragment.listView.setVisibility(View.VISIBLE);
				fragment.adapter = new ContactAdapter(fragment, fragment.contacts);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				// With no matches the list is hidden but keeps its previous adapter and index.
				fragment.listView.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initialisers run during construction, before any lifecycle callback, so these
	 * listeners exist by the time onCreateView attaches them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	
	private View.OnTouchListener touchListener = new HideKeyboardTouchListener(this);
	
	private AbsListView.OnScrollListener scrollListener = new LetterScrollListener(this);
}
