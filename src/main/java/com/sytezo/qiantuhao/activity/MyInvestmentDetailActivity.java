/*
 * Shows the repayment details of one investment, identified by the bid, tender_id, classify and
 * fenqi extras. onCreate builds the header views, then requests vote_biddetail, and httpOnSuccess
 * routes each reply by URL. When fenqi is "1", the reply is a list whose first entry fills the
 * header and supplies a collectionId for a second request, biddetail_sonlist. That reply is shown
 * with MyInvestmentDetailNewAdapter together with the first list. Otherwise the reply's records
 * are shown with MyInvestmentDetailAdapter. The second handler relies on specificInvestBean set by
 * the first, which holds because the second request is sent only from there.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.MyInvestmentDetailAdapter;
import com.sytezo.qiantuhao.adapter.MyInvestmentDetailNewAdapter;
import com.sytezo.qiantuhao.bean.MyInvestmentDetailBean;
import com.sytezo.qiantuhao.bean.SpecificInvestBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的投资回款详情界面
 */
public class MyInvestmentDetailActivity extends BaseFragmentActivity {
	/**
	 * Records backing rewardAdapter; cleared before each refill so a repeated reply does not
	 * duplicate rows.
	 */
	private List<MyInvestmentDetailBean.Data.Record> list = new ArrayList<MyInvestmentDetailBean.Data.Record>();
	private MyInvestmentDetailAdapter rewardAdapter;
	/**
	 * Reloaded from preferences before each request.
	 */
	private String sid = "", uid = "";
	MyInvestmentDetailBean redBean = new MyInvestmentDetailBean();
	private ListView listView;
	private TextView tb_name, loan_expected_rate, loan_money, loan_rate_money,
			tv_tb_date;
	private String bid = "", tender_id = "";
	/**
	 * Sent as productid; stays "" when the intent has no classify extra.
	 */
	private String classify = "";
	private PullToRefreshListView refreshListView;
	private TextView tvSpecific;
	private SpecificInvestBean specificInvestBean;
	/**
	 * "1" selects the installment parsing and layout; any other value, null included, takes the
	 * single-record path.
	 */
	private String fenqi;
	private String tb_classify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvest_detail);
		myApplication.addActivity(this);
		bid = getIntent().getStringExtra("bid");
		tender_id = getIntent().getStringExtra("tender_id");
		if (getIntent().getStringExtra("classify") != null) {
			classify = getIntent().getStringExtra("classify");
		}
		fenqi = getIntent().getStringExtra("fenqi");

		initView();
		initDate();

	}

	/**
	 * 某一个期数详情 网络请求
	 * 
	 * @param collectionId
	 */
	private void initDetailData(String collectionId) {
		// Fetches the sub-records of one installment; the reply is handled by
		// initDetailDataReslut.
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("collectionId", collectionId);
		loadDataUtil.loadData(URLConstants.biddetail_sonlist, params);
	}

	// 初始化数据
	private void initDate() {
		uid = AndroidUtils.getStringByKey(this, "uid");
		sid = AndroidUtils.getStringByKey(this, "sid");
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("bid", bid);
		params.put("productid", classify);
		params.put("tender_id", tender_id);
		// 获取标的详情数据
		loadDataUtil.loadData(URLConstants.vote_biddetail, params);
	}

	// 初始化布局
	private void initView() {
		((TextView) findViewById(R.id.nav_main_title)).setText("回款详情");
		((RelativeLayout) findViewById(R.id.nav_left_layout)).setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img))
				.setVisibility(View.VISIBLE);
		((View) ((View) findViewById(R.id.nav_left_img).getParent()))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		// 标的名称
		tb_name = (TextView) findViewById(R.id.tb_name);
		// 时间
		tv_tb_date = (TextView) findViewById(R.id.tv_tb_date);
		// 年利率
		loan_expected_rate = (TextView) findViewById(R.id.loan_expected_rate);
		// 投资金额
		loan_money = (TextView) findViewById(R.id.loan_money);
		// 投资收益
		loan_rate_money = (TextView) findViewById(R.id.loan_rate_money);
		tvSpecific = (TextView) findViewById(R.id.tv_specific_item);

		tvSpecific.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyInvestmentDetailActivity.this,
						SpecificInvestmentActivity.class);
				intent.putExtra("bid", bid);
				intent.putExtra("tender_id", tender_id);

				startActivity(intent);

			}
		});
		// Without installments, the divider, the link to SpecificInvestmentActivity and the detail
		// section are hidden.
		if (!"1".equals(fenqi)) {
			findViewById(R.id.line).setVisibility(View.GONE);
			tvSpecific.setVisibility(View.GONE);
			findViewById(R.id.ll_mingxi).setVisibility(View.GONE);

		}
		listView = (ListView) findViewById(R.id.lv_investment);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				;
			}
		});
	}

	// /加载界面显示的数据
	public void initDataReslut(String url, int statusCode, JSONObject response) {
		specificInvestBean = new SpecificInvestBean();
		try {

			if ("1".equals(fenqi)) {
				DataParser.parseJSONObject(response, specificInvestBean);
			} else {
				DataParser.parseJSONObject(response, redBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The installment path needs a non-empty list because it reads element 0; the other path
		// only needs data to be present. Either way a missing body leaves the header blank.
		if ("1".equals(fenqi) ? specificInvestBean.getData() == null
				|| specificInvestBean.getData().isEmpty() : redBean.getData() == null) {
			return;
		}

		if ("1".equals(fenqi)) {
			SpecificInvestBean.DataBean dataBean = specificInvestBean.getData()
					.get(0);
			tb_name.setText(dataBean.getName());
			tv_tb_date.setText(dataBean.getTenderTime());

			// The rate gets a percent sign appended, so "12" shows as "12%".
			loan_expected_rate.setText(dataBean.getApr() + "%");
			// 投资金额：
			loan_money.setText(dataBean.getMoney());
			// 投资收益：
			loan_rate_money.setText(dataBean.getTenderRepayMent());

			// The second request is chained here, so its reply is handled only after
			// specificInvestBean is set.
			initDetailData(dataBean.getCollectionId());

		} else {

			if (redBean != null && redBean.getData().getName() != null) {
				tb_name.setText(redBean.getData().getName());// 标的名称

			}

			tv_tb_date.setText(redBean.getData().getTime_h());

			// 年利率
			loan_expected_rate.setText(redBean.getData().getBorrow_apr() + "%");
			// 投资金额：
			loan_money.setText(redBean.getData().getAccount());
			// 投资收益：
			loan_rate_money.setText(redBean.getData()
					.getRecover_account_wait());

			list.clear();
			list.addAll(redBean.getData().getRecord());
			KLog.e("-------redBean.getName()-------" + list.size());
			rewardAdapter = new MyInvestmentDetailAdapter(this, list);
			listView.setAdapter(rewardAdapter);
		}

	}

	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) {
		super.httpOnSuccess(url, statusCode, response);

		if (URLConstants.vote_biddetail.equals(url)) {
			initDataReslut(url, statusCode, response);
		} else if (URLConstants.biddetail_sonlist.equals(url)) {
			initDetailDataReslut(url, statusCode, response);

		}

	}

	private MyInvestmentDetailNewAdapter newAdapter;

	private void initDetailDataReslut(String url, int statusCode,
			JSONObject response) {
		// Unlike the first reply, a parse error here is only logged and the adapter is still
		// built.
		SpecificInvestBean sonBean = new SpecificInvestBean();
		try {
			DataParser.parseJSONObject(response, sonBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears records left by the single-record path; the new adapter takes its rows from the
		// two beans instead.
		list.clear();
		newAdapter = new MyInvestmentDetailNewAdapter(this,
				specificInvestBean.getData(), sonBean.getData());
		listView.setAdapter(newAdapter);

	}
}
