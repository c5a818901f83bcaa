/*
 * Hosts the tabbed main screen. onCreate binds the four bottom menu layouts, shows the saved
 * on/off label, adds the record, cnt and center tabs, and starts a general query task and a phone
 * query task. selectTab keeps the bottom highlight and the record icon in step with the TabHost.
 * On a repeated tap of the record tab, it toggles the RecordActivity drawer using the layout tag,
 * "0" for closed and "1" for open. onResume re-syncs the highlight and prompts for verification,
 * and the static helpers let listener classes call back into the activity held in instance.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class MainActivity extends BaseTabActivity {

	@SuppressWarnings("deprecation")
	final void selectTab(int nWhich, boolean bSelf) {
		try {
			
			// All four backgrounds are reset first so at most one highlight remains after the
			// switch; phonesLayout is never highlighted here.
			recordLayout.setBackgroundColor(normalColor);
			cntLayout.setBackgroundColor(normalColor);
			phonesLayout.setBackgroundColor(normalColor);
			centerLayout.setBackgroundColor(normalColor);
			
			switch (nWhich) {
			case 1:
				if (tabHost.getCurrentTabTag().equals("record") && bSelf) {
					RecordActivity recordActivity = RecordActivity.getCurrentInstance();
					if (recordLayout.getTag().equals("0")) {
						recordImage.setImageDrawable(getResources().getDrawable(
								R.drawable.icon_tabbar_keybordup));
						recordActivity.slideDrawer.open();
						recordLayout.setTag("1");
					} else {
						recordImage.setImageDrawable(getResources().getDrawable(
								R.drawable.icon_tabbar_keyborddown));
						recordActivity.slideDrawer.close();
						recordLayout.setTag("0");
					}
				} else {
					if(recordLayout.getTag().equals("0"))
						recordImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_tabbar_keyborddown));
					else
						recordImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_tabbar_keybordup));
				}
				recordLayout.setBackgroundColor(selectedColor);
				tabHost.setCurrentTabByTag("record");
				break;
			case 2:
				// Leaving the record tab swaps in the plain record icon but keeps the tag, so
				// returning redraws the icon that matches the drawer's last state.
				recordImage.setImageDrawable(getResources().getDrawable(R.drawable.main_record));
				cntLayout.setBackgroundColor(selectedColor);
				tabHost.setCurrentTabByTag("cnt");
				break;
			case 3:
				recordImage.setImageDrawable(getResources().getDrawable(R.drawable.main_record));
				centerLayout.setBackgroundColor(selectedColor);
				tabHost.setCurrentTabByTag("center");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 供底部菜单监听器调用，切换标签并允许展开/收起拨号盘
	static void onTabClicked(MainActivity activity, int nWhich) {
		activity.selectTab(nWhich, true);
	}

	// 检测到新版本时弹出升级提示
	static void showUpdateDialog(MainActivity activity, String updateUrl) {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("提示");
			dialog.setMessage("检测到新版本，点击确认进行升级！");
			dialog.setPositiveButton("确定", new OpenUpdateDialogListener(activity, updateUrl));
			dialog.setNegativeButton("取消", new UpdateCancelListener(activity));
			dialog.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void startDualTask(MainActivity activity) {
		activity.startTask(true);
	}

	/**
	 * Both paths stop silently when no network is available. The dual path also needs the stored
	 * OauSuc value to equal 1, and shows a toast otherwise. Passing calls launch a
	 * REQUEST_QUERY_PHONE SettingTask with the argument "1". From API 11 it runs on the thread
	 * pool executor, so it is not queued behind other AsyncTasks.
	 */
	private void startTask(boolean isDual)
	{
		if(isDual){
			if (!isNetworkAvailable()) {
				return;
			}
			
			int suc = PrefUtil.getInt(MainActivity.this, "OauSuc");
			if (suc != 1) {
				showToast("您还没有验证" + DualNumberUtil.getNumberLabel() + "！");
				return;
			}
		}else{
			if (!isNetworkAvailable()) {
				return;
			}
		}
		
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new SettingTask(MainActivity.this, SettingTask.REQUEST_QUERY_PHONE, isDual).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"1"});
		} else {
			new SettingTask(MainActivity.this, SettingTask.REQUEST_QUERY_PHONE, isDual).execute(new String[] {"1"});
		}
	}
	
	public static MainActivity getInstance() {
		return instance;
	}
	
	/**
	 * Dismisses any progress dialog and asks the record tab to redraw its network state. If
	 * getCurrentInstance gives no instance yet, the resulting exception is caught and logged.
	 */
	private void refreshRecords() {
		try {
			dismissProgress();
			RecordActivity recordActivity = RecordActivity.getCurrentInstance();
			recordActivity.updateNetStateView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 主 activity
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Set before anything else, so the static helpers and the dialogs built in onResume can
		// reach this activity.
		instance = this;
		
		try {
			// When there are no extras, getExtras() returns null. The exception is swallowed and
			// experience stays null, which onResume treats as not "true".
			if(getIntent() != null)
				experience = getIntent().getExtras().getString("Experience");
		} catch (Exception e1) {
		}
		
		try {
			recordLayout = (LinearLayout) findViewById(R.id.main_record_layout);
			cntLayout = (LinearLayout) findViewById(R.id.main_cnt_layout);
			phonesLayout = (LinearLayout) findViewById(R.id.main_phones_layout);
			centerLayout = (LinearLayout) findViewById(R.id.main_center_layout);
			
			recordImage = (ImageView) findViewById(R.id.record_img);
			phonesText = (TextView) findViewById(R.id.phones_txt);
			
			recordLayout.setOnClickListener(tabClickListener);
			cntLayout.setOnClickListener(tabClickListener);
			phonesLayout.setOnClickListener(tabClickListener);
			centerLayout.setOnClickListener(tabClickListener);

			selectedColor = getResources().getColor(R.color.clouds_down_click);
			normalColor = getResources().getColor(R.color.clouds_topdown_title);

			// The label follows DualState: "0" means off, "1" means on, and anything else means
			// unknown. A null value throws, and the catch below leaves the label unset.
			String state = PrefUtil.getString(MainActivity.this, "DualState");
			if (state.equals("0"))
				phonesText.setText(DualNumberUtil.getNumberLabel() + "已关机");
			else if (state.equals("1"))
				phonesText.setText(DualNumberUtil.getNumberLabel() + "已开机");
			else
				phonesText.setText("状态未知");
			
			PrefUtil.putString(MainActivity.this, "DualState", state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			// These tag strings must match the ones used in selectTab, and the add order fixes the
			// indexes 0, 1 and 2 that onResume switches on.
			tabHost = getTabHost();
			tabHost.addTab(tabHost.newTabSpec("record").setIndicator("record").setContent(new Intent(this, RecordActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("cnt").setIndicator("cnt").setContent(new Intent(this, CntActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("center").setIndicator("center").setContent(new Intent(this, CenterActivity.class)));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Startup runs two tasks: a REQUEST_QUERY with no arguments, and, through
		// startTask(false), a phone query that only needs the network.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			new SettingTask(this, SettingTask.REQUEST_QUERY, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new SettingTask(this, SettingTask.REQUEST_QUERY, false).execute(new String[0]);
		}
		
		startTask(false);
		
		refreshRecords();
	}

	//监听返回键，双击退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// 双击退出
				if (!MainActivity.exitPending) {
					MainActivity.exitPending = true;
					showToast("再按一次退出"
							+ getResources().getString(R.string.app_name));
					new android.os.Handler().postDelayed(new ResetFlagTask(MainActivity.this), 2000L);
				} else {
					MainActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Tab index 0..2 maps to selectTab's 1..3 with bSelf false, so resuming never toggles
			// the drawer. Only the record tab also refreshes its network state.
			switch (tabHost.getCurrentTab()) {
			case 0:
				selectTab(1, false);
				refreshRecords();
				break;
			case 1:
				selectTab(2, false);
				break;
			case 2:
				selectTab(3, false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// A launch with Experience "true" offers optional verification. Otherwise, an OauSuc
			// value other than 1 shows a non-cancelable dialog whose only button leads to
			// verification. Checking isShowing keeps repeated resumes from stacking a second copy.
			if("true".equals(experience)){
				if(experienceDialog == null || experienceDialog.isShowing() == false){
					AlertDialog.Builder dialog = new AlertDialog.Builder(instance);		
					dialog.setTitle("验证提示：");
					dialog.setMessage("您还没有验证客户端，是否验证" + DualNumberUtil.getNumberLabel() + "码业务？");
					dialog.setPositiveButton("确定", new OpenValidateDialogListener(this));
					dialog.setNegativeButton("取消", new CancelDialogListener(this));
					experienceDialog = dialog.create();
					experienceDialog.show();					
				}
			}else{
				int suc = PrefUtil.getInt(MainActivity.this, "OauSuc");
				if (suc != 1) {
					if(oauDialog == null || oauDialog.isShowing() == false){
						AlertDialog.Builder dialog = new AlertDialog.Builder(instance);		
						dialog.setTitle("提示：");
						dialog.setMessage("验证码失效，需要重新验证客户端！");
						dialog.setNegativeButton("重新验证", new ValidateClickListener(this));
						oauDialog = dialog.create();
						oauDialog.setCanceledOnTouchOutside(false);
						oauDialog.setCancelable(false);
						oauDialog.show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public final void resetRecordIcon() {
		recordImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_tabbar_keyborddown));
		recordLayout.setTag("0");
	}

	// 未知状态时提示验证，同 onResume 的验证提示
	final void showValidateDialog() {
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("验证提示：");
			dialog.setMessage("您还没有验证客户端，是否验证" + DualNumberUtil.getNumberLabel() + "码业务？");
			dialog.setPositiveButton("确定", new OpenValidateDialogListener(this));
			dialog.setNegativeButton("取消", new CancelDialogListener(this));
			dialog.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setItems reports the chosen position, 0 to 3, to MainDialogClickListener, so the order of
	 * these entries matters.
	 */
	public final void showDualMenu() {
		try {
			CharSequence items[] = new CharSequence[4];
			items[0] = "获取" + DualNumberUtil.getNumberLabel() + "开关机状态";
			items[1] = DualNumberUtil.getNumberLabel() + "开机";
			items[2] = DualNumberUtil.getNumberLabel() + "关机";
			items[3] = "取消";

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);

			dialog.setTitle("请选择：");
			dialog.setItems(items, new MainDialogClickListener(this));
			dialog.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the flag set by one back press is still visible to the next press and to the
	 * delayed task.
	 */
	static Boolean			exitPending				= Boolean.valueOf(false);		//是否返回
	static MainActivity		instance;										//当前activity的实例
	/**
	 * Public and static, so it is reachable without an instance; it holds the view from the most
	 * recent onCreate.
	 */
	public static ImageView	recordImage;									//拨号图标

	TextView				phonesText;
	private String			experience;										//是否体验？
	private AlertDialog		experienceDialog		= null;
	private AlertDialog		oauDialog				= null;

	static boolean			firstRun				= true;

	private TabHost			tabHost;
	private View.OnClickListener	tabClickListener		= new MainClickListener(this);
	

	private LinearLayout	recordLayout;									//拨号菜单（底部）
	private LinearLayout	cntLayout;										//通讯录菜单（底部）
	private LinearLayout	phonesLayout;									//双号菜单（底部）
	private LinearLayout	centerLayout;									//用户中心菜单（底部）
	
	/**
	 * Both colors are resolved in onCreate, and selectTab relies on them being set before it runs.
	 */
	private int	selectedColor;													//选中后的颜色
	private int	normalColor;													//未选中的颜色（正常颜色）
}
