/*
 * Picks user-facing text for the dual-number feature from a plan type code. getNumberLabel reads
 * the plan type itself, from the stored "dual_access_no" preference through readPlanType.
 * getPlanDescription instead matches a code passed in by the caller against a fixed chain of known
 * codes.
 */
package Cysaren.Dual.Util;

import Cysaren.Dual.Activity.BaseApplication;

public final class DualNumberUtil {
	public static final String getNumberLabel(){
		// readPlanType runs twice here, re-reading the stored preference each time. The null
		// test comes first, so equals is never called on null. Only GAS_T gets the first label;
		// null or any other type falls through to the second.
		if(readPlanType()!=null&&readPlanType().equals("GAS_T")){
			return "嘉号";
		}else{
			return "副号";
		}
	}
	/**
	 * Compares plan_type to each code in turn with case-sensitive equals, so a null plan_type
	 * throws NullPointerException at the first comparison. QIH_M, SIC_T, GUD_T and any code not
	 * listed all end with the empty string.
	 */
	public static String getPlanDescription(String plan_type){
		String planDescription="";
		
		// Each filled-in text is region-specific: its own download link, price and contact number,
		// so a new code needs its own branch.
		if(plan_type.equals("GUX_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入单卡双待。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/gux_t/dual.apk 。"
					+ "（每月8元，仅限广西电信用户，详询5550101）";
		}else if(plan_type.equals("GAS_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入一机多号。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/gas_t/Dual.apk 。"
					+ "（每月5元，仅限甘肃电信用户，详询5550102）";
		}else if(plan_type.equals("HAN_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入单卡双号。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/han_t/Dual.apk 。"
					+ "（日租费3毛3，仅限海南电信用户，详询5550103）";
		}else if(plan_type.equals("QIH_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入单卡双号。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/qih_t/Dual.apk 。"
					+ "（每月10元，仅限青海电信用户，详询5550104）";
		}else if(plan_type.equals("QIH_M")){
			planDescription="";
		}else if(plan_type.equals("SIC_T")){
			planDescription="";
		}else if(plan_type.equals("SXI_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入一卡双号。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/sxi_t/Dual.apk 。"
					+ "（每月8元，仅限陕西电信用户，详询5550105）";
		}else if(plan_type.equals("SAD_T")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入单卡双待。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/sad_t/Dual.apk 。"
					+ "（每月10元，仅限山东电信用户，详询5550106）";
		}else if(plan_type.equals("COQ_T")){
			// Unlike the other texts, this one links to a web page rather than an apk and states
			// no fee.
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入一卡双号。"
					+ "现邀您共同使用，下载地址：http://download.example:8007/Down/d.html（仅限重庆电信用户，详询5550107）";
		}else if(plan_type.equals("XIZ_M")){
			planDescription="不要打扰电话，不要垃圾短信，不要休息时间被打扰，这些都不要。"
					+ "想要通讯安全，想要不被打扰，想要清净假日，那就赶快行动加入一机双号。"
					+ "现邀您共同使用，下载地址： http://download.example:8007/dual/xiz_m/Dual.apk 。"
					+ "（每月10元，仅限西藏移动用户，详询5550108）";
		}else if(plan_type.equals("GUD_T")){
			planDescription="";
		}
		
		// Never null: a code with no matching branch keeps the initial empty string.
		return planDescription;
	}
	// Maps the stored access number to its plan type code
	private static String readPlanType() {
		// BaseApplication.getInstance() supplies the context for the preference read;
		// getNumberLabel tests the mapped result for null before comparing it.
		return DualUtil.getGatewayType(PrefUtil.getString(BaseApplication.getInstance(),"dual_access_no"));
	}
}
