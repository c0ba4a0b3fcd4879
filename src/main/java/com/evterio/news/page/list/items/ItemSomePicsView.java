/*
 * Renders an article as a tappable card with a title, a source line, the push time, a view count
 * and three image slots, and opens the article when tapped. setData stores the ArticleInfo and
 * fills every view, and onClick reads that stored article, so setData must run before the card can
 * be tapped. The read state is shared with ReadRecordUtils: setData takes the gray or normal title
 * colour from it, and onClick writes to it. Every branch of setData fills all three image slots,
 * using the first filtered image or the article thumbnail when fewer than three images qualify.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ReadRecordUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张图文
 */
public class ItemSomePicsView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;
    private TextView viewCountView;
    private TextView fromView;
    private TextView timeView;
    /**
     * Article from the last setData call; onClick reads its link, docid and title.
     */
    private ArticleInfo articleInfo;
    private LinearLayout imageLayout;
    public ItemSomePicsView(Context context) {
        this(context, null);
    }

    public ItemSomePicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
        // The whole card is the click target, handled by onClick below.
        setOnClickListener(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
        viewCountView = (TextView) findViewById(R.id.viewCount);
        fromView = (TextView) findViewById(R.id.from);
        timeView = (TextView) findViewById(R.id.time);
        pic1 = (ImageView) findViewById(R.id.pic1);
        pic2 = (ImageView) findViewById(R.id.pic2);
        pic3 = (ImageView) findViewById(R.id.pic3);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // An empty source link opens the article natively by docid. Any other link opens in
        // WebViewActivity with the article title.
        String link = articleInfo.getSrclink();
        if(TextUtils.isEmpty(link)){
            ArticleNavigator.openArticle(getContext(), articleInfo.getDocid(), false);
        }else{
            WebViewActivity.launch(getContext(), link, articleInfo.getTitle(), false);
        }


        // The read state is stored both on the model and in ReadRecordUtils. setData rebuilds the
        // gray title from ReadRecordUtils, so it stays gray after the view is reused.
        articleInfo.setScan(true);
        titleView.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        ReadRecordUtils.getInstance().markRead(articleInfo.getDocid());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
        titleView.setText(articleInfo.getTitle());
        // The title size is read from the global font size setting on every bind, so a change
        // shows up as cards are rebound.
        int defaultFontSize = RippleApi.getInstance().getFontSize();
        titleView.setTextSize(defaultFontSize);
        // ReadRecordUtils decides the read state and overwrites whatever scan flag the model
        // carried.
        boolean visited = ReadRecordUtils.getInstance().isRead(articleInfo.getDocid());
        articleInfo.setScan(visited);
        if (visited){
            titleView.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        }else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }
        timeView.setText(DateUtils.formatTime(articleInfo.getPushTime()));
        // Concatenating with an empty string turns the count into text. A bare int passed to
        // TextView.setText would be treated as a string resource id.
        viewCountView.setText(articleInfo.getViewCount() + "");
        String contentType = articleInfo.getContentType();
        // Content of type "official" shows its author on the source line; any other type shows the
        // source field.
        if ("official".equals(contentType)) {
            fromView.setText(articleInfo.getAuthor());
        } else {
            fromView.setText(articleInfo.getSource());
        }
        List<ArticleInfo.Image> images = filterImages(articleInfo.getImages());//只保留 itype 为 "1" 的图片
        // The branch is chosen by how many images survive filtering. Three or more use the first
        // three. Two or one fill the remaining slots from the first image or the thumbnail. None
        // falls back to the thumbnail in every slot.
        if (images != null && images.size() >= 3) {
            imageLayout.setVisibility(VISIBLE);
            // GIF URLs go to loadGif as they are, while other images request
            // ImageUrlUtil.getSizedUrl(url, 2). default_img is the placeholder in both cases.
            if(StringUtils.isGif(images.get(0).getIurl())){
                ImageLoader.loadGif(pic1, images.get(0).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic1, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(images.get(1).getIurl())){
                ImageLoader.loadGif(pic2, images.get(1).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic2, ImageUrlUtil.getSizedUrl(images.get(1).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(images.get(2).getIurl())){
                ImageLoader.loadGif(pic3, images.get(2).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic3, ImageUrlUtil.getSizedUrl(images.get(2).getIurl(), 2), R.drawable.default_img);
            }

        }else if(images != null && images.size() == 2){
            if(StringUtils.isGif(images.get(0).getIurl())){
                ImageLoader.loadGif(pic1, images.get(0).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic1, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(images.get(1).getIurl())){
                ImageLoader.loadGif(pic2, images.get(1).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic2, ImageUrlUtil.getSizedUrl(images.get(1).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic3, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

        }else if(images != null && images.size() == 1){
            if(StringUtils.isGif(images.get(0).getIurl())){
                ImageLoader.loadGif(pic1, images.get(0).getIurl(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic1, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic2, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic2, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic3, ImageUrlUtil.getSizedUrl(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

        }else {
            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic1, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic1, ImageUrlUtil.getSizedUrl(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic2, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic2, ImageUrlUtil.getSizedUrl(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }

            if(StringUtils.isGif(articleInfo.getThumbnail())){
                ImageLoader.loadGif(pic3, articleInfo.getThumbnail(), R.drawable.default_img);
            }else{
                ImageLoader.loadImage(pic3, ImageUrlUtil.getSizedUrl(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }

        }

    }

    /**
     * Builds a new list of the images whose itype equals "1", keeping their original order. A null
     * or empty input gives an empty list, so the result is never null.
     */
    private List<ArticleInfo.Image> filterImages(List<ArticleInfo.Image> images){
        List<ArticleInfo.Image> newImages = new ArrayList<>();
        if(images != null && images.size() > 0){
            for (ArticleInfo.Image imgs : images){
                if ("1".equals(imgs.getItype()) ){
                    newImages.add(imgs);
                }
            }
        }
        return newImages;
    }

}
