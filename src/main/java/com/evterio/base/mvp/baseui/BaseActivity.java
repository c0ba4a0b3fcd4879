/*
 * Base for MVP screens. onCreate registers the activity in a shared static list, sets the subclass
 * layout, creates and attaches its presenter, attaches a delegate, then calls initData before
 * initViews; onDestroy unregisters the activity and detaches both again. Permission checks store
 * one callback per activity, request only what is missing under request code 1, and report the
 * outcome from onRequestPermissionsResult.
 */
package com.evterio.base.mvp.baseui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.core.delegate.ActivityDelegate;
import com.evterio.base.core.delegate.ActivityDelegateImpl;
import com.evterio.base.core.permission.PermissionCallback;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 1、控制子类，加载布局
 * 2、控制一个Activity的处理逻辑，使用Presenter，且泛型要求继承BasePresenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;
    /**
     * Shared by every BaseActivity subclass and guarded by synchronizing on the list itself;
     * BaseSwipeBackActivity keeps its own separate list.
     */
    public static List<Activity> activities = new LinkedList<>();
    /**
     * Set on resume and cleared on every pause, so it is null between one screen pausing and the
     * next one resuming.
     */
    private static Activity currentActivity;
    protected ActivityDelegate activityDelegate;
    private PermissionCallback permissionCallback;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /**
     * Creates and attaches the delegate only on the first call, so repeated calls never attach it
     * twice.
     */
    private ActivityDelegate obtainDelegate() {
        if (activityDelegate == null) {
            activityDelegate = new ActivityDelegateImpl<>(this);
            activityDelegate.attach();
        }
        return activityDelegate;
    }

    /**
     * 请求权限
     */
    protected void checkPermissions(String[] permissions, PermissionCallback permissionCallback) {
        // Stored for the result callback; a second call before the result arrives replaces the
        // first callback.
        this.permissionCallback = permissionCallback;
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        // Example: asking for camera and microphone with camera already granted requests only
        // microphone. If both are already granted, onGranted runs at once and no dialog appears.
        if (!needPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), 1);
        } else {
            permissionCallback.onGranted();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (activities) {
            activities.add(this);
        }
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        activityDelegate = obtainDelegate();
        // Subclasses get initData before initViews, and both run after the presenter and delegate
        // exist.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (activities) {
            activities.remove(this);
        }
        activityDelegate.detach();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onPause() {
        super.onPause();
        currentActivity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android sends when the request is interrupted, is ignored,
        // as are other request codes.
        if (requestCode == 1 && grantResults.length > 0 && permissionCallback != null) {
            List<String> permissionList = new ArrayList<>();
            // Collects only the denied permissions: onDenied receives that subset, and onGranted
            // runs only when none was denied.
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                String permission = permissions[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            if (permissionList.isEmpty()) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied(permissionList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }
}
