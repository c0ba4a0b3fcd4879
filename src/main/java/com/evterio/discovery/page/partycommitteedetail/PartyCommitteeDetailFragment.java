/*
 * Shows a module's header, its label tabs and either a join or a chat button. onCreateView reads
 * the module id and starts three independent requests. Module details fill the name and avatar,
 * labels fill the ViewPager tabs and trigger the tab width pass, and the joined-list query decides
 * which button is shown. The query and the click handler share chatRoomId: once it is non-empty a
 * chat tap goes straight to openChat, and otherwise the query is repeated with isQuery false.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.helper.ParamUtils;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.chat.ChatService;
import com.evterio.base.service.chat.ChatLoginCallback;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.api.ApiUrls;
import com.evterio.discovery.api.BranchRepository;
import com.evterio.discovery.model.JoinedResult;
import com.evterio.discovery.model.ModuleResult;
import com.evterio.discovery.page.branch.BranchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyCommitteeDetailFragment extends BasePageFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView joinImage;
    private ImageView avatarImage;
    private ImageView chatImage;
    private TextView nameView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PartCommitteePagerAdapter pagerAdapter;
    private String moduleId;

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        joinImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the TabLayout selection in step with the page the user swiped to.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadModuleInfo() {
        String url = ApiUrls.moduleDetailUrl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", moduleId);
        // Only responses with code 0 reach bindModule; failures leave the header unchanged.
        HttpClient.getInstance().get(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtils.debug("TAG", "queryAppModuleById " + t);
                ModuleResult result = JSON.parseObject(t, ModuleResult.class);
                if (result != null && result.getCode() == 0) {
                    bindModule(result);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    private void loadLabels() {
        BranchRepository moduleRepository = new BranchRepository();
        // Only a non-empty label list updates the pager, after which the tab widths are recomputed
        // once layout has run.
        moduleRepository.setLoadCallback(new BranchRepository.LoadCallback() {
            @Override
            public void onLabelsLoaded(int currentPage, List<LabelModel> modules) {
                if (modules != null && modules.size() > 0) {
                    pagerAdapter.setLabels(modules);
                    pagerAdapter.notifyDataSetChanged();
                    adjustTabPadding(tabLayout);
                }
            }
        });
        // Requests page 1 for this module id, passing the fixed text through ParamUtils.encode and
        // an empty first argument.
        moduleRepository.load("", ParamUtils.encode("公告"), moduleId, 1);
    }

    /**
     * Stays empty until the joined-list query finds a room; TextUtils.isEmpty on this value
     * chooses between opening the chat and querying again.
     */
    private String chatRoomId = "";

    /**
     * With isQuery true this only refreshes the buttons; with false it also calls openChat after
     * the response, whether or not a room was found.
     */
    private void loadChatRoom(boolean isQuery) {
        String url= ApiUrls.joinedListUrl();
        JSONObject params=new JSONObject();
        // The body asks for page 1 with a page size of 10, filtered to the logged-in user's id as
        // fansId with status 1, and sorted by ctime with -1.
        params.put("pageNum",10);
        params.put("currentPage",1);
        JSONObject conditionParam=new JSONObject();
        conditionParam.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        conditionParam.put("status",1);
        params.put("conditionParam",conditionParam);
        JSONObject sort=new JSONObject();
        sort.put("ctime",-1);
        params.put("sort",sort);
        LogUtils.debug("http","url---- " + url);
        LogUtils.debug("http","params----" + params.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtils.debug("TAG","result----" +t);
                JoinedResult result=JSON.parseObject(t,JoinedResult.class);
                if(result!=null&&result.getCode()==0&&result.getData()!=null&&
                        result.getData().getResults()!=null&&result.getData().getResults().size()>0){
                    // Only the first returned entry's chatRoom is used; when nothing comes back,
                    // the previous chatRoomId is kept.
                    chatRoomId =result.getData().getResults().get(0).getChatRoom();
                }
                if(!isQuery) {
                    openChat();
                }
                // The two buttons are exclusive: a known room shows chat and hides join, and
                // otherwise the reverse.
                if(!TextUtils.isEmpty(chatRoomId))  {
                    chatImage.setVisibility(View.VISIBLE);
                    joinImage.setVisibility(View.GONE);
                }else {
                    chatImage.setVisibility(View.GONE);
                    joinImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.error("TAG","queryFansAuthority4page error: "+error.getMessage());
                error.printStackTrace();
            }
        });

    }

    public static PartyCommitteeDetailFragment newInstance(String moduleId) {
        PartyCommitteeDetailFragment fragment = new PartyCommitteeDetailFragment();
        Bundle argument = new Bundle();
        argument.putString("moduleId", moduleId);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * This must run before any request starts, since every request uses moduleId.
     */
    public void readArguments() {
        moduleId = getArguments().getString("moduleId");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Join opens BranchActivity for this module. Chat requires an app login first, then a
        // chat-service login, and only then opens the known room or looks it up.
        if (v == joinImage) {
            BranchActivity.start(v.getContext(), moduleId);
        } else if (v == chatImage) {
            if(ServiceLocator.get(LoginService.class).isLogin()) {
                if(!ServiceLocator.get(ChatService.class).isLoggedIn()) {
                    String userId=ServiceLocator.get(LoginService.class).getUserId();
                    // After the chat login succeeds, the same choice is made as in the
                    // already-logged-in branch: open the known room or query for it.
                    ServiceLocator.get(ChatService.class).login(userId, "123456", new ChatLoginCallback() {
                        @Override
                        public void onError(int i, String s) {
                            ToastUtils.show(s);
                        }

                        @Override
                        public void onSuccess() {
                            if(!TextUtils.isEmpty(chatRoomId)) {
                                openChat();
                            }else {
                                loadChatRoom(false);
                            }
                        }
                    });
                }else {
                    if(!TextUtils.isEmpty(chatRoomId)) {
                        openChat();
                    }else {
                        loadChatRoom(false);
                    }
                }
            }else {
                ActivityRouter.openLogin(v.getContext());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openChat(){
        Bundle data = new Bundle();
        data.putInt("chatType", 3);
        data.putString("userId", chatRoomId);//用户id
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dis_fragment_partycommitteedetail_laytout, null);
        // The order matters: readArguments sets moduleId for the requests, and initViews must
        // create the views and pagerAdapter before bindListeners and the response callbacks use
        // them.
        readArguments();
        initViews(view);
        bindListeners();
        loadModuleInfo();
        loadLabels();
        loadChatRoom(true);
        return view;
    }

    private void bindModule(ModuleResult moduleResult) {
        // Expects getData() to be present whenever the response code is 0.
        nameView.setText(moduleResult.getData().getName());
        ImageLoader.display(avatarImage,moduleResult.getData().getThumbnailUrl(),R.drawable.default_img);
    }

    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        joinImage = view.findViewById(R.id.joinImage);
        chatImage = view.findViewById(R.id.toChat);
        nameView = view.findViewById(R.id.name);
        avatarImage = view.findViewById(R.id.imageView);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // getChildFragmentManager makes this fragment, not the activity, the owner of the tab
        // fragments.
        pagerAdapter = new PartCommitteePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so tabs appear once
        // labels are set and notifyDataSetChanged has run.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ColorUtil.getThemeColor(getActivity()));
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color),ColorUtil.getThemeColor(getActivity()));
    }

    /**
     * 动态设置tab的文字的长度的宽度
     */
    public void adjustTabPadding(final TabLayout tabLayout) {

        // Posted so the work runs after the TabLayout has been laid out, when the tab text widths
        // are usually known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // If the textView field is missing or cannot be read, the loop stops at that tab:
                // earlier tabs are already resized and later ones stay unchanged.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The TabLayout's first child is treated as the strip that holds one view per
                    // tab, and each tab view's private textView field is read by reflection.
                    int dp10 = ScreenUtils.dp2px(tabLayout.getContext(), 10.0F);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // passes an unspecified spec and the result is halved, so a measured 120
                        // px gives a tab width of 60 px.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                            width = width / 2;
                        }
                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly this width, with 10 dp on each side, after its
                        // own padding was cleared.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
