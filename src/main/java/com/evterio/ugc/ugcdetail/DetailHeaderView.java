/*
 * Shows the header of a post on its detail screen: author name, avatar, time, text, one media
 * block (a single image, an image grid or a video thumbnail) and a like toggle. setData stores the
 * model, fills the views and then asks the interact service for the current like state. Every
 * reply from the check, add and cancel requests arrives in the shared supportCallback, which
 * rewrites checkFlag, the model's like count and the icon. checkFlag decides whether a click on
 * the like area adds or cancels a like. setData must run before any click, because the click
 * handlers read ugcModel.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailHeaderView extends LinearLayout {

    private TextView name;

    private TextView createTime;

    private ImageView userPic;

    private NineGridView nineGridView;

    private SingleFitterImageView oneImage;

    private TextView content;

    private UgcModel ugcModel;

    private FrameLayout videoLayout;

    private ImageView videoImage;

    private TextView likeCount;

    private ImageView likeImage;

    private LinearLayout likeLayout;

    /**
     * True when the service last reported that this post is liked. It picks add or cancel on the
     * next click, and it stays false until checkSupport answers.
     */
    private boolean checkFlag = false;

    private AddLikeListener addLikeListener;

    /**
     * One callback serves all three requests, so whichever request finishes, the view is repainted
     * from the count the service returns rather than from a local guess.
     */
    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean isSupport, int count) {
            // This is the reply to checkSupport, so it leaves likeLayout's enabled state alone: no
            // click disabled it.
            checkFlag = isSupport;
            ugcModel.setLikeNum(count);
            updateLike(isSupport);
        }

        @Override
        public void addSupportSuccess(int count) {
            // Re-enables the like area that the click handler disabled, so the user can toggle
            // again.
            likeLayout.setEnabled(true);
            checkFlag = true;
            ugcModel.setLikeNum(count);
            updateLike(true);
            // Marks the item for refresh on the shared ViewCountApi singleton and passes it the
            // new count.
            ViewCountApi.getInstance().setRefreshItem(true);
            ViewCountApi.getInstance().setViewCount(count);

            // Posts an AddLikeEvent with add = 1 on the default EventBus. Only additions post an
            // event; cancelSupportSuccess posts none.
            AddLikeEvent like = new AddLikeEvent();
            like.add = 1;
            EventBus.getDefault().post(like);

            // The listener is optional and is null until the adapter passes one in.
            if (addLikeListener != null) {
                addLikeListener.doLike();
            }
        }

        @Override
        public void cancelSupportSuccess(int count) {
            likeLayout.setEnabled(true);
            checkFlag = false;
            ugcModel.setLikeNum(count);
            updateLike(false);
            ViewCountApi.getInstance().setRefreshItem(true);
            ViewCountApi.getInstance().setViewCount(count);
        }

        @Override
        public void failed(boolean add) {
            likeLayout.setEnabled(true);
        }
    };

    public DetailHeaderView(Context context) {
        this(context, null);
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Inflates the header layout into this vertical LinearLayout itself, so initViews can find
        // the children by id straight afterwards.
        View.inflate(context, R.layout.ugc_detail_header_item, this);
        initViews();
    }

    private void initViews() {

        name = (TextView) findViewById(R.id.name);
        createTime = (TextView) findViewById(R.id.time);
        userPic = (ImageView) findViewById(R.id.thumbnail);
        videoImage = (ImageView) findViewById(R.id.videoImage);
        likeImage = (ImageView) findViewById(R.id.likeImage);
        nineGridView = (NineGridView) findViewById(R.id.nineGrid);
        oneImage = (SingleFitterImageView) findViewById(R.id.oneImage);
        content = (TextView) findViewById(R.id.comment);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        likeCount = (TextView) findViewById(R.id.like);
        likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling at once stops a second tap from sending a duplicate request while one
                // is running. The add, cancel and failed replies each turn the area back on.
                view.setEnabled(false);
                if (checkFlag) {
                    cancelLike();
                } else {
                    addLike();
                }
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Walks the videos in order and stops at the first one with a non-empty vurl,
                // which becomes the playback URL.
                String urls = "";
                for (Video video : ugcModel.getVideos()) {
                    urls = video.getVurl();
                    if (!TextUtils.isEmpty(urls))
                        break;
                }

                // Both static orientation fields are global to JZVideoPlayer. Setting them to
                // portrait before opening keeps the full-screen player in portrait, and they stay
                // set afterwards.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, urls);
            }
        });
        // Makes the text selectable, while a plain click hides any selection handles that are
        // showing.
        SelectableTextHelper.setTextSelectable(content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });
    }

    /**
     * Shows exactly one media block, chosen in this order: a single image, then an image grid,
     * then a video, otherwise nothing. For example, a post with 3 images and 1 video shows only
     * the grid.
     */
    public void setData(UgcModel model) {
        ugcModel = model;
        List<Image> images = model.getImages();
        List<Video> videos = model.getVideos();
        if (images != null && images.size() == 1) {
            oneImage.setVisibility(VISIBLE);
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            String url = images.get(0).getIurl();
            oneImage.updateWH(url);
        } else if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> multiImages = new ArrayList<ImageInfo>();
            nineGridView.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
            oneImage.setVisibility(GONE);
            for (Image image : images) {
                ImageInfo info = new ImageInfo();
                // A GIF uses its original URL as the thumbnail. Any other image gets a thumbnail
                // URL from ImageUrlUtil.getLoadedImageSize with argument 2. The original URL is
                // always kept as the big image.
                if (UrlUtils.isGif(image.getIurl())) {
                    info.setThumbnailUrl(image.getIurl());
                } else {
                    String oinitUrl = ImageUrlUtil.getLoadedImageSize(image.getIurl(), 2);
                    info.setThumbnailUrl(oinitUrl);
                }
                info.setBigImageUrl(image.getIurl());
                multiImages.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), multiImages));
        } else if (videos != null && videos.size() > 0) {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);
            oneImage.setVisibility(GONE);
            ViewGroup.LayoutParams params = videoImage.getLayoutParams();
            // The thumbnail is half the screen width, with a height of width × 14 / 9 using
            // integer division. On a 1080 px screen that gives 540 wide and 540 × 14 / 9 = 840
            // high.
            params.width = ScreenUtils.getScreenWidth(getContext()) / 2;
            params.height = params.width * 14 / 9;
            videoImage.setLayoutParams(params);
            // The thumbnail is taken from the first video's vh5url, not from the vurl used for
            // playback.
            String url = ugcModel.getVideos().get(0).getVh5url();
            ImageLoader.bindThumbFromVideo(videoImage, url, R.drawable.default_img);
        } else {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            oneImage.setVisibility(GONE);
        }
        createTime.setText(DateUtils.format(model.getCtime()));
        // The name falls back in order: ugc_name, then author, then release name. The first
        // non-empty one is used.
        name.setText(TextUtils.isEmpty(model.getUgc_name()) ? (!TextUtils.isEmpty(model.getAuthor()) ? model.getAuthor() : model.getReleaseName()) : model.getUgc_name());
        if (!TextUtils.isEmpty(model.getSrcontent())) {
            content.setVisibility(VISIBLE);
            content.setText(model.getSrcontent());
        } else {
            content.setVisibility(GONE);
        }
        // The avatar loads only when a URL is present and differs from the shared default head
        // URL.
        if (!TextUtils.isEmpty(model.getUgc_headimgurl()) && !OnAirConsts.defaultHeadUrl.equals(model.getUgc_headimgurl())) {
            ImageLoader.bindCircleImage(userPic, model.getUgc_headimgurl(), R.drawable.tx);
        }
        // A count of 0 or less shows empty text here. The checkSupport reply later repaints it
        // through updateLike.
        likeCount.setText(model.getLikeNum() <= 0 ? "" : model.getLikeNum() + "");
        // Asks for the like state on every bind. The reply arrives asynchronously and sets
        // checkFlag and the icon.
        checkLike();
    }

    /**
     * Both branches write the same count text, using a fixed label instead of a number when the
     * count is 0 or less. Only the icon differs between liked and not liked.
     */
    private void updateLike(boolean add) {
        if (add) {
            likeCount.setText(ugcModel.getLikeNum() <= 0 ? "点赞" : ugcModel.getLikeNum() + "");
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like_select);
        } else {
            likeCount.setText(ugcModel.getLikeNum() <= 0 ? "点赞" : ugcModel.getLikeNum() + "");
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like);
        }

    }

    private void checkLike() {
        IService.getService(IInteract.class).checkSupport(ugcModel.getDocid(), supportCallback);
    }

    /**
     * Builds the request from the post's docid and text. Adding also sets sid to the docid;
     * cancelLike leaves sid unset.
     */
    private void addLike() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = ugcModel.getDocid();
        supportInfo.name = ugcModel.getSrcontent();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        supportInfo.sid = ugcModel.getDocid();
        IService.getService(IInteract.class).addSupport(supportInfo, supportCallback);
    }

    private void cancelLike() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = ugcModel.getDocid();
        supportInfo.name = ugcModel.getSrcontent();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        IService.getService(IInteract.class).cancelSupport(supportInfo, supportCallback);
    }

    public void setAddLikeListener(AddLikeListener l) {
        addLikeListener = l;
    }

    public interface AddLikeListener {
        void doLike();
    }
}
