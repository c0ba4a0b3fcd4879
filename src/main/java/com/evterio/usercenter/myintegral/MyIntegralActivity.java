/*
 * Shows the user's points: the total, today's earned sum in a list header, and one row per daily
 * task, filled by showIntegral from the presenter's result. initViews requests the data with the
 * user's name. initData builds the title bar, views and adapter. Two buttons open the ranking and
 * description pages, and integralDetail opens the details page carrying the total. The route path
 * lets this screen be opened through ARouter by that path.
 */
package com.evterio.usercenter.myintegral;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.IntegralTask;
import com.evterio.usercenter.myintegral.subpage.integraldesc.IntegralDescActivity;
import com.evterio.usercenter.myintegral.subpage.integraldetails.IntegralDetailsActivity;
import com.evterio.usercenter.myintegral.subpage.rankinglist.RankingListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/usercenter/myintegral/MyIntegralActivity")
public class MyIntegralActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.View2, View.OnClickListener {
    private RecyclerView recyclerView;
    private MyIntegralAdapter adapter;
    private List<IntegralTask.DailyTasksBean> tasks;
    private TextView totalIntegralText;
    private TextView todayTotalText;
    private TextView rankingButton;
    private TextView descButton;
    private ImageView hypermarketIcon;
    /**
     * Holds the last total from showIntegral, so integralDetail can pass it on.
     */
    protected int total;

    private void obtainDelegate() {
        // The title bar is white with dark text and a black back icon, so the status bar is
        // switched to dark font to stay readable on it.
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        commonTitle.setBackgroundColor(getResources().getColor(R.color.white));
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is hidden, and leftButton acts as the back button in its place.
        toolbar.setVisibility(View.GONE);

        TextView title = findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.main_text_color));
        title.setText("我的积分");

        ImageView backButton = findViewById(R.id.leftButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.base_icon_back_black);
        View line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkFont(this);
        ActivityHelper.setTitleBarPadding(this, commonTitle);
    }

    @Override
    public void showIntegral(IntegralTask totalIntegral) {
        // A null result leaves the screen as it is.
        if (totalIntegral == null) {
            return;
        }
        total = totalIntegral.getTotal();
        // Concatenation turns the int into its decimal text, for example 120 becomes "120".
        totalIntegralText.setText(total + "");
        int sum = totalIntegral.getSum();
        // Today's sum goes into the list header with the "积分" suffix, for example 15 becomes
        // "15积分".
        todayTotalText.setText(sum + "积分");
        if (tasks == null) {
            tasks = new ArrayList<>();
        } else {
            tasks.clear();
            adapter.notifyDataSetChanged();
        }
        // The task rows are replaced by the daily tasks of this response, and the adapter is
        // refreshed to show them.
        tasks.addAll(totalIntegral.getDailyTasks());
        adapter.notifyDataSetChanged();
    }

    public void integralDetail(View view) {
        Intent intent = new Intent(this, IntegralDetailsActivity.class);
        // The total is passed under the extra key "totailIntegral".
        intent.putExtra("totailIntegral", total);
        startActivity(intent);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is matched by identity. Any other
        // view only gets tracked.
        if (v == rankingButton) {
            Intent intent = new Intent(this, RankingListActivity.class);
            startActivity(intent);
        } else if (v == descButton) {
            Intent intent = new Intent(this, IntegralDescActivity.class);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_myintegral_layout;
    }

    @Override
    protected MyIntegralPresenter createPresenter() {
        return new MyIntegralPresenter();
    }

    @Override
    protected void initViews() {
        // The integral query is keyed by the logged-in user's name, sent as "userName".
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        Map<String, String> params = new HashMap<>();
        params.put("userName", loginService.getUserName());
        presenter.queryIntegral(params);
    }

    @Override
    protected void initData() {
        obtainDelegate();
        totalIntegralText = findViewById(R.id.totalIntegral);
        descButton = findViewById(R.id.integralDesc);
        hypermarketIcon = findViewById(R.id.integralHypermarket);
        rankingButton = findViewById(R.id.integralRanking);
        hypermarketIcon.setImageResource(R.drawable.uc_integral_hypermarket_icon);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // tasks is the list the adapter renders, so showIntegral fills this same instance.
        tasks = new ArrayList<>();
        adapter = new MyIntegralAdapter(R.layout.uc_myintegral_list_item_layout, tasks);
        recyclerView.setAdapter(adapter);
        // The header is inflated without a parent and handed to the adapter. todayTotalText is
        // therefore found inside the header view, not in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.uc_myintegral_headerview_layout, null);
        todayTotalText = headerView.findViewById(R.id.todayTotalIntegral);
        // The header is shown above the task rows, and adapter.addHeaderView places it there.
        adapter.addHeaderView(headerView);
        rankingButton.setOnClickListener(this);
        descButton.setOnClickListener(this);
    }
}
