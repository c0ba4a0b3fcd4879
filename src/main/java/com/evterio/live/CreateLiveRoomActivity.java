/*
 * initData wires the back and create buttons. createRoom checks the name, builds a JSON body from
 * the choices and the logged-in user, and POSTs it to createRoomUrl(). On code 0 with data, the
 * answer's room id and push stream go with the name and both choices to MyLiveManagerActivity, and
 * this screen finishes. Otherwise a toast shows the server's message or a fixed failure text.
 */
package com.evterio.live;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.live.model.LiveConfig;
import com.evterio.live.model.LiveRoomInfo;

/**
 * Creates the anchor's live room: its name, portrait or landscape, pushed by this phone or by a
 * device. The server answers the room with its id and push address, and the room opens through
 * my live manager, which picks the anchor room of that kind.
 */
public class CreateLiveRoomActivity extends BaseActivity {

    private EditText roomNameInput;
    private RadioButton landscapeRadio;
    private RadioButton phonePushRadio;

    // 创建直播间
    private static String createRoomUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/room/create" + OnAirConsts.faBuAppCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_create_room;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen makes its one request directly through HttpClient.
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The views are found here, and createRoom runs only from the button wired below, so it
        // always finds them set.
        roomNameInput = findViewById(R.id.roomName);
        landscapeRadio = findViewById(R.id.landscape);
        phonePushRadio = findViewById(R.id.phonePush);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.createRoom).setOnClickListener(v -> createRoom());
    }

    private void createRoom() {
        final String roomName = roomNameInput.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is refused too.
        if (TextUtils.isEmpty(roomName)) {
            showToast("请输入直播间名称");
            return;
        }
        // Only these two radios are read; when one is unchecked, the other option of its pair is
        // taken.
        final boolean landscape = landscapeRadio.isChecked();
        final boolean phonePush = phonePushRadio.isChecked();
        JSONObject room = new JSONObject();
        room.put("roomName", roomName);
        room.put("viewType", landscape ? LiveRoomInfo.LIVE_SCREEN_ORIENTATION_LANDSCAPE : LiveRoomInfo.LIVE_SCREEN_ORIENTATION_PORTRAIT);
        // The user id and nick name are read from LoginService at the moment the room is created.
        room.put("cuserId", ServiceLocator.get(LoginService.class).getUserId());
        room.put("cuserName", ServiceLocator.get(LoginService.class).getNickName());
        room.put("cuserType", LiveRoomInfo.ANCHOR);
        // The body goes as a JSON string and the answer comes back as a raw string, which is
        // parsed here rather than by the client.
        HttpClient.getInstance().request(HttpClient.POST, createRoomUrl(), room.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                // All three must hold: a parsed body, code 0 and a data object. fastjson's
                // getIntValue reads a missing code as 0, so such a body passes on its data alone.
                if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null) {
                    showToast(body == null ? "创建直播间失败" : body.getString("message"));
                    return;
                }
                JSONObject data = body.getJSONObject("data");
                // phonePush and landscape are the values captured when the button was pressed; the
                // radios are not read again.
                MyLiveManagerActivity.startManagerWithRoom(CreateLiveRoomActivity.this, data.getString("liveRoomId"),
                        roomName, phonePush, landscape, data.getString("pushStream"), new LiveConfig());
                // Finishing drops the form from the back stack, so going back from the manager
                // does not reopen it.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                showToast("创建直播间失败");
            }
        });
    }
}
