/*
 * Runs the contacts screen: a letter-indexed, searchable list of contacts, a drop-down that
 * switches between all contacts and groups, and a small menu bound to one group key. allContacts
 * holds the loaded set and visibleContacts the rows shown. Searches and results from other screens
 * replace or edit visibleContacts, then refreshList rebuilds the letter index and shows or hides
 * the list. onActivityResult handles five request codes, patching the list at once and then
 * starting a LoadContactsTask reload. currentGroupId of -100 stands for the all-contacts view,
 * matching the first entry of the group drop-down.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Bean.PhoneType;
import Cysaren.Dual.Ext.FirstLetterListView;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 联系人模块
 */
public class CntActivity extends BaseActivity{
	
	private ContactListAdapter contactAdapter;
	ArrayList visibleContacts=new ArrayList();
	/**
	 * Starts null here; filterContacts and the result for request code 5 read it, and after code 5
	 * visibleContacts points to this same list object.
	 */
	ArrayList allContacts;
	/**
	 * Section letter to the first row with that letter; sectionTitles holds one slot per row,
	 * filled only where a section starts.
	 */
	HashMap indexMap;
	String[] sectionTitles;
	int lastFirstVisible;
	Context context;
	ListView contactListView;
	FirstLetterListView letterListView; 
	
	/**
	 * 标题布局
	 */
	private LinearLayout titleClickLayout;
	TextView titleText;
	RelativeLayout headLayout;
	RelativeLayout addZhmLayout;
	
	ImageView addButton;//添加;
	ImageView titleArrow;
	
	
	
	/**
	 * 分组
	 */
	GroupListAdapter groupAdapter;
	ArrayList groups=new ArrayList();
	HashMap groupMap=new HashMap();
	LinearLayout groupSetLayout;
	/**
	 * Index into allContacts of the contact being edited; request code 5 writes the returned
	 * fields into that entry.
	 */
	int editIndex;
	PopupWindow groupSetPopup;
	View groupSetView;
	PopupWindow groupPopup;
	View groupView;
	/**
	 * -100 means all contacts are shown; onResume only reloads in that state, and showDeleteDialog
	 * offers deletion there instead of member removal.
	 */
	int currentGroupId=-100;
	/**
	 * Key of the current group, passed to LoadContactsTask after the add, remove and edit results.
	 */
	String currentGroupKey="-1";
	
	private String contactsLabel="联系人";
	
	private 	Drawable typeHostIcon;
	private Drawable typeVidIcon;
	private	Drawable typeServerIcon;

	int scrollPosition;
	
	Handler handler;
	String loadingText="正在加载...";
	private EditText searchEdit;

	/**
	 * 第一次加载标记
	 */
	boolean firstLoad=true;
	
	String accessNo="";//双号

	/**
	 * 点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener=new ContactItemClickListener(this);
	
	/**
	 * 长点击事件
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener=new ContactLongClickListener(this);
	
	/**
	 * 联系人输入搜索
	 */
	private TextWatcher textWatcher=new SearchTextWatcher(this);

	/**
	 * 触屏事件
	 */
	private View.OnTouchListener touchListener=new HideKeyboardTouchListener(this);

	/**
	 * 监听事件
	 */
	View.OnClickListener clickListener=new CntActionClickListener(this);
	
	/**
	 * 滚动事件
	 */
	private AbsListView.OnScrollListener scrollListener=new ContactScrollListener(this);

	/**
	 * 界面加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cnt);
		
		context=this;
		handler=new CntMessageHandler(this);

		try{
			currentGroupId=-100;
			
			accessNo=PrefUtil.getString(this, "dual_access_no");
			
            addZhmLayout=(RelativeLayout)findViewById(R.id.add_zhm_layout);
			
			/**
			 * 头
			 */
            headLayout=(RelativeLayout)findViewById(R.id.cnt_head_rlayout);
            
            
    		/**
    		 * 联系人搜索
    		 */
    		searchEdit=(EditText)findViewById(R.id.CntSedit);
			
			/**
			 * 文字及箭头
			 */
			titleArrow=(ImageView)findViewById(R.id.cnt_title_img);
			titleText=(TextView)findViewById(R.id.cnt_title_txt);
			
			titleClickLayout=(LinearLayout)findViewById(R.id.cnt_title_click);
			
			
			letterListView=(FirstLetterListView)findViewById (R.id.firstLetterListView);
	    	letterListView.setOnLetterChangedListener(new ContactPositionSelector(this, (byte) 0));
	    	
