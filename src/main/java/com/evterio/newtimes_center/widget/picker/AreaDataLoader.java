/*
 * Fetches the whole area tree in one GET, then walks the user through three single-choice dialogs
 * in turn: province, then a city of it, then a county of that. Each dialog is built only after the
 * previous pick. The callback is read when results arrive, so it may be set after execute; with
 * none set, picks and failures are dropped.
 */
package com.evterio.newtimes_center.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;

import java.util.List;

/**
 * Loads the provinces, cities and counties from the server, then lets the user pick a province, a
 * city of it and a county of that, each list opening at the names given to execute. The callback
 * gets the three picked areas, or a failure when the data can't be loaded.
 */
public class AreaDataLoader {

    private final Activity activity;
    /**
     * Optional; every use checks it for null.
     */
    private AreaCallback callback;

    public AreaDataLoader(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(AreaCallback callback) {
        this.callback = callback;
    }

    /** Loads the areas and opens the pickers preset to the given province, city and county. */
    public void execute(final String province, final String city, final String county) {
        // The (String) cast picks the request overload that takes a string body. A bare null would
        // not tell the compiler which overload is meant.
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.areaUrl(), (String) null, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                List<Province> provinces = JSON.parseArray(body.getString("data"), Province.class);
                // A missing, null or empty data list is routed through onFailed. The caller then
                // gets the same onLoadFailed as for a network failure, and no dialog opens.
                if (provinces == null || provinces.isEmpty()) {
                    onFailed("");
                    return;
                }
                pickProvince(provinces, province, city, county);
            }

            @Override
            protected void onFailed(String message) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * Each nested listener captures the area picked one step earlier, so at the county step p, c
     * and co are all at hand for a single onAreaPicked call.
     */
    private void pickProvince(final List<Province> provinces, String province, final String city, final String county) {
        showList(provinces, province, new Picked<Province>() {
            @Override
            public void onPicked(final Province p) {
                showList(p.getCities(), city, new Picked<City>() {
                    @Override
                    public void onPicked(final City c) {
                        showList(c.getCounties(), county, new Picked<County>() {
                            @Override
                            public void onPicked(County co) {
                                if (callback != null) {
                                    callback.onAreaPicked(p, c, co);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private <T> void showList(final List<T> areas, String selectedName, final Picked<T> picked) {
        CharSequence[] names = new CharSequence[areas.size()];
        // Stays 0 when no name matches, so the first entry is preselected. The loop does not stop
        // at a match: with names A, B, A and selectedName A, the last one, index 2, is checked.
        int checked = 0;
        for (int i = 0; i < areas.size(); i++) {
            // The dialog shows and matches each area's string form, so selectedName must equal
            // that form exactly for the preset to work.
            names[i] = String.valueOf(areas.get(i));
            if (names[i].toString().equals(selectedName)) {
                checked = i;
            }
        }
        // The negative button has no listener, so it only closes the dialog. That ends the chain
        // without any callback.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the next step, so the following dialog opens alone
                        // rather than stacked over this one.
                        dialog.dismiss();
                        picked.onPicked(areas.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private interface Picked<T> {
        void onPicked(T area);
    }

    /**
     * The picked areas arrive in onAreaPicked, which hands on to onAreaSelected; a failed load
     * arrives in onLoadFailed, which hands on to onAreaError. Callers override either name.
     */
    public interface AreaCallback {
        default void onAreaPicked(Province province, City city, County county) {
            onAreaSelected(province, city, county);
        }

        default void onAreaSelected(Province province, City city, County county) {
        }

        default void onLoadFailed() {
            onAreaError();
        }

        default void onAreaError() {
        }
    }
}
