/*
 * Static string helpers for incomes, dash-joined id lists, date-time strings and Chinese-only
 * names.
 */
package com.sytezo.qiantuhao.utils;

import java.math.BigDecimal;
import java.util.Arrays;

public class StringUtil {

	/** 收益保留两位小数，多余的位数舍去 */
	public static String getIncome(double income) {
		// Truncates toward zero, so 12.349 gives "12.34" and -1.239 gives "-1.23"; toPlainString
		// keeps exponent notation out of the result.
		return BigDecimal.valueOf(income).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
	}

	/** pid 是否已在用 "-" 连接的 ids 里 */
	public static boolean isByStagesPid(String ids, String pid) {
		// Matches whole tokens only: pid "1" is not found in "12-3", because the split gives "12"
		// and "3".
		return ids != null && Arrays.asList(ids.split("-")).contains(pid);
	}

	/** "2016-01-01 12:00:00" 只取日期部分 */
	public static String getSplidStrings(String date) {
		return date.trim().split(" ")[0];
	}

	/** 只保留汉字（和姓名中的 ·） */
	public static String getOnlyChinese(String str) {
		return str.replaceAll("[^\\u4e00-\\u9fa5·]", "");
	}
}
