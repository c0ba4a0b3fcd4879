/*
 * A related-article row with the title and source on the left and an optional thumbnail on the
 * right. setData binds a ReleaseContentInfo and restores its read state from ReadRecordUtils. A
 * tap opens either the native detail screen by docid or a WebViewActivity for an external source
 * link. It then marks the article read in both the model and ReadRecordUtils and greys the title.
 * setData must be called before the row can be tapped, since onClick reads info.
 */
package com.evterio.news.page.newsdetail;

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
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.url.UrlBuilder;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ImageUrlUtils;
import com.evterio.base.utils.ReadRecordUtils;
import com.evterio.news.R;
import com.evterio.news.model.ReleaseContentInfo;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.htmlcontent.WebViewActivity;

public class RelativeLeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private TextView title;

    private TextView creator;

    private ImageView icon;

    private ImageView corners;

    private ImageView videoIcon;

    private FrameLayout imageLayout;

    private ReleaseContentInfo info;
    public RelativeLeftTextRightPicView(Context context) {
        this(context, null);
    }

    public RelativeLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        View.inflate(context, R.layout.news_relative_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        creator = findViewById(R.id.creator);
        icon = findViewById(R.id.icon_pic);
        corners = findViewById(R.id.coners);
        videoIcon = findViewById(R.id.icon_video);
        imageLayout = findViewById(R.id.imageLayout);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An empty srclink means the article opens natively by docid; otherwise the link opens in
        // the in-app web view with the article's title.
        String srclink = info.getSrclink();
        if(TextUtils.isEmpty(srclink)) {
            ArticleNavigator.openNewsDetail(getContext(), info.getDocid(),false);
        } else {
            WebViewActivity.launch(view.getContext(), srclink, info.getTitle(),false);
        }
        info.setScan(true);
        // Greys the title at once so the row looks read without a rebind.
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ReadRecordUtils.getInstance().addScanned(info.getDocid());
    }

    public void setData(ReleaseContentInfo info) {
        this.info = info;
        // A null info is stored but nothing is rebound, so the views keep their previous content.
        if(info != null) {

            title.setText(info.getTitle());

            // The app-wide font size index is used directly as the title size in sp.
            int index = RippleApi.getInstance().getFontSize();
            title.setTextSize(index);
            boolean isScaned = ReadRecordUtils.getInstance().isScanned(info.getDocid());
            info.setScan(isScaned);
            // Rebinding always resets the title to the normal colour, so the grey set by onClick
            // lasts only until the next bind.
            title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));


            if (TextUtils.isEmpty(info.getThumbnail())) {
                imageLayout.setVisibility(GONE);
            } else {
                imageLayout.setVisibility(VISIBLE);

                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                layoutParams.width = ScreenUtils.dp2px(105);
                // Keeps a 324:211 aspect ratio using integer division. If 105dp is 315px, the
                // height is 315*211/324 = 205px. The same params object is given to the corner
                // overlay so that both views match.
                layoutParams.height = layoutParams.width*211/324;
                icon.setLayoutParams(layoutParams);
                corners.setLayoutParams(layoutParams);

                // GIF thumbnails load animated from the raw address; other images go through
                // UrlBuilder.buildThumbnailUrl with argument 2.
                if(!TextUtils.isEmpty(info.getThumbnail()) && ImageUrlUtils.isGif(info.getThumbnail())) {
                    ImageLoader.loadGif(icon, info.getThumbnail(), R.drawable.default_img);
                } else {
                    ImageLoader.loadImage(icon, UrlBuilder.buildThumbnailUrl(info.getThumbnail(), 2), R.drawable.default_img);
                }
            }

            // Shows the source, falling back to the author when the source is null or empty.
            creator.setText(TextUtils.isEmpty(info.getSource()) ? info.getAuthor() : info.getSource());

        }
    }
}
