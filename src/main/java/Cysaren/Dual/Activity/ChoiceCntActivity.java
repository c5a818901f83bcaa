/*
 * Lets the user pick contacts from a searchable, letter-indexed list and gather them into a
 * selection. Contacts load in a background task started at the end of onCreate; allContacts holds
 * the full set and contacts the subset now shown, which filterList narrows by a search key. After
 * each change the letter index is rebuilt and refreshList shows or hides the list and letter bar.
 * toggleSelectAll fills or clears selectedContacts and selectedIds together and updates the add
 * and select-all button labels.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Ext.FirstLetterListView;
import Cysaren.Dual.Ext.LoadingDialog;
import Cysaren.Dual.Util.DualUtil;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 选择联系人
 */
public class ChoiceCntActivity extends BaseActivity{
	ChoiceCntAdapter adapter;
	/**
	 * The list shown on screen; filterList replaces it with a new list object instead of editing
	 * it.
	 */
	ArrayList contacts=new ArrayList();
	Handler handler;
	String loadingText="正在加载...";
	private EditText searchEdit;
	private ImageView backButton;
	ListView listView;
	/**
	 * Maps each section letter to the position of its first row; sectionTitles has one slot per
	 * row, filled only where a section starts.
	 */
	HashMap indexMap;
	String[] sectionTitles;
	int firstVisiblePos;
	Context context;
	FirstLetterListView letterListView;
	LoadingDialog loadingDialog;
	Button addButton;
	Button selectAllButton;
	/**
	 * Filled by toggleSelectAll in the same order as selectedContacts, one rawContactId per
	 * selected contact.
	 */
	List selectedIds=new ArrayList();//已选中的联系人ID
	ArrayList selectedContacts=new ArrayList();//已选中的所有联系人
	
	ArrayList allContacts=new ArrayList();//显示的所有联系人
	
	int listClickColor;
	int backgroundColor;
	
	/**
	 * 触屏事件
	 */
	private View.OnTouchListener touchListener=new ChoiceTouchListener(this);
	
	/**
	 * 联系人输入搜索
	 */
	private TextWatcher textWatcher=new ChoiceTextWatcher(this);
	
	/**
	 * 点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener=new ChoiceCntItemClickListener(this);
	
	/**
	 * 监听事件
	 */
	private View.OnClickListener clickListener=new ChoiceCntClickListener(this);
	
	/**
	 * 滚动监听事件
	 */
	private AbsListView.OnScrollListener scrollListener=new ChoiceCntScrollListener(this);

	/**
	 * 界面加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_cnt);
		
		context=this;
		handler=new ChoiceCntHandler(this);
		
		try{
			/**
			 * 完成
			 */
			addButton=(Button)findViewById(R.id.add_cnt_ok);
			addButton.setText("添加");

			/**
			 * 选中全部
			 */
			selectAllButton=(Button)findViewById(R.id.add_cnt_choice);
		
	        
			addButton.setOnClickListener(clickListener);
			selectAllButton.setOnClickListener(clickListener);
	        
			/**
			 * 搜索栏
			 */
	        searchEdit=(EditText)findViewById(R.id.choice_CntSedit);
	        
	        /**
	         * 返回
	         */
	        backButton=(ImageView)findViewById(R.id.choice_cnt_back);
	        

	        backButton.setOnClickListener(clickListener);
	        
	        /**
	         * 联系人列表
	         */
			listView=(ListView)findViewById(R.id.choice_cnt_list);
			
			listView.setOnScrollListener(scrollListener);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnTouchListener(touchListener);
			
			/**
			 * 导航
			 */
			letterListView=(FirstLetterListView)findViewById (R.id.choicefirstLetterListView);
	    	letterListView.setOnLetterChangedListener(new ChoiceCntLetterListener(this, (byte) 0));
	    	
	    	/**
	    	 * 联系人输入搜索
	    	 */
	    	searchEdit.addTextChangedListener(textWatcher);
			
	    	/**
	    	 * 点中联系人字体颜色
	    	 */
	    	listClickColor=getResources().getColor(R.color.list_click);
	    	
