/*
 * Shows the user's total points, passed in by the caller, above two tabs that page between points
 * income and points spending. initData does all setup. It styles the title bar, reads the total
 * from the intent, gives the pager adapter its two titles and links the tab layout to the pager.
 * It then gives each tab a custom icon-and-text view and keeps the selected tab's text in the
 * highlight color. The titles list, the tabIcons array and the adapter's page count must stay the
 * same length, because tabs are created per adapter page and each tab is indexed into both.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 总积分明细页面
 */

public class IntegralDetailsActivity extends BaseActivity<IntegralDetailsPresenter> implements IntegralDetailsContract.IView {

    private int totalIntegral;          // 总积分值

    private TextView totalIntegralView; // 总积分显示view
    private TabLayout tabLayout;

    /**
     * Indexed by tab position alongside titles, so it needs one icon per title.
     */
    private int[] tabIcons = {R.drawable.uc_integral_income_icon,
            R.drawable.uc_integral_consumption_icon};

    private List<String> titles;
    private int tabSelectedColor;
    private ViewPager viewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_integraldetails_layout;
    }

    /**
     * Hides the toolbar and uses the separate left button as the back control, on a white title
     * bar with dark status bar content.
     */
    private void obtainDelegate() {
        RelativeLayout titleLayout = findViewById(R.id.commonTitle);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        TextView title = findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.main_text_color));
        title.setText("积分明细");
        ImageView leftBtn = findViewById(R.id.leftButton);
        findViewById(R.id.line).setVisibility(View.GONE);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.base_icon_back_black);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ActivityHelper.setStatusBarColor(this);
        ActivityHelper.setStatusBarDark(this);
        ActivityHelper.setTitleBarPadding(this, titleLayout);
    }


    @Override
    protected void initViews() {

    }

    /**
     * 构造标签view
     */
    public View createTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.uc_integral_income_tab_view, null);
        ImageView tabIconView = view.findViewById(R.id.tabicon);
        TextView tabText = view.findViewById(R.id.tabtext);
        tabIconView.setBackgroundResource(tabIcons[index]);
        tabText.setText(titles.get(index));
        // Only the first tab starts highlighted because it is the tab selected at start; the
        // listener recolors tabs after that. tabSelectedColor must already be set here, or the
        // text would get color 0.
        if (index == 0) {
            tabText.setTextColor(tabSelectedColor);
        }
        return view;
    }

    @Override
    protected void initData() {

        obtainDelegate();

        //获取用户总积分
        totalIntegral = getIntent() != null ? getIntent().getIntExtra("totailIntegral", 0) : 0;

        // The total comes from the int extra "totailIntegral" read just above; a missing extra or
        // intent shows 0.
        totalIntegralView = findViewById(R.id.totalIntegral);
        totalIntegralView.setText(totalIntegral+"");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        IntegralPagerAdapter adapter = new IntegralPagerAdapter(getSupportFragmentManager());
        titles = new ArrayList<>();
        titles.add("积分收入");
        titles.add("积分消耗");
        // Titles go to the adapter before setAdapter so its count is already 2 when the pager
        // attaches.
        adapter.setTitles(titles);

        viewPager.setAdapter(adapter);


        // Creates one tab per adapter page, named by getPageTitle; the getTabAt calls below depend
        // on these tabs existing.
        tabLayout.setupWithViewPager(viewPager);

        // Set before the loop, because createTabView reads it for tab 0.
        tabSelectedColor = Color.parseColor("#F74C31");

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView view = tab.getCustomView().findViewById(R.id.tabtext);
                view.setTextColor(tabSelectedColor);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = tab.getCustomView().findViewById(R.id.tabtext);
                view.setTextColor(getResources().getColor(R.color.main_text_color));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 already has the highlight from createTabView, so its text color is correct whether
        // this select reaches onTabSelected or only onTabReselected.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected IntegralDetailsPresenter createPresenter() {
        return new IntegralDetailsPresenter();
    }
}