	        /**
	         * 联系人列表
	         */
			contactListView=(ListView)findViewById(R.id.cnt_list);
			// The adapter is created here, so the null branch in refreshList is only reached if
			// setup threw before this line.
			contactAdapter=new ContactListAdapter(this, (byte) 0);
			contactListView.setAdapter(contactAdapter);
			contactListView.setOnScrollListener(scrollListener);
			contactListView.setOnTouchListener(touchListener);
			contactListView.setOnItemClickListener(itemClickListener);
			contactListView.setOnItemLongClickListener(itemLongClickListener);
			
			/**
	    	 * 联系人输入搜索
	    	 */
			searchEdit.addTextChangedListener(textWatcher);
			
			addZhmLayout.setOnClickListener(clickListener);

			letterListView.setCurrentLetter("#");


	    	/**
	    	 * 按钮
	    	 */
	        addButton=(ImageView)findViewById(R.id.cnt_add);	        
	        addButton.setOnClickListener(clickListener);

	        titleClickLayout.setOnClickListener(clickListener);
	        
	        /**
	         * 类型图标
	         */
			typeHostIcon=getResources().getDrawable(R.drawable.listviewitem_type_host);
			typeVidIcon=getResources().getDrawable(R.drawable.listviewitem_type_vid);
			typeServerIcon=getResources().getDrawable(R.drawable.listviewitem_type_server);
	    
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Returns false without calling the superclass, so the default key-down handling is skipped
	 * and keys are reported as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	

	
	
