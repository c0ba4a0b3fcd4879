/*
 * Header card for a radio module that shows its thumbnail, name and description and lets the user
 * start or pause its broadcast. setData() stores the ModuleModel and asks the shared play service
 * whether this module is the one now playing. The play button then toggles isPlaying and calls
 * play or playPause on that same service. The view registers itself as the service's play event
 * listener when it is built, so the service's start and pause callbacks switch the button between
 * an animated and a static icon. Tapping the description expands or collapses it.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.OnPlayerEventListener;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;

public class FrequencyRoomHeaderView extends LinearLayout implements OnPlayerEventListener {

    /**
     * Set only by setData(). The play button reads its id and remark, so setData() must run before
     * the button is tapped.
     */
    private ModuleModel moduleModel;
    private ImageView thumbnail;
    private TextView title;
    private TextView hot_num;
    private TextView detail;
    private ImageView play_icon;
    private ImageView arrow;
    /**
     * Whether the description is expanded. It starts collapsed.
     */
    private boolean isOpen = false;
    /**
     * Local flag for whether this module is playing. Each play-button tap flips it, and setData()
     * resyncs it from the service.
     */
    private boolean isPlaying = false;

    public FrequencyRoomHeaderView(Context context) {
        this(context,null);
    }

    public FrequencyRoomHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.fr_frequencyroom_header_layout,this);
        // Registers this view with the shared play service so that onPlayerStart() and
        // onPlayerPause() reach it.
        RippleApi.getInstance().getPlayService().setOnPlayEventListener(this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);
        addListener();
    }

    private void addListener() {
        detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDes();
            }
        });
        play_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isPlaying){
                    // The remark is used as the stream path. An empty one cannot be played, so a
                    // toast is shown and isPlaying stays false.
                    String remark = moduleModel.getRemark();
                    if(!TextUtils.isEmpty(remark)){
                        Music music = new Music();
                        music.setType(Music.Type.BROADCAST);
                        music.setId(moduleModel.get_id());
                        music.setPath(remark);
                        RippleApi.getInstance().getPlayService().play(music);
                        isPlaying = true;
                    }else{
                        ToastUtils.show("播放地址无效！");
                    }
                }else{
                    // When the module is already playing, a tap goes to playPause() and the local
                    // flag drops to false.
                    RippleApi.getInstance().getPlayService().playPause();
                    isPlaying = false;
                }
            }
        });
    }

    private void loadMoreDes() {
        isOpen = !isOpen;
        // 100 lines acts as no practical limit when expanded. Collapsing goes back to 3 lines and
        // the down arrow.
        if(isOpen){
            detail.setMaxLines(100);
            arrow.setImageResource(R.mipmap.up_arrow);
        }else{
            detail.setMaxLines(3);
            arrow.setImageResource(R.mipmap.down_arrow);
        }
    }

    private void initViews(Context context) {
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        play_icon = (ImageView) findViewById(R.id.play_icon);
        title = (TextView) findViewById(R.id.title);
        hot_num = (TextView) findViewById(R.id.hot_num);
        detail = (TextView) findViewById(R.id.detail);
        arrow = (ImageView) findViewById(R.id.arrow);
        //设置描边
        Drawable background = thumbnail.getBackground();
        if(background instanceof GradientDrawable){
            ((GradientDrawable) background).setStroke(ScreenUtils.dp2px(1), MainColorUtils.getMainColor(context));
        }
    }

    public void setData(ModuleModel moduleModel){
        this.moduleModel = moduleModel;
        ImageLoader.bind(this.thumbnail,moduleModel.getThumbnailUrl(), R.drawable.default_img);
        title.setText(moduleModel.getName());
        Music playingMusic = RippleApi.getInstance().getPlayService().getPlayingMusic();
        // isPlaying becomes true only when the service's current music has this module's id and is
        // playing. Every other case, including no current music, gives false.
        if(playingMusic!=null&&moduleModel.get_id().equals(playingMusic.getId())){
            if(playingMusic.isPlaying()){
                isPlaying = true;
            }else{
                isPlaying = false;
            }
        }else{
            isPlaying = false;
        }
        detail.setText(moduleModel.getDescribe());

    }
    private void addAnim(){
        play_icon.setImageResource(R.drawable.animatior_play_status);
        // The cast needs R.drawable.animatior_play_status to be an AnimationDrawable. start()
        // begins its frames.
        AnimationDrawable drawable = (AnimationDrawable) play_icon.getDrawable();
        drawable.start();
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerStart() {
        addAnim();
    }

    @Override
    public void onPlayerPause() {
        // Pause puts back the static play icon in place of the animation that addAnim() set.
        play_icon.setImageResource(R.mipmap.fr_icon_play_status);
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }
}
