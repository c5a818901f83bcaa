/*
 * Shows the user's center screen: the service area name, the main number and the dual number read
 * from saved preferences, plus a two-item grid with help and feedback entries. Each text falls
 * back to a fixed message when its preference is null or empty. Clicks on the settings icon and on
 * grid items go to separate listener objects that are given this activity. Resuming rebuilds only
 * the dual-number text.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 * 
 */
public class CenterActivity extends BaseActivity{
	private TextView areaNameView;
	private ImageView leftButton;
	private GridView gridView;
	/**
	 * Grid rows, each a map keyed by itemText, itemImage and itemTag; onCreate rebuilds it before
	 * handing it to the adapter.
	 */
	List items=new ArrayList();
	
	private ImageView settingButton;
	private TextView majorNumberView;//主号号码
	private TextView dualNumberView;//双号号码
	
	private Context context;
	private Handler handler;
	
	/**
	 * 监听事件
	 */
	private View.OnClickListener clickListener=new CenterSettingClickListener(this);
	
	/**
	 * 界面加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		
		context=this;
		handler=new Handler();
		
		// Any exception in the lookups below is printed and the rest of setup is skipped, so a
		// missing view leaves the later texts and the grid unset.
		try{

			areaNameView=(TextView)(findViewById(R.id.Region_Mbb_Name));
			majorNumberView=(TextView)findViewById(R.id.major_number);
			dualNumberView=(TextView)findViewById(R.id.dual_number);
			gridView=(GridView)findViewById(R.id.center_GridView);
			
			leftButton=(ImageView)findViewById(R.id.center_set_left);
			
			
			/**
			 * 设置
			 */
			settingButton=(ImageView)findViewById(R.id.center_setting);
			settingButton.setOnClickListener(clickListener);
			
			
			/**
			 * 业务区域
			 */
			String areaName=PrefUtil.getString(this, "dual_area_name");
			
			/**
			 * 主号
			 */
			String telno=PrefUtil.getString(context, "telno");
			
			/**
			 * 双号
			 */
			String vidDual=PrefUtil.getString(context, "viddual");
			
			if(areaName!=null&&areaName.length()>0){
				areaNameView.setText(areaName);	
			}else{
				areaNameView.setText("业务区域未知");
			}
			
			
		    if(telno!=null&&telno.length()>0){
		    	majorNumberView.setText(telno+"（主号）");
		    }else{
		    	majorNumberView.setText("主号为空");
		    }
		    
		    // With a stored dual number such as 123, the text is 123 followed by the label from
		    // DualNumberUtil in full-width brackets; without one, it is the label plus 为空.
		    if(vidDual!=null&&vidDual.length()>0){
		    	dualNumberView.setText(vidDual+"（"+DualNumberUtil.getNumberLabel()+"）");
		    }else{
		    	dualNumberView.setText(DualNumberUtil.getNumberLabel()+"为空");
		    }

			items = new ArrayList();
			

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", "帮助");
			map.put("itemImage", R.drawable.center_help_click);
			// itemTag is not among the adapter's from-keys below, so it is never displayed; it
			// only travels along in the row map.
			map.put("itemTag",6);
			items.add(map);
	
			map = new HashMap<String, Object>();
			map.put("itemText", "意见");
			map.put("itemTag", 7);
			map.put("itemImage", R.drawable.center_clouds_sms_click);
			items.add(map);		

	
			// The from-keys and to-ids pair by position: itemImage fills gridview_ItemImage and
			// itemText fills gridview_ItemText.
			SimpleAdapter saImageItems = new SimpleAdapter(this, items,
					R.layout.gridview_item, new String[] { "itemImage",
							"itemText" }, new int[] { R.id.gridview_ItemImage,
							R.id.gridview_ItemText });

	        gridView.setAdapter(saImageItems);
	 
	        // itemClickListener is a field initializer, so it is already built when onCreate runs,
	        // even though it is declared further down.
	        gridView.setOnItemClickListener(itemClickListener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns false without calling the superclass, so the activity's default key-down handling is
	 * skipped and every key is reported as not consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	
	private AdapterView.OnItemClickListener itemClickListener=new CenterItemClickListener(this);


	@Override
	protected void onResume() {
		// Only the dual number is re-read on resume; the area name and main number keep the text
		// set in onCreate. context is assigned in onCreate, which runs before any onResume.
		super.onResume();
		try{
			
			/**
			 * 双号
			 */
			String vidDual=PrefUtil.getString(context, "viddual");
			
			if(vidDual!=null&&vidDual.length()>0){
				dualNumberView.setText(vidDual+"（"+DualNumberUtil.getNumberLabel()+"）");
			}else{
				dualNumberView.setText(DualNumberUtil.getNumberLabel()+"为空");
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	

}
