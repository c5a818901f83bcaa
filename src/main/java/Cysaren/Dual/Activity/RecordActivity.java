/*
 * Dial pad and call-record screen. onCreate reads the stored access number and its gateway type
 * and wires the keypad buttons to one DialpadClickListener. It also shows records through a
 * RecordAdapter. LoadRecordsTask loads records; startLoad lets only one load start until
 * enableLoad reopens loadEnabled. allRecords holds the full set, and filterRecords narrows it into
 * records. refreshList hides the list whenever records is empty. The static instance fields and
 * resumed flag let NetStateReceiver and the dialogs reach the live activity.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordActivity extends BaseActivity {
	/**
	 * Both instance and currentInstance are set to the newest activity in onCreate.
	 */
	private static RecordActivity	instance;
	static RecordActivity currentInstance = null;
	/**
	 * True between onResume and onPause; NetStateReceiver checks it before calling
	 * updateNetStateView.
	 */
	public static boolean	resumed			= false;

	/******************
	 * layout
	 ******************/

	private RelativeLayout	activityLayout;
	private TextView		numberHead;
	private TextView		netStateView;
	public SlidingDrawer	slideDrawer;

	// button
	private ImageButton		oneButton, twoButton, threeButton, fourButton,
			fiveButton, sixButton, sevenButton, eightButton, nineButton,
			zeroButton, starButton, poundButton, cordButton, callButton,
			secretButton, deleteButton;
	private TextView		hintView;
	int						errorColor;
	int						freeColor;
	Drawable				hostIcon, vidIcon, serverIcon;
	EditText				dialInput;
	private ListView		recordList;
	private RecordAdapter	adapter;

	/******************
	 * data
	 ******************/
	ArrayList				records		= new ArrayList();
	/**
	 * Every loaded record; filterRecords builds records as a subset of this list.
	 */
	ArrayList				allRecords	= new ArrayList();
	HashMap indexMap	= new HashMap();

	String  accessNo		= "";
	/**
	 * Makes the first onResume call startLoad(false); every later resume passes true.
	 */
	private boolean			firstLoad	= true;
	String					accessCode	= "";

	Handler					handler		= new RecordHandler(this);

	/******************
	 * touch or click
	 ******************/
	private View.OnTouchListener	touchListener	= new RecordTouchListener(this);

	private AbsListView.OnScrollListener	scrollListener	= new RecordScrollListener(this);

	private View.OnLongClickListener	longClickListener	= new ClearTextLongClickListener(this);

	/******************
	 * agent
	 ******************/
	boolean					loadEnabled	= true;

	// keeps only the records whose name or number contains the given text
	static void filterRecords( RecordActivity activity, String text )
	{
		try
		{
			ArrayList matched = new ArrayList();
			ArrayList all = activity.allRecords;
			// With allRecords empty nothing changes: records keeps its old contents and the list
			// is not refreshed.
			if (all.size() > 0)
			{
				// A record matches if either its name or its number contains the text. Text "138"
				// matches number "13800" even with a null name. Empty text matches every record.
				for (Record record : (ArrayList<Record>) all)
				{
					if (record.name != null && record.name.contains(text)
							|| record.number != null && record.number.contains(text))
					{
						matched.add(record);
					}
				}
				activity.records = matched;
				activity.refreshList();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// asks before deleting all calls and messages of a number
	static void showDeleteDialog( RecordActivity activity, String number, int position )
	{
		try
		{
			// The dialog is built on currentInstance, while the button listeners receive the
			// passed activity.
			RecordActivity context = currentInstance;
			Spanned message = Html.fromHtml("\u786e\u5b9a\u5220\u9664" + number
					+ "\u53f7\u7801\u4e0b\u6240\u6709\u7684<font color=\"red\">\u901a\u8bdd\u8bb0\u5f55</font>\u3001<font color=\"red\">\u77ed\u4fe1</font>\uff1f");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if ("\u63d0\u793a\uff1a".length() > 0)
			{
				builder.setTitle("\u63d0\u793a\uff1a");
			}
			if (message.length() > 0)
			{
				builder.setMessage(message);
			}
			builder.setPositiveButton("\u786e\u5b9a", new DeleteRecordListener(activity, number, position));
			builder.setNegativeButton("\u53d6\u6d88", new DeleteRecordCancelListener(activity));
			builder.create().show();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	static void startDelete( RecordActivity activity, String number, int position )
	{
		// Starts the task with kind 101 plus the number and list position; startLoad uses kind 100
		// with an empty number and position 0.
		new LoadRecordsTask(activity, 101, number, position).execute();
	}

	/**
	 * Synchronized with the flag, so repeated calls while a load is pending start nothing until
	 * enableLoad runs.
	 */
	private synchronized void startLoad( boolean forceRefresh )
	{
		if (loadEnabled) 
		{
			loadEnabled = false;
			// Cleared here so that every later onResume passes forceRefresh as true.
			firstLoad = false;
			LoadRecordsTask task = new LoadRecordsTask(this, 100, "", 0);
			task.setLoadAll(forceRefresh);
			task.execute();
		}
	}

	public static RecordActivity getInstance()
	{
		return instance;
	}

	// removes the last character of the dial input
	static void deleteLastDigit( RecordActivity activity )
	{
		try
		{
			String text = activity.dialInput.getText().toString();
			// Empty input is left unchanged; "123" becomes "12".
			if (text.length() > 0)
			{
				activity.dialInput.setText(text.substring(0, text.length() - 1));
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			StdLog.error(ex);
		}
	}

	public static RecordActivity getCurrentInstance()
	{
		return currentInstance;
	}

	// asks before calling the service number
	static void showCallServiceDialog( RecordActivity activity )
	{
		AlertDialog.Builder builder = buildAlertDialog(currentInstance, "\u63d0\u793a\uff1a",
				"\u786e\u5b9a\u62e8\u6253" + activity.accessNo + "\u670d\u52a1\u53f7\uff1f");
		builder.setPositiveButton("\u62e8\u6253", new ResendConfirmListener(activity));
		builder.setNegativeButton("\u53d6\u6d88", new CallServiceCancelListener(activity));
		builder.create().show();
	}

	static void moveCursorToEnd( RecordActivity activity )
	{
		CharSequence text = activity.dialInput.getText();
		// An EditText's text is an Editable, which is Spannable, so the cursor moves past the last
		// character.
		if (text instanceof Spannable)
		{
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	final synchronized void refreshList()
	{
		try
		{
			// An empty record list hides the ListView. Otherwise the existing adapter is notified,
			// and a new one is created only if none exists.
			if (records.size() <= 0)
			{
				recordList.setVisibility(View.GONE);
			} else
			{
				recordList.setVisibility(View.VISIBLE);
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				} else
				{
					adapter = new RecordAdapter(this, (byte) 0);
					recordList.setAdapter(adapter);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static void enableLoad( RecordActivity activity )
	{
		activity.loadEnabled = true;
	}

	public final void updateNetStateView()
	{
		// A negative network type is treated as no network.
		int netState = DualUtil.getNetworkType(this);

		// The net-state label is always hidden here. The hint shows only when there is no network
		// and the dial input is empty.
		netStateView.setVisibility(View.GONE);

		// net state
		if ( netState < 0 &&  dialInput.getText().toString().length() <= 0)
			hintView.setVisibility(View.VISIBLE);
		else
			hintView.setVisibility(View.GONE);

	}

	/******************
	 * Event Listener
	 ******************/
	boolean	initialized	= true;

	private TextWatcher	textWatcher	= new DialTextWatcher(this);

	private View.OnClickListener	actionClickListener	= new ClickThrottleListener(this);

	private View.OnClickListener		dialClickListener	= new DialpadClickListener(this);

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Request code 2 stores "refreshCnt" as "true" and posts a refresh unless the activity
			// is finishing. Request code 10000 only re-evaluates the network hint.
			if (requestCode == 2 && resultCode == RESULT_OK)
			{
				PrefUtil.putString(RecordActivity.this, "refreshCnt", "true");
				if (!isFinishing())
				{
					handler.post(new RecordRefreshRunnable(this));
				}
			}
			else if(requestCode == 10000 && resultCode == RESULT_OK)
				updateNetStateView();							
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_record);

		// Set before any listener is wired, so callbacks reaching these static fields see this
		// activity.
		currentInstance	= this;
		instance		= this;

		accessNo			= PrefUtil.getString(this, "dual_access_no");
		accessCode			= DualUtil.getGatewayType(accessNo);

		errorColor			= Color.RED;
		freeColor			= getResources().getColor(R.color.clouds_listview_item_free);

		hostIcon			= getResources().getDrawable(R.drawable.listviewitem_type_host);
		vidIcon				= getResources().getDrawable(R.drawable.listviewitem_type_vid);
		serverIcon			= getResources().getDrawable(R.drawable.listviewitem_type_server);

		activityLayout		= (RelativeLayout) findViewById(R.id.record_activity);
		numberHead			= (TextView) findViewById(R.id.record_list_item_number_head);
		numberHead.setText(accessNo);
		netStateView		= (TextView) findViewById(R.id.main_net_state);

		LinearLayout recordHeadLayout = (LinearLayout) findViewById(R.id.record_head_layout);
		RelativeLayout recordHeadLeft = (RelativeLayout) findViewById(R.id.record_head_left);
		recordHeadLayout.setOnTouchListener(touchListener);
		recordHeadLayout.setOnClickListener(dialClickListener);
		recordHeadLeft.setOnTouchListener(touchListener);
		activityLayout.setOnTouchListener(touchListener);

		recordList			= (ListView) findViewById(R.id.record_list);
		
		// Creating the adapter here means refreshList normally takes its notify branch.
		adapter				= new RecordAdapter(this, (byte) 0);
		recordList.setAdapter(adapter);
		recordList.setOnTouchListener(touchListener);
		recordList.setOnScrollListener(this.scrollListener);

		slideDrawer			= (SlidingDrawer) findViewById(R.id.record_slide);
		slideDrawer.open();

		oneButton			= (ImageButton) findViewById(R.id.one);
		twoButton			= (ImageButton) findViewById(R.id.two);
		threeButton			= (ImageButton) findViewById(R.id.three);
		fourButton			= (ImageButton) findViewById(R.id.four);
		fiveButton			= (ImageButton) findViewById(R.id.five);
		sixButton			= (ImageButton) findViewById(R.id.six);
		sevenButton			= (ImageButton) findViewById(R.id.seven);
		eightButton			= (ImageButton) findViewById(R.id.eight);
		nineButton			= (ImageButton) findViewById(R.id.nine);
		starButton			= (ImageButton) findViewById(R.id.star);
		zeroButton			= (ImageButton) findViewById(R.id.zero);
		poundButton			= (ImageButton) findViewById(R.id.pound);
		cordButton			= (ImageButton) findViewById(R.id.cord);
		callButton			= (ImageButton) findViewById(R.id.call);
		secretButton		= (ImageButton) findViewById(R.id.secret);
		// Gateway type "GAS_T" gives the secret button the dial_num_jia image; any other or null
		// type gets dial_num_secret. The click listener is the same either way.
		if (accessCode != null && accessCode.equals("GAS_T"))
			secretButton.setImageResource(R.drawable.dial_num_jia);
		else
			secretButton.setImageResource(R.drawable.dial_num_secret);
		deleteButton		= (ImageButton) findViewById(R.id.deleteButton);

		hintView			= (TextView) findViewById(R.id.dial_input_numer_TXT_hint);

		dialInput			= (EditText) findViewById(R.id.dial_input_numer_TXT);

		oneButton.setOnClickListener(dialClickListener);
		twoButton.setOnClickListener(dialClickListener);
		threeButton.setOnClickListener(dialClickListener);
		fourButton.setOnClickListener(dialClickListener);
		fiveButton.setOnClickListener(dialClickListener);
		sixButton.setOnClickListener(dialClickListener);
		sevenButton.setOnClickListener(dialClickListener);
		eightButton.setOnClickListener(dialClickListener);
		nineButton.setOnClickListener(dialClickListener);
		starButton.setOnClickListener(dialClickListener);
		zeroButton.setOnClickListener(dialClickListener);
		poundButton.setOnClickListener(dialClickListener);
		cordButton.setOnClickListener(dialClickListener);
		callButton.setOnClickListener(dialClickListener);
		secretButton.setOnClickListener(dialClickListener);
		deleteButton.setOnClickListener(dialClickListener);
		netStateView.setOnClickListener(dialClickListener);
		// The delete key removes text through the dial listener on click and through
		// ClearTextLongClickListener on long press.
		deleteButton.setOnLongClickListener(longClickListener);

		dialInput.addTextChangedListener(textWatcher);
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Returns false for every key without calling super, so Activity's own onKeyDown handling
		// never runs and the event is reported unhandled.
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		resumed = true;
		// Shows the current records right away, before any new load finishes.
		refreshList();

		if (firstLoad)
			startLoad(false);
		else
			startLoad(true);
		// Re-evaluated on each resume, since NetStateReceiver skips this screen while it is
		// paused.
		updateNetStateView();
	}
}
