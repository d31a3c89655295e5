/*
 * Builds the dialog's whole layout in code in onCreate: a vertical panel with rounded white
 * corners holds the title, the explanation, a thin rule and a row of two buttons. Sizes go through
 * dp, so they scale with screen density. Click listeners are attached only after the window is
 * sized, and each button ends by dismissing the dialog.
 */
package com.sytezo.qiantuhao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.activity.DepositoryActivity;

/**
 * Shown wherever money would move while the user has no custodial bank account yet (cg_status is
 * not "1"): it says so and offers to open one. "立即开通" opens DepositoryActivity, "取消" only
 * closes the dialog.
 */
public class CustomDialog extends Dialog {
	/**
	 * The context passed in. It is used for screen width, dp conversion and starting the activity,
	 * and it may not be an Activity.
	 */
	Context context;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; asking for a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		int pad = dp(20);

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackground(bg);

		TextView title = new TextView(getContext());
		title.setText("开通银行存管");
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(pad, pad, pad, dp(10));
		root.addView(title);

		TextView message = new TextView(getContext());
		message.setText("为保障您的资金安全，投资、充值、提现等操作前请先开通银行存管账户。");
		message.setTextColor(Color.parseColor("#666666"));
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		message.setGravity(Gravity.CENTER);
		message.setPadding(pad, 0, pad, pad);
		root.addView(message);

		View line = new View(getContext());
		line.setBackgroundColor(Color.parseColor("#E8E8E8"));
		// A one-pixel, full-width rule between the message and the buttons.
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = button("取消", "#999999");
		TextView open = button("立即开通", "#F64C3E");
		// Width 0 with weight 1 on both buttons splits the row equally on either side of the
		// one-pixel divider.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1));
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
		buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(open, new LinearLayout.LayoutParams(0, dp(48), 1));
		root.addView(buttons);

		setContentView(root);
		Window window = getWindow();
		// A transparent window background lets root's rounded corners show instead of the default
		// dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		// Example: a 1080-pixel-wide screen gives an 864-pixel dialog; the height stays as the
		// window decides.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
		window.setAttributes(lp);

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		open.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, DepositoryActivity.class);
				// Adapters may hold a non-activity context.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				// Dismissed after the activity starts, so the dialog is gone when the user comes
				// back.
				dismiss();
			}
		});
	}

	private TextView button(String text, String color) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(Color.parseColor(color));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		button.setClickable(true);
		return button;
	}

	private int dp(float dp) {
		// Cuts ViewAttrs.dp's float result down to whole pixels.
		return (int) ViewAttrs.dp(context, dp);
	}
}
