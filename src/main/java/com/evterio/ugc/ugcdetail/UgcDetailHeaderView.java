/*
 * Renders the post at the head of the detail list: author name and avatar, time, HTML body, a
 * report link and the media, plus the comment heading that the fragment toggles. The constructor
 * inflates the layout and binds views and click listeners once. setData then fills them from a
 * UgcModel and has to run before any click handler or setHasComment, since those read the stored
 * model. The media shows as one of a single image, a nine-grid of images, a video tile, or
 * nothing. Images take priority, and the video tile appears only when there are no images.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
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

import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.report.ReportType;
import com.evterio.base.ui.dialog.ReportDialog;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页中 帖子文章内容
 */
public class UgcDetailHeaderView extends LinearLayout {

    /**
     * Assigned only in setData; the click listeners and setHasComment read it.
     */
    private UgcModel ugcModel;
    private Context context;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private TextView reportView;
    private ImageView thumbnailView;
    private ImageView adminImageView;
    private NineGridView nineGridView;
    private SingleFitterImageView oneImageView;
    private TextView commentTitleView;
    private TextView emptySofaView;
    private FrameLayout videoLayout;
    private ImageView videoImage1View;
    private ImageView videoImage2View;

    public UgcDetailHeaderView(Context context) {
        this(context, null);
    }

    public UgcDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.sm_detail_header_item, this);
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.name);
        reportView = findViewById(R.id.tv_ugc_report);
        timeView = findViewById(R.id.time);
        thumbnailView = findViewById(R.id.thumbnail);
        adminImageView = findViewById(R.id.adminImage);
        videoImage1View = findViewById(R.id.videoImage1);
        videoImage2View = findViewById(R.id.videoImage2);
        nineGridView = findViewById(R.id.nineGrid);
        oneImageView = findViewById(R.id.oneImage);
        emptySofaView = findViewById(R.id.tv_empty_sofa);
        contentView = findViewById(R.id.content);
        commentTitleView = findViewById(R.id.commentTitle);
        videoLayout = findViewById(R.id.videoLayout);
        reportView.setVisibility(VISIBLE);
        // Plays the first video whose getVurl is non-empty in fullscreen; if none is, the last
        // value read in the loop is passed on.
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "";
                for (Video vp : ugcModel.getVideos()) {
                    url = vp.getVurl();
                    if (!TextUtils.isEmpty(url)) {
                        break;
                    }
                }
                JZVideoPlayer.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, url);
            }
        });
        // Makes the body text selectable; a plain tap on it hides any selector that is showing.
        SelectableTextHelper.setTextSelectable(contentView);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });
        reportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //举报
                // Reporting requires login, so a logged-out tap opens login instead. The dialog is
                // given getShareUrl, getRemark and ReportType.UGC.
                if (!ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                    ActivityRouter.startLogin(context);
                } else {
                    ReportDialog reportDialog = new ReportDialog(context);
                    reportDialog.setData(ugcModel.getShareUrl(), ugcModel.getRemark(), ReportType.UGC);
                    reportDialog.show();
                }
            }
        });
    }

    public void setData(UgcModel ugcModel) {
        this.ugcModel = ugcModel;
        List<Image> imageModels = ugcModel.getImages();
        List<Video> videoModels = ugcModel.getVideos();
        // Exactly one image uses the single fitted image view; two or more fall through to the
        // nine-grid below.
        if (imageModels != null && imageModels.size() == 1) {
            oneImageView.setVisibility(VISIBLE);
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            String url = imageModels.get(0).getIurl();
            oneImageView.setImageUrl(url);
        } else if (imageModels != null && imageModels.size() > 0) {
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            nineGridView.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
            oneImageView.setVisibility(GONE);
            for (Image imageModel : imageModels) {
                ImageInfo imageInfo = new ImageInfo();
                // Grid cells get a reduced thumbnail unless StringUtils.shouldUseOriginal says to
                // keep the url as is; the preview always opens the full url.
                if (StringUtils.shouldUseOriginal(imageModel.getIurl())) {
                    imageInfo.setThumbnailUrl(imageModel.getIurl());
                } else {
                    imageInfo.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(imageModel.getIurl(), 2));
                }
                imageInfo.setBigImageUrl(imageModel.getIurl());
                imageInfos.add(imageInfo);
            }
            // Tapping a grid cell is handled by NineGridViewClickAdapter using the full urls set
            // above.
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));
        } else if (videoModels != null && videoModels.size() > 0) {
            oneImageView.setVisibility(GONE);
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            // The tile is half the screen width, with a height of 14/9 of that width using integer
            // math; for example, a 1080 px screen gives 540 by 7560 / 9 = 840.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoLayout.setLayoutParams(layoutParams);
            Video videoModel = ugcModel.getVideos().get(0);
            // Only the first video's getVh5url is loaded, into videoImage1View; setData leaves
            // videoImage2View untouched.
            ImageLoader.loadImage(videoImage1View, videoModel.getVh5url(), R.drawable.default_img);
        } else {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            oneImageView.setVisibility(GONE);
        }
        // The time text is DateUtils.format applied to getAuthorName().
        timeView.setText(DateUtils.format(ugcModel.getAuthorName()));
        // Fallback order for the name line: getThumbnail if it is non-empty, otherwise getExt if
        // it is non-empty, otherwise getId.
        titleView.setText(TextUtils.isEmpty(ugcModel.getThumbnail()) ? TextUtils.isEmpty(ugcModel.getExt()) ? ugcModel.getId() : ugcModel.getExt() : ugcModel.getThumbnail());
        // The body comes from getVideoUrl, parsed as HTML; the view is hidden when that value is
        // empty.
        if (!TextUtils.isEmpty(ugcModel.getVideoUrl())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(Html.fromHtml(ugcModel.getVideoUrl()));
        } else {
            contentView.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(thumbnailView, ugcModel.getCoverImage(), R.drawable.tx);
    }

    /**
     * When true, the heading shows the count the fragment stored in ugcModel's position, so a
     * position of 6 shows "全部评论（6）". When false, it shows zero and the empty-sofa view.
     */
    public void setHasComment(boolean hasComment) {
        if (hasComment) {
            commentTitleView.setText("全部评论（" + ugcModel.getPosition() + "）");
            emptySofaView.setVisibility(View.GONE);
        } else {
            commentTitleView.setText("全部评论（0）");
            emptySofaView.setVisibility(View.VISIBLE);
        }
    }
}
