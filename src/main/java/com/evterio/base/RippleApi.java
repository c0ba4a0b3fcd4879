/*
 * Holds one shared instance of app-wide state that different screens read and write. init stores
 * the context and app name once and sets debug mode from a marker file. getCacheDir, getSystemDCIM
 * and the font, tab, comment and playback accessors work from that state, and most of them only
 * store or return a field. The cache directory, card factory and moved list are created the first
 * time they are asked for. The alias methods forward to the main accessors, so both names act on
 * the same fields.
 */
package com.evterio.base;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.presenter.CardFactory;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class RippleApi {
    private static String TAG = "RippleApi";

    /**
     * Starts true, so isDebug returns true until init replaces it with the marker-file check.
     */
    private boolean DEBUG = true;
    private boolean init = false;

    private Context context;
    private String appName;

    private CardFactory cardFactory;
    private String cacheDir;

    public PlayService getPlayService() {
        return playService;
    }

    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }

    private PlayService playService;

    private ArrayList<ChannelItem> movedList;

    private int tabPosition;

    private String commentType ;

    public int getCurrentFontSize() {
        return currentFontSize;
    }

    public void setCurrentFontSize(int currentFontSize) {
        this.currentFontSize = currentFontSize;
        // Sets the change flag to true straight away, without the every-fourth-call gate that
        // setFontSizeChange uses.
        fontSizeChange = true;
    }

    private int currentFontSize = 17;

    public boolean isFontSizeChange() {
        return fontSizeChange;
    }

    // Only applies the new value on every fourth call
    public void setFontSizeChange(boolean fontSizeChange) {
        // updateCount starts at 0. Calls one to three only raise it to 3, and call four applies
        // the value and resets it to 0. A false passed on calls one to three is dropped, so the
        // flag stays true.
        if(updateCount == 3){
            this.fontSizeChange = fontSizeChange;
            updateCount = 0;
        }else {
            updateCount++;
        }

    }

    /**
     * One counter is shared by every call, whatever value it is given, including calls through
     * setNeedRefresh.
     */
    private int updateCount;

    private boolean fontSizeChange = false;


    private RippleApi() {

    }
    private static RippleApi instance;

    public static RippleApi getInstance()
    {
        // The instance is built on the first call and the same one is returned after that.
        if (instance == null)
        {
            instance = new RippleApi();
        }
        return instance;
    }

    public void init(Context context, String appName)
    {
        // Later calls are ignored, so the first context and app name are kept.
        if (!init)
        {
            this.context = context;
            this.appName = appName;

            // Must come after context and appName are assigned, because the marker path is built
            // from them.
            checkDebugConfig();

            init = true;
        }
    }

    public boolean isDebug()
    {
        return DEBUG;
    }

    public Context getContext()
    {
        return context;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getCacheDir()
    {
        // Resolved only once. It first tries the external "cache" directory under the app name and
        // falls back to the app's internal cache when that comes back empty. It needs init to have
        // run, since context is used.
        if (cacheDir == null)
        {
            cacheDir = FileUtils.getExternalContentDirectory(context, appName, "cache");

            if (TextUtils.isEmpty(cacheDir))
            {
                cacheDir = context.getCacheDir().getPath();
            }
        }

        return cacheDir;
    }

    public CardFactory getCardFactory()
    {
        // The thread check only logs; the factory is still returned on any thread.
        checkUIThread();

        if (cardFactory == null)
        {
            cardFactory = new CardFactory();
        }

        return cardFactory;
    }

    private void checkUIThread()
    {
        // On a thread with no looper, myLooper returns null, which also differs from the main
        // looper and is logged.
        if (Looper.getMainLooper() != Looper.myLooper())
        {
            LogUtils.d(TAG, "getServiceManager not in main thread");
        }
    }

    // Debug mode is on when a DEBUG_FILE marker exists in the Ripple directory
    private void checkDebugConfig()
    {
        String rootPath = FileUtils.getExternalContentDirectory(context, appName, "Ripple");

        // The marker name is appended with no separator, so the file is found only if rootPath
        // already ends with one.
        DEBUG = FileUtils.exists(rootPath + "DEBUG_FILE");
    }


    public void setMovedList(ArrayList<ChannelItem> movedList) {
        this.movedList = movedList;
    }

    public ArrayList<ChannelItem> getMovedList() {
        // Never returns null: a missing or nulled list is replaced by an empty one. Callers get
        // the stored list itself, so their edits change the shared state.
        if(movedList == null){
            movedList = new ArrayList<>();
        }
        return movedList;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Built when the instance is created, from the external storage root plus DCIM and "Camera/",
     * so it ends with a slash.
     */
    private String SystemDCIM =   Environment.getExternalStorageDirectory().getPath()+ File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera/";

    public String getSystemDCIM(){
        return SystemDCIM;
    }

    public void  setCommentType(String commentType){
        this.commentType = commentType;
    }


    public String getCommentType(){
        return commentType;
    }

    // Other names that callers use for the members above.

    public int getFontSize() { return getCurrentFontSize(); }

    public int getTextSize() { return getCurrentFontSize(); }

    public int getTextZoom() { return getCurrentFontSize(); }

    public void setTitleFontSize(int fontSize) { setCurrentFontSize(fontSize); }

    /**
     * These aliases go through the every-fourth-call gate, the same as setFontSizeChange.
     */
    public boolean isNeedRefresh() { return isFontSizeChange(); }

    public void setNeedRefresh(boolean needRefresh) { setFontSizeChange(needRefresh); }

    public int getCurrentTabPosition() { return getTabPosition(); }

    public void setCurrentTab(int position) { setTabPosition(position); }

    public void setPageIndex(int index) { setTabPosition(index); }

    public void setCommentSwitch(String commentSwitch) { setCommentType(commentSwitch); }

    /**
     * Both return the comment type string, not anything from getCacheDir.
     */
    public String isCache() { return getCommentType(); }

    public String getCacheFlag() { return getCommentType(); }

    // The TV and radio section's playing state, shared by its player, schedule and tabs.

    /** Seconds behind live of the programme played back; 0 is live. */
    private long playbackOffset;
    /**
     * The date and programme id start as empty strings rather than null.
     */
    private String playbackDate = "";
    private String playbackProgramId = "";
    private boolean mobilePlayAllowed;
    private String playingLiveId;
    private String playingUrl;
    private String currentTypeName;
    private boolean liveTabVisible;
    private boolean adjacentPageSwitch;
    private boolean autoPlayStarted;
    private boolean keepPlaying;
    private boolean playbackMode;
    /**
     * Defaults to 0 until it is assigned.
     */
    private int playState;

    public long getPlaybackOffset() { return playbackOffset; }

    public void setPlaybackOffset(long playbackOffset) { this.playbackOffset = playbackOffset; }

    public String getPlaybackDate() { return playbackDate; }

    public void setPlaybackDate(String playbackDate) { this.playbackDate = playbackDate; }

    public String getPlaybackProgramId() { return playbackProgramId; }

    public void setPlaybackProgramId(String playbackProgramId) { this.playbackProgramId = playbackProgramId; }

    public boolean isMobilePlayAllowed() { return mobilePlayAllowed; }

    public void setMobilePlayAllowed(boolean mobilePlayAllowed) { this.mobilePlayAllowed = mobilePlayAllowed; }

    public String getPlayingLiveId() { return playingLiveId; }

    public String getPlayingUrl() { return playingUrl; }

    public String getCurrentTypeName() { return currentTypeName; }

    public void setCurrentTypeName(String currentTypeName) { this.currentTypeName = currentTypeName; }

    public void setLiveTabVisible(boolean liveTabVisible) { this.liveTabVisible = liveTabVisible; }

    public void setAdjacentPageSwitch(boolean adjacentPageSwitch) { this.adjacentPageSwitch = adjacentPageSwitch; }

    public boolean isAutoPlayStarted() { return autoPlayStarted; }

    public void setAutoPlayStarted(boolean autoPlayStarted) { this.autoPlayStarted = autoPlayStarted; }

    public boolean isKeepPlaying() { return keepPlaying; }

    public void setPlaybackMode(boolean playbackMode) { this.playbackMode = playbackMode; }

    public int getPlayState() { return playState; }
}
