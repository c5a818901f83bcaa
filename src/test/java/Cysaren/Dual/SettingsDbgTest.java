package Cysaren.Dual;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class SettingsDbgTest {
	@Test public void dbg() throws Exception {
		android.telephony.SmsManager m = android.telephony.SmsManager.getDefault();
		try { System.out.println("DBG " + m.divideMessage("不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入一卡双号。现邀您共同使用")); } catch (Throwable t) { t.printStackTrace(System.out); }
		System.out.println("DBG same=" + (m == android.telephony.SmsManager.getDefault()));
	}
}
