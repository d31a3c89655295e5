/*
 * Lists investment entries, where each row has a transfer button that opens a password dialog and
 * a row click that opens SilverDetailActivity. getView reuses inflated rows through a ViewHolder
 * kept as the view tag, then attaches both click listeners again on every bind, replacing the ones
 * set for the item previously bound. The dialog opened most recently is kept in dlg, and its
 * cancel button closes it.
 */
package com.sytezo.qiantuhao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.SilverDetailActivity;
import com.sytezo.qiantuhao.bean.MyInvestOkBean;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import java.util.List;

public class SilverOneAdapter extends BaseAdapter {
	
	private Context context;	
	private List<MyInvestOkBean> list;
	/**
	 * Holds the dialog opened most recently; each transfer click replaces it, and the cancel
	 * handler reads this field rather than a local variable.
	 */
	AlertDialog dlg;
	private MyInvestOkBean myInvestModel;
	/**
	 * Receives the trimmed password when confirm is pressed, and keeps the last value entered
	 * across dialogs.
	 */
	String psd="";

	public SilverOneAdapter(Context context, List<MyInvestOkBean> list) {
		this.context=context;
		this.list=list;		
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list==null?0:list.size();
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.silver_list_item, null);
			holder.trans_on_button=(Button) convertView.findViewById(R.id.trans_on_button);
			
			holder.tb_name=(TextView) convertView.findViewById(R.id.tb_name);
			holder.tb_borrow_apr=(TextView) convertView.findViewById(R.id.tb_borrow_apr);
			holder.tb_account=(TextView) convertView.findViewById(R.id.tb_account);
			holder.tb_recover_account=(TextView) convertView.findViewById(R.id.tb_recover_account);
			holder.tb_time_h=(TextView) convertView.findViewById(R.id.tb_time_h);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
				
		// A new listener is attached on each bind; it uses nothing from the bound item or its
		// position.
		holder.trans_on_button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dlg = new AlertDialog.Builder(context).create();
				dlg.show();
				Window window = dlg.getWindow();	
				window.setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
				// 设置窗口的内容
				window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				// The layout is set after show() because AlertDialog builds its own content when
				// first shown, which would replace a layout set earlier. Clearing
				// FLAG_ALT_FOCUSABLE_IM beforehand lets the password field bring up the soft
				// keyboard.
				window.setContentView(R.layout.alert_dialog_silver_transfer);
				
			    final EditText input_tran_psd = (EditText)window.findViewById(R.id.input_tran_psd); 
			    TextView tv_forget = (TextView)window.findViewById(R.id.tv_forget);
			    tv_forget.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			    TextView btn_cancel = (TextView)window.findViewById(R.id.btn_cancel); 
			    TextView btn_confirm = (TextView)window.findViewById(R.id.btn_confirm);
			    btn_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an empty trimmed entry is handled, with a toast; a non-empty entry
						// is stored in psd and the dialog stays open.
						psd = input_tran_psd.getText().toString().trim();
						if(psd.equals("")){
							AndroidUtils.Toast(context, "交易密码不能为空");	
						}
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The isShowing guard skips cancelling a dialog that has already been
						// dismissed, for example with the back key.
						if(dlg.isShowing()){
							dlg.cancel();
						}						
					}
				});
			}
		});	
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row click ignores the position and always sends the same extras: bid "101"
				// and tender_id "30".
				Intent intent = new Intent(context, SilverDetailActivity.class);
				intent.putExtra("bid", "101");				
				intent.putExtra("tender_id", "30");
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder{
		
		private TextView tb_name;
		private TextView tb_borrow_apr;
		private TextView tb_account;	
		private TextView tb_recover_account;
		private TextView tb_time_h;
		private Button trans_on_button;
	}

	/**
	 * This empties the list passed to the constructor in place and does not notify the view.
	 */
	public void clear() {
		list.clear();		
	}
		
}
