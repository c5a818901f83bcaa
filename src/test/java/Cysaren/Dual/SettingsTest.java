/*
 * Drives the user centre, settings, help, about, feedback, recommendation and number-selection
 * screens under Robolectric with native graphics, reaching each screen the way a user would. Each
 * test activates NUMBER, launches the main screen, taps the centre tab and then taps a grid item
 * or the settings row; AppHarness.next returns the activity a click started. The fake gateway
 * behind AppHarness.gateway is shared state: tests change an account or publish an update on it
 * before acting, then read it back to check what the app sent. Toasts and dialogs are awaited with
 * AppHarness.waitFor, and dialog clicks are followed by idling the main looper.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import Cysaren.Dual.Activity.AboutActivity;
import Cysaren.Dual.Activity.CenterActivity;
import Cysaren.Dual.Activity.ChoiceCntActivity;
import Cysaren.Dual.Activity.HelpActivity;
import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.RecommendActivity;
import Cysaren.Dual.Activity.SelNumberActivity;
import Cysaren.Dual.Activity.SettingActivity;
import Cysaren.Dual.Activity.SuggestionActivity;
import Cysaren.Dual.Activity.UpdateActivity;
import Cysaren.Dual.Activity.ValidateActivity;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.stubs.PhoneSmsManager;

/** Issue 8: user centre, settings, help, about, feedback, recommend and number selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/**
	 * Main number activated in setUp; the centre shows it with a suffix, and tests look up its
	 * gateway account by it.
	 */
	private static final String NUMBER = "13800000000";
	/**
	 * Set only by centre(), so it stays null in tests that build an activity directly, such as the
	 * recommendation and number-selection tests.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The harness is set up before activation, so every test starts with NUMBER activated
		// afresh.
		AppHarness.setUp();
		AppHarness.activate(NUMBER);
	}

	/** The app's start, then the centre tab the way the user opens it. */
	private CenterActivity centre() {
		// The launched activity is a tab host; clicking the centre layout switches tabs, and the
		// embedded activity for that tab is read from its LocalActivityManager.
		main = (MainActivity) AppHarness.launch();
		main.findViewById(R.id.main_center_layout).performClick();
		return (CenterActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	private SettingActivity settings() {
		CenterActivity centre = centre();
		centre.findViewById(R.id.center_setting).performClick();
		// Returns the SettingActivity that this click started from the centre screen.
		return AppHarness.next(centre, SettingActivity.class);
	}

	private static String text(Activity activity, int id) {
		// Throws ClassCastException if the id is not a TextView, or NullPointerException if the
		// activity has no view with that id.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view showing the text (or described by it), as the user taps it. */
	private static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		// Matches visible text or a content description, so icon buttons that only carry a
		// description can be found too.
		activity.getWindow().getDecorView().findViewsWithText(views, text,
				View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Exactly one match is required, so an ambiguous label fails the test instead of tapping
		// the wrong view.
		assertEquals(1, views.size());
		View view = views.get(0);
		// A matched label is often a plain TextView inside a clickable row, so the click climbs to
		// the nearest clickable ancestor; if none exists, the cast at the decor view's parent
		// throws.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static void waitForToast(String toast) {
		// Only the latest toast is compared, so an older toast with the same text does not satisfy
		// the wait.
		AppHarness.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void confirm(String message) {
		// Waits until the newest dialog is showing and its message matches exactly; an earlier
		// dialog that is still open does not count.
		AppHarness.waitFor(() -> {
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			return dialog != null && dialog.isShowing()
					&& message.equals(shadowOf(dialog).getMessage().toString());
		});
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the positive click posted, so the next confirm or toast check sees its
		// effect.
		ShadowLooper.idleMainLooper();
	}

	private static void savePng(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Lays the whole window out at an exact 480 by 800 size; without measure and layout, draw
		// would render nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing always runs, even when no PNG is written, so a layout or draw failure still
		// fails the test.
		root.draw(new android.graphics.Canvas(bitmap));
		String dir = System.getProperty("dual.png.dir");
		// A PNG is written only when the dual.png.dir system property is set; otherwise the bitmap
		// is discarded.
		if (dir != null) {
			try (FileOutputStream out = new FileOutputStream(dir + "/" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@Test
	public void centreShowsTheAccountAndOpensHelpFeedbackAndSettings() throws Exception {
		CenterActivity centre = centre();
		assertEquals("重庆电信", text(centre, R.id.Region_Mbb_Name));
		assertEquals(NUMBER + "（主号）", text(centre, R.id.major_number));
		// The secondary number activation leaves on the account; the failing-refetch test expects
		// the same value to remain stored.
		assertEquals("17000009999（副号）", text(centre, R.id.dual_number));
		savePng(centre, "centre");

		GridView grid = centre.findViewById(R.id.center_GridView);
		// Position 0 of the centre grid opens help and position 1 opens feedback; the clicked view
		// may be null because only the position is used.
		grid.performItemClick(null, 0, 0);
		AppHarness.next(centre, HelpActivity.class);
		grid.performItemClick(null, 1, 1);
		AppHarness.next(centre, SuggestionActivity.class);
		centre.findViewById(R.id.center_setting).performClick();
		AppHarness.next(centre, SettingActivity.class);
	}

	@Test
	public void settingsShowGatewayNumbersAndFetchTheSecondaryNumberAgain() throws Exception {
		SettingActivity settings = settings();
		// All four gateway rows show the same gateway number.
		assertEquals("118399", text(settings, R.id.setting_call_out));
		assertEquals("118399", text(settings, R.id.setting_call_in));
		assertEquals("118399", text(settings, R.id.setting_receive));
		assertEquals("118399", text(settings, R.id.setting_send));
		assertEquals("重新获取副号", text(settings, R.id.re_get_vid));
		savePng(settings, "settings");

		settings.findViewById(R.id.setting_reget_vid).performClick();
		waitForToast("重新获取副号成功！");
		// The refetched number is read from the gateway account, so the test checks that the
		// stored preference and the label match whatever the gateway returned.
		String vid = AppHarness.gateway.account(NUMBER).vid;
		assertEquals(vid, PrefUtil.getString(settings, "viddual"));
		assertEquals("重新获取副号（" + vid + "）", text(settings, R.id.re_get_vid));
	}

	@Test
	public void fetchingTheSecondaryNumberForAnUnverifiedNumberFails() {
		SettingActivity settings = settings();
		// Marking the account unverified makes the gateway refuse the refetch, so the stored
		// secondary number must stay unchanged.
		AppHarness.gateway.account(NUMBER).verified = false;
		settings.findViewById(R.id.setting_reget_vid).performClick();
		waitForToast("重新获取副号失败！");
		assertEquals("17000009999", PrefUtil.getString(settings, "viddual"));
	}

	@Test
	public void checkUpdateSaysNoNewVersionThenOffersTheNewerOne() {
		SettingActivity settings = settings();
		// The first publication matches the installed version 1.0 that the about screen shows, so
		// the check must report no new version.
		AppHarness.gateway.publishUpdate(2, 1, "1.0", "当前版本", new byte[] { 1 });
		click(settings, "检查更新");
		confirm("确认检查更新？");
		waitForToast("没有新版本！");

		// Republishing with 99 and 9.9 is newer, so a second confirmation appears and accepting it
		// starts UpdateActivity.
		AppHarness.gateway.publishUpdate(2, 99, "9.9", "新版本", new byte[] { 1 });
		click(settings, "检查更新");
		confirm("确认检查更新？");
		confirm("检测到新版本，点击确认进行升级！");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
		// The update extra joins the first three values published, separated by semicolons.
		assertEquals("2;99;9.9", started.getStringExtra("update"));
	}

	@Test
	public void checkUpdateWithoutAnUpdateFileShowsTheConnectError() {
		// Nothing is published here, so the update check fails and shows the connection error.
		SettingActivity settings = settings();
		click(settings, "检查更新");
		confirm("确认检查更新？");
		waitForToast("连接失败，请检查网络！");
	}

	@Test
	public void recommendRowSharesThePlanTextAndAboutShowsTheVersionAndOpensHelp() {
		SettingActivity settings = settings();
		settings.findViewById(R.id.tuijian_layout).performClick();
		// The recommend row starts a chooser wrapping a SEND intent; the wrapped intent is read
		// from EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("仅限重庆电信用户"));

		settings.findViewById(R.id.set_about).performClick();
		AboutActivity about = AppHarness.next(settings, AboutActivity.class);
		// Same version string as the current version published in the update test.
		assertEquals("版本号:1.0", text(about, R.id.textView1));
		click(about, "帮助");
		AppHarness.next(about, HelpActivity.class);
		click(about, "返回");
		assertTrue(about.isFinishing());
	}

	@Test
	public void logoutClearsTheAccountAndOpensValidation() {
		SettingActivity settings = settings();
		// Logout empties the stored main and secondary numbers, opens validation and finishes both
		// settings and the main tab host.
		settings.findViewById(R.id.unlogin).performClick();
		ValidateActivity validate = AppHarness.next(settings, ValidateActivity.class);
		assertEquals("", PrefUtil.getString(settings, "telno"));
		assertEquals("", PrefUtil.getString(settings, "viddual"));
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());

		// Activating again reaches the gateway at the stand-in, not at the app's fixed address.
		((EditText) validate.findViewById(R.id.input_number)).setText(NUMBER);
		validate.findViewById(R.id.volidate_setlayout).performClick();
		// Waits for the activation SMS, which shows the validation request has completed, before
		// checking which hosts were contacted.
		AppHarness.waitFor(() -> shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		assertTrue(AppHarness.hosts.contains("app.dual.example"));
		assertFalse(AppHarness.hosts.contains("203.0.113.10"));
	}

	@Test
	public void helpShowsTheAreaPage() throws Exception {
		CenterActivity centre = centre();
		((GridView) centre.findViewById(R.id.center_GridView)).performItemClick(null, 0, 0);
		HelpActivity help = AppHarness.next(centre, HelpActivity.class);
		WebView web = help.findViewById(R.id.help_webview);
		// The WebView is not rendered; its shadow records the last URL loaded, so the asset is
		// opened separately to check its content.
		assertEquals("file:///android_asset/html/cq_help.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = help.getAssets().open("html/cq_help.html")) {
			// The \A delimiter makes Scanner return the whole stream as one token.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("重庆电信"));
		}
		// The back button must finish the help screen.
		help.findViewById(R.id.help_back).performClick();
		assertTrue(help.isFinishing());
	}

	/**
	 * Same path as a user tapping the second centre grid item.
	 */
	private SuggestionActivity feedback() {
		CenterActivity centre = centre();
		((GridView) centre.findViewById(R.id.center_GridView)).performItemClick(null, 1, 1);
		return AppHarness.next(centre, SuggestionActivity.class);
	}

	@Test
	public void feedbackIsSubmittedToTheGateway() {
		SuggestionActivity suggestion = feedback();
		((EditText) suggestion.findViewById(R.id.content)).setText("拨号盘很好用");
		// The counter shows the typed length: six characters give 6.
		assertEquals("6", text(suggestion, R.id.write_count));
		suggestion.findViewById(R.id.submit).performClick();
		// Submission finishes asynchronously and then closes the screen, so the toast is read only
		// after the activity is finishing.
		AppHarness.waitFor(suggestion::isFinishing);
		assertEquals("提交成功！您的意见将会帮助我们持续改进客户端。", ShadowToast.getTextOfLatestToast());
		// The gateway records each feedback text in order; exactly one entry must arrive.
		assertEquals("[拨号盘很好用]", AppHarness.gateway.account(NUMBER).feedback.toString());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		SuggestionActivity suggestion = feedback();
		((EditText) suggestion.findViewById(R.id.content)).setText("   ");
		suggestion.findViewById(R.id.submit).performClick();
		assertEquals("内容为空，请填写意见！", ShadowToast.getTextOfLatestToast());
		// That command code must never reach the gateway.
		assertFalse(AppHarness.gateway.commands.contains("127106"));
		click(suggestion, "返回");
		assertTrue(suggestion.isFinishing());
	}

	/** The recommendation screen with 张三 picked as its recipient. */
	private static RecommendActivity recommendToZhang() {
		// Built directly instead of from the centre screen, so main is not set in these tests.
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		ContactsTest.addContact("张三", "13900000001");
		recommend.findViewById(R.id.ta).performClick();
		ChoiceCntActivity picker = AppHarness.next(recommend, ChoiceCntActivity.class);
		ListView contacts = picker.findViewById(R.id.choice_cnt_list);
		// The picker loads contacts asynchronously; the wait ends once the single seeded contact
		// is listed.
		AppHarness.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
		picker.findViewById(R.id.add_cnt_choice).performClick();
		picker.findViewById(R.id.add_cnt_ok).performClick();
		// Robolectric does not deliver results between activities, so the picker's result code and
		// intent are handed to the recommendation screen, with the picker's starting intent as the
		// request.
		shadowOf(recommend).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		return recommend;
	}

	@Test
	public void recommendationGoesThroughTheSecondaryNumber() {
		RecommendActivity empty = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		// With no recipient chosen, sending is refused with a toast.
		empty.findViewById(R.id.ta_vid).performClick();
		assertEquals("请选择推荐联系人", ShadowToast.getTextOfLatestToast());

		RecommendActivity recommend = recommendToZhang();
		((EditText) recommend.findViewById(R.id.ta_edit)).setText("推荐你用副号码");
		recommend.findViewById(R.id.ta_vid).performClick();
		assertEquals("副号已发送推荐短信", ShadowToast.getTextOfLatestToast());
		// The destination is the gateway number 118399 followed by the contact's number.
		assertEquals("11839913900000001",
				shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(recommend.isFinishing());
	}

	@Test
	public void theDefaultPlanTextGoesOutInPartsThroughTheMainNumber() {
		RecommendActivity recommend = recommendToZhang();
		String plan = text(recommend, R.id.ta_edit);
		// The default plan text is over 70 characters, so sending it through the main number must
		// split it.
		assertTrue(plan.contains("仅限重庆电信用户") && plan.length() > 70);
		recommend.findViewById(R.id.ta_host).performClick();
		assertEquals("主号已发送推荐短信", ShadowToast.getTextOfLatestToast());
		String joined = "";
		for (TextSmsParams part : PhoneSmsManager.sent) {
			assertEquals("13900000001", part.getDestinationAddress());
			// No part exceeds 67 characters, and the parts joined in order must equal the text, so
			// the split neither drops nor repeats characters.
			assertTrue(part.getText().length() <= 67);
			joined += part.getText();
		}
		assertEquals(plan, joined);
	}

	@Test
	public void numberSelectionListsTheNumbersAndCancels() {
		SelNumberActivity select = Robolectric.buildActivity(SelNumberActivity.class).setup().get();
		ListView list = select.findViewById(R.id.selnumber_list);
		// Three numbers are listed, and the first is checked before any tap.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, list.getCheckedItemPosition());
		// Tapping row 1 shows a toast and moves the check to that row.
		list.performItemClick(null, 1, 1);
		assertEquals("1er", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getCheckedItemPosition());
		// Cancel finishes the screen.
		select.findViewById(R.id.selnumber_cancel).performClick();
		assertTrue(select.isFinishing());
	}
}
