/*
 * Shows a bank-card binding form with name, identity number, card number and phone fields, plus a
 * back control in the navigation bar. onCreate inflates the layout, then initView looks up the
 * views and registers this activity as their click listener, and initData sets the title. onClick
 * either closes the screen or trims the four inputs and checks them in turn, stopping at the first
 * failed check with a toast.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.utils.AndroidUtils;

public class BindBankCardActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView ivBack;
	private RelativeLayout relativeLayout;
	private TextView tvTitle;
	private EditText etName,etIdentity,etCard,etPhone;
	private Button btnFirstConFirm;
	/**
	 * Trimmed copies of the four inputs, read again on every confirm tap.
	 */
	private String cgName,cgIdentity,cgCard,cgPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bank_card);
		initView();
		initData();
	}

	private void initData() {
		tvTitle.setText("绑定银行卡");
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.nav_left_img);
		relativeLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		tvTitle = (TextView) findViewById(R.id.nav_main_title);
		
		etName = (EditText) findViewById(R.id.et_input_name);
		etIdentity = (EditText) findViewById(R.id.et_input_identity);
		etCard = (EditText) findViewById(R.id.et_input_card);
		etPhone = (EditText) findViewById(R.id.et_input_phone);

		btnFirstConFirm = (Button) findViewById(R.id.btn_first_confirm);
		btnFirstConFirm.setOnClickListener(this);
		ivBack.setVisibility(View.VISIBLE);
		relativeLayout.setOnClickListener(this);

	}
	
	/**
	 * Fills the EditText with msg and turns off both focus modes, so the shown value can no longer
	 * be edited by keyboard or touch.
	 */
	private void setEditTextFocusable(EditText et,String msg){
		et.setText(msg);
		et.setFocusable(false);
		et.setFocusableInTouchMode(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_layout:
			this.finish();
			break;
		case R.id.btn_first_confirm:
			cgName = etName.getText().toString().trim();
			cgIdentity = etIdentity.getText().toString().trim();
			cgCard = etCard.getText().toString().trim();
			cgPhone = etPhone.getText().toString().trim();
			// All four fields must be non-empty after trimming before any length is checked. The
			// minimums are then tested in order: identity 18, card 16, phone 11. For example, a
			// 15-character identity shows only the identity toast, even if the phone is also too
			// short.
			if (!TextUtils.isEmpty(cgName)&&!TextUtils.isEmpty(cgIdentity)&&!TextUtils.isEmpty(cgCard)&&!TextUtils.isEmpty(cgPhone)) {
				if (cgIdentity.length()<18) {
					AndroidUtils.Toast(this, "身份证号有误");
					return;
				}
				if (cgCard.length()<16) {
					AndroidUtils.Toast(this, "银行卡号有误");
					return;
				}
				if (cgPhone.length()<11) {
					AndroidUtils.Toast(this, "手机号有误");
					return;
				}
			}else{
				AndroidUtils.Toast(this, "相关信息不能为空");
			}
			break;
		}

	}

}
