/*
 * Turns a list of string-keyed maps into activity rows from mor_activity_item, caching the picture
 * and three TextViews in a ViewHolder on each row. Text comes straight from the map. The picture
 * is loaded by url through the shared ImageLoader, with display options taken from the application
 * object. The list is the caller's own object, not a copy.
 */
package com.sytezo.qiantuhao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists activities, one map per row, read under img (picture url), name, content and time. A
 * missing key shows as empty text, and a missing img leaves the picture empty.
 */
public class MoreActivitiAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> list;
	private LayoutInflater inflater;
	/**
	 * Kept only to reach the application object for the image options.
	 */
	private Context context;

	public MoreActivitiAdapter(Context context,
			ArrayList<HashMap<String, Object>> data) {
		this.context = context;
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
		// A new row is inflated only when there is nothing to recycle; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mor_activity_item, null);
			viewHolder.hdimg = (ImageView) convertView.findViewById(R.id.hdimg);
			viewHolder.actname = (TextView) convertView.findViewById(R.id.actname);
			viewHolder.hdjieshao = (TextView) convertView.findViewById(R.id.hdjieshao);
			viewHolder.hdshijian = (TextView) convertView.findViewById(R.id.hdshijian);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		viewHolder.actname.setText(getText(map, "name"));
		viewHolder.hdjieshao.setText(getText(map, "content"));
		viewHolder.hdshijian.setText(getText(map, "time"));
		String img = getText(map, "img");
		if (img.length() > 0) {
			// The application context must be a qiantuhaoApplication, or this cast throws
			// ClassCastException.
			ImageLoader.getInstance().displayImage(img, viewHolder.hdimg,
					((qiantuhaoApplication) context.getApplicationContext()).getOptions());
		} else {
			// A recycled row still holds the previous row's picture. Without this, an activity
			// with no img would show another row's image.
			viewHolder.hdimg.setImageDrawable(null);
		}
		return convertView;
	}

	private String getText(HashMap<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	static class ViewHolder {
		private ImageView hdimg;
		private TextView actname;
		private TextView hdjieshao;
		private TextView hdshijian;
	}
}