	    	/**
	    	 * 背景色
	    	 */
	    	backgroundColor=getResources().getColor(R.color.clouds_backgroud);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		
		
		/**
		 * 异步加载联系人
		 */
		new ChoiceCntLoadTask(this, (byte) 0).execute(new String[0]);
	}

	final synchronized void refreshList(){
		try{
			// An empty list hides both the list and the letter bar; the adapter is created on the
			// first non-empty refresh, and later refreshes only notify it.
			if(contacts.size()<=0){
				listView.setVisibility(View.GONE);	
				letterListView.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);	
				letterListView.setVisibility(View.VISIBLE);
				if(adapter==null){
					adapter=new ChoiceCntAdapter(this, (byte) 0);	
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 按首字母建立索引，记录每个字母第一次出现的位置
	 */
	static void buildLetterIndex(ChoiceCntActivity activity,ArrayList list){
		try{
			// Only a non-empty list rebuilds the index; an empty one leaves the previous indexMap
			// and sectionTitles in place. Example: rows with letters A, A, B give indexMap {A=0,
			// B=2} and sectionTitles [A, null, B].
			if(list.size()>0){
				activity.indexMap=new HashMap();
				activity.sectionTitles=new String[list.size()];
				for(int i=0;i<list.size();i++){
					String letter=DualUtil.getIndexLetter(((Contact)list.get(i)).sortKey);
					// The first row is compared with a single space, so it starts a section unless
					// its own letter is a space.
					String previousLetter=(i-1)>=0?DualUtil.getIndexLetter(((Contact)list.get(i-1)).sortKey):" ";
					if(!previousLetter.equals(letter)){
						String sectionLetter=DualUtil.getIndexLetter(((Contact)list.get(i)).sortKey);
						activity.indexMap.put(sectionLetter, i);
						activity.sectionTitles[i]=sectionLetter;
					}
				}
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 按姓名、排序键或号码过滤联系人
	 */
	static void filterList(ChoiceCntActivity activity,String key){
		try{
			// Name and number are matched case-sensitively, but the sort key is lower-cased first,
			// so only a lower-case key can match it; an empty key matches every contact. With no
			// contacts loaded, nothing changes.
			if(activity.allContacts.size()>0){
				ArrayList list=new ArrayList();
				for(Contact contact:(ArrayList<Contact>)activity.allContacts){
					if(contact.displayName.contains(key)||contact.sortKey.toLowerCase().contains(key)||contact.number.contains(key)){
						list.add(contact);
					}
				}
				// contacts is replaced only after the whole loop, so a null field that throws
				// leaves the previous list shown.
				activity.contacts=list;
				buildLetterIndex(activity,activity.contacts);
				activity.refreshList();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 全选或取消全选
	 */
	static void toggleSelectAll(ChoiceCntActivity activity){
		try{
			// The button label decides the action: 全选 selects every contact now shown, so after a
			// search only the matches are selected; any other label clears the selection.
			if(activity.selectAllButton.getText().toString().equals("全选")){
				// With nothing shown, nothing changes, not even the labels.
				if(activity.contacts.size()<=0){
					return;
				}
				// Clearing first keeps a repeated select-all from adding duplicates.
				activity.selectedContacts.clear();
				activity.selectedIds.clear();
				for(int i=0;i<activity.contacts.size();i++){
					activity.selectedContacts.add((Contact)activity.contacts.get(i));
					activity.selectedIds.add(((Contact)activity.contacts.get(i)).rawContactId);
				}
			}else{
				activity.selectedContacts.clear();
				activity.selectedIds.clear();
			}
			// With three contacts selected, the add button reads 添加 (3).
			activity.addButton.setText("添加 ("+activity.selectedContacts.size()+")");
			// The count is compared with contacts, the list shown and selected. With it empty after
			// a clear, 0 equals 0 and the label shows 反选.
			if(activity.selectedContacts.size()==activity.contacts.size()){
				activity.selectAllButton.setText("反选");
			}else{
				activity.selectAllButton.setText("全选");
			}
			activity.refreshList();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
