/*
 * A list row that shows rotating notice text in one of two modes: article titles rotated in the
 * first rotating view, or one notice text shown in a scroll view through the second rotating view.
 * Each setNotices overload shows its own view and hides the other. Taps on a rotating line open a
 * web page or an article and may record the tapped title. The click handlers read src, channel and
 * position when the tap happens, so setSrc and setChannel take effect even if called after
 * setNotices.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.view.rotatingtext.ADTextView;
import com.evterio.base.ui.view.rotatingtext.ActionDialog;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ItemScrollNoticeView extends LinearLayout implements View.OnClickListener {

    private ADTextView rotatingTextView;
    /**
     * When this equals "0", the title-view click handler reads the notice field instead of
     * articles.
     */
    private String src;

    private ScrollView scrollView;
    private ADTextView secondRotatingTextView;
    private ScrollNoticeTextModel notice;
    /**
     * Indexed by the title position in the click handler, so its order must match the titles built
     * from it.
     */
    private List<ArticleInfo> articles;
    private ImageView noticeImageView;
    private String channel;
    /**
     * Row position passed to addRecord; distinct from the per-title position parameter inside the
     * handlers.
     */
    private int position;

    public ItemScrollNoticeView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the row itself only reports analytics; navigation is wired on the rotating text
        // views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setNotices(List<ArticleInfo> notices) {
        this.articles = notices;
        rotatingTextView.setVisibility(VISIBLE);
        scrollView.setVisibility(GONE);
        List<String> titles = new ArrayList<>();
        // A null or empty list gives an empty titles list, which is still passed to showTitles.
        if (notices != null && notices.size() > 0) {
            for (ArticleInfo articleInfo : notices) {
                titles.add(articleInfo.getTitle());
            }
        }
        showTitles(titles);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ItemScrollNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated into this view, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        Resources resource = context.getResources();
        setBackgroundColor(resource.getColor(R.color.white));

        rotatingTextView = findViewById(R.id.rotatingText);
        scrollView = findViewById(R.id.ad_scroll);
        secondRotatingTextView = findViewById(R.id.rotatingText2);
        noticeImageView = findViewById(R.id.noticeImg);

        setOnClickListener(this);
    }

    private void showTitles(List<String> titles) {
        rotatingTextView.setInterval(4000);
        // stop is called before start on every bind, so rotation restarts with the new titles.
        rotatingTextView.stop();
        rotatingTextView.start(titles, new ActionDialog() {
            @Override
            public void onTextViewCreated(TextView view, final int position) {
                view.setMaxLines(2);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String title = "";
                        // With src "0", the handler reads notice, which only the other setNotices
                        // overload sets; otherwise a tap on the second title reads
                        // articles.get(1).
                        if ("0".equals(src)) {
                            if (!TextUtils.isEmpty(notice.getNoticeLink())) {
                                WebViewActivity.launch(v.getContext(), notice.getNoticeLink(), notice.getText(), false);
                            }
                            title = notice.getText();
                        } else {
                            ArticleInfo info = articles.get(position);
                            title = info.getTitle();
                            String srcLink = info.getSrclink();
                            // With no source link the article is opened by its doc id; otherwise
                            // the link opens in a web view titled with the article title.
                            if (TextUtils.isEmpty(srcLink)) {
                                ArticleNavigator.openArticle(getContext(), info.getDocid(), false);
                            } else {
                                WebViewActivity.launch(getContext(), srcLink, info.getTitle(), false);
                            }
                        }
                        if ("推荐".equals(channel)) {
                            // Qualified with the outer class because the handler's position
                            // parameter shadows the row position field.
                            ServiceLocator.getService(PlayRecordService.class).addRecord(title, ItemScrollNoticeView.this.position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    public void setChannel(String channel, int position) {
        this.channel = channel;
        this.position = position;
    }

    public void setNotices(final ScrollNoticeTextModel notice) {
        this.notice = notice;
        rotatingTextView.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        List<String> titles = new ArrayList<>();
        // Only one line is given, so the second view rotates a single text.
        titles.add(notice.getText());

        secondRotatingTextView.setInAnimRes(R.anim.anim_in_bottom);
        secondRotatingTextView.setOutAnimRes(R.anim.anim_out_top);
        // The second view uses a 5000 ms interval with bottom-in and top-out animations, against
        // 4000 ms for the title view.
        secondRotatingTextView.setInterval(5000);
        secondRotatingTextView.stop();

        secondRotatingTextView.start(titles, new ActionDialog() {
            @Override
            public void onTextViewCreated(TextView view, int position) {
                view.setGravity(Gravity.START);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(notice.getNoticeLink())) {
                            // Unlike the title-view handler, this one passes an empty title and
                            // records nothing.
                            WebViewActivity.launch(v.getContext(), notice.getNoticeLink(), "", false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }
}
