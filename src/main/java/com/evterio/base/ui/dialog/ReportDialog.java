/*
 * Not a dialog itself: show builds a fresh action sheet with one row per string in
 * base_report_reasons. A tap closes the sheet and posts the picked reason to api/report/add,
 * together with the fields given to setData and the signed-in user's id. The answer is shown as a
 * toast.
 */
package com.evterio.base.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.R;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.imageShower.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user report a piece of content (a comment, a post, ...): a sheet of reasons, and the
 * reason picked is sent to the server with the content's id and kind.
 */
public class ReportDialog {

    private final Context context;
    private String companyId;
    private String docId;
    private String type;
    /**
     * The sheet last built by show. The row listeners read this field when tapped, and rows can
     * only be tapped after it has been assigned.
     */
    private ActionSheetDialog sheet;

    public ReportDialog(Context context) {
        this.context = context;
    }

    /** The reported content: its company, its id and its kind (a ReportType value). */
    public void setData(String companyId, String docId, String type) {
        this.companyId = companyId;
        this.docId = docId;
        this.type = type;
    }

    public void show() {
        ActionSheetDialog.ActionDialogBuilder builder = new ActionSheetDialog.ActionDialogBuilder(context);
        // Each reason's displayed text is itself what gets sent, so a translated array sends
        // translated text.
        for (final String reason : context.getResources().getStringArray(R.array.base_report_reasons)) {
            builder.addItem(reason, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                    send(reason);
                }
            });
        }
        // The sheet is built only after all rows are added; each later call to show replaces this
        // field with a new sheet.
        sheet = builder.build();
        sheet.show();
    }

    private void send(String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("docId", docId);
        params.put("type", type);
        params.put("reason", reason);
        params.put("userId", IService.getService(IUserData.class).getUserId());
        HttpClient.getInstance().request(HttpClient.POST, OnAirConsts.publicUrl() + "api/report/add", params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                // Success only when the answer parses and its code reads as the number 0.
                // Otherwise, and on network failure, the failure toast shows.
                boolean done = answer != null && answer.getIntValue("code") == 0;
                Toast.makeText(context, done ? R.string.base_report_done : R.string.base_report_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(context, R.string.base_report_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
