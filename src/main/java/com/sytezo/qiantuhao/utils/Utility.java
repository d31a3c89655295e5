/*
 * Static helpers for an empty-string test, masking a phone number and sizing a ListView to its
 * full content.
 */
package com.sytezo.qiantuhao.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 手机号中间四位显示为 * */
	public static String replaceNum(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// For "12345678901" this keeps "123", adds four stars and the tail from index 7, giving
		// "123****8901"; null or strings under 11 characters come back unchanged.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** 嵌在列表里的 ListView 按全部子项撑开高度 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view and measured with no limit, so the sum
			// is the full height of every row.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50px with a 1px divider give 150 + 2 = 152; an
		// empty adapter gives 0.
		int height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		listView.setLayoutParams(params);
	}
}
