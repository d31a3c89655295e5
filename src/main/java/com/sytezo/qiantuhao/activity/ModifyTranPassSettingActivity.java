/*
 * Shows the trade-password change layout and registers the activity with the application through
 * the inherited myApplication field; initView sets nothing up.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

/**
 * 交易密码修改Activity
 */
public class ModifyTranPassSettingActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_tran_pass_setting);
		myApplication = (qiantuhaoApplication) getApplication();
		myApplication.addActivity(this);
		initView();
	}

	private void initView() {

	}

}