    final synchronized void refreshList(){
    	try{
			// The letter bar indexes the list that is shown: all contacts, a group or a search.
			buildLetterIndex(this, visibleContacts);
			// When the list is empty, both the list and the letter bar are hidden; otherwise the
			// existing adapter is only notified.
			if(visibleContacts.size()<=0){
				contactListView.setVisibility(View.GONE);	
				letterListView.setVisibility(View.GONE);
			}else{
				contactListView.setVisibility(View.VISIBLE);
				letterListView.setVisibility(View.VISIBLE);
					
				if(contactAdapter==null){
					contactAdapter=new ContactListAdapter(this, (byte) 0);	
					contactListView.setAdapter(contactAdapter);
				}else{
					contactAdapter.notifyDataSetChanged();
				}
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
    }
	
	
	/**
	 * 对话框返回后刷新联系人
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Each branch reads its extras from data, so a missing Intent or missing extras
			// throws, and the outer catch prints it. Code 1 reloads only when the returned
			// isUpdate flag is true.
			if(requestCode==1&&resultCode==RESULT_OK){
				boolean isUpdate=data.getExtras().getBoolean("isUpdate");
				if(isUpdate){
					new LoadContactsTask(this,2,"",true).execute(new String[0]);
				}
			}else if(requestCode==2&&resultCode==RESULT_OK){
			    String name=data.getExtras().getString("Name");
			    String number=data.getExtras().getString("Number");
			    ArrayList groupList=data.getParcelableArrayListExtra("GroupBean");
			   
			    // The returned group list is stored in groupList. The new contact goes to the top
			    // and shows at once, before the background reload finishes.
			    Contact contact=new Contact();
			    contact.displayName=name;
			    ContactPhone phone=new ContactPhone();
			    phone.number=number;
			    // The phone type is stored as text: the decimal string of PhoneType.TYPE_MOBILE.
			    phone.type=""+PhoneType.TYPE_MOBILE;
			    contact.phoneList.add(phone);
			    contact.groupList=groupList;
			    // Both branches put the contact at index 0; on an empty list, add and add at 0
			    // give the same result.
			    if(visibleContacts.size()<=0){
			    	visibleContacts.add(contact);
			    }else{
			        visibleContacts.add(0,contact);
			    }
				refreshList();
				new LoadContactsTask(this,3,"",true).execute(new String[0]);
			}else if(requestCode==3&&resultCode==RESULT_OK){
        		 ArrayList contactList=data.getParcelableArrayListExtra("Contactlist");
        		 // The returned contacts are appended, so they appear after the existing rows.
        		 visibleContacts.addAll(contactList);
        		 
        		 //refresh
        		 refreshList();
        		 new LoadContactsTask(this,2,this.currentGroupKey,true).execute(new String[0]);
			}else if(requestCode==4&&resultCode==RESULT_OK){
       		 ArrayList contactList=data.getParcelableArrayListExtra("Contactlist");
       		 // Keeps only the visible contacts whose rawContactId is not in the returned list. An
       		 // empty returned list leaves the visible list as it is.
       		 ArrayList newList=new ArrayList();
       		 // The unbraced if nests, so the loop runs only when both lists are non-empty.
       		 // Example: visible ids a, b, c with returned id b leave a, c.
       		 if(this.visibleContacts.size()>0)
       		 if(contactList.size()>0){
       			 for(int i=0;i<this.visibleContacts.size();i++){
       				 String rawCntId=(((Contact)visibleContacts.get(i)).rawContactId);
       				 boolean isExist=true;
       				 for(int j=0;j<contactList.size();j++){
       					 String newRawCntId=(((Contact)contactList.get(j)).rawContactId);
       					 if(rawCntId.equals(newRawCntId)){
       						 isExist=false;
       						 break;
       					 }
       				 }
       				 if(isExist){
       					newList.add(this.visibleContacts.get(i));
       				 }
       			 }
       		 }
       		
    		 // Only a non-empty returned list replaces visibleContacts; with an empty visible list
    		 // and a non-empty returned one, the result is still empty.
    		 if(contactList.size()>0)
    		 visibleContacts=newList;
    		
    		 //refresh
    		 refreshList();
    		 new LoadContactsTask(this,2,this.currentGroupKey,true).execute(new String[0]);
           }else if(requestCode==5&&resultCode==RESULT_OK){
        	     boolean isUpdate=data.getExtras().getBoolean("isUpdate");
        	     if(isUpdate){
        		    try{
              			 String contactName=data.getExtras().getString("Name");
              			 String rawContactId=data.getExtras().getString("Rawcontactid");
              			 ArrayList phoneList=data.getParcelableArrayListExtra("Phonelist");
              			 ArrayList groupList=data.getParcelableArrayListExtra("Grouplist");
            			 //注意全局变量
              			 ((Contact)this.allContacts.get(editIndex)).displayName=contactName;
              			 ((Contact)this.allContacts.get(editIndex)).rawContactId=rawContactId;
              			 ((Contact)this.allContacts.get(editIndex)).phoneList=phoneList;
              			 ((Contact)this.allContacts.get(editIndex)).groupList=groupList;
              			 // From here visibleContacts and allContacts are the same list object, so
              			 // any later edit to one shows in the other.
              			 this.visibleContacts=this.allContacts;
              			 refreshList();
                   }catch(Exception e){
                	   e.printStackTrace();
                   }
            
				   //将本机所有联系人都显示出来
				   if(this.currentGroupId==-100){
        	          new LoadContactsTask(this,3,"",true).execute(new String[0]);
				   }else{
					  new LoadContactsTask(this,3,this.currentGroupKey,true).execute(new String[0]);
				   }
        	     }else{
					//刷新
					if(contactAdapter!=null)
				          contactAdapter.notifyDataSetChanged();
        	     }
          }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除联系人或移除成员的对话框
	 */
	static void showDeleteDialog(CntActivity activity,Context context,String title,String rawContactId,int position){
		try{
			AlertDialog.Builder builder=buildAlertDialog(context, "", "");
			builder.setTitle(title);
			// The first entry depends on the view: delete in the all-contacts view, remove member
			// inside a group. The listener receives the title, id and position for the chosen
			// action.
			CharSequence[] items={"删除联系人","取消"};
			if(activity.currentGroupId==-100){
				items[0]="删除联系人";
			}else{
				items[0]="移除成员";
			}
			builder.setItems(items, new DeleteContactDialogListener(activity, context, title, rawContactId, position));
			builder.create().show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 分组下拉列表
	 */
	static void showGroupPopup(CntActivity activity,View anchor){
		try{
			// The popup and its view are inflated once and reused; -1 and -2 are MATCH_PARENT
			// width and WRAP_CONTENT height.
			if(activity.groupPopup==null){
				activity.groupView=((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.prop_cnt_group, null);
				activity.groupPopup=new PopupWindow(activity.groupView,-1,-2);
			}
			activity.titleArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.cnt_up));
			activity.groupSetLayout=(LinearLayout)activity.groupView.findViewById(R.id.prop_group_set);
			activity.groupSetLayout.setOnClickListener(activity.clickListener);
			// Rebuilt on each opening: a 联系人 entry with id -100 comes first, matching the
			// all-contacts value of currentGroupId, then the loaded groups, with a new adapter
			// each time.
			ArrayList groupList=new ArrayList();
			GroupBean bean=new GroupBean();
			bean.id="-100";
			bean.name="联系人";
			groupList.add(bean);
			if(activity.groups!=null&&activity.groups.size()>0){
				groupList.addAll(activity.groups);
			}
			ListView groupListView=(ListView)activity.groupView.findViewById(R.id.prop_list);
			activity.groupAdapter=new GroupListAdapter(activity, groupList);
			groupListView.setAdapter(activity.groupAdapter);
			activity.groupPopup.update();
			activity.groupPopup.setOutsideTouchable(true);
			activity.groupPopup.setTouchable(true);
			activity.groupPopup.setFocusable(true);
			activity.groupPopup.setBackgroundDrawable(new BitmapDrawable());
			activity.groupPopup.showAsDropDown(anchor);
			// Set after showing; it replaces any dismiss listener from an earlier opening.
			activity.groupPopup.setOnDismissListener(new ArrowResetDismissListener(activity));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 分组成员添加/移除菜单
	 */
	static void showGroupSetPopup(CntActivity activity,View anchor,String groupKey){
		try{
			// Inflated once, with both sizes WRAP_CONTENT. The two click listeners are rebound on
			// every opening so they act on the groupKey passed this time.
			if(activity.groupSetPopup==null){
				activity.groupSetView=((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.prop_cnt_group_set, null);
				activity.groupSetPopup=new PopupWindow(activity.groupSetView,-2,-2);
			}
			TextView addMemberView=(TextView)activity.groupSetView.findViewById(R.id.add_group_member);
			TextView removeMemberView=(TextView)activity.groupSetView.findViewById(R.id.del_group_member);
			addMemberView.setOnClickListener(new AddGroupButtonListener(activity, groupKey));
			removeMemberView.setOnClickListener(new GroupDeleteClickListener(activity, groupKey));
			activity.groupSetPopup.update();
			activity.groupSetPopup.setOutsideTouchable(true);
			activity.groupSetPopup.setTouchable(true);
			activity.groupSetPopup.setFocusable(true);
			DisplayMetrics metrics=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			activity.groupSetPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.group_prop));
			// Shown below the anchor, shifted 5 pixels to the left.
			activity.groupSetPopup.showAsDropDown(anchor,-5,0);
			activity.groupSetPopup.setOnDismissListener(new EmptyDismissListener(activity));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 按姓名、排序名或号码过滤联系人
	 */
	@SuppressWarnings("unchecked")
	static void filterContacts(CntActivity activity,String key){
		try{
			// A contact is kept if its name or lower-cased sort key contains the key; otherwise
			// its phones are checked, and the break adds it once on the first matching number.
			// Example: key 138 keeps a contact whose name lacks it but whose second phone starts
			// with 138.
			if(activity.allContacts.size()>0){
				ArrayList list=new ArrayList();
				for(Contact contact:(ArrayList<Contact>)activity.allContacts){
					ArrayList phones=contact.phoneList;
					if(!contact.displayName.contains(key)&&!contact.sortKey.toLowerCase().contains(key)){
						if(phones.size()>0){
							for(ContactPhone phone:(ArrayList<ContactPhone>)phones){
								if(phone.number.contains(key)){
									list.add(contact);
									break;
								}
							}
						}
						continue;
					}
					list.add(contact);
				}
				// refreshList then rebuilds the letter index for the filtered rows. With no
				// contacts loaded nothing changes, and a null allContacts throws and is printed.
				activity.visibleContacts=list;
				activity.refreshList();
				return;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 按首字母建立索引，记录每个字母第一次出现的位置
	 */
	static void buildLetterIndex(CntActivity activity,ArrayList list){
		try{
			if(list.size()>0){
				// Built the same way as in the contact picker, and each section letter is also
				// logged through StdLog.
				activity.indexMap=new HashMap();
				activity.sectionTitles=new String[list.size()];
				for(int i=0;i<list.size();i++){
					String letter=DualUtil.getIndexLetter(((Contact)list.get(i)).sortKey);
					String previousLetter=(i-1)>=0?DualUtil.getIndexLetter(((Contact)list.get(i-1)).sortKey):" ";
					if(!previousLetter.equals(letter)){
						String sectionLetter=DualUtil.getIndexLetter(((Contact)list.get(i)).sortKey);
						StdLog.info(sectionLetter+"名字");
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

	@Override
	protected void onResume() {
		super.onResume();
		try{
			
			// refreshCnt is a string flag; a reload for it happens only in the all-contacts view,
			// when rows are already shown and the stored value is exactly true.
			String refreshStr=PrefUtil.getString(CntActivity.this, "refreshCnt");

			if(currentGroupId==-100){
				// An empty list always starts a load, with false as the last argument instead of
				// true.
				if(visibleContacts.size()<=0){
			        new LoadContactsTask(this,3,"",false).execute(new String[0]);
				}else{
					// A null refreshCnt throws here, which skips the reset below on this resume.
					if(refreshStr.equals("true")){
			        	new LoadContactsTask(this,3,"",true).execute(new String[0]);
				    }	
				}
			}

			// The flag is cleared on every resume that gets this far, including resumes inside a
			// group, so a pending refresh request is used up even when no reload ran.
			PrefUtil.putString(CntActivity.this, "refreshCnt", "false");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
}
