/*
 * A vertical, full-width, white header row for the detail list, inflated from
 * news_common_detail_title_layout. setShow shows or hides its about section and its two divider
 * lines together, all switched by one flag. The adapter calls setShow right after construction,
 * which works only because the constructor has already looked those views up.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.news.R;

public class CommonNewsDetailMiddleView extends LinearLayout{

    private TextView seeText;
    private View leftLine;
    private View line;
    private LinearLayout aboutLayout;

    public CommonNewsDetailMiddleView(Context context) {
        this(context, null);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden parts take no space and the row shrinks.
     */
    public void setShow(boolean flag){
        aboutLayout.setVisibility(flag? View.VISIBLE:View.GONE);
        line.setVisibility(flag? View.VISIBLE:View.GONE);
        leftLine.setVisibility(flag? View.VISIBLE:View.GONE);

    }
    public CommonNewsDetailMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating into this view attaches the layout's views as its children, which is what lets
        // the findViewById calls below find them.
        View.inflate(context, R.layout.news_common_detail_title_layout, this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        seeText = findViewById(R.id.seeTv);
        line = findViewById(R.id.line);
        leftLine = findViewById(R.id.leftLine);
        aboutLayout = findViewById(R.id.ll_about);
    }
}
