/*
 * Turns a list of string-keyed maps into message rows. getView builds or reuses a row from
 * message_item, caches its four TextViews in a ViewHolder tag, and then fills them from the map at
 * that position. The list is the caller's own object, so changes the caller makes show once
 * notifyDataSetChanged is called.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists messages, one map per row, read under title, content and time. The unread mark shows
 * unless the map holds readed "1". A missing key shows as empty text.
 */
public class MessageCenterAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;

	public MessageCenterAdapter(Context context,
			ArrayList<HashMap<String, Object>> data) {
		this.list = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so the row is inflated and its views
		// are looked up once. Later passes reuse the holder stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.message_item, null);
			viewHolder.message_center_title = (TextView) convertView.findViewById(R.id.message_center_title);
			viewHolder.message_center_content = (TextView) convertView.findViewById(R.id.message_center_content);
			viewHolder.message_center_time = (TextView) convertView.findViewById(R.id.message_center_time);
			viewHolder.message_readed = (TextView) convertView.findViewById(R.id.message_readed);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		viewHolder.message_center_title.setText(getText(map, "title"));
		viewHolder.message_center_content.setText(getText(map, "content"));
		viewHolder.message_center_time.setText(getText(map, "time"));
		// Both branches set visibility, because a recycled row keeps its last state. getText uses
		// toString, so a readed value of the number 1 also hides the mark, while "01" or a missing
		// key shows it.
		if ("1".equals(getText(map, "readed"))) {
			viewHolder.message_readed.setVisibility(View.GONE);
		} else {
			viewHolder.message_readed.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Turns a missing key into an empty string, so setText never receives null from a map lookup.
	 */
	private String getText(HashMap<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static class ViewHolder {
		private TextView message_center_title;
		private TextView message_center_content;
		private TextView message_center_time;
		private TextView message_readed;
	}
}
