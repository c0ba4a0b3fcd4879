/*
 * A no-title dialog with a text box and cancel and send buttons. setShareParams must be called
 * before the user presses send, since send reads the four fields at that moment. send posts them
 * with the trimmed text and the signed-in user's id to api/circle/share, and the answer is
 * reported in a toast.
 */
package com.evterio.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.R;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a piece of content into a circle: the user may add a few words, and the share is sent
 * to the server with the content's id and kind and the circle's id.
 */
public class CircleShareDialog extends Dialog {

    private final Activity activity;
    private final EditText input;
    /**
     * These four stay null until setShareParams is called, and null is what gets posted.
     */
    private String companyId;
    private String docId;
    private String type;
    private String circleId;

    public CircleShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_circle_share);
        input = (EditText) findViewById(R.id.circle_share_input);
        findViewById(R.id.circle_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.circle_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so the result comes back only as a
                // toast on the activity.
                dismiss();
                // The trimmed text may be empty; it is sent as it is, and the share then carries
                // no words.
                send(input.getText().toString().trim());
            }
        });
    }

    /** The shared content: its company, its id, its kind (a ShareTypes value) and its circle. */
    public void setShareParams(String companyId, String docId, String type, String circleId) {
        this.companyId = companyId;
        this.docId = docId;
        this.type = type;
        this.circleId = circleId;
    }

    private void send(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("docId", docId);
        params.put("type", type);
        params.put("circleId", circleId);
        params.put("content", text);
        // Looked up when send is pressed, so it is the user signed in at that moment.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        HttpClient.getInstance().request(HttpClient.POST, OnAirConsts.publicUrl() + "api/circle/share", params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                // Success needs a parsed answer whose code reads as the number 0. Any other code
                // shows the failure toast, the same as a network failure.
                boolean done = answer != null && answer.getIntValue("code") == 0;
                Toast.makeText(activity, done ? R.string.base_circle_share_done : R.string.base_circle_share_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(activity, R.string.base_circle_share_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
