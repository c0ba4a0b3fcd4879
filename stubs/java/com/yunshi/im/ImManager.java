/*
 * Stand-in for the IM client (the vendor's IM SDK and its server can't be had). Joining a room
 * polls the room's messages on the stand-in server (the host that the "server.host" setting
 * names) and delivers each new one, on the main thread, to the registered listeners.
 */
package com.yunshi.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yunshi.im.listener.MessageListenerRegistry;
import com.yunshi.im.model.Msg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

public class ImManager {

    private static final ImManager INSTANCE = new ImManager();
    private static final long POLL_MILLIS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String roomId;
    private volatile String userId;
    private Thread poller;

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return true;
    }

    /**
     * Whether the IM client may join rooms. The stand-in has no IM login of its own (each join
     * names its user), so it may, as soon as it is initialized.
     */
    public boolean isLoggedIn() {
        return isInitialized();
    }

    /** Joins the room: from now on, messages posted to it reach the listeners. */
    public synchronized void joinRoom(Context context, String appId, String appKey, String companyId,
                                      String userId, String userName, String token, String roomId, String roomName) {
        this.userId = userId;
        if (roomId != null && roomId.equals(this.roomId) && poller != null) {
            return;
        }
        leaveRoom();
        this.roomId = roomId;
        final String room = roomId;
        poller = new Thread(() -> poll(room), "im-room-" + roomId);
        poller.setDaemon(true);
        poller.start();
    }

    public synchronized void leaveRoom() {
        roomId = null;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    public void release() {
        leaveRoom();
    }

    private void poll(String room) {
        Set<String> seen = null;
        while (room.equals(roomId) && !Thread.currentThread().isInterrupted()) {
            try {
                JSONArray messages = fetch(room);
                Set<String> ids = new HashSet<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject message = messages.getJSONObject(i);
                    String id = message.getString("id");
                    ids.add(id);
                    if (seen != null && !seen.contains(id)) {
                        Msg msg = new Msg(message.toJSONString());
                        main.post(() -> {
                            if (room.equals(roomId)) {
                                MessageListenerRegistry.deliver(msg);
                            }
                        });
                    }
                }
                if (seen == null) {
                    seen = ids;
                } else {
                    seen.addAll(ids);
                }
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    private static JSONArray fetch(String room) throws Exception {
        String host = System.getProperty("server.host", "http://127.0.0.1:8765");
        URL url = new URL(host + "/im/room/messages?pageSize=200&roomId=" + URLEncoder.encode(room, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray data = JSON.parseObject(out.toString("UTF-8")).getJSONArray("data");
            return data != null ? data : new JSONArray();
        } finally {
            connection.disconnect();
        }
    }
}
