/*
 * Runs the volunteer application form: text fields are read at submit time, and picker dialogs
 * store gender, birthday, political status, education, area, skill and service type in fields as
 * they are chosen. loadData creates the option lists and asks the presenter for skill options,
 * service options and the user's volunteer status. Results return through onServiceSkillLoaded,
 * onVolunteerStatus, onApplySuccess and onFailed. The submit button is disabled while an
 * application request is pending, and those callbacks enable it again.
 */
package com.evterio.newtimes_center.page.personal.applyvolunteer;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.utils.ToastUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.ServiceSkillInfo;
import com.evterio.newtimes_center.widget.picker.AreaDataLoader;
import com.evterio.newtimes_center.widget.picker.OptionPickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function : 申请成为志愿者页面
 */
public class ApplyVolunteerFragment extends BaseFragment<ApplyVolunteerPresenter>
        implements ApplyVolunteerContract.View2, View.OnClickListener {

    private NestedScrollView scrollView;   // 滚动View

    private LinearLayout statusLayout;     // 审核状态
    private ImageView submitView;      // 提交审核
    private EditText nameEdit;            // 姓名
    private EditText nationEdit;          // 民族
    private EditText workEdit;            // 职业
    private EditText schoolEdit;          // 学校单位
    private EditText addressEdit;         // 详细地址

    private TextView manView;             // 人物性别
    private TextView womanView;
    private TextView birthdayView;        // 出生年月
    private TextView identityView;        // 政治面貌
    private TextView cultureView;         // 文化程度
    private TextView areaView;            // 所属区域
    private TextView skillView;           // 个人技能
    private TextView serviceTypeView;     // 服务类别

    // 服务类别
    private String serveType;
    /**
     * In the picker callback serves always receives the same name as serveType, and serveId
     * receives the id of the first service entry whose name matches the picked one.
     */
    private String serves;
    private String serveId;
    // 技能类别
    private String personalSkill;
    /**
     * These mirror the service fields: skills copies personalSkill, and skillId is the id of the
     * first matching skill entry.
     */
    private String skills;
    private String skillId;

    private String name;
    private String nation;
    /**
     * The default "1" matches manView being preselected in initViews, so a form sent without
     * touching the gender buttons sends "1".
     */
    private String gender = "1";     // 性别：1 男；2 女
    private String birthday;
    private String politicsState;          // 政治面貌
    private String education;             // 文化程度
    private String job;                   // 职业
    private String workplaceOrSchool;     // 单位/学校
    private String locality;              // 所在地
    private String address;               // 详细地址

    /**
     * Both lists are created in loadData and stay empty until the presenter reports options.
     */
    private List<ServiceSkillInfo> skillList;  // 技能集合
    private List<ServiceSkillInfo> serviceList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_volunteer;
    }

    // 获取申请志愿者状态
    @Override
    public void onVolunteerStatus(int value) {
        // Submit is enabled again whatever the status. -1 hides the status panel, 0 and 1 both
        // show it, and any other value leaves its visibility unchanged.
        submitView.setEnabled(true);
        if (value == -1) {
            statusLayout.setVisibility(View.GONE);
        } else if (value == 0) {
            statusLayout.setVisibility(View.VISIBLE);
        } else if (value == 1) {
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    // 提交志愿者审核请求成功
    @Override
    public void onApplySuccess() {
        submitView.setEnabled(true);
        // After a successful submission the host activity is finished, which closes the form.
        getActivity().finish();
    }

    // 加载技能、服务类型成功
    @Override
    public void onServiceSkillLoaded(boolean refresh, String type, List<ServiceSkillInfo> list) {
        // Any type other than "service" is treated as skills. New results are appended to the
        // existing list rather than replacing it.
        if ("service".equals(type)) {
            serviceList.addAll(list);
        } else {
            skillList.addAll(list);
        }
        // refresh is true only for loads started by tapping a selector, so the picker opens as
        // soon as the options arrive. The prefetch in loadData passes false and just fills the
        // list.
        if (refresh) {
            showOptionPicker(type);
        }
    }

    // 请求失败
    @Override
    public void onFailed(String errMsg) {
        // Re-enabling submit lets the user retry after a failed request. The area loader's failure
        // is also reported through this method.
        submitView.setEnabled(true);
        ToastUtils.show(errMsg);
    }

    @Override
    protected ApplyVolunteerPresenter createPresenter() {
        return new ApplyVolunteerPresenter();
    }

    @Override
    protected void initViews(View view) {
        scrollView = view.findViewById(R.id.apply_scrollView);

        statusLayout = view.findViewById(R.id.ll_check_status);
        submitView = view.findViewById(R.id.iv_submit_apply);
        nameEdit = view.findViewById(R.id.et_apply_name);
        nationEdit = view.findViewById(R.id.et_apply_nation);
        workEdit = view.findViewById(R.id.et_apply_work);
        schoolEdit = view.findViewById(R.id.et_apply_school);
        addressEdit = view.findViewById(R.id.et_apply_address);

        manView = view.findViewById(R.id.tv_apply_sex_man);
        womanView = view.findViewById(R.id.tv_apply_sex_woman);
        birthdayView = view.findViewById(R.id.tv_apply_birthday);
        identityView = view.findViewById(R.id.tv_apply_identity);
        cultureView = view.findViewById(R.id.tv_apply_culture);
        areaView = view.findViewById(R.id.tv_apply_area);
        skillView = view.findViewById(R.id.tv_apply_skill);
        serviceTypeView = view.findViewById(R.id.tv_apply_service_type);

        // Male starts selected so the UI agrees with the default gender value.
        manView.setSelected(true);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        identityView.setOnClickListener(this);
        cultureView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        skillView.setOnClickListener(this);
        serviceTypeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void loadData() {
        // The lists are built before any request is sent, so onServiceSkillLoaded and the isEmpty
        // checks in onClick always find a list.
        skillList = new ArrayList<>();
        serviceList = new ArrayList<>();

        // 请求技能标签
        Map<String, String> prams1 = new HashMap<>();
        prams1.put("type", "skill");
        // This is a background prefetch with refresh false: the options are stored but no picker
        // is shown.
        presenter.loadServiceSkill(false, "skill", prams1);
        // 请求服务类型
        Map<String, String> prams2 = new HashMap<>();
        prams2.put("type", "service");
        presenter.loadServiceSkill(false, "service", prams2);
        // 志愿者状态
        Map<String, String> prams3 = new HashMap<>();
        prams3.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        // The status answer arrives in onVolunteerStatus and decides whether the review-status
        // panel is shown.
        presenter.queryVolunteerStatus(prams3);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. Only the two gender buttons change state directly;
        // every other branch opens a picker or starts a request.
        if (v.getId() == R.id.tv_apply_sex_man) {  // 男
            gender = "1";
            manView.setSelected(true);
            womanView.setSelected(false);
        } else if (v.getId() == R.id.tv_apply_sex_woman) {  // 女
            gender = "2";
            manView.setSelected(false);
            womanView.setSelected(true);
        } else if (v.getId() == R.id.tv_apply_birthday) {   // 出生日期
            pickBirthday();
        } else if (v.getId() == R.id.tv_apply_identity) {  // 政治面貌
            pickPoliticsState();
        } else if (v.getId() == R.id.tv_apply_culture) { // 文化程度
            pickEducation();
        } else if (v.getId() == R.id.tv_apply_area) {  // 选择所在区域
            obtainDelegate();
        } else if (v.getId() == R.id.tv_apply_skill) {  // 个人技能
            // If no skill options have arrived yet, or none came back, they are requested again
            // with refresh true so the picker opens when they arrive; otherwise the picker opens
            // immediately.
            if (skillList.isEmpty()) {
                Map<String, String> prams1 = new HashMap<>();
                prams1.put("type", "skill");
                presenter.loadServiceSkill(true, "skill", prams1);
            } else {
                showOptionPicker("skill");
            }
        } else if (v.getId() == R.id.tv_apply_service_type) { // 服务类别
            // Service type uses the same rule as skills: load and then show when empty, show
            // directly otherwise.
            if (serviceList.isEmpty()) {
                Map<String, String> prams1 = new HashMap<>();
                prams1.put("type", "service");
                presenter.loadServiceSkill(true, "service", prams1);
            } else {
                showOptionPicker("service");
            }
        } else if (v.getId() == R.id.iv_submit_apply) {  // 提交申请
            // Login is checked before validation. A user who is not logged in is sent to the login
            // screen and nothing is submitted.
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                submitApply();
            } else {
                ActivityRouter.toLogin(getActivity());
            }
        }
    }

    // 提交申请
    private void submitApply() {
        // Only the five text fields are read here; picker values were stored by their callbacks
        // when chosen.
        name = nameEdit.getText().toString();
        nation = nationEdit.getText().toString();
        job = workEdit.getText().toString();
        workplaceOrSchool = schoolEdit.getText().toString();
        address = addressEdit.getText().toString();

        // Fields are checked in form order and only the first empty one is reported.
        // TextUtils.isEmpty treats null as empty, so a picker never used fails here. For example,
        // with a name filled in and a blank nation, only the nation toast is shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请填写姓名");
        } else if (TextUtils.isEmpty(nation)) {
            ToastUtils.show("请填写民族");
        } else if (TextUtils.isEmpty(birthday)) {
            ToastUtils.show("请选择出生日期");
        } else if (TextUtils.isEmpty(politicsState)) {
            ToastUtils.show("请选择政治面貌");
        } else if (TextUtils.isEmpty(education)) {
            ToastUtils.show("请选择文化程度");
        } else if (TextUtils.isEmpty(job)) {
            ToastUtils.show("请填写职业");
        } else if (TextUtils.isEmpty(workplaceOrSchool)) {
            ToastUtils.show("请填写单位/学校");
        } else if (TextUtils.isEmpty(locality)) {
            ToastUtils.show("请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请填写详细地址");
        } else if (TextUtils.isEmpty(personalSkill)) {
            ToastUtils.show("请选择个人技能");
        } else if (TextUtils.isEmpty(serveType)) {
            ToastUtils.show("请选择服务类别");
        } else { // 开始提交
            // Submit stays disabled until onApplySuccess, onFailed or onVolunteerStatus enables it
            // again, so repeated taps cannot send duplicate applications meanwhile.
            submitView.setEnabled(false);

            JSONObject param = new JSONObject();
            param.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
            // companyId is read from preferences and falls back to an empty string when no value
            // is stored.
            param.put("companyId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
            param.put("name", name);
            param.put("gender", gender);
            param.put("nation", nation);
            param.put("birthday", birthday);
            param.put("politicsState", politicsState);
            param.put("education", education);
            param.put("job", job);
            param.put("workplaceOrSchool", workplaceOrSchool);
            param.put("locality", locality);
            param.put("address", address);
            param.put("locality", locality);
            // 个人技能参数
            JSONObject skillJson = new JSONObject();
            skillJson.put("skillId", skillId);
            skillJson.put("skillName", personalSkill);
            param.put("personalSkill", skillJson);
            param.put("skills", skills);
            // 志愿服务
            JSONObject serviceJson = new JSONObject();
            serviceJson.put("serveId", serveId);
            serviceJson.put("serveName", serveType);
            param.put("serveType", serviceJson);
            param.put("serves", serves);

            // A new application is always sent with status "0".
            param.put("status", "0"); // 审核状态
            // The whole body is sent to the presenter as one JSON string.
            presenter.applyVolunteer(param.toString());
        }
    }

    // 显示技能或类型列表
    private void showOptionPicker(final String type) {
        // Option labels are built from the cached list of the requested type, in list order.
        final List<String> options = new ArrayList<>();

        if ("service".equals(type)) {
            for (int i = 0; i < serviceList.size(); i++) {
                options.add(serviceList.get(i).getName());
            }
        } else {
            for (int i = 0; i < skillList.size(); i++) {
                options.add(skillList.get(i).getName());
            }
        }

        // An empty list shows a toast instead of an empty picker.
        if (options.isEmpty()) {
            ToastUtils.show("没有可选择的类型");
        } else {
            OptionPickerDialog<String> picker = new OptionPickerDialog<>(getActivity(), options);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    if ("service".equals(type)) { // 服务类别
                        serveType = item;
                        // The id is looked up by name, not by the picked index. With duplicate
                        // names the first entry's id wins; if nothing matches, serveId keeps its
                        // previous value, which is null at first.
                        for (int i = 0; i < serviceList.size(); i++) {
                            if (item.equals(serviceList.get(i).getName())) {
                                serveId = serviceList.get(i).getId();
                                break;
                            }
                        }
                        serves = serveType;
                        serviceTypeView.setText(serves);
                    } else {   // 个人技能
                        personalSkill = item;
                        // The same name lookup applies to skills: the first matching entry
                        // supplies skillId.
                        for (int i = 0; i < skillList.size(); i++) {
                            if (item.equals(skillList.get(i).getName())) {
                                skillId = skillList.get(i).getId();
                                break;
                            }
                        }
                        skills = personalSkill;
                        skillView.setText(skills);
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * 选择所在地区
     */
    private void obtainDelegate() {
        // A new loader is created on each tap, and its callback writes the picked area into
        // locality.
        AreaDataLoader delegate = new AreaDataLoader(getActivity());
        delegate.setCallback(new AreaDataLoader.AreaCallback() {
            @Override
            public void onAreaPicked(Province province, City city, County county) {
                // The province, city and county names are joined with no separator into one
                // locality string, which is also shown in areaView.
                locality = province.getAreaName() + city.getAreaName() + county.getAreaName();
                areaView.setText(locality);
            }

            @Override
            public void onLoadFailed() {
                onFailed("数据初始化失败");
            }
        });
        delegate.execute("云南", "昆明", "呈贡区");
    }

    // 选择出生年月
    private void pickBirthday() {
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(external.picker.common.util.DensityUtil.toPx(getActivity(), 10.0F));
        // Selectable dates run from 1950-1-1 to 2019-10-10, and the wheel opens on 1980-10-10.
        picker.setRangeEnd(2019, 10, 10);
        picker.setRangeStart(1950, 1, 1);
        picker.setSelectedItem(1980, 10, 10);
        picker.setResetWhileWheel(false);

        picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with "-", so "1980", "10"
                // and "10" become "1980-10-10".
                birthday = year + "-" + month + "-" + day;
                birthdayView.setText(birthday);
            }
        });
        picker.show();
    }

    // 选择文化程度
    private void pickEducation() {
        // Education comes from a fixed list, and the chosen label is stored and sent as it is.
        List<String> dataList = new ArrayList<>();
        dataList.add("小学");
        dataList.add("初中");
        dataList.add("高中");
        dataList.add("中专");
        dataList.add("大专");
        dataList.add("本科");
        dataList.add("研究生");
        dataList.add("博士");
        dataList.add("博士后");

        OptionPickerDialog<String> picker = new OptionPickerDialog<>(getActivity(), dataList);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                education = item;
                cultureView.setText(education);
            }
        });
        picker.show();
    }

    // 选择政治面貌
    private void pickPoliticsState() {
        // Political status also uses a fixed list, and the chosen label becomes the submitted
        // value.
        List<String> dataList = new ArrayList<>();
        dataList.add("党员");
        dataList.add("团员");
        dataList.add("群众");
        OptionPickerDialog<String> picker = new OptionPickerDialog<>(getActivity(), dataList);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                politicsState = item;
                identityView.setText(politicsState);
            }
        });
        picker.show();
    }

}
