/*
 * Renders one short-video card in the waterfall list and, on tap, opens the short-video detail
 * screen at that video. bind collects the DynamicInfo of every src "1" model in the list into
 * dynamicList, sizes the cover box from the first video's dimensions, and loads the cover, avatar
 * and text. It also asks the support service for the like count, which arrives later through
 * likeListener. The cover click hands dynamicList to ShortVideoDataManager and sets its current
 * index before starting the activity, so bind must run first.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.manager.ShortVideoDataManager;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;

import java.util.ArrayList;
import java.util.List;

public class WaterFallShortVideoViewHolder extends FrameLayout {

    private Context context;

    private FrameLayout videoLayout;
    private ImageView coverView;
    private ImageView avatarView;
    private TextView titleView;
    private TextView userNameView;
    private TextView playCountView;
    private TextView likeCountView;

    private DynamicInfo dynamicInfo;
    private String src;

    /**
     * Holds only the short-video entries of the whole list, so the detail screen can page through
     * them.
     */
    private List<DynamicInfo> dynamicList;

    public WaterFallShortVideoViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public WaterFallShortVideoViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sv_shortvideo_list_item_layout, this);
        videoLayout = (FrameLayout) findViewById(R.id.fl_short_video);
        coverView = (ImageView) findViewById(R.id.imageView);
        avatarView = (ImageView) findViewById(R.id.userHeader);
        titleView = (TextView) findViewById(R.id.videoTitle);
        userNameView = (TextView) findViewById(R.id.userName);
        playCountView = (TextView) findViewById(R.id.playCount);
        likeCountView = (TextView) findViewById(R.id.likeCount);
        dynamicList = new ArrayList<>();
        initClickListener();
    }

    private void initClickListener() {
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dynamicInfo) {
                    // The current index is the first entry whose docid matches the bound video; if
                    // none matches, setCurrentIndex is not called before the activity starts.
                    ShortVideoDataManager.getInstance().setVideoList(dynamicList);
                    for (int i = 0; i < dynamicList.size(); i++) {
                        if (dynamicInfo.getDocid().equals(dynamicList.get(i).getDocid())) {
                            ShortVideoDataManager.getInstance().setCurrentIndex(i);
                            break;
                        }
                    }
                    ShortVideoDetailTabActivity.start(view.getContext(), dynamicInfo.getUserid());
                }
            }
        });
    }

    /**
     * Only models with src "1" are collected afresh into dynamicList, and only those are rendered. For
     * any other src the views stay as they were.
     */
    public void bind(Model model, List<Model> modelList, int position) {
        // Built as a new list on every bind, so a list handed to ShortVideoDataManager by an
        // earlier click is not emptied here.
        dynamicList = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            if ("1".equals(modelList.get(i).getSrc())) {
                dynamicList.add(modelList.get(i).getDynamicInfo());
            }
        }
        this.src = model.getSrc();
        if ("1".equals(src)) {
            this.dynamicInfo = model.getDynamicInfo();
            if (null != dynamicInfo) {
                List<DynamicInfo.VideosBean> videos = dynamicInfo.getVideos();
                float width = 0;
                float height = 0;
                if (null != videos && videos.size() > 0) {
                    width = videos.get(0).getWidth();
                    height = videos.get(0).getHeight();
                }
                // The column width is half the screen minus a 2dp gap. The first video's size sets
                // the height, and a missing or zero size gives a square box.
                int videoWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(2)) / 2;
                LayoutParams layoutParams = (LayoutParams) videoLayout.getLayoutParams();
                layoutParams.width = videoWidth;
                if (width == 0f || height == 0f) {
                    layoutParams.height = videoWidth;
                } else {
                    // A negative ratio gets a 16:9 box, for example 539*9/16 = 303 for a 539px
                    // column.
                    if (height / (width * 1.0f) < 0f) {
                        layoutParams.height = videoWidth * 9 / 16;
                    } else {
                        // For example, with videoWidth 539 and a 720x1280 video, the height is
                        // (int)(539*1280/720) = 958.
                        layoutParams.height = (int) (videoWidth * height / width);
                    }
                }
                videoLayout.setLayoutParams(layoutParams);

                // Clears the old image request when this recycled view was last bound at another
                // position, so a late load cannot show on this card.
                Object oldPosition = coverView.getTag(R.id.news_image_tag);
                if (oldPosition != null && (Integer) oldPosition != position) {
                    ImageLoader.clear(coverView);
                }
                if (StringUtils.isGif(dynamicInfo.getThumbnail())) {
                    ImageLoader.loadGif(coverView, dynamicInfo.getThumbnail(), R.drawable.default_img);
                } else {
                    ImageLoader.load(coverView, dynamicInfo.getThumbnail(), R.drawable.default_img);
                }

                String source;
                // Official content shows the author and other content shows the source. Names over
                // 8 characters are cut to their first 8 and followed by "...", so a 10-character
                // name shows 8 characters plus the dots.
                if ("official".equals(dynamicInfo.getContentType())) {
                    source = dynamicInfo.getAuthor();
                } else {
                    source = dynamicInfo.getSource();
                }
                if (!TextUtils.isEmpty(source)) {
                    if (source.length() > 8) {//最多8个字
                        source = source.substring(0, 8) + "...";
                    }
                    userNameView.setText(source);
                } else {
                    userNameView.setText("");
                }

                titleView.setText("" + dynamicInfo.getTitle());

                ImageLoader.loadCircle(avatarView, dynamicInfo.getAuthorThumbnail(), R.mipmap.app_icon);

                // Negative page-view counts show as 0.
                int play_count = 0;
                if (dynamicInfo.getPv() >= 0) {
                    play_count = dynamicInfo.getPv();
                }
                playCountView.setText("" + play_count);

                coverView.setTag(R.id.news_image_tag, position);

                SupportService service = ServiceLocator.get(SupportService.class);
                // The like count is not set here; it appears when the service calls
                // onSupportResult on likeListener.
                service.querySupport(dynamicInfo.getDocid(), likeListener);
            }
        }
    }

    /**
     * Only onSupportResult updates a view, writing the count into likeCountView; the other three
     * callbacks are empty.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onCountLoaded(int number) {
        }
        @Override
        public void onStateLoaded(boolean flag) {
        }
        @Override
        public void onSupportResult(boolean isLike, int nums) {
            likeCountView.setText(nums + "");
        }
        @Override
        public void onCountChanged(int nums) {
        }
    };
}
