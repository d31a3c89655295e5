/*
 * Shows three paged redemption lists in a ViewPager: page 0 uses type "1", page 1 uses type "2"
 * with tp "1", and page 2 uses type "3". All three are fetched from URLConstants.redeem_url. A
 * RadioGroup tab bar and a sliding indicator image stay in step with the pager. Each list has its
 * own page counter, backing list, server total and adapter. Requests carry an integer tag, and
 * httpOnSuccess(tag, ...) routes each response by that tag: page 1 rebuilds the list and adapter,
 * and later pages append to the list. Pull-down resets a list to page 1, and pull-up compares the
 * loaded count with the server total before asking for the next page.
 */
package com.sytezo.qiantuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.RedeemOnOneAdapter;
import com.sytezo.qiantuhao.bean.RedeemBean;
import com.sytezo.qiantuhao.bean.RedeemListBean;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.fragment.MyProfFragment;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.DataParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赎回列表
 * 
 */
public class RedeemListActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private RadioGroup topRG;
	private RadioButton leftRB, midRB, rightRB;
	private ViewPager viewPager;
	private List<View> views;
	private BasePagerAdapter pagerAdapter1, pagerAdapter2;
	private ListView carryOnListView1, transferOnListView, carryOnListView3;
	private View carryOnNoDataView1, transferOnNoDataView, carryOnNoDataView3;
	private RedeemListBean redeemListBean1,
			redeemListBean;
	private RedeemListBean redeemListBean2;
	private RedeemOnOneAdapter carryOnAdapter1;
	private RedeemOnOneAdapter transferOnAdapter, payMentsAdapter;
	private PullToRefreshListView carryOnRefreshListView1,
			transferOnRefreshListView, carryOnRefreshListView3;
	/**
	 * Server-reported item counts for the page-1, page-0 and page-2 lists; each is set only from a
	 * page-1 response and compared with its list's size in onPullUpToRefresh.
	 */
	private int total1, total0, total3;
	/**
	 * Request tags passed to loadData and matched in httpOnSuccess(tag, ...) to pick which list a
	 * response fills; they act only as distinct identifiers.
	 */
	private final int HTTP_TRANSFER_TP1 = 3432;
	private final int HTTP_TRANSFER_ON = 3422;
	private final int HTTP_TRANAFER_TP2 = 3442;
	private List<RedeemBean> myTransferOKDetail1 = new ArrayList<RedeemBean>();
	private Context context = this;
	private String pageSize = "10";
	/**
	 * Page counters: pageIndex belongs to the pager's page 0 (type 1), pageIndex2 to page 1 (type
	 * 2) and pageIndex3 to page 2 (type 3). A value of 1 makes the response replace the list; any
	 * other value makes it append.
	 */
	private int pageIndex = 1, pageIndex2 = 1, pageIndex3 = 1;
	private int counterA = 1, counterB = 1;
	/**
	 * list1 backs carryOnAdapter1 (pager page 1), list backs transferOnAdapter (page 0) and list2
	 * backs payMentsAdapter (page 2); a page-1 response swaps in the parsed list object rather
	 * than filling these in place.
	 */
	private List<RedeemListBean.ListBean> list1 = new ArrayList<RedeemListBean.ListBean>();
	private List<RedeemListBean.ListBean> list = new ArrayList<RedeemListBean.ListBean>();
	private List<RedeemListBean.ListBean> list2 = new ArrayList<RedeemListBean.ListBean>();
	private LinearLayout tabLineLayout;
	private ImageView tablineImg;
	/**
	 * Width of one tab, which is one third of the screen width, used both for the indicator's
	 * width and for its scroll offset.
	 */
	private int baseDistance;// 基准距离

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem_list);
		this.myApplication.addActivity(this);
		MyProfFragment.isInitDate = true;
		initView();
	}

	private void initView() {

		// 设置标题
		TextView memo_title_text = (TextView) findViewById(R.id.nav_main_title);
		memo_title_text.setText("赎回列表");

		// 导航栏返回事件
		RelativeLayout navLeftLayout = (RelativeLayout) findViewById(R.id.nav_left_layout);
		navLeftLayout.setClickable(true);
		((ImageView) findViewById(R.id.nav_left_img)).setVisibility(View.VISIBLE);
		this.tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
		this.tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);
		navLeftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RedeemListActivity.this.finish();
			}
		});

		this.topRG = (RadioGroup) findViewById(R.id.transfer_list_rg);
		this.topRG.setOnCheckedChangeListener(this);
		this.leftRB = (RadioButton) findViewById(R.id.transfer_list_carry_on_btn);
		this.midRB = (RadioButton) findViewById(R.id.transfer_list_transfer_on_btn);
		this.rightRB = (RadioButton) findViewById(R.id.transfer_list_completed_btn);

		DisplayMetrics dm = new DisplayMetrics();
		// Rounded third of the screen width, e.g. 1080 px gives 360 px; the indicator image is
		// sized to exactly this.
		this.baseDistance = (int) Math
				.round((((double) (double) getResources().getDisplayMetrics().widthPixels) / 3.0D));
		this.tablineImg.setScaleType(ImageView.ScaleType.FIT_XY);
		this.tablineImg.getLayoutParams().width = this.baseDistance;
		this.tabLineLayout.setPadding(10, 0, 10, 0);

		this.viewPager = ((ViewPager) findViewById(R.id.transfer_list_viewflipper));
		this.views = new ArrayList<View>();

		// The order of views.add calls fixes the pager positions 0, 1 and 2 that onPageSelected
		// and onPageScrolled rely on.
		View forward_transfer_list = getLayoutInflater().inflate(
				R.layout.vp_invested_list, null);
		this.views.add(forward_transfer_list);
		this.transferOnRefreshListView = ((PullToRefreshListView) forward_transfer_list
				.findViewById(R.id.myinvest_invested_list));
		this.transferOnListView = (ListView) this.transferOnRefreshListView
				.getRefreshableView();
		// The no-data layout is attached as the list's empty view only when the first page
		// response sets an adapter.
		this.transferOnNoDataView = forward_transfer_list
				.findViewById(R.id.myinvest_invested_record_no_data_layout);
		((ImageView) this.transferOnNoDataView
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.random_icon);
		((TextView) this.transferOnNoDataView.findViewById(R.id.null_data_text))
				.setText("暂无可赎回项目");
		((TextView) this.transferOnNoDataView.findViewById(R.id.null_data_des))
				.setVisibility(View.GONE);
		// All three pull-to-refresh lists share this activity as listener, and the refresh
		// callbacks tell them apart by the list view's resource id.
		this.transferOnRefreshListView.setOnRefreshListener(this);

		View among_the_transfer = getLayoutInflater().inflate(
				R.layout.vp_repaying_list2, null);
		this.views.add(among_the_transfer);
		this.carryOnRefreshListView1 = ((PullToRefreshListView) among_the_transfer
				.findViewById(R.id.myinvest_repaying_list));
		this.carryOnListView1 = (ListView) this.carryOnRefreshListView1
				.getRefreshableView();
		this.carryOnNoDataView1 = among_the_transfer
				.findViewById(R.id.myinvest_repaying_record_no_data_layout);
		((ImageView) this.carryOnNoDataView1
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.random_icon);
		((TextView) this.carryOnNoDataView1.findViewById(R.id.null_data_text))
				.setText("暂无已赎回项目");
		((TextView) this.carryOnNoDataView1.findViewById(R.id.null_data_des))
				.setVisibility(View.GONE);

		View transfer_is_over = getLayoutInflater().inflate(
				R.layout.vp_completed_list, null);
		this.views.add(transfer_is_over);
		this.carryOnRefreshListView3 = ((PullToRefreshListView) transfer_is_over
				.findViewById(R.id.myinvest_completed_list));
		this.carryOnListView3 = (ListView) this.carryOnRefreshListView3
				.getRefreshableView();
		this.carryOnRefreshListView3.setOnRefreshListener(this);
		this.carryOnNoDataView3 = transfer_is_over
				.findViewById(R.id.myinvest_completed_record_no_data_layout);
		((ImageView) this.carryOnNoDataView3
				.findViewById(R.id.null_data_image))
				.setImageResource(R.drawable.random_icon);
		((TextView) this.carryOnNoDataView3.findViewById(R.id.null_data_text))
				.setText("暂无已赎回项目");
		((TextView) this.carryOnNoDataView3.findViewById(R.id.null_data_des))
				.setVisibility(View.GONE);

		this.pagerAdapter1 = new BasePagerAdapter(this.views);
		viewPager.setAdapter(this.pagerAdapter1);
		viewPager.setOnPageChangeListener(this);

		carryOnRefreshListView1.setOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to page 1 makes the response rebuild the list rather than append, so the
		// page-0 list reloads from its start every time the activity resumes.
		pageIndex = 1;
		getInvestTransList(HTTP_TRANSFER_ON);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// For example, with baseDistance 360, position 1 and offset 0.5: i = 180 and j = 540.
		// scrollTo with a negative x moves the layout's content right by 540 px, placing the
		// indicator halfway between the second and third tabs.
		int i = Math.round(positionOffset * this.baseDistance);
		int j = i + position * this.baseDistance;
		this.tabLineLayout.scrollTo(-j, 0);
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a radio button fires onCheckedChanged, which sets the page again and requests
		// page 1, so a swipe also reloads the list it lands on.
		switch (position) {
		case 0:
			this.leftRB.setChecked(true);
			break;
		case 1:
			this.midRB.setChecked(true);
			break;
		case 2:
			this.rightRB.setChecked(true);
			break;
		}
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 获取 type 为 3 的赎回列表
	 */
	private void getReceivedPayments(int HTTP_TRANSFER_TP, int counter) {
		RequestParams params = new RequestParams();
		params.put("at", myApplication.getAccessToken());
		params.put("uid", this.myApplication.getUid());
		params.put("sid", this.myApplication.getSid());
		params.put("pageSize", pageSize);
		params.put("pageIndex", counter);
		params.put("type", "3");
		params.put("fromstr", "android");
		this.loadDataUtil.loadData(HTTP_TRANSFER_TP, URLConstants.redeem_url,
				params);
	}

	/**
	 * 已赎回列表
	 */
	private void getCompleteTransList(int HTTP_TRANSFER_TP, String tp,
			int counter) {
		RequestParams params = new RequestParams();
		params.put("tp", tp);
		params.put("at", this.myApplication.getAccessToken());
		params.put("uid", this.myApplication.getUid());
		params.put("sid", this.myApplication.getSid());
		params.put("pageSize", pageSize);
		params.put("pageIndex", counter+"");
		params.put("type", "2");
		params.put("fromstr", "android");
		this.loadDataUtil.loadData(HTTP_TRANSFER_TP, URLConstants.redeem_url,
				params);
	}

	/**
	 * 可赎回列表
	 */
	private void getInvestTransList(int HTTP_TRANSFER_ON) {
		String pageIndex1 = String.valueOf(pageIndex);
		RequestParams params = new RequestParams();
		params.put("uid", this.myApplication.getUid());
		params.put("sid", this.myApplication.getSid());
		params.put("pageIndex", pageIndex1);
		params.put("pageSize", pageSize);
		params.put("at", this.myApplication.getAccessToken());
		params.put("type", "1");
		params.put("fromstr", "android");
		this.loadDataUtil.loadData(HTTP_TRANSFER_ON, URLConstants.redeem_url,
				params);
	}

	/**
	 * 取消转让结果处理
	 */
	public void cancel_transferResulut(String url, int S_OR_F,
			JSONObject jObject) {
		// get throws JSONException when "r" is absent; that exception is caught and printed, so no
		// toast appears. When r is "1", the page-1 list is reloaded from its start.
		try {
			if (jObject.get("r").toString().equals("1")) {
				AndroidUtils.Toast(this, jObject.optString("msg"));
				pageIndex2 = 1;
				getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			} else {
				AndroidUtils.Toast(this, jObject.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpOnSuccess(String url, int S_OR_F, JSONObject jObject) {
		super.httpOnSuccess(url, S_OR_F, jObject);
		// Only the cancel_transfer response is handled here; other responses on this overload only
		// reach the superclass.
		if (URLConstants.cancel_transfer.equals(url))
		{
			cancel_transferResulut(url, S_OR_F, jObject);
		}
	}

	@Override
	public void httpOnFailure(int tag, String url, int statusCode,
			Throwable error) {
		super.httpOnFailure(tag, url, statusCode, error);
		// Every failed request shows the same toast, whichever tag or list it belonged to.
		AndroidUtils.Toast(this, "网络异常，请重试");
	}

	@Override
	public void httpOnSuccess(int tag, String url, int S_OR_F,
			JSONObject json_root) {
		super.httpOnSuccess(tag, url, S_OR_F, json_root);
		try {
			// A response whose r is "0" gets no handling in this method.
			if (json_root.get("r").toString().equals("0")) {

			} else {
				switch (tag)
				{
				case HTTP_TRANSFER_ON:
					// Page 1: the old list is cleared and the spinner stopped, and a fresh bean is
					// parsed. The list reference is then replaced by the bean's list, and a new
					// adapter with mode "0" is set. A parse exception is only printed, so getTotal
					// and getList return whatever the bean holds after a partial parse.
					if (pageIndex == 1) {
						list.clear();
					
						transferOnRefreshListView.onRefreshComplete();
						// 解析json
						redeemListBean = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						total0 = redeemListBean.getTotal();
						list = redeemListBean.getList();
						transferOnAdapter = new RedeemOnOneAdapter(
								RedeemListActivity.this, list,
								RedeemListActivity.this,
								"0");
						// 列表获set
						this.transferOnListView.setAdapter(transferOnAdapter);
						transferOnListView.setEmptyView(transferOnNoDataView);
						break;
					} else {
						// Later page: non-empty results are appended to the existing list and the
						// current adapter is notified; an empty page only shows a toast.
						redeemListBean = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						int size = redeemListBean.getList().size();
						if (size > 0) {
							list.addAll(redeemListBean.getList());
							transferOnAdapter.notifyDataSetChanged();
							this.transferOnRefreshListView.onRefreshComplete();
						} else {
							AndroidUtils.Toast(RedeemListActivity.this,
									"没有更多的数据了");
						}

					}
					break;
				// Same replace-or-append pattern for the pager's page 2, keyed on pageIndex3, with
				// adapter mode "3".
				case HTTP_TRANAFER_TP2://3  已回款列表
					if (pageIndex3 == 1) {
						list2.clear();
						carryOnRefreshListView3.onRefreshComplete();
						// 解析json
						redeemListBean2 = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean2);
						} catch (Exception e) {
							e.printStackTrace();
						}

						total3 = redeemListBean2.getTotal();
						list2 = redeemListBean2.getList();
						payMentsAdapter = new RedeemOnOneAdapter(
								RedeemListActivity.this, list2,
								RedeemListActivity.this,
								"3");
						// 列表获set
						this.carryOnListView3.setAdapter(payMentsAdapter);
						carryOnListView3.setEmptyView(carryOnNoDataView3);
						break;
					} else {
						redeemListBean2 = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						int size = redeemListBean2.getList().size();
						if (size > 0) {
							list2.addAll(redeemListBean2.getList());
							payMentsAdapter.notifyDataSetChanged();
							this.carryOnRefreshListView3.onRefreshComplete();
						} else {
							AndroidUtils.Toast(RedeemListActivity.this,
									"没有更多的数据了");
						}

					}
					break;

				// Same replace-or-append pattern for the pager's page 1, keyed on pageIndex2, with
				// adapter mode "1".
				case HTTP_TRANSFER_TP1:
					if (pageIndex2 == 1) {
						list1.clear();
						carryOnRefreshListView1.onRefreshComplete();
						// 解析json
						redeemListBean1 = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						list1 = redeemListBean1.getList();
						total1 = redeemListBean1.getTotal();
						carryOnAdapter1 = new RedeemOnOneAdapter(
								RedeemListActivity.this, list1,
								RedeemListActivity.this,
								"1");
						carryOnListView1.setAdapter(carryOnAdapter1);
						carryOnListView1.setEmptyView(carryOnNoDataView1);
						break;
					} else {

						redeemListBean1 = new RedeemListBean();
						try {
							DataParser.parseJSONObject(json_root,
									redeemListBean1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						int size = redeemListBean1.getList().size();
						if (size > 0) {
							list1.addAll(redeemListBean1.getList());
							carryOnAdapter1.notifyDataSetChanged();
							this.carryOnRefreshListView1.onRefreshComplete();
						} else {
							AndroidUtils.Toast(RedeemListActivity.this,
									"没有更多的数据了");
						}
					}

					break;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {

		// Each tab smooth-scrolls the pager to its page, resets that list's counter to 1 and
		// requests its first page.
		switch (id) {
		case R.id.transfer_list_carry_on_btn:
			// Tab 1 always requests page 1 with tp "1". Each tab resets its counter and requests
			// page 1.
			this.viewPager.setCurrentItem(0,true);
			pageIndex = 1;
			getInvestTransList(HTTP_TRANSFER_ON);
			break;

		case R.id.transfer_list_transfer_on_btn:
			this.viewPager.setCurrentItem(1,true);
			pageIndex2 = 1;
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;

		case R.id.transfer_list_completed_btn:
			this.viewPager.setCurrentItem(2,true);
			pageIndex3 = 1;
			getReceivedPayments(HTTP_TRANAFER_TP2, pageIndex3);
			break;

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Pull-down on any list resets only that list's counter and reloads its first page; the
		// reply then takes the replace branch in httpOnSuccess.
		switch (refreshView.getId()) {
		case R.id.myinvest_completed_list:
			pageIndex3 = 1;
			getReceivedPayments(HTTP_TRANAFER_TP2, 1);//3已回款列表 默认1
			break;

		case R.id.myinvest_invested_list:
			pageIndex = 1;
			getInvestTransList(HTTP_TRANSFER_ON);//1 可赎回列表
			break;

		case R.id.myinvest_repaying_list:
			pageIndex2 = 1;
			getCompleteTransList(HTTP_TRANSFER_TP1, "1", 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull-up waits 500 ms, then stops when the loaded count equals the server total. For
		// example, with total3 = 23 and pageSize 10, 20 loaded items give pageIndex3 = 3 and a new
		// request. Once 23 are loaded, the next pull only shows "没有更多了". When both the count and
		// the total are 0, the spinner stops with no toast.
		switch (refreshView.getId()) {
		case R.id.myinvest_completed_list:
			carryOnRefreshListView3.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (list2.size() == total3) {
						if (list2.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView3.onRefreshComplete();
					} else {
						pageIndex3++;
						getReceivedPayments(HTTP_TRANAFER_TP2, pageIndex3);//3已回款列表 
						carryOnRefreshListView3.onRefreshComplete();
					}

				}
			}, 500);

			break;
		case R.id.myinvest_invested_list:
			// Same end-of-data check for the pager's page 0, comparing list with total0 and
			// advancing pageIndex.
			transferOnRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (list.size() == total0) {
						if (list.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						transferOnRefreshListView.onRefreshComplete();
					} else {
						pageIndex++;
						getInvestTransList(HTTP_TRANSFER_ON);//1 可赎回列表
						transferOnRefreshListView.onRefreshComplete();
					}

				}
			}, 500);

			break;
		case R.id.myinvest_repaying_list:
			// Same end-of-data check for the pager's page 1, comparing list1 with total1 and
			// advancing pageIndex2.
			carryOnRefreshListView1.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (list1.size() == total1) {
						if (list1.size() != 0) {
							AndroidUtils.Toast(context, "没有更多了");
						}
						carryOnRefreshListView1.onRefreshComplete();
					} else {
						pageIndex2++;
						getCompleteTransList(HTTP_TRANSFER_TP1, "1",
								pageIndex2);
						carryOnRefreshListView1.onRefreshComplete();
					}

				}
			}, 500);

			break;
		default:
			break;
		}


	}

}
