/*
 * Hosts the group half of the picker. onCreateView attaches the click listener and starts
 * GroupsLoadThread, which fills groupItems in the background and posts GroupAdapterSetupRunnable
 * through handler. Selection state lives in selectedIds, which holds group id strings, and in the
 * static selectedItems and selectedCount that the contact side also reads for the combined label.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Activity.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class GroupListFragment extends Fragment {

	private View rootView;

	ListView listView;
	/**
	 * Holds the raw result of the group query; groupItems holds the copies with member counts that
	 * the adapter shows.
	 */
	ArrayList groups = new ArrayList();
	GroupAdapter adapter;
	ArrayList groupItems = new ArrayList();
	
	public static int selectedCount = 0;
	public static ArrayList selectedItems = new ArrayList();
	List selectedIds = new ArrayList();
	
	Handler handler;
	int normalColor;
	int highlightColor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Static state is reset whenever a new fragment is created, so groups chosen in an earlier
		// picker don't carry into the total.
		selectedCount = 0;
		selectedItems.clear();
		
		// Bound to the UI thread running onCreate, so the loader thread can post back to it.
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.activity_right, container, false);
		
		highlightColor = getResources().getColor(R.color.list_click);
		normalColor = getResources().getColor(R.color.clouds_backgroud);
		
		listView = (ListView) rootView.findViewById(R.id.mulsms_choice_gp_list);
		listView.setOnItemClickListener(itemClickListener);		// 列表点击监听器 ：

		GroupsLoadThread loadThread = new GroupsLoadThread(this);
		loadThread.start();

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key", "key");
		super.onSaveInstanceState(outState);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);
}
