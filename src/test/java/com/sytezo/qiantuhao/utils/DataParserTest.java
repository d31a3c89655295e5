/*
 * Checks that DataParser.parseJSONObject fills a MyBJBankBean from a bank-card JSON response,
 * covering top-level fields, fields of a nested object two levels deep, and a JSON array turned
 * into a list of inner-class objects.
 */
package com.sytezo.qiantuhao.utils;

import static org.junit.Assert.assertEquals;

import com.sytezo.qiantuhao.bean.MyBJBankBean;

import org.json.JSONObject;
import org.junit.Test;

public class DataParserTest {

	/** 银行卡接口的返回：状态、嵌套的内部类和内部类的列表都填进 bean（BaseFragment.getMyBankResult 的用法） */
	@Test
	public void fillsNestedInnerClassesAndLists() throws Exception {
		JSONObject response = new JSONObject("{\"r\":1,\"msg\":\"成功\",\"data\":{\"card_no\":\"6222020200112233\","
				+ "\"bank_name\":\"工商银行\",\"account_data\":{\"ky_account\":\"1250.50\"},"
				+ "\"fee_f1\":[{\"feiyong\":\"2\",\"qujian1\":\"0\",\"qujian2\":\"50000\"},"
				+ "{\"feiyong\":\"5\",\"qujian1\":\"50000\",\"qujian2\":\"100000\"}]}}");
		MyBJBankBean bean = new MyBJBankBean();
		DataParser.parseJSONObject(response, bean);

		assertEquals(1, bean.getR());
		assertEquals("成功", bean.getMsg());
		assertEquals("工商银行", bean.getData().getBank_name());
		// The amount is quoted in the JSON, so it is expected back as the same string, with its
		// trailing zero kept.
		assertEquals("1250.50", bean.getData().getAccount_data().getKy_account());
		assertEquals(2, bean.getData().getFee_f1().size());
		// Index 1 is the second array entry, so list order follows the JSON order: feiyong 5 and
		// qujian2 100000, not the first entry's 2 and 50000.
		assertEquals("5", bean.getData().getFee_f1().get(1).getFeiyong());
		assertEquals("100000", bean.getData().getFee_f1().get(1).getQujian2());
	}
}
