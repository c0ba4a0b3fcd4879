/*
 * Shows the signed-in user's profile header and the personal menu entries. initViews fills the
 * header from locally stored login data and wires clicks, then loadData asks the presenter for
 * fresh user info by user id. The presenter-facing methods showUserInfo and setWishVisibility then
 * toggle the volunteer badge and apply entry and fill score and service hours for the company
 * saved in preferences. onClick maps each menu row to its activity.
 */
package com.evterio.newtimes_center.page.personal.personalhome;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.feature.knowledge.KnowledgeActivity;
import com.evterio.newtimes_center.page.model.UserInfoModel;
import com.evterio.newtimes_center.page.personal.applyvolunteer.ApplyVolunteerActivity;
import com.evterio.newtimes_center.page.personal.myaction.MyActionActivity;
import com.evterio.newtimes_center.page.personal.myorder.MyOrderActivity;
import com.evterio.newtimes_center.page.personal.myorganize.MyOrganizeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BaseFragment<PersonalPresenter> implements PersonalContract.View2
        , View.OnClickListener {

    private ImageView backButton;
    private ImageView headImage;
    private TextView nameText;
    private TextView integralText;
    private TextView serviceTimeText;
    private RelativeLayout orderLayout;
    private RelativeLayout actionLayout;
    private RelativeLayout organizeLayout;
    private RelativeLayout wishLayout;
    private RelativeLayout knowledgeLayout;
    private TextView companyNameText;
    private ImageView volunteerIcon;

    /**
     * Sizes the placeholder view to the status bar height so the header content starts below a
     * translucent status bar instead of under it.
     */
    private void setStatusBarHeight(View rootView) {
        View statuesBarPlace =rootView.findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams layoutParams =statuesBarPlace.getLayoutParams();
        layoutParams.height= ActivityHelper.getStatusBarHeight(getActivity());
        statuesBarPlace.setLayoutParams(layoutParams);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", ServiceLocator.getService(LoginService.class).getUserId());
        presenter.loadUserInfo(params);
    }

    @Override
    protected void initViews(View rootView) {
        // Runs first so the spacer has its final height before the rest of the header is filled.
        setStatusBarHeight(rootView);
        backButton = rootView.findViewById(R.id.iv_personal_back);
        headImage = rootView.findViewById(R.id.personal_head);
        nameText = rootView.findViewById(R.id.personal_name);
        integralText = rootView.findViewById(R.id.personal_integral);
        serviceTimeText = rootView.findViewById(R.id.personal_service_time);
        orderLayout = rootView.findViewById(R.id.rl_personal_order);
        actionLayout = rootView.findViewById(R.id.rl_personal_action);
        organizeLayout = rootView.findViewById(R.id.rl_personal_organize);
        wishLayout = rootView.findViewById(R.id.rl_personal_wish);
        knowledgeLayout = rootView.findViewById(R.id.rl_personal_knowledge);
        companyNameText = rootView.findViewById(R.id.tv_personal_companyName);
        volunteerIcon = rootView.findViewById(R.id.iv_is_volunteer);

        backButton.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        organizeLayout.setOnClickListener(this);
        wishLayout.setOnClickListener(this);
        knowledgeLayout.setOnClickListener(this);

        // The header is filled at once from locally stored login data, so it shows something
        // before the network result arrives.
        String headUrl = ServiceLocator.getService(LoginService.class).getHeadUrl();
        String name = ServiceLocator.getService(LoginService.class).getNickName();
        String companyName = AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYNAME", "");
        ImageLoader.loadImage(headImage, headUrl, R.drawable.tx);
        nameText.setText(name);
        // With no stored company name the text view keeps its layout default; otherwise the name
        // gets a fixed suffix appended.
        if (!TextUtils.isEmpty(companyName)) {
            companyNameText.setText(companyName + "新时代文明实践中心");
        }
    }

    @Override
    public void setWishVisibility(int canAddTeam) {
        if (canAddTeam == 1) {
            wishLayout.setVisibility(View.GONE);
        } else {
            wishLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id matching no branch falls through and only the
        // tracking call below runs.
        int id = v.getId();
        if (id == R.id.iv_personal_back) {
            getActivity().finish();
        } else if (id == R.id.rl_personal_order) {
            MyOrderActivity.start(getActivity());
        }  else if (id == R.id.rl_personal_action) {
            MyActionActivity.start(getActivity());
        } else if (id == R.id.rl_personal_organize) {
            MyOrganizeActivity.start(getActivity());
        } else if (id == R.id.rl_personal_wish) {
            ApplyVolunteerActivity.start(getActivity());
        } else if (id == R.id.rl_personal_knowledge) {
            KnowledgeActivity.start(getActivity());
        }
        // Runs after any navigation, so every click is reported, including the back button that
        // finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showMessage(String tips) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    public void showUserInfo(final UserInfoModel info) {
        // Only the exact string "yes" counts as a volunteer; null, empty or any other value shows
        // the apply row and hides the badge.
        String isVolunteer = info.getIsVolunteer();
        if (!TextUtils.isEmpty(isVolunteer) && "yes".equals(isVolunteer)) {
            wishLayout.setVisibility(View.GONE);
            volunteerIcon.setVisibility(View.VISIBLE);
        } else {
            wishLayout.setVisibility(View.VISIBLE);
            volunteerIcon.setVisibility(View.GONE);
        }

        // Each entry is compared with the company id saved in preferences, and the first match
        // fills score and hours and returns. Example: saved id "A", entries [B: 10, 2] and [A: 30,
        // 5] give "30分" and "5小时". With no match, a null list or an empty list, both texts keep
        // their earlier values.
        List<UserInfoModel.StatisticInfoBean> statisticInfoList = info.getStatisticInfo();
        if (statisticInfoList != null && statisticInfoList.size() > 0) {
            for (int i = 0; i < statisticInfoList.size(); i++) {
                String currentCompanyId = AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", "");
                String companyId = statisticInfoList.get(i).getCompanyId();
                int score = statisticInfoList.get(i).getScore();
                int joinHours = statisticInfoList.get(i).getJoinHours();
                // An entry with a null company id never matches, because equals is called on the
                // non-null preference value.
                if (currentCompanyId.equals(companyId)) {
                    integralText.setText(score + "分");
                    serviceTimeText.setText(joinHours + "小时");
                    return;
                }
            }
        }
    }
}
