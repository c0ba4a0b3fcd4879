/*
 * Builds the center's home screen: a logo image, a four-column grid of eight fixed feature tags,
 * and a child NewTimesHomeListFragment that holds the channel tabs. initViews sets up the views
 * and sends two presenter requests, for home config and for source name, whose replies come back
 * through onConfigLoaded and onSourceLoaded. loadData fills the grid and installs a click handler
 * that picks the screen to open by each tag's label text. The labels in fillTags and the cases in
 * that switch must therefore match, and tagAdapter must exist from initViews before loadData runs.
 */
package com.evterio.newtimes_center.page.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.CommonParams;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.model.configmodel.ConfigModel;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.culturephoto.CulturePhotoActivity;
import com.evterio.newtimes_center.page.model.TagBean;
import com.evterio.newtimes_center.page.needsorder.NeedsOrderActivity;
import com.evterio.newtimes_center.page.personal.personalhome.PersonalActivity;
import com.evterio.newtimes_center.page.ranking.RankingActivity;
import com.evterio.newtimes_center.page.recruit.ui.RecruitPersonsActivity;
import com.evterio.newtimes_center.page.wishteam.WishTeamActivity;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.newtimes_center.feature.knowledge.KnowledgeActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/newtimes_center/NewTimesHomeFragment")
public class NewTimesHomeFragment extends BaseFragment<NewTimesHomePresenter> implements OnClickCallback.Callback {

    private RecyclerView tagRecyclerView;
    /**
     * Created in initViews; fillTags and loadData dereference it, so they depend on initViews
     * having run first.
     */
    private NewTimesTagAdapter tagAdapter;
    private ImageView logoView;

    /**
     * 创建实例
     */
    public static NewTimesHomeFragment newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        NewTimesHomeFragment fragment = new NewTimesHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestHomeConfig() {
        // Sends null as the request body; the config arrives later in onConfigLoaded.
        presenter.requestHomeConfig(null);
    }

    private void fetchSourceName() {
        // The request body is a JSON object of the global access token, the current time in
        // milliseconds and the shared actionId, serialized to a string; the reply arrives in
        // onSourceLoaded.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", AppConfig.accessToken);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("actionId", CommonParams.actionId);
        presenter.requestSourceName(jsonObject.toString());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragmet_news_times_center;
    }

    @Override
    protected NewTimesHomePresenter createPresenter() {
        return new NewTimesHomePresenter();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onConfigLoaded(ConfigModel configModel) {
        // When the config has no logo block, the view keeps the visibility the layout gave it.
        if (configModel.getLogo() != null) {
            String logoUrl = configModel.getLogo().getImgUrl();
            String logoShow = configModel.getLogo().getShow();
            // The logo is shown only when a URL is present and the show flag is exactly the string
            // "1"; any other value, such as "0" or null, hides it.
            if (!TextUtils.isEmpty(logoUrl) && "1".equals(logoShow)) {
                logoView.setVisibility(View.VISIBLE);
                // GIF URLs use the animated loader and all others the static one, with default_img
                // as the placeholder in both cases.
                if (StringUtils.isGif(logoUrl)) {
                    ImageLoader.loadGif(logoView, logoUrl, R.drawable.default_img);
                } else {
                    ImageLoader.loadImage(logoView, logoUrl, R.drawable.default_img);
                }
            } else {
                logoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadData() {
        fillTags();
        tagAdapter.setOnTagClickListener(new NewTimesTagAdapter.TagClickListener() {
            @Override
            public void onTagClick(TagBean tag) {
                // Matching is by label text, so a label changed in fillTags without the same
                // change here falls through to default, and that tag does nothing when tapped.
                switch (tag.getTvTag()) {
                    //新时代文明实践中心-志愿团队
                    case "志愿团队":
                        WishTeamActivity.start(getActivity(), false);
                        break;
                    //新时代文明实践中心-招募
                    case "活动招募":
                        RecruitPersonsActivity.start(getActivity());
                        break;
                    //新时代文明实践中心-排行榜
                    case "排行榜":
                        RankingActivity.start(getActivity());
                        break;
                    //新时代文明实践中心-需求点单
                    case "需求点单":
                        NeedsOrderActivity.start(getActivity());
                        break;
                    //新时代文明实践中心-文明随拍
                    case "文明随拍":
                        CulturePhotoActivity.start(getActivity());
                        break;
                    //新时代文明实践中心-积分兑换
                    case "积分兑换":
                        // This tag only shows a toast and opens no screen.
                        ToastUtils.showToast(getActivity(), "敬请期待");
                        break;
                    //新时代文明实践中心-知识大讲堂
                    case "知识大讲堂":
                        KnowledgeActivity.start(getActivity());
                        break;
                    case "个人中心":
                        // Login is checked at click time; a logged-out user is sent to login
                        // instead of the personal screen and has to tap again afterwards.
                        LoginService loginService = ServiceLocator.get(LoginService.class);
                        if (loginService.isLoggedIn()) {
                            PersonalActivity.start(getActivity());
                        } else {
                            ActivityRouter.openLogin(getActivity());
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void fillTags() {
        // List order is display order; eight tags in the four-column grid from initViews make two
        // full rows of four.
        List<TagBean> tags = new ArrayList<TagBean>();
        TagBean tag = new TagBean("志愿团队", R.mipmap.new_times_home_wish);
        tags.add(tag);
        tag = new TagBean("活动招募", R.mipmap.new_times_home_action);
        tags.add(tag);
        tag = new TagBean("排行榜", R.mipmap.new_times_home_ranking);
        tags.add(tag);
        tag = new TagBean("需求点单", R.mipmap.new_times_home_order);
        tags.add(tag);
        tag = new TagBean("文明随拍", R.mipmap.new_times_home_photo);
        tags.add(tag);
        tag = new TagBean("积分兑换", R.mipmap.new_times_home_intergral);
        tags.add(tag);
        tag = new TagBean("知识大讲堂", R.mipmap.new_times_home_knowledge);
        tags.add(tag);
        tag = new TagBean("个人中心", R.mipmap.new_times_home_personal);
        tags.add(tag);
        tagAdapter.setTags(tags);
    }

    @Override
    protected void initViews(View view) {
        logoView = (ImageView) view.findViewById(R.id.iv_new_times_top);
        tagRecyclerView = (RecyclerView) view.findViewById(R.id.rv_times_tag);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), 4);
        tagRecyclerView.setLayoutManager(gridLayoutManager);
        tagRecyclerView.setFocusable(false);
        tagAdapter = new NewTimesTagAdapter(getActivity());
        tagRecyclerView.setAdapter(tagAdapter);
        // The child list fragment is added only when the container has none yet, so restored child
        // fragments do not get a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.times_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.times_container, NewTimesHomeListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        // Both requests start on every initViews call, so a rebuilt view fetches config and source
        // name again.
        requestHomeConfig();
        fetchSourceName();
    }

    @Override
    public void onSourceLoaded(String resBodyStr) {
        JSONObject jsonObject = JSON.parseObject(resBodyStr);
        // A null parse result is ignored.
        if (jsonObject != null) {
            int code = jsonObject.getInteger("code");
            // Only code 0 counts as success; any other code leaves CommonParams.sourceName at its
            // previous value.
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                // Kept in a global so other screens can read the source name once this reply has
                // arrived.
                CommonParams.sourceName = data.getString("sourceName");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the code that reads this flag is told to refresh user data each
        // time this screen comes back.
        ActivityRouter.needRefreshUser = true;
    }
}
