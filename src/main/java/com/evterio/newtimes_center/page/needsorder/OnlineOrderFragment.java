/*
 * Form for placing a service order: name, phone, area, address, service type and needs. Service
 * types load through the presenter at start and again on a type tap if none are cached. Area comes
 * from an AreaDataLoader picker. Submitting requires login, checks the fields in order, disables
 * the submit button and sends a JSON order. onSubmitSuccess closes the host activity, and
 * showMessage re-enables the button.
 */
package com.evterio.newtimes_center.page.needsorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.widget.picker.AreaDataLoader;
import com.evterio.newtimes_center.widget.picker.OptionPickerDialog;
import com.evterio.newtimes_center.page.model.ServiceSkillInfo;
import com.evterio.newtimes_center.page.needsorder.contract.OnlineOrderContract;
import com.evterio.newtimes_center.page.needsorder.presenter.OnlineOrderPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineOrderFragment extends BaseFragment<OnlineOrderPresenter> implements OnlineOrderContract.OnlineOrderView, View.OnClickListener {

    private TextView areaView;
    private TextView typeView;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private EditText needsInput;
    private String userName;
    private String phone;
    /**
     * serveType and serveId are set together by the type picker; serveType holds the shown name
     * and serveId the matching skill's ID.
     */
    private String serveType;
    private String serveId; //服务类型ID
    private String address;
    private String details;
    /**
     * Set only by the area picker callback, so it stays null until an area is picked, and
     * submitOrder rejects that.
     */
    private String area;
    private ImageView submitView;

    /**
     * Cache of service types that the presenter fills through onServiceSkillsLoaded; it is only
     * appended to, never cleared.
     */
    private List<ServiceSkillInfo> serviceSkills;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_order;
    }

    @Override
    protected OnlineOrderPresenter createPresenter() {
        return new OnlineOrderPresenter();
    }

    @Override
    protected void initViews(View view) {
        nameInput = (EditText) view.findViewById(R.id.et_dispatch_name);
        phoneInput = (EditText) view.findViewById(R.id.et_dispatch_phone);
        addressInput = (EditText) view.findViewById(R.id.et_dispatch_address);
        needsInput = (EditText) view.findViewById(R.id.et_dispatch_needs);
        areaView = (TextView) view.findViewById(R.id.tv_dispatch_area);
        typeView = (TextView) view.findViewById(R.id.tv_dispatch_type);
        submitView = (ImageView) view.findViewById(R.id.iv_submit_order);
        areaView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        serviceSkills = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "service");
        // false means the picker is not opened when this first load finishes.
        presenter.loadServiceSkills(false, params);
    }

    @Override
    public void onSubmitSuccess() {
        // The button is re-enabled before the host activity finishes.
        submitView.setEnabled(true);
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        // Any message, including the area loader's error, unlocks the submit button for another
        // try.
        ToastUtils.showToast(message);
        submitView.setEnabled(true);
    }

    @Override
    public void onServiceSkillsLoaded(boolean obtain, List<ServiceSkillInfo> data) {
        // obtain is true only for a load started by tapping the type field, so the picker opens
        // only then.
        serviceSkills.addAll(data);
        if (obtain) {
            showTypePicker();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dispatch_area) {
            obtainDelegate();
        } else if (id == R.id.tv_dispatch_type) {
            // With an empty cache the tap starts a load and the picker opens when the data
            // arrives; otherwise the picker opens at once.
            if (serviceSkills.isEmpty()) {
                Map<String, String> params = new HashMap<>();
                params.put("type", "service");
                presenter.loadServiceSkills(true, params);
            } else {
                showTypePicker();
            }
        } else if (id == R.id.iv_submit_order) {
            // A user who is not logged in goes to the login page, and the form values stay in
            // place.
            if (ServiceLocator.get(LoginService.class).isLoggedIn()) {
                submitOrder();
            }else {
                //跳转登录页
                ActivityRouter.startLogin(getActivity());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void obtainDelegate() {
        AreaDataLoader dataLoader = new AreaDataLoader(getActivity());
        dataLoader.setCallback(new AreaDataLoader.AreaCallback() {
            @Override
            public void onAreaError() {
                showMessage("数据初始化失败");
            }

            @Override
            public void onAreaSelected(Province province, City city, County county) {
                // The names are joined with no separator; for example "云南", "昆明" and "呈贡区" become
                // "云南昆明呈贡区".
                area = province.getAreaName() + city.getAreaName() + county.getAreaName();
                areaView.setText(area);
            }
        });
        dataLoader.execute("云南", "昆明", "呈贡区");
    }

    private void showTypePicker() {
        List<String> stringList = new ArrayList<>();
        for (int index = 0; index < serviceSkills.size(); index++) {
            stringList.add(serviceSkills.get(index).getName());
        }
        // An empty cache shows a toast and no dialog is created.
        if (stringList.isEmpty()) {
            ToastUtils.showToast("没有可选择的类型");
            return;
        }
        OptionPickerDialog<String> dialog = new OptionPickerDialog<>(getActivity(), stringList);
        dialog.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                serveType = item;
                // The picked name is matched back to the first skill with an equal name to get its
                // ID; if none matches, serveId keeps its earlier value.
                for (int index = 0; index < serviceSkills.size(); index++) {
                    if (item.equals(serviceSkills.get(index).getName())) {
                        serveId = serviceSkills.get(index).getId();
                        break;
                    }
                }
                typeView.setText(serveType);
            }
        });
        dialog.show();
    }

    private void submitOrder() {
        userName = nameInput.getText().toString();
        phone = phoneInput.getText().toString();
        address = addressInput.getText().toString();
        details = needsInput.getText().toString();

        // Checks run in the order the fields appear; the first missing field shows a toast and
        // stops, and the button stays enabled.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast("请填写姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写联系电话");
            return;
        }

        if (TextUtils.isEmpty(area)) {
            ToastUtils.showToast("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请填写详细地址");
            return;
        }

        if (TextUtils.isEmpty(serveType)) {
            ToastUtils.showToast("请选择服务类型");
            return;
        }

        if (TextUtils.isEmpty(details)) {
            ToastUtils.showToast("请填写详细需求");
            return;
        }

        // Disabled before the request so the order cannot be sent twice; onSubmitSuccess or
        // showMessage turns it back on.
        submitView.setEnabled(false);

        // locality carries the joined area string, and ctime is the device's current time when the
        // order is sent.
        JSONObject object = new JSONObject();
        object.put("userName", userName);
        object.put("serveType", serveType);
        object.put("serveId", serveId);
        object.put("locality", area);
        object.put("address", address);
        object.put("phone", phone);
        object.put("details", details);
        object.put("ctime", DateUtils.getCurrentTime());
        object.put("status", "0"); //默认提交状态

        presenter.submitOrder(object.toString());
    }
}
