/*
 * Robolectric tests that start the app through AppHarness and drive its main screen, dial pad,
 * call log and conversation screen by clicking real views. Each test seeds the device's call log
 * and SMS store with the helpers below, launches MainActivity, and reaches the record tab through
 * MainActivity's LocalActivityManager. Results are checked on three sides: the UI (list rows,
 * labels, toasts, dialogs), the commands and account fields of AppHarness.gateway, and the intents
 * and rows the app leaves behind. Because the app loads and talks to the gateway off the test
 * thread, every check of asynchronous work goes through AppHarness.waitFor rather than reading
 * state at once.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import Cysaren.Dual.Activity.CenterActivity;
import Cysaren.Dual.Activity.CntActivity;
import Cysaren.Dual.Activity.CntAddActivity;
import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.RecordActivity;
import Cysaren.Dual.Activity.RecordDetailActivity;
import Cysaren.Dual.Activity.ValidateActivity;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.stubs.GatewayServer;

/** Main screen, dial pad, calls through the gateway, call log and conversations, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * ME is the account activated in setUp; A and B are the other parties whose calls and messages
	 * are seeded.
	 */
	private static final String ME = "13800000000";
	private static final String A = "13911112222";
	private static final String B = "13533334444";
	private static final Uri SMS = Uri.parse("content://sms");
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every test starts from a reset harness with ME already activated, so main() opens straight
	 * onto the main screen and never the activation flow.
	 */
	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate(ME);
	}

	// ---- helpers ----

	private void call(String number, int type, long minutesAgo, int seconds) {
		// Type takes the CallLog.Calls codes (1 incoming, 2 outgoing, 3 missed); a larger
		// minutesAgo gives an older row, which is what the ordering tests rely on.
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("type", type);
		// minutesAgo is a long, so the product cannot overflow int; 10 minutes puts the row 600000
		// ms before now.
		v.put("date", System.currentTimeMillis() - minutesAgo * 60000);
		v.put("duration", seconds);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** An SMS in the phone's SMS store (type 1 received, 2 sent). */
	static void sms(String number, int type, long minutesAgo, String body) {
		// Static and built on the application itself, so it needs no test instance.
		ContentValues v = new ContentValues();
		v.put("address", number);
		v.put("type", type);
		v.put("date", System.currentTimeMillis() - minutesAgo * 60000);
		v.put("body", body);
		RuntimeEnvironment.getApplication().getContentResolver().insert(SMS, v);
	}

	private int rows(Uri uri, String where, String... args) {
		// The args bind to the ? placeholders in order; try-with-resources closes the cursor even
		// when the count is asserted later.
		try (Cursor c = context.getContentResolver().query(uri, null, where, args, null)) {
			return c.getCount();
		}
	}

	private static MainActivity main() {
		// The cast throws ClassCastException if the harness opens on any screen other than
		// MainActivity, failing the test early.
		return (MainActivity) AppHarness.launch();
	}

	private static RecordActivity records(MainActivity main) {
		// The record tab runs inside MainActivity's LocalActivityManager, so it is the current
		// child activity while that tab is shown.
		RecordActivity record = (RecordActivity) main.getLocalActivityManager().getCurrentActivity();
		// The log is loaded when its progress dialog closes.
		AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return record;
	}

	private static void dial(Activity record, String digits) {
		// Indexed by digit: c - '0' maps '0'..'9' to 0..9, so '3' presses R.id.three; any
		// non-digit character gives an out-of-range index and throws.
		int[] keys = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
				R.id.eight, R.id.nine };
		for (char c : digits.toCharArray()) {
			record.findViewById(keys[c - '0']).performClick();
		}
	}

	private static AlertDialog dialog() {
		// Waits until an alert exists and is showing, because the app creates some dialogs only
		// after background work.
		AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Resetting stops the next dialog() call from returning this same dialog, which tests that
		// open a menu and then a confirmation depend on.
		ShadowAlertDialog.reset();
		return dialog;
	}

	private static void toast(String text) {
		AppHarness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Intent started() {
		// A one-element array lets the lambda hand back the intent it found, since captured locals
		// must be effectively final; getNextStartedActivity consumes each intent, so successive
		// calls return successive starts.
		Intent[] next = new Intent[1];
		AppHarness.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return next[0];
	}

	private static void assertDialled(String number) {
		Intent intent = started();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + number, intent.getDataString());
	}

	private static View row(ListView list, int position, int id) {
		// Builds a fresh row from the adapter with a null convertView, so the returned view is
		// bound to that position and its click listeners are the adapter's own.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private static View withText(View view, String text) {
		// Depth-first search in child order; the first TextView whose full text matches wins, and
		// null means no match anywhere.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private RecordDetailActivity conversation(String number) {
		RecordActivity record = records(main());
		ListView list = record.findViewById(R.id.record_list);
		// The loop has no upper bound: if no row shows the number, the adapter is eventually asked
		// for a position past its count and the test fails with an exception.
		for (int i = 0;; i++) {
			if (((TextView) row(list, i, R.id.record_list_item_number)).getText().toString().equals(number)) {
				row(list, i, R.id.record_left_layout).performClick();
				break;
			}
		}
		RecordDetailActivity detail = AppHarness.next(record, RecordDetailActivity.class);
		// The conversation fills its list asynchronously, so the test waits for at least one entry
		// before returning.
		AppHarness.waitFor(() -> ((ListView) detail.findViewById(R.id.record_detai_list)).getCount() > 0);
		return detail;
	}

	// ---- job 1: main screen ----

	@Test
	public void tabsSwitchAndTheRecordTabTogglesTheDialPad() {
		MainActivity main = main();
		RecordActivity record = records(main);
		// The record tab opens with its dial-pad drawer open, and clicking the tab that is already
		// shown toggles the drawer.
		assertTrue(record.slideDrawer.isOpened());
		main.findViewById(R.id.main_record_layout).performClick();
		assertFalse(record.slideDrawer.isOpened());
		main.findViewById(R.id.main_record_layout).performClick();
		assertTrue(record.slideDrawer.isOpened());

		main.findViewById(R.id.main_cnt_layout).performClick();
		assertEquals(CntActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		main.findViewById(R.id.main_center_layout).performClick();
		assertEquals(CenterActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		// Returning to the record tab reuses the same activity instance and reopens the drawer.
		main.findViewById(R.id.main_record_layout).performClick();
		assertEquals(record, main.getLocalActivityManager().getCurrentActivity());
		assertTrue(record.slideDrawer.isOpened());
	}

	@Test
	public void unknownDualStateOffersValidation() {
		// An unverified account makes the main screen ask the gateway for its state (command
		// 127105), and only after that reply does the label show the unknown state.
		AppHarness.gateway.account(ME).verified = false;
		MainActivity main = main();
		AppHarness.waitFor(() -> AppHarness.gateway.commands.contains("127105"));
		assertEquals("状态未知", ((TextView) main.findViewById(R.id.phones_txt)).getText().toString());
		main.findViewById(R.id.main_phones_layout).performClick();
		// Confirming the offer opens ValidateActivity and finishes the main screen, so Back cannot
		// return to it.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.next(main, ValidateActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void keysOtherThanBackAreLeftToTheSystem() {
		MainActivity main = main();
		// the phone's call key, which the system handles when the screen leaves it
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL)));
	}

	// ---- job 2: dual number state ----

	@Test
	public void dualNumberIsSwitchedOffAndQueriedThroughTheGateway() {
		MainActivity main = main();
		TextView label = main.findViewById(R.id.phones_txt);
		AppHarness.waitFor(() -> label.getText().toString().equals("副号已开机"));

		main.findViewById(R.id.main_phones_layout).performClick();
		// Item 2 of the state menu switches the dual number off; the gateway account and the
		// DualState preference must both end up at "0".
		shadowOf(dialog()).clickOnItem(2);
		toast("设置副号关机成功！");
		assertEquals("副号已关机", label.getText().toString());
		assertEquals("0", AppHarness.gateway.account(ME).state);
		assertEquals("0", PrefUtil.getString(context, "DualState"));

		// The gateway state is changed without the app's knowledge, so the label only reads on
		// again if item 0 really queries the gateway.
		AppHarness.gateway.account(ME).state = "1";
		main.findViewById(R.id.main_phones_layout).performClick();
		shadowOf(dialog()).clickOnItem(0);
		toast("副号已开机");
		assertEquals("副号已开机", label.getText().toString());
	}

	@Test
	public void dualSwitchIsRefusedOffline() {
		MainActivity main = main();
		TextView label = main.findViewById(R.id.phones_txt);
		AppHarness.waitFor(() -> label.getText().toString().equals("副号已开机"));
		// A null active network counts as offline: choosing switch-off closes the menu and sends
		// nothing (no 127104), leaving both gateway and label unchanged.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		main.findViewById(R.id.main_phones_layout).performClick();
		shadowOf(dialog()).clickOnItem(2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(AppHarness.gateway.commands.contains("127104"));
		assertEquals("1", AppHarness.gateway.account(ME).state);
		assertEquals("副号已开机", label.getText().toString());
	}

	// ---- job 3: dial ----

	@Test
	public void typingFiltersTheLogAndCallDialsTheMainNumber() {
		// One call for A and one message for B give two log rows, one per number.
		call(A, 1, 10, 30);
		sms(B, 1, 5, "hi");
		RecordActivity record = records(main());
		ListView list = record.findViewById(R.id.record_list);
		assertEquals(2, list.getAdapter().getCount());

		// "1391" is a prefix of A but not of B, so the filter leaves only A's row.
		dial(record, "1391");
		assertEquals("1391", record.<EditText>findViewById(R.id.dial_input_numer_TXT).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(A, ((TextView) row(list, 0, R.id.record_list_item_number)).getText().toString());

		// Appending the rest makes the input equal A; the call key dials it as typed and then
		// clears the input.
		dial(record, "1112222");
		record.findViewById(R.id.call).performClick();
		assertDialled(A);
		assertEquals("", record.<EditText>findViewById(R.id.dial_input_numer_TXT).getText().toString());
	}

	@Test
	public void theBeijingAreaCodeIsDroppedWhole() {
		RecordActivity record = records(main());
		// The prefix 010 is removed entirely, not just its leading zero: "01062345678" dials
		// "62345678".
		dial(record, "01062345678");
		record.findViewById(R.id.call).performClick();
		assertDialled("62345678");
	}

	@Test
	public void secondaryNumberCallGoesThroughTheGatewayAndIsLogged() {
		// With roaming on, the secret key dials "023" plus CALL_OUT after command 121501, and logs
		// an outgoing row under CALL_OUT + A.
		AppHarness.gateway.account(ME).roaming = true;
		RecordActivity record = records(main());
		dial(record, A);
		record.findViewById(R.id.secret).performClick();

		assertDialled("023" + GatewayServer.CALL_OUT);
		assertTrue(AppHarness.gateway.commands.contains("121501"));
		assertEquals(1, rows(CallLog.Calls.CONTENT_URI, "number = ? AND type = 2", GatewayServer.CALL_OUT + A));
	}

	@Test
	public void serviceNumberIsCalledAfterConfirmation() {
		RecordActivity record = records(main());
		// Tapping the head area asks for confirmation before dialling CALL_OUT directly.
		record.findViewById(R.id.record_head_layout).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertDialled(GatewayServer.CALL_OUT);
		assertTrue(AppHarness.gateway.commands.contains("121501"));
	}

	@Test
	public void refusedSecondaryCallShowsTheGatewayNote() {
		// A vid that does not match makes the gateway refuse; its note is shown as a toast and no
		// call intent is started.
		AppHarness.gateway.account(ME).vid = "other";
		RecordActivity record = records(main());
		dial(record, A);
		record.findViewById(R.id.secret).performClick();
		toast("未验证用户");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyNumberIsRefused() {
		// A missed call with an empty number yields a log row for the empty number; both the call
		// key and that row's call menu must refuse it, each with its own toast.
		call("", 3, 1, 0);
		RecordActivity record = records(main());
		record.findViewById(R.id.call).performClick();
		// Read at once without waiting: the refusal is shown synchronously on the click.
		assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());

		row(record.findViewById(R.id.record_list), 0, R.id.record_right_layout).performClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("被叫号码为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ---- job 4: call log ----

	@Test
	public void logShowsOneRowPerNumberNewestFirstAndDeletesANumber() {
		// A's sent message, 10 minutes ago, is newer than B's at 20, so A is listed first even
		// though A's call is the oldest event; rows are ordered by each number's latest event.
		call(A, 1, 30, 30);
		sms(B, 1, 20, "b");
		sms(A, 2, 10, "a");
		RecordActivity record = records(main());
		ListView list = record.findViewById(R.id.record_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(A, ((TextView) row(list, 0, R.id.record_list_item_number)).getText().toString());
		assertEquals(B, ((TextView) row(list, 1, R.id.record_list_item_number)).getText().toString());

		row(list, 0, R.id.record_left_layout).performLongClick();
		// Item 1 of the long-press menu is delete, followed by a confirmation; it removes every
		// call and message for A and leaves B's.
		shadowOf(dialog()).clickOnItem(1);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("删除" + A + "通信记录记录成功！");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, rows(CallLog.Calls.CONTENT_URI, "number = ?", A) + rows(SMS, "address = ?", A));
		assertEquals(1, rows(SMS, "address = ?", B));
	}

	@Test
	public void strangerIsAddedToContacts() {
		sms(B, 1, 5, "b");
		RecordActivity record = records(main());
		row(record.findViewById(R.id.record_list), 0, R.id.record_left_layout).performLongClick();
		// Item 0 opens CntAddActivity with the number; an OK result sets refreshCnt so the
		// contacts tab reloads.
		shadowOf(dialog()).clickOnItem(0);
		Intent add = started();
		assertEquals(CntAddActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(B, add.getStringExtra("Number"));
		shadowOf(record).receiveResult(add, Activity.RESULT_OK, new Intent());
		assertEquals("true", PrefUtil.getString(context, "refreshCnt"));
	}

	// ---- job 5: conversation ----

	@Test
	public void conversationListsCallsAndSmsInTimeOrderAndSendsOnBothNumbers() {
		// Entries run oldest first: the 65-second call renders as one minute five seconds, the
		// received message sits on the left and the sent one on the right.
		call(A, 1, 30, 65);
		sms(A, 1, 20, "in");
		sms(A, 2, 10, "out");
		RecordDetailActivity detail = conversation(A);
		ListView list = detail.findViewById(R.id.record_detai_list);
		assertEquals(3, list.getCount());
		assertEquals("通话1分钟5秒", ((TextView) row(list, 0, R.id.record_left_txt)).getText().toString());
		assertEquals("in", ((TextView) row(list, 1, R.id.record_left_txt)).getText().toString());
		assertEquals("out", ((TextView) row(list, 2, R.id.record_Right_txt)).getText().toString());

		detail.<EditText>findViewById(R.id.record_detail_edit).setText("hello");
		// Sending goes through the default SmsManager to A, stores a type 2 row in the SMS store
		// and appends a fourth entry.
		detail.findViewById(R.id.record_detail_send).performClick();
		toast("正在发送！");
		assertEquals(A, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(1, rows(SMS, "address = ? AND body = ? AND type = 2", A, "hello"));
		assertEquals(4, list.getCount());

		// After switching with record_tab, the message goes to CALL_OUT + A instead of A.
		detail.findViewById(R.id.record_tab).performClick();
		detail.<EditText>findViewById(R.id.record_detail_edit).setText("via gateway");
		detail.findViewById(R.id.record_detail_send).performClick();
		assertEquals(GatewayServer.CALL_OUT + A,
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void oneCallIsCopiedAndOneSmsDeleted() {
		call(A, 1, 30, 65);
		sms(A, 1, 20, "in");
		RecordDetailActivity detail = conversation(A);
		ListView list = detail.findViewById(R.id.record_detai_list);

		row(list, 0, R.id.left_layout).performLongClick();
		// The copied text puts spaces between parts, unlike the list label for the same call.
		shadowOf(dialog()).clickOnItem(0);
		android.text.ClipboardManager clip = (android.text.ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("通话 1分钟 5秒", clip.getText().toString());

		row(list, 1, R.id.left_layout).performLongClick();
		// Row 1 is the message; deleting it leaves the call both in the list and in the call log.
		shadowOf(dialog()).clickOnItem(1);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("删除短信成功");
		assertEquals(1, list.getCount());
		assertEquals(0, rows(SMS, "address = ?", A));
		assertEquals(1, rows(CallLog.Calls.CONTENT_URI, "number = ?", A));
	}

	@Test
	public void aMessageJustSentIsDeletedFromTheSmsStore() {
		sms(A, 1, 20, "in");
		RecordDetailActivity detail = conversation(A);
		ListView list = detail.findViewById(R.id.record_detai_list);
		detail.<EditText>findViewById(R.id.record_detail_edit).setText("hello");
		detail.findViewById(R.id.record_detail_send).performClick();
		// The message just sent is added as the second entry, on the right side, and can be
		// deleted like any stored one.
		assertEquals(2, list.getCount());

		row(list, 1, R.id.right_layout).performLongClick();
		shadowOf(dialog()).clickOnItem(1);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("删除短信成功");
		assertEquals(1, list.getCount());
		assertEquals(0, rows(SMS, "address = ? AND body = ?", A, "hello"));
	}

	@Test
	public void numberInAMessageCanBeCalled() {
		// The 11-digit number inside the body becomes exactly one ClickableSpan, whose click opens
		// a popup with a call button.
		sms(A, 1, 5, "call 13700001111 now");
		RecordDetailActivity detail = conversation(A);
		TextView text = (TextView) row(detail.findViewById(R.id.record_detai_list), 0, R.id.record_left_txt);
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(text);

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((Button) withText(popup.getContentView(), "呼叫")).performClick();
		assertDialled("13700001111");
	}

	@Test
	public void fourDigitsEndingAMessageAreNoNumberLink() {
		// Four digits ending the text get no link, and the text stays unchanged.
		sms(A, 1, 5, "会议室在1208号");
		RecordDetailActivity detail = conversation(A);
		TextView text = (TextView) row(detail.findViewById(R.id.record_detai_list), 0, R.id.record_left_txt);
		assertEquals("会议室在1208号", text.getText().toString());
		assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
	}

	@Test
	public void incomingSmsAppearsOnceAfterLeavingAndReturning() {
		sms(A, 1, 5, "x");
		RecordDetailActivity detail = conversation(A);
		// Two pause and resume cycles come before the broadcast; a count of 2 shows the new
		// message is added only once despite them.
		for (int k = 0; k < 2; k++) {
			ReflectionHelpers.callInstanceMethod(Activity.class, detail, "performPause");
			ReflectionHelpers.callInstanceMethod(Activity.class, detail, "performResume",
					ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
		}
		// setPackage makes the broadcast explicit to the app, so its receiver gets it.
		context.sendBroadcast(new Intent("android.Mybroadcast.SMS_RECEIVED").setPackage(context.getPackageName())
				.putExtra("Number", A).putExtra("Content", "new"));
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((ListView) detail.findViewById(R.id.record_detai_list)).getCount());
	}
}
