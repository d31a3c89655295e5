/*
 * Shows a message dialog with a title and content, whose buttons depend on a type string, and
 * sends a confirm tap to whichever activity was passed in. Each constructor stores at most one
 * activity, so the confirm listener acts on that one and then dismisses; cancel only dismisses.
 * The views are wired in onCreate, so the fields set by the constructor decide the layout.
 */
package com.sytezo.qiantuhao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.BidActivity;
import com.sytezo.qiantuhao.activity.DrawcashActivity;
import com.sytezo.qiantuhao.activity.RechargeNewActivity;
import com.sytezo.qiantuhao.activity.TransferListActivity;

public class RozoDialog extends Dialog {
	Context context;
	private BidActivity bidActivity;
	private DrawcashActivity activity;
	private RechargeNewActivity rechargeNewActivity;
	private TransferListActivity transferListActivity;
	public RozoDialog(Context context) {
		super(context);
		this.context = context;
	}
	private String tid;
	
	/**
	 * On confirm, the stored tid is passed to cancel_transfer on this activity.
	 */
	public RozoDialog(Context context,int theme,String title,String content,String type,TransferListActivity transferListActivity,String tid ){
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
		this.transferListActivity = transferListActivity;
		this.tid = tid;
	}

	/**
	 * This constructor leaves type at its default "0", so the dialog shows only text, with no
	 * buttons and no callback.
	 */
	public RozoDialog(Context context,int theme,String title,String content) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		
	}
	
	public RozoDialog(Context context,int theme,String title,String content,String type,BidActivity bidActivity) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
		this.bidActivity = bidActivity;
	}

	public RozoDialog(Context context,int theme,String title,String content,String type,DrawcashActivity activity) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
		this.activity = activity;
	}

	public RozoDialog(Context context,int theme,String title,String content,String type,RechargeNewActivity rechargeNewActivity) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
		this.type = type;
		this.rechargeNewActivity = rechargeNewActivity;
	}
	
	private String title;
	private String content;

	private RelativeLayout rel_dialog_title,rel_fanhui,rel_jixu;
	private LinearLayout ll_button;
	private Button subButton, cancleButton;
	private TextView titleTextView, contentTextView;
	/**
	 * Field initializers run before constructor bodies, so the constructors that take a type
	 * overwrite this default, while the two shorter ones keep it.
	 */
	private String type = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		rel_dialog_title = (RelativeLayout) findViewById(R.id.rel_dialog_title);
		rel_fanhui = (RelativeLayout) findViewById(R.id.rel_fanhui);
		rel_jixu = (RelativeLayout) findViewById(R.id.rel_jixu);
		ll_button = (LinearLayout) findViewById(R.id.ll_button);
		titleTextView = (TextView) findViewById(R.id.dialog_title_text);
		contentTextView = (TextView) findViewById(R.id.dialog_content_text);
		subButton = (Button) findViewById(R.id.dialog_button_ok);
		cancleButton = (Button) findViewById(R.id.dialog_button_cancel);
		titleTextView.setText(this.title);
		contentTextView.setText(this.content);
		// type must be non-null, because equals is called on it. Types 1 to 3 wire the standard OK
		// and cancel buttons.
		if( type.equals("1") || type.equals("2") || type.equals("3") ){
			subButton.setOnClickListener( subListener );
			cancleButton.setOnClickListener( cancalListener );
		}else if( "58".equals( type ) ){
			rel_dialog_title.setVisibility( View.GONE );
			titleTextView.setVisibility( View.GONE );
			subButton.setVisibility( View.GONE );
			cancleButton.setVisibility( View.GONE );
			ll_button.setVisibility(View.VISIBLE);
			rel_fanhui.setOnClickListener(subListener);
			rel_jixu.setOnClickListener(cancalListener);
		}else {
			// Any other type, including the default "0", hides both buttons, so no listener is
			// attached and the confirm callbacks never run.
			subButton.setVisibility( View.GONE );
			cancleButton.setVisibility( View.GONE );			
		}
		
	}
	private android.view.View.OnClickListener subListener = new View.OnClickListener() {
		public void onClick(View v) {
			// bidActivity receives the type, which is 1, 2, 3 or 58 whenever this listener is
			// attached. A RechargeNewActivity is finished rather than called back.
			if (bidActivity != null) {
				bidActivity.sendData( type );
			}
			if (activity != null) {
				activity.sendData();
			}	
			if( transferListActivity != null ){
				transferListActivity.cancel_transfer(tid);
			}
			if (rechargeNewActivity != null) {
				rechargeNewActivity.finish();
			}
			dismiss();
		}
	};
	private android.view.View.OnClickListener cancalListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

	private void ontouch() {
		dismiss();
	}
}
