/*
 * Builds the "more" tab: a title, a phone number and the installed version name, plus a row of
 * items that each open MoreItemAct with a different "type" extra or open the dialer. While the
 * view is being created it also sends a version request, and the reply comes back through
 * httpOnSuccess. When the server's version name differs from the installed one, an indicator image
 * is shown. The shared state is the Context, one reused Intent, and the two version strings that
 * get compared.
 */
package com.sytezo.qiantuhao.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MoreItemAct;
import com.sytezo.qiantuhao.bean.VersionBean;
import com.sytezo.qiantuhao.constants.ProjectConfig;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.DataParser;

import org.json.JSONObject;

public class MoreFragment extends BaseFragment {
	
	@ViewInject(R.id.text_phone)
	private TextView text_phone;
	
	@ViewInject(R.id.text_version)
	private TextView text_version;
	
	@ViewInject(R.id.rel_red_background)
	private RelativeLayout rel_red_background;
	
	@ViewInject(R.id.new_img)
	private ImageView new_img;
	
	private String webVersionName="";
	/**
	 * Starts as "" so equals() in setVersionMap has a non-null receiver even if reading the
	 * package info fails.
	 */
	private String versionName="";
	
	private Context context;
	/**
	 * One Intent is reused for every item, so each click overwrites the single "type" extra before
	 * starting the activity.
	 */
	private Intent it;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fra_more, null);
		context = getActivity();
		
		// The request is sent before the views are injected and before versionName is read in
		// initView.
		getVersion();
		it = new Intent(context, MoreItemAct.class);
		ViewUtils.inject(this, rootView);
		initView(rootView);
		return rootView;
	}
	
	private void initView(View view){
		TextView textTitle2 = (TextView)view.findViewById(R.id.nav_main_title2);//标题text
		textTitle2.setText(R.string.main_more);
		
		text_phone.setText("400-1234567");
		// If the package lookup throws, the exception is swallowed, versionName stays "" and the
		// version text is not set.
		try {
			String pkName = context.getPackageName();  
		     versionName =  context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		     text_version.setText("示例"+versionName);
		} catch (Exception e) {
		}
	}
	
	@OnClick({R.id.rel_gsjs,R.id.rel_aqbz,R.id.rel_hdpt,R.id.rel_mtbd,R.id.rel_ptgg,
		R.id.rel_bzzx,R.id.rel_lxkf,2131362495})
	public void click(View v){
		// Each layout item maps to a type code (company 99, 6, 1, 3, 2, 5). Any other id reaches
		// default and does nothing.
		switch (v.getId()) {
					case R.id.rel_gsjs:
						it.putExtra("type", "99");
						context.startActivity(it);
						break;
					case R.id.rel_aqbz:
						it.putExtra("type", "6");
						context.startActivity(it);
						break;
					case R.id.rel_hdpt:
						it.putExtra("type", "1");
						context.startActivity(it);
						break;
					case R.id.rel_mtbd:
						it.putExtra("type", "3");
						context.startActivity(it);
						break;
					case R.id.rel_ptgg:
						it.putExtra("type", "2");
						context.startActivity(it);
						break;
					case R.id.rel_bzzx:
						it.putExtra("type", "5");
						context.startActivity(it);
						break;
					case R.id.rel_lxkf:
						// ACTION_DIAL only opens the dialer with the number filled in. It does not
						// place the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"400-1234567")));
						break;
					default:
						break;
				}
	
		
	}
	
	/**
	 * 获取版本信息
	 */
	private void getVersion() {
		RequestParams params = new RequestParams();
		params.put("os", "android");
		params.put("app_id", ProjectConfig.appid);
		// Sends the access token from the application object with the OS and app id.
		params.put("at", myApplication.getAccessToken());
		loadDataUtil.loadData(URLConstants.get_version, params);
	}
	
	@Override
	public void httpOnSuccess(String url, int code, JSONObject response) {
		super.httpOnSuccess(url, code, response);
		// Only a get_version reply with code 200 is parsed. Other URLs and codes are handled by
		// the base class alone.
		if (URLConstants.get_version.equals(url)) {
			if (code == 200) {
				setVersionMap(response);
			}
		}
	}
	
	private void setVersionMap(JSONObject response) {
		try {
			VersionBean vb = new VersionBean();
			DataParser.parseJSONObject(response,vb);
			webVersionName = vb.getItem().getVersionName();
			// Any difference shows the indicator, not only a newer version, because this is a
			// plain string comparison. For example, "1.3" against "1.2" shows it, and so does
			// "1.2" against "1.3". A parse failure is printed and leaves the image as it was.
			if(!versionName.equals(webVersionName)){
				new_img.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
