/*
 * Shows the registration success layout and registers itself with the application's activity list
 * in onCreate. initView has an empty body, so the screen sets up nothing beyond the inflated
 * layout.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

public class RegistSuccessActivity extends BaseFragmentActivity {
	private RelativeLayout rel_goto_investment;
	private TextView textview1,textview5,tv_sbgg;
	private qiantuhaoApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_success);
		myApplication = (qiantuhaoApplication) this.getApplication();
		myApplication.addActivity(this);
		initView();
	}

	private void initView() {
	}

}
