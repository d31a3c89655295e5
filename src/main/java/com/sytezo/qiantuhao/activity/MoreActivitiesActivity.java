/*
 * Shows an activity-centre list backed by an in-memory list of maps. initView() sets up the title
 * bar, hides the empty-state panel and binds MoreActivitiAdapter to the pull-to-refresh list.
 * initDate() then fills the same list object with placeholder rows. Because the adapter is created
 * in initView(), initDate() must run after it.
 */
package com.sytezo.qiantuhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.adapter.BasePagerAdapter;
import com.sytezo.qiantuhao.adapter.MoreActivitiAdapter;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreActivitiesActivity extends BaseFragmentActivity
{

    private LinearLayout message_center_no_data_layout;
    private MoreActivitiAdapter moreActivitiAdapter;
    /**
     * Shared with the adapter by reference: add rows here and notify the adapter rather than
     * replacing the list.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private BasePagerAdapter pagerAdapter;
    private qiantuhaoApplication myApplication;

    private ImageView tablineImg;
    private LinearLayout tabLineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        myApplication = (qiantuhaoApplication) getApplication();
        myApplication.addActivity(this);

        setContentView(R.layout.activity_more_activities);
        initView();
        initDate();
    }

    /**
     * Adds two empty maps, so the list shows two rows with no data keys; the adapter is notified
     * after each add.
     */
    private void initDate()
    {
        for (int i=0; i<2; i++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            list.add(map);
            moreActivitiAdapter.notifyDataSetChanged();
        }
    }

    private void initView()
    {
        message_center_no_data_layout = (LinearLayout) findViewById(R.id.message_center_no_data_layout);
        // The empty-state panel starts hidden and nothing in this class shows it again.
        message_center_no_data_layout.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.null_data_image)).setImageResource(R.drawable.no_active);
        ((TextView) findViewById(R.id.null_data_text)).setText("没有活动哦~");

        ((TextView) findViewById(R.id.nav_main_title)).setText("活动中心");
        RelativeLayout leftbt = (RelativeLayout) findViewById(R.id.nav_left_layout);
        leftbt.setClickable(true);

        ImageView leftlogo = (ImageView) findViewById(R.id.nav_left_img);
        leftlogo.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.nav_left_title)).setVisibility(View.VISIBLE);

        tabLineLayout = (LinearLayout) findViewById(R.id.loan_list_tab_line_layout);
        tablineImg = (ImageView) findViewById(R.id.loan_list_tab_line_img);

        View.OnClickListener click_listener = new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }

        };
        leftbt.setOnClickListener(click_listener);

        refreshListView = (PullToRefreshListView) findViewById(R.id.more_activities_listview);
        // The adapter is attached to the inner ListView taken from the pull-to-refresh wrapper,
        // not to the wrapper itself.
        listView = refreshListView.getRefreshableView();
        moreActivitiAdapter = new MoreActivitiAdapter(MoreActivitiesActivity.this, list);
        listView.setAdapter(moreActivitiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }

        });

    }

}
