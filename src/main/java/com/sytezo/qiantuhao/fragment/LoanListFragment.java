/*
 * Shows two loan lists on a two-page ViewPager: bids on page 0 and transfers on page 1. Radio tabs
 * and a sliding underline stay in step with the pager. Transfer pages are requested through
 * loadDataUtil, and the reply comes back to httpOnSuccess, which picks a parser by URL. The parser
 * either replaces or extends the list that the adapter is backed by, then posts a delayed handler
 * message to end the pull-to-refresh animation. Pulling down resets to page 1 and clears the old
 * rows, while pulling up asks for the next page and appends it.
 */
package com.sytezo.qiantuhao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.LoanDetailActivity;
import com.sytezo.qiantuhao.activity.MoreItemAct;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.LoanListAdapter;
import com.sytezo.qiantuhao.adapter.TransferListAdapter;
import com.sytezo.qiantuhao.bean.BidsBean;
import com.sytezo.qiantuhao.bean.MyInvestBean;
import com.sytezo.qiantuhao.bean.TransferOnBean;
import com.sytezo.qiantuhao.constants.ProjectConfig;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 理财列表
 *
 */
public class LoanListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	/**
	 * Pages the two inflated list layouts; index 0 is the bid page and index 1 the transfer page,
	 * matching onPageSelected and onCheckedChanged.
	 */
	private BasePagerAdapter pagerAdapter;
	/**
	 * Backing list handed to loanListAdapter; it is mutated in place, so only notifyDataSetChanged
	 * is needed to show new rows.
	 */
	private ArrayList<BidsBean.BidBean> list_san = new ArrayList<BidsBean.BidBean>();
	/**
	 * Backing list handed to transferListAdapter, filled and cleared in place by
	 * initZhaiDataReslut.
	 */
	private ArrayList<MyInvestBean> list_zhai = new ArrayList<MyInvestBean>();
	private LinearLayout tabLineLayout;
	private ImageView tablineImg;
	private ViewPager viewPager;
	/**
	 * Half the screen width in pixels, used both as the underline width and as the scroll distance
	 * per page; for example, 1080 px gives 540.
	 */
	private int baseDistance;
	private RadioGroup loanRadioGroup;
	private RadioButton carfinanceRB, platinumRB, transferRB;
	private ImageView rightImg;
	private PopupWindow pop;
	private TextView sort;
	private Context context;

	private View sanbiaoNoDataView;
	private View zhaiquanNoDataView;
	
	private ListView sanbiaoListView;
	private ListView zhaiquanListView;

	private View tipsView1;
	private View tipsView2;

	private View tipsView3;
	private ImageView tipsImage1;
	
	private View noDataView;

	private ImageView tipsImage2;
	private TextView tipsText1;
	private TextView tipsText2;
	private TextView tipsText3;
	private TextView tipsText4;
	private ImageView tipsDel1;
	private ImageView tipsDel2;
	private ImageView tipsDel3;
	private ImageView tipsDel4;

	private ImageView tipsImage3;
	private ImageView tipsImage4;

	private RelativeLayout rightLayout;

	private View netErrorView;

	private List<View> views;

	private LoanListAdapter loanListAdapter;

	private TransferListAdapter transferListAdapter;

	/**
	 * 散标
	 */
	BidsBean bidsBean = new BidsBean();

	/**
	 * "No more" footers inflated from the same layout; the pull-down paths detach them before
	 * reloading page 1.
	 */
	private LinearLayout noMoreView2, noMoreView3;
	

	private PullToRefreshListView sanbiaoRefreshListView;
	private PullToRefreshListView zhaiquanRefreshListView;




	/**
	 * Page counters start at 1 and pageSize sets the page length sent to the server.
	 */
	private int pageIndex_1 = 1;
	private final int pageSize = 10;
	/**
	 * Set by a first-page request and consumed once by the matching result handler, which clears
	 * the old rows before adding the new page.
	 */
	private boolean isClear_1 = false;
	private boolean isClear_2 = false;
	private final int HTTP_SAN = 230;
	private final int HTTP_ZHAI = 231;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("理财页面oncreateview-----------------------------");
		LayoutInflater inflaterlayout = LayoutInflater.from(getActivity());
		View view = inflaterlayout.inflate(R.layout.frag_loan_list_layout, null);
		context = getActivity();
		initView(view);
		initDatas();
		return view;
	}
	
	/**
	 * what 0 ends the bid list's refresh and what 1 ends the transfer list's; the result handlers
	 * send these with a delay.
	 */
	private Handler mHandler = new Handler() {
		      public void handleMessage(Message msg) {
		            super.handleMessage(msg);
		            switch (msg.what) {
					case 0:
						sanbiaoRefreshListView.onRefreshComplete();
						break;
					case 1:
						zhaiquanRefreshListView.onRefreshComplete();
						break;
					default:
						break;
					}
		      }
		};
	
	/**
	 * Builds the tabs and both pages, sizes the underline to half the width, then requests the
	 * first transfer page right away.
	 */
	private void initView(View view){
		
		netErrorView = view.findViewById(R.id.loan_neterror_layout);
		netErrorView.setOnClickListener(this);

		loanRadioGroup = (RadioGroup) view.findViewById(R.id.loan_list_rg);
		loanRadioGroup.setOnCheckedChangeListener(this);
		carfinanceRB = (RadioButton) view.findViewById(R.id.loan_list_carfinance_tab);
		platinumRB = (RadioButton) view.findViewById(R.id.loan_list_platinum_tab);
		transferRB = (RadioButton) view.findViewById(R.id.loan_list_loan_transfer);
		tabLineLayout = (LinearLayout) view.findViewById(R.id.loan_list_tab_line_layout);
		tablineImg = (ImageView) view.findViewById(R.id.loan_list_tab_line_img);
		viewPager = (ViewPager) view.findViewById(R.id.loan_list_viewpager);
		final DisplayMetrics dm = new DisplayMetrics();
		// Rounds half the width, so an odd width of 1081 px gives 540.5, which rounds to 541.
		baseDistance = (int) Math.round(getResources().getDisplayMetrics().widthPixels / 2.0);
		tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		tablineImg.getLayoutParams().width = baseDistance;
		tabLineLayout.setPadding(10, 0, 10, 0);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		noMoreView2 = (LinearLayout) inflater.inflate(R.layout.item_no_more_loanlist, null);
		noMoreView3 = (LinearLayout) inflater.inflate(R.layout.item_no_more_loanlist, null);
		noMoreView2.setOnClickListener(this);
		noMoreView3.setOnClickListener(this);
		initViews();
		// Makes sure the transfer list starts without the no-more footer before its first page is
		// requested.
		zhaiquanListView.removeFooterView(noMoreView3);
		initZhai();
		zhaiquanRefreshListView.onRefreshComplete();
	}
	
	/**
	 * hidden is false when the fragment is shown again, and the data setup is rerun only then.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		KLog.e("----->"+hidden);
		if (!hidden) {
			initDatas();
		}
	}

	/**
	 * Creates both adapters over the shared lists and builds each page from its
	 * PullToRefreshListView. The inner ListView from getRefreshableView takes the adapter, empty
	 * view and click handling.
	 */
	private void initViews() {
		views = new ArrayList<View>();
		loanListAdapter = new LoanListAdapter(getActivity(), list_san);
		transferListAdapter = new TransferListAdapter(getActivity(), list_zhai);
		
		/*
		 * 散标
		 */
		View sanbiaoView = LayoutInflater.from(getActivity()).inflate(R.layout.sanbiao_layout, null);
		sanbiaoRefreshListView = (PullToRefreshListView) sanbiaoView.findViewById(R.id.sanbiao_listview);
		sanbiaoNoDataView = sanbiaoView.findViewById(R.id.sanbiao_record_no_data_layout);
		sanbiaoListView = sanbiaoRefreshListView.getRefreshableView();
		sanbiaoListView.setDividerHeight(0);
		// While the adapter has no rows, the ListView shows the no-data layout instead.
		sanbiaoListView.setEmptyView(sanbiaoNoDataView);
		sanbiaoListView.setAdapter(loanListAdapter);
		sanbiaoRefreshListView.setOnRefreshListener(this);
		sanbiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
				bidsBean.getData().size();
				// The refreshable list carries a header row ahead of the data, so click position 1
				// maps to list_san index 0.
				intent.putExtra("lid", list_san.get(position - 1).getBid());
				intent.putExtra("days", list_san.get(position - 1).getDays());
				startActivity(intent);
			}
		});
		
		
		/*
		 * 债券
		 */
		View zhaiquanView = LayoutInflater.from(getActivity()).inflate(R.layout.zhaiquan_layout, null);
		zhaiquanRefreshListView = (PullToRefreshListView) zhaiquanView.findViewById(R.id.zhaiquan_listview);
		zhaiquanNoDataView = zhaiquanView.findViewById(R.id.zhaiquan_record_no_data_layout);
		zhaiquanListView = zhaiquanRefreshListView.getRefreshableView();
		zhaiquanListView.setDividerHeight(0);
		zhaiquanListView.setEmptyView(zhaiquanNoDataView);
		zhaiquanListView.setAdapter(transferListAdapter);
		zhaiquanRefreshListView.setOnRefreshListener(this);
	    // Adds the tips row to the top of the transfer list; tapping it opens MoreItemAct with
	    // type "14".
	    zhaiquanListView.addHeaderView(getHeaderView(2));
		views.add(sanbiaoView);
		views.add(zhaiquanView);
		
	
		if (ProjectConfig.appid.equals("1008") || ProjectConfig.appid.equals("10082") || !ProjectConfig.appid.equals("1")) {
		}
	
		if(ProjectConfig.secret.equals("YOUR_APP_SECRET")){
		}
		pagerAdapter = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Type 1 builds a tips row with a dismiss icon routed to this fragment's onClick, and type 2
	 * builds a tappable tips row. Any other type returns null.
	 */
	private View getHeaderView(int type){
		View toReturnView = null;
		switch (type) {
		case 1:
			tipsView2 = LayoutInflater.from(getActivity()).inflate(R.layout.loanlist_tips_layout, null);
    	    tipsImage2 = (ImageView) tipsView2.findViewById(R.id.loan_list_explain_image);
    	    tipsText2 = (TextView) tipsView2.findViewById(R.id.loan_list_explain_text);
    	    tipsDel2 = (ImageView) tipsView2.findViewById(R.id.loan_list_explain_del);
    	    tipsImage2.setImageResource(R.drawable.loan_list_explain_gold);
    	    tipsText2.setText("更高利率奖励，六大专属福利 \n每日11点、17点、21点固定出标");
    	    tipsDel2.setOnClickListener(this);
    	    toReturnView = tipsView2;
			break;
		case 2:
			tipsView3 = LayoutInflater.from(getActivity()).inflate(R.layout.loanlist_tips_layout, null);
			tipsView3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent it = new Intent(context, MoreItemAct.class);
					it.putExtra("type", "14");
					context.startActivity(it);
				}
			});
			toReturnView = tipsView3;
			break;

		default:
			break;
		}
		return toReturnView;
	}
	
	/**
	 * Moves the pager to the tab's page and requests that page's first page of data. Swiping also
	 * lands here, because onPageSelected checks the matching radio button.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.loan_list_loan_transfer:
			viewPager.setCurrentItem(1, true);
			initZhai();
			break;
		case R.id.loan_list_platinum_tab:
			viewPager.setCurrentItem(0, true);
			initSan();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
	}

	private void initDatas() {
	}
	
	/**
	 * Counts pull-ups since the last pull-down and is shared by both lists. While it is 0, an
	 * empty reply is silent and the empty view shows; otherwise the result handlers show a "no
	 * more data" toast.
	 */
	private int pullUpCount = 0;

	/**
	 * Starts over at page 1 and sets isClear_2, so the reply replaces the list. The literal "10"
	 * equals pageSize.
	 */
	private void initZhai() {
		isClear_2 = true;
		pageIndex_2 = 1;
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("pageIndex", pageIndex_2+"");
		params.put("pageSize", "10");
		loadDataUtil.loadData(URLConstants.zqbid_url, params);
	}
	
	private int pageIndex_2 = 1;
	/**
	 * Advances the page before sending; after page 1 this requests page 2, and isClear_2 false
	 * makes the reply append.
	 */
	private void loadZhai() {
		isClear_2 = false;
		pageIndex_2 ++;
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("pageIndex", pageIndex_2+"");
		params.put("pageSize", pageSize+"");
		loadDataUtil.loadData(URLConstants.zqbid_url, params);
	}


	private void initSan() {
	}
	
	private void loadSan() {
	}

	// 滑动效果
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Offset = baseDistance × (position + fraction). With 540, position 0 and fraction 0.5,
		// that is 270. The negative scrollTo moves the underline right by 270, and it reaches 540
		// on page 1.
		int gmarg = Math.round(baseDistance * arg1) + baseDistance * arg0;
		tabLineLayout.scrollTo(-gmarg, 0);
	}

	/**
	 * Keeps the radio tabs in step with swipes.
	 */
	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			platinumRB.setChecked(true);
			break;
		case 1:
			transferRB.setChecked(true);
			break;
		}
	}
	
	/**
	 * Lets the base class handle the reply first, then routes it by request URL to the bid or
	 * transfer parser.
	 */
	@Override
	public void httpOnSuccess(String url, int statusCode, JSONObject response) 
	{
		super.httpOnSuccess(url, statusCode, response);
		if(URLConstants.blist_url.equals(url)){
			initSanDataReslut(url, statusCode, response);
		}else if (URLConstants.zqbid_url.equals(url)) {
			initZhaiDataReslut(url, statusCode, response);
		}
	}

	private String msg;

	/**
	 * A parse error is only printed, and whatever the bean holds is used. Example: a fresh load
	 * returning 10 items clears the list and adds 10. A pull-up returning 0 with pullUpCount 1
	 * shows the toast and leaves the list as it is.
	 */
	private void initZhaiDataReslut(String url, int statusCode, JSONObject response) {
		TransferOnBean transferOnModel = new TransferOnBean();
	    try 
		{
			DataParser.parseJSONObject(response, transferOnModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    if (isClear_2) {
			list_zhai.clear();
			isClear_2 = false;
		}
	    int size = transferOnModel.getData().size();
	    if (size==0&&pullUpCount!=0) {
	    	AndroidUtils.Toast(getActivity(), "没有更多的数据了");
		}else {
			for (int i = 0; i < size; i++) {
				MyInvestBean bean = transferOnModel.getData().get(i);
				 list_zhai.add(bean);
			}
		}
	    transferListAdapter.notifyDataSetChanged();
	    // Ends the transfer refresh animation one second later through mHandler.
	    mHandler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void httpOnFailure(int tag, String url, int statusCode, Throwable throwable) {
		super.httpOnFailure(tag, url, statusCode, throwable);
	}

	/**
	 * Parses into the shared bidsBean field and then applies the same clear-or-append rule as the
	 * transfer parser. The refresh ends 500 ms later with what 0.
	 */
	private void initSanDataReslut(String url, int statusCode, JSONObject response) {
		try 
		{
			DataParser.parseJSONObject(response, bidsBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isClear_1) {
			list_san.clear();
			isClear_1 = false;
		}
		int size = bidsBean.getData().size();
		if (size==0&&pullUpCount!=0) {
			AndroidUtils.Toast(getActivity(), "没有更多的数据了");
		}else {
			for (int i = 0; i < size; i++) {
				BidsBean.BidBean bean = bidsBean.getData().get(i);
				list_san.add(bean);
			}
		}
		loanListAdapter.notifyDataSetChanged();
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Tells the lists apart by view id, waits 500 ms, requests the next page and stops the
	 * indicator at once. The delayed handler message later stops it again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.sanbiao_listview:
			pullUpCount++;
			sanbiaoRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadSan();
					sanbiaoRefreshListView.onRefreshComplete();
				}
			}, 500);
			break;

		case R.id.zhaiquan_listview:
			pullUpCount++;
			zhaiquanRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadZhai();
					zhaiquanRefreshListView.onRefreshComplete();
				}
			}, 500);
			break;	
		}
	}

	/**
	 * Resets pullUpCount and, after 500 ms, drops the no-more footer and reloads page 1 of the
	 * pulled list.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
		case R.id.sanbiao_listview:
			pullUpCount = 0;
			sanbiaoRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					sanbiaoListView.removeFooterView(noMoreView2);	
					initSan();
					sanbiaoRefreshListView.onRefreshComplete();
				}
			}, 500);
			break;

		case R.id.zhaiquan_listview:
			pullUpCount = 0;
			zhaiquanRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					zhaiquanListView.removeFooterView(noMoreView3);
					initZhai();
					zhaiquanRefreshListView.onRefreshComplete();
				}
			}, 500);
			break;	
		}
	}
	
}
