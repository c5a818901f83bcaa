/*
 * Tests group SMS, recipient pickers, incoming SMS and the incoming-SMS popup, starting from the
 * app's launch after activating a main number. setUp writes contacts straight into the contacts
 * provider: 张三 and 王五 with one number each, 李四 with two, all three in one group. Helpers follow
 * the user's path, opening group SMS from the keypad, picking recipients through search and taps,
 * and sending while capturing every message handed to the SMS manager. Incoming messages are built
 * as real 3GPP SMS-DELIVER PDUs and broadcast as SMS_RECEIVED; popups are found among the views
 * held by the window manager shadow.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.MulSmsActivity;
import Cysaren.Dual.Activity.MulSmsChoiceActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.RecordActivity;
import Cysaren.Dual.Activity.RecipientEntry;
import Cysaren.Dual.Activity.RecordDetailActivity;
import Cysaren.Dual.Activity.SmsService;
import Cysaren.Dual.Ext.SmsPopupView;
import Cysaren.Dual.stubs.PhoneSmsManager;

/** Group SMS, recipient pickers, incoming SMS and the SMS popup (issue 7), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
	/**
	 * LI_1 and LI_2 belong to the same contact, so tests can tell deduplication by number apart
	 * from deduplication by contact.
	 */
	static final String ZHANG = "13800000001", LI_1 = "13900000002", LI_2 = "13900000003", WANG = "13700000004";
	Application app;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		app = RuntimeEnvironment.getApplication();
		long zhang = addContact("张三", ZHANG);
		long li = addContact("李四", LI_1, LI_2);
		long wang = addContact("王五", WANG);
		ContentValues g = new ContentValues();
		g.put("title", "同事");
		// The new group's id is parsed from the inserted row's URI so the membership rows can
		// refer to it.
		long group = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, g));
		// Each membership row links one raw contact to the group through data1, so the group's row
		// later reports three members.
		for (long raw : new long[] { zhang, li, wang }) {
			ContentValues v = new ContentValues();
			v.put("raw_contact_id", raw);
			v.put("mimetype", "vnd.android.cursor.item/group_membership");
			v.put("data1", group);
			app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
		}
	}

	static long addContact(String name, String... numbers) {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		// An empty raw contact row is inserted first; its id ties the name and phone rows together
		// and is returned for group membership.
		long raw = ContentUris.parseId(r.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", raw);
		v.put("mimetype", "vnd.android.cursor.item/name");
		v.put("data1", name);
		r.insert(ContactsContract.Data.CONTENT_URI, v);
		for (String number : numbers) {
			// The same ContentValues is reused, so it is cleared to stop the name row's values
			// from leaking into the phone rows.
			v.clear();
			v.put("raw_contact_id", raw);
			v.put("mimetype", "vnd.android.cursor.item/phone_v2");
			v.put("data1", number);
			// data2 is the phone type column; 2 is ContactsContract's mobile type.
			v.put("data2", 2);
			r.insert(ContactsContract.Data.CONTENT_URI, v);
		}
		return raw;
	}

	/** Types a number on the keypad and taps the SMS key; returns the group-SMS screen. */
	static MulSmsActivity openFromKeypad(String typed) {
		MainActivity main = (MainActivity) AppHarness.launch();
		// The keypad is the main screen's first tab, so the tab host's current activity is the
		// RecordActivity.
		RecordActivity record = (RecordActivity) main.getLocalActivityManager().getCurrentActivity();
		((EditText) record.findViewById(R.id.dial_input_numer_TXT)).setText(typed);
		// The SMS key passes the typed number to the group-SMS screen, which shows it as the first
		// recipient.
		record.findViewById(R.id.cord).performClick();
		return AppHarness.next(record, MulSmsActivity.class);
	}

	static List<String> chips(MulSmsActivity sms) {
		// Each chip shows the recipient's name, or the bare number when it matches no contact.
		ViewGroup chips = sms.findViewById(R.id.choice_contact);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < chips.getChildCount(); i++) {
			out.add(((TextView) chips.getChildAt(i).findViewById(R.id.sms_name)).getText().toString());
		}
		return out;
	}

	static List<String> numbers(MulSmsActivity sms) {
		ViewGroup chips = sms.findViewById(R.id.choice_contact);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < chips.getChildCount(); i++) {
			// Each chip's tag holds its RecipientEntry, so the numbers come back in the same order
			// as the names from chips.
			out.add(((RecipientEntry) chips.getChildAt(i).getTag()).number);
		}
		return out;
	}

	/** Types into the search box and taps the row showing `name`. */
	static void pick(MulSmsActivity sms, String typed, String name) {
		((EditText) sms.findViewById(R.id.choice_contact_edit)).setText(typed);
		// The search text must filter the list so that the wanted row is present; otherwise tapRow
		// throws.
		tapRow(sms.findViewById(R.id.mul_list), R.id.mul_name, name);
	}

	/** Taps the row of the list whose view `textId` shows the text. */
	static void tapRow(ListView list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh row is built for each position to read its text; the first row whose text
			// matches is clicked, with that row as the clicked view.
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Fails the test when no row shows the text.
		throw new AssertionError("no row " + text);
	}

	/** Taps send and waits until the task reports done; returns every SMS this send handed to SmsManager. */
	static List<ShadowSmsManager.TextSmsParams> send(MulSmsActivity sms, String text) {
		// Cleared first, so the list returned holds only this send's messages.
		PhoneSmsManager.sent.clear();
		((EditText) sms.findViewById(R.id.mut_edit)).setText(text);
		sms.findViewById(R.id.mut_send).performClick();
		// Sending completes asynchronously, so the helper waits for the completion toast.
		AppHarness.waitFor(() -> "发送完成！".equals(ShadowToast.getTextOfLatestToast()));
		// Returns a copy, so a later send that clears the shared list leaves earlier results
		// unchanged.
		return new ArrayList<ShadowSmsManager.TextSmsParams>(PhoneSmsManager.sent);
	}

	static List<String> smsRows(String where) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://sms"),
				new String[] { "address", "body", "type" }, where, null, "_id");
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			// Type 2 in this column is the Telephony value for a sent message.
			out.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
		}
		c.close();
		return out;
	}

	/** An SMS-DELIVER PDU (UCS-2 text) as the radio hands it over. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0x00); // no SMSC
		b.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		b.write(from.length());
		b.write(0x81);
		// Odd digit counts are padded with F so the digits fill whole bytes: 13700000004 becomes
		// 13700000004F.
		String d = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < d.length(); i += 2) {
			// Each digit pair is written swapped as one byte: 13 becomes 0x31 and the padded 4F
			// becomes 0xF4.
			b.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
		}
		b.write(0x00); // PID
		b.write(0x08); // UCS-2
		byte[] time = { 0x42, 0x21, 0x10, 0x21, 0x00, 0x00, 0x00 }; // 24-12-01 12:00:00
		b.write(time, 0, time.length);
		// UCS-2 text is encoded as UTF-16BE, and the length byte counts bytes: 收到 gives 4.
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		b.write(ud.length);
		b.write(ud, 0, ud.length);
		return b.toByteArray();
	}

	/** The network delivers an SMS: the system broadcasts SMS_RECEIVED. */
	static void deliver(String from, String text) {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The format extra marks the PDU as 3GPP for the receiver's decoding.
		intent.putExtra("pdus", new Object[] { pdu(from, text) });
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper runs the broadcast receivers before the helper returns.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void keypadOpensGroupSmsWithTheTypedNumber() {
		MulSmsActivity sms = openFromKeypad("13912345678");
		assertEquals(List.of("13912345678"), chips(sms));
		// The screen starts in main-number mode, shown by the hint and by the tab tag 1.
		assertEquals("主号发送", ((EditText) sms.findViewById(R.id.mut_edit)).getHint().toString());
		assertEquals("1", sms.findViewById(R.id.mut_tab).getTag());
	}

	@Test
	public void recipientsAreAddedBySearchAndChooser() {
		MulSmsActivity sms = openFromKeypad("");
		pick(sms, "张", "张三");
		pick(sms, "1390", "李四");
		// Picking 李四 opens a number chooser instead of adding a chip; item 1 gives LI_2, as the
		// numbers check confirms.
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(3, chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(1);
		assertEquals(List.of("张三", "李四"), chips(sms));
		assertEquals(List.of(ZHANG, LI_2), numbers(sms));
	}

	@Test
	public void plusPicksContactsAndGroupsAndSendReachesEachOnce() {
		MulSmsActivity sms = openFromKeypad("");
		sms.findViewById(R.id.mut_add_number).performClick();
		MulSmsChoiceActivity choice = AppHarness.next(sms, MulSmsChoiceActivity.class);
		ListView contacts = choice.findViewById(R.id.mulsms_choice_cnt_list);
		// The contact list has one row per number, so 李四 fills two of the four rows; loading is
		// asynchronous, so the test waits for four.
		AppHarness.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 4);
		((EditText) choice.findViewById(R.id.mulsmsedit)).setText("李");
		// Filtering by 李 leaves his two rows, and clearing the filter restores all four.
		assertEquals(2, contacts.getAdapter().getCount());
		((EditText) choice.findViewById(R.id.mulsmsedit)).setText("");
		assertEquals(4, contacts.getAdapter().getCount());
		tapRow(contacts, R.id.choice_cnt_number, ZHANG);
		tapRow(contacts, R.id.choice_cnt_number, LI_1);
		assertEquals("添加 (2)", ((TextView) choice.findViewById(R.id.mul_count)).getText().toString());

		choice.findViewById(R.id.mul_right).performClick();
		// The search box is disabled on the group tab.
		assertFalse(choice.findViewById(R.id.mulsmsedit).isEnabled());
		ListView groups = choice.findViewById(R.id.mulsms_choice_gp_list);
		AppHarness.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
		View group = groups.getAdapter().getView(0, null, groups);
		assertEquals("3", ((TextView) group.findViewById(R.id.choice_gp_number)).getText().toString());
		groups.performItemClick(group, 0, 0);
		// The group's three members are counted on top of the two picked contacts, giving 5 before
		// duplicates are removed.
		assertEquals("添加 (5)", ((TextView) choice.findViewById(R.id.mul_count)).getText().toString());

		choice.findViewById(R.id.choice_mul_down).performClick();
		assertTrue(choice.isFinishing());
		// Robolectric does not deliver results between activities, so the choice screen's result
		// is handed back to the group-SMS screen by hand.
		shadowOf(sms).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(),
				shadowOf(choice).getResultIntent());
		// 张三 and 李四's first number, picked on both tabs, come once; the group adds 李四's second number and 王五.
		assertEquals(List.of(ZHANG, LI_1, LI_2, WANG), numbers(sms));
		assertEquals(List.of("张三", "李四", "李四", "王五"), chips(sms));
		List<String> reached = new ArrayList<String>();
		// Each unique number gets exactly one message, in chip order.
		for (ShadowSmsManager.TextSmsParams sent : send(sms, "今晚开会")) {
			reached.add(sent.getDestinationAddress());
		}
		assertEquals(List.of(ZHANG, LI_1, LI_2, WANG), reached);
	}

	@Test
	public void aLongTextGoesOutInPartsToEachNumber() {
		MulSmsActivity sms = openFromKeypad(ZHANG);
		pick(sms, "王", "王五");
		String text = "各位同事：本周五下午三点在三楼会议室召开季度总结会，请提前准备好本部门的工作汇报材料，"
				+ "并于周四下班前发送给行政部汇总。不能参加的同事请提前向部门经理请假，谢谢大家配合！";
		// 84 characters cannot fit in one message, so each number gets two parts.
		assertEquals(84, text.length());
		List<ShadowSmsManager.TextSmsParams> sent = send(sms, text);
		assertEquals(4, sent.size());
		for (int i = 0; i < 4; i++) {
			// Messages go out number by number: both of 张三's parts come before 王五's.
			assertEquals(i < 2 ? ZHANG : WANG, sent.get(i).getDestinationAddress());
		}
		assertEquals(text, sent.get(0).getText() + sent.get(1).getText());
		assertEquals(text, sent.get(2).getText() + sent.get(3).getText());
	}

	@Test
	public void groupSendGoesToEveryRecipientAndIsStored() throws Exception {
		MulSmsActivity sms = openFromKeypad(ZHANG);
		pick(sms, "王", "王五");
		List<ShadowSmsManager.TextSmsParams> sent = send(sms, "今晚开会");
		assertEquals(2, sent.size());
		assertEquals(ZHANG, sent.get(0).getDestinationAddress());
		assertEquals(WANG, sent.get(1).getDestinationAddress());
		assertEquals("今晚开会", sent.get(1).getText());
		// Each send is written to the SMS store as a sent row, type 2, in send order.
		assertEquals(List.of(ZHANG + "|今晚开会|2", WANG + "|今晚开会|2"), smsRows(null));
		// The text box is cleared after a successful send.
		assertEquals("", ((EditText) sms.findViewById(R.id.mut_edit)).getText().toString());

		// the network reports the second message failed
		sent.get(1).getSentIntent().send(sms, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals(WANG + "发送失败", ShadowToast.getTextOfLatestToast());

		// through the secondary number: the gateway prefix goes in front
		sms.findViewById(R.id.mut_tab).performClick();
		assertEquals("副号发送", ((EditText) sms.findViewById(R.id.mut_edit)).getHint().toString());
		sent = send(sms, "副号来信");
		assertEquals("118399" + ZHANG, sent.get(0).getDestinationAddress());
		assertEquals("118399" + WANG, sent.get(1).getDestinationAddress());
	}

	@Test
	public void sendIsRefusedWithoutRecipientOrText() {
		MulSmsActivity sms = openFromKeypad("");
		((EditText) sms.findViewById(R.id.mut_edit)).setText("你好");
		sms.findViewById(R.id.mut_send).performClick();
		// Recipients are checked before the text, so this toast appears even though text is
		// present.
		assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());
		pick(sms, "张", "张三");
		((EditText) sms.findViewById(R.id.mut_edit)).setText("   ");
		sms.findViewById(R.id.mut_send).performClick();
		assertEquals("请输入发送内容！", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		// Neither refused attempt handed anything to the SMS manager.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void pickingTheSameNumberTwiceIsRefused() {
		MulSmsActivity sms = openFromKeypad(ZHANG);
		pick(sms, "张", "张三");
		// The duplicate is detected by number, so picking 张三 again is refused even though he was
		// entered by typing his number.
		assertEquals("电话号码重复！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(ZHANG), chips(sms));
	}

	/** From the app's start, the conversation of the call log's first row. */
	static RecordDetailActivity openConversation() {
		MainActivity main = (MainActivity) AppHarness.launch();
		RecordActivity record = (RecordActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView records = record.findViewById(R.id.record_list);
		// The call log loads asynchronously, so the helper waits for at least one row before
		// tapping the left part of row 0.
		AppHarness.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
		records.getAdapter().getView(0, null, records).findViewById(R.id.record_left_layout).performClick();
		return AppHarness.next(record, RecordDetailActivity.class);
	}

	@Test
	public void incomingSmsAppearsInTheOpenConversation() {
		// an earlier message from 张三 is in the phone's SMS store
		MainScreenTest.sms(ZHANG, 1, 1, "在吗");
		RecordDetailActivity detail = openConversation();
		ListView thread = detail.findViewById(R.id.record_detai_list);
		// Counted after opening, so the assertions below measure only the bubbles the deliveries
		// add.
		int before = thread.getAdapter().getCount();

		// 王五's message is not 张三's conversation's.
		deliver(WANG, "收到");
		assertEquals(before, thread.getAdapter().getCount());
		deliver(ZHANG, "我到了");
		assertEquals(before + 1, thread.getAdapter().getCount());
		View bubble = thread.getAdapter().getView(before, null, thread);
		// The new message is appended as the last bubble, on the incoming side of the thread.
		assertEquals("我到了", ((TextView) bubble.findViewById(R.id.record_left_txt)).getText().toString());
	}

	@Test
	public void incomingSmsPopupRepliesOpensDeletesAndCloses() {
		AppHarness.launch();
		MainScreenTest.sms(WANG, 1, 0, "晚上吃饭？"); // the system stores it
		deliver(WANG, "晚上吃饭？");

		// The broadcast starts SmsService, but Robolectric only records the start, so the test
		// builds the service from that intent and runs its start command.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(SmsService.class.getName(), start.getComponent().getClassName());
		ServiceController<SmsService> service = Robolectric.buildService(SmsService.class, start).create()
				.startCommand(0, 1);
		assertEquals(1, popups().size());
		View popup = popups().get(0);
		// the label's prefix literals are elided in the code, so only the sender is checked
		assertTrue(((TextView) popup.findViewById(R.id.sms_type)).getText().toString().endsWith(":" + WANG));
		assertEquals("晚上吃饭？", ((TextView) popup.findViewById(R.id.sms_info)).getText().toString());

		((EditText) popup.findViewById(R.id.sms_edit)).setText("好的");
		popup.findViewById(R.id.sms_btn).performClick();
		// The reply goes to the sender through the SMS manager and stops the service.
		assertEquals(WANG, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("好的", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(SmsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		popup.findViewById(R.id.sms_open).performClick();
		// Open starts the main activity.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		popup.findViewById(R.id.sms_delete).performClick();
		// Delete removes every stored message from that sender.
		assertEquals(List.of(), smsRows("address = '" + WANG + "'"));

		popup.findViewById(R.id.sms_close).performClick();
		assertEquals(SmsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Destroying the service removes the popup from the window manager.
		assertEquals(0, popups().size());
	}

	@Test
	public void aLongPopupReplyGoesOutInParts() {
		AppHarness.launch();
		deliver(WANG, "晚上吃饭？");
		// No stored copy is needed here because only the reply is checked.
		Robolectric.buildService(SmsService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		View popup = popups().get(0);
		String reply = "好的，我六点下班后直接过去，大概六点半能到，你们先点菜吧，我想吃上次那家的红烧肉和清蒸鱼，"
				+ "再来一个青菜汤，别等我。要是路上堵车可能会晚十分钟左右，到了楼下给你打电话。";
		((EditText) popup.findViewById(R.id.sms_edit)).setText(reply);
		PhoneSmsManager.sent.clear();
		popup.findViewById(R.id.sms_btn).performClick();
		// The long reply goes out in exactly two parts that join back into the typed text.
		assertEquals(2, PhoneSmsManager.sent.size());
		assertEquals(reply, PhoneSmsManager.sent.get(0).getText() + PhoneSmsManager.sent.get(1).getText());
	}

	static ShadowWindowManagerImpl shadowWm() {
		// The shadow of the window manager service lists every view added to it, which is where
		// the popup lives.
		return (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
				.extract(RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE));
	}

	static List<View> popups() {
		List<View> out = new ArrayList<View>();
		for (View v : shadowWm().getViews()) {
			// Only SmsPopupView instances count, so other windows do not change the popup count.
			if (v instanceof SmsPopupView) {
				out.add(v);
			}
		}
		return out;
	}
}
