/*
 * Renders one article row in a feed, choosing between a text-with-side-picture row and a
 * three-picture row based on the article's images. bindData keeps only images whose itype is "1",
 * then passes the article, its list position and those images to bindSinglePicData or
 * bindMultiImageData, each of which fills only its own set of views. Both binders read the read
 * state from ReadRecordUtils and gray the title when the article has been read. A tap goes to
 * onClick, which opens the article natively or in a web view and records it as read. onClick reads
 * the article stored by bindData, so a row is expected to be bound before it can be tapped.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ReadRecordUtils;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ItemArticlesListView extends FrameLayout implements View.OnClickListener {
    /**
     * Two parallel view sets: leftLayout holds the single-picture row and picsLayout the
     * multi-picture row, and bindData leaves exactly one of them visible.
     */
    private LinearLayout leftLayout, picsLayout;
    /**
     * Fields ending in 1 belong to the multi-picture row; the unsuffixed title, count and time
     * views belong to the single-picture row.
     */
    private TextView titleView, viewCountView, authorView, timeView, titleView1, viewCountView1, sourceView, timeView1;
    private ImageView iconPic, cornerView, videoIcon, picView1, picView2, picView3;
    private LinearLayout multiImageLayout;
    private FrameLayout imageLayout;

    /**
     * Article from the latest bindData call; onClick reads it, and both binders and onClick write
     * the read flag back into it.
     */
    private ArticlesListInfo articlesInfo;

    public ItemArticlesListView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the row layout into this view and looks up the children of both layouts once, so
     * each later bind only sets content and visibility.
     */
    public ItemArticlesListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // MATCH_PARENT width with WRAP_CONTENT height lets the row's height follow whichever
        // layout bindData shows.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_articleslistview, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        leftLayout = (LinearLayout) findViewById(R.id.leftTextRightPicLayout);
        picsLayout = (LinearLayout) findViewById(R.id.somePicsLayout);
        titleView = (TextView) findViewById(R.id.title);
        viewCountView = (TextView) findViewById(R.id.viewCount);
        authorView = (TextView) findViewById(R.id.creator);
        timeView = (TextView) findViewById(R.id.time);
        iconPic = (ImageView) findViewById(R.id.icon_pic);
        cornerView = (ImageView) findViewById(R.id.coners);
        videoIcon = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);

        titleView1 = (TextView) findViewById(R.id.title1);
        multiImageLayout = (LinearLayout) findViewById(R.id.imageLayout1);
        viewCountView1 = (TextView) findViewById(R.id.viewCount1);
        sourceView = (TextView) findViewById(R.id.from);
        timeView1 = (TextView) findViewById(R.id.time1);
        picView1 = (ImageView) findViewById(R.id.pic1);
        picView2 = (ImageView) findViewById(R.id.pic2);
        picView3 = (ImageView) findViewById(R.id.pic3);
        // The whole row is its own listener, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    /**
     * Always returns a new list, never null: a null or empty input gives an empty list, and
     * matching images keep their original order.
     */
    private List<ArticlesListInfo.ImagesBean> filterImages(List<ArticlesListInfo.ImagesBean> images){
        List<ArticlesListInfo.ImagesBean> newImages = new ArrayList<>();
        if(images != null && images.size() > 0){
            for (ArticlesListInfo.ImagesBean image : images) {
                // The constant goes first in the equals call, so an image with a null itype is
                // skipped rather than throwing.
                if("1".equals(image.getItype())){
                    newImages.add(image);
                }
            }
        }
        return newImages;
    }

    /**
     * Stores the article for onClick, then picks the layout from the number of filtered images,
     * not from the raw list.
     */
    public void bindData(ArticlesListInfo info, int position) {
        this.articlesInfo = info;
        //处理多图流
        List<ArticlesListInfo.ImagesBean> images = filterImages(info.getImages());
        // Zero, one or two filtered images all use the single-picture row, and only three or more
        // switch to picsLayout; for example, two images with itype "1" show the first of them
        // beside the title.
        if(images.isEmpty()){  //单图
            leftLayout.setVisibility(View.VISIBLE);
            picsLayout.setVisibility(View.GONE);
            bindSinglePicData(info, position, images);
        }else if(images.size() < 3){
            leftLayout.setVisibility(View.VISIBLE);
            picsLayout.setVisibility(View.GONE);
            bindSinglePicData(info, position, images);
        }else{
            leftLayout.setVisibility(View.GONE);
            picsLayout.setVisibility(View.VISIBLE);
            bindMultiImageData(info, position, images);
        }
    }

    /**
     * A null info leaves every view as the previous bind left it, including the position tag.
     */
    private void bindSinglePicData(ArticlesListInfo info, int position, List<ArticlesListInfo.ImagesBean> images) {
        if(info != null){
            // The position tag is set at the end of each bind; if the recycled ImageView last
            // showed a different position, its pending load is cleared so the old picture cannot
            // land in this row.
            Object obj = iconPic.getTag(R.id.news_image_tag);
            if (obj != null && (int) obj != position) {
                ImageLoader.clear(iconPic);
            }

            titleView.setText(info.getTitle());

            // Text size is a global setting read on each bind, so a change takes effect as rows
            // are rebound.
            int textSize = RippleApi.getInstance().getTextSize();
            titleView.setTextSize(textSize);

            // The read state comes from ReadRecordUtils on every bind and is copied into info,
            // so a title stays gray after scrolling away and back.
            boolean isScan = ReadRecordUtils.getInstance().isRead(info.getDocid());
            info.setScan(isScan);
            if (isScan) {
                //已读
                titleView.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
            } else {
                titleView.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }

            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
            int imageHeight = 0;
            // Sizes 15 and 17 get a 70 dp row and any other size gets 80 dp, so a larger title
            // still fits beside the picture.
            if(textSize == 15 || textSize == 17){
                imageHeight = ScreenUtils.dpToPx(70.0F);
            }else{
                imageHeight = ScreenUtils.dpToPx(80.0F);
            }
            leftLayoutParams.height = imageHeight;
            leftLayout.setLayoutParams(leftLayoutParams);
            LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // Width keeps a 110:70 ratio with integer division; for example, a height of 210 px
            // gives 210 * 110 / 70 = 330 px.
            imageLayoutParams.width = imageHeight * 110 / 70;
            imageLayout.setLayoutParams(imageLayoutParams);

            // The picture comes from the first filtered image only; a missing image or an empty
            // URL hides the whole picture frame.
            String imageUrl = "";
            if(images != null && images.size() > 0 && images.get(0) != null){
                imageUrl = images.get(0).getIurl();
            }

            if(TextUtils.isEmpty(imageUrl)){
                imageLayout.setVisibility(GONE);
            }else{
                imageLayout.setVisibility(VISIBLE);
                // 区分本地url与远程url
                if (StringUtils.isLocalUrl(imageUrl)) {
                    ImageLoader.loadLocal(iconPic, imageUrl, R.drawable.default_img);
                } else {
                    // Local paths load as-is, while remote URLs go through
                    // ImageUrlUtil.resize(url, 2) first.
                    ImageLoader.load(iconPic, ImageUrlUtil.resize(imageUrl, 2), R.drawable.default_img);
                }
            }
            // Official content shows its author, and any other content type, including a null one,
            // shows its source.
            if("official".equals(info.getContentType())){
                authorView.setText(info.getAuthor());
            }else{
                authorView.setText(info.getSource());
            }

            // Pushtime is preferred, and ctime is used only when pushtime is null or empty.
            timeView.setText(DateUtils.format(TextUtils.isEmpty(info.getPushtime()) ? info.getCtime() : info.getPushtime()));
            // Recording the position last lets the next bind of this recycled view tell whether
            // the row has changed.
            iconPic.setTag(R.id.news_image_tag, position);
        }
    }

    /**
     * Fills the three-picture row with the same title, read-state, time and author rules as the
     * single-picture row, plus the view count.
     */
    private void bindMultiImageData(ArticlesListInfo bean, int position, List<ArticlesListInfo.ImagesBean> images){
        titleView1.setText(bean.getTitle());
            int textSize = RippleApi.getInstance().getTextSize();
            titleView1.setTextSize(textSize);
        boolean isScan = ReadRecordUtils.getInstance().isRead(bean.getDocid());
        bean.setScan(isScan);
        if (isScan) {
            //已读
            titleView1.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        } else {
            titleView1.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }
        timeView1.setText(DateUtils.format(TextUtils.isEmpty(bean.getPushtime())?bean.getCtime():bean.getPushtime()));
        // Appending "" turns the count into text, so setText takes a string rather than treating
        // an int as a resource id.
        viewCountView1.setText(bean.getViewCount()+"");
        sourceView.setText(bean.getAuthor());
        if("official".equals(bean.getContentType())){
            sourceView.setText(bean.getAuthor());
        }else{
            sourceView.setText(bean.getSource());
        }

        //如果有三张图
        if(images != null && images.size() >= 3) {
            imageLayout.setVisibility(VISIBLE);
            if (StringUtils.isLocalUrl(images.get(0).getIurl())) {
                ImageLoader.loadLocal(picView1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView1, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(images.get(1).getIurl())) {
                ImageLoader.loadLocal(picView2, images.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView2, ImageUrlUtil.resize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(images.get(2).getIurl())) {
                ImageLoader.loadLocal(picView3, images.get(2).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView3, ImageUrlUtil.resize(images.get(2).getIurl(), 2), R.drawable.default_img);
            }
        }else if(images != null && images.size() == 2){
            if (StringUtils.isLocalUrl(images.get(0).getIurl())) {
                ImageLoader.loadLocal(picView1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView1, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(images.get(1).getIurl())) {
                ImageLoader.loadLocal(picView2, images.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView2, ImageUrlUtil.resize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView3, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView3, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

        }else if(images != null && images.size() == 1) {
            //两张占位图
            if (StringUtils.isLocalUrl(images.get(0).getIurl())) {
                ImageLoader.loadLocal(picView1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView1, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView2, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView2, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView3, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView3, ImageUrlUtil.resize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
        }else{
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView1, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView1, ImageUrlUtil.resize(bean.getThumbnail(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView2, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView2, ImageUrlUtil.resize(bean.getThumbnail(), 2), R.drawable.default_img);
            }
            if (StringUtils.isLocalUrl(bean.getThumbnail())) {
                ImageLoader.loadLocal(picView3, bean.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView3, ImageUrlUtil.resize(bean.getThumbnail(), 2), R.drawable.default_img);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An empty srclink means a native article opened by docid; otherwise the link opens in a
        // web view titled with the article title.
        String link = articlesInfo.getSrclink();
        if(TextUtils.isEmpty(link)){
            ArticleNavigator.open(getContext(), articlesInfo.getDocid(), false);
        }else{
            WebViewActivity.launch(v.getContext(), link, articlesInfo.getTitle(), false);
        }
        // Read state is stored both in the bound model and in ReadRecordUtils, so the title stays
        // gray when this row is bound again.
        articlesInfo.setScan(true);
        titleView.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        ReadRecordUtils.getInstance().markRead(articlesInfo.getDocid());
        // The analytics tracking call comes last, after navigation and the read-state update have
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
