/*
 * Draws a badge over the top-right corner of an image. The badge is a plain dot when there is no
 * text, a circle for one character, and a rounded pill for longer text. Attribute values are read
 * once in initAttributes; the setters change fields and call invalidate. onDraw re-applies the
 * paints and picks the shape from the length of pointText. A view built with only a Context skips
 * initAttributes, so its text size, margin and colors stay 0 until set.
 */
package com.evterio.base.ui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.evterio.base.R;

/**
 * 带数字的右上角Badge
 */
public class NumImageView extends AppCompatImageView {


    private Paint circlePaint = new Paint(); //画笔
    private Paint textPaint = new Paint();//文字画笔
    private int viewWidth; // 宽度
    private String pointText = "";//圆点里面的文字
    private float centerX, centerY;//圆点坐标
    private int radius = 0;//圆的半径

    private int textMargin;//圆的内边距
    private int textSize;//文字的大小
    private int textBaseline;//字体底线
    private int pointColor;//圆点的颜色
    private int textColor;//文字的颜色
    private int noNumRadius = 0;//只有圆点时的大小
    private boolean pointVisible = false;
    private Rect textBounds = new Rect();


    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NumImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumImageView);
        // getDimension's fallback is in raw pixels, so without the attribute the text size is 8 px
        // and the margin 4 px.
        textSize = (int) typedArray.getDimension(R.styleable.NumImageView_textSize, 8);
        textMargin = (int) typedArray.getDimension(R.styleable.NumImageView_textMargin, 4);
        pointColor = typedArray.getColor(R.styleable.NumImageView_pointColor, Color.parseColor("#EA3B3B"));
        textColor = typedArray.getColor(R.styleable.NumImageView_textColor, Color.parseColor("#ffffff"));
        pointVisible = typedArray.getBoolean(R.styleable.NumImageView_show, false);
        pointText = typedArray.getString(R.styleable.NumImageView_pointText);
        if (pointText == null) {
            pointText = "";
        }
        // 0 means "no fixed size", and drawCircleBadge then sizes the dot from the view width.
        noNumRadius = (int) typedArray.getDimension(R.styleable.NumImageView_noNumRadius, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pointVisible) {
            return;
        }
        // The paints are rebuilt from the fields on every draw, so a setter only needs
        // invalidate() for its change to show.
        initPaints();
        if (pointText.length() == 0) {
            drawCircleBadge(canvas);
            return;
        }
        if (pointText.length() == 1) {
            drawSingleDigit(canvas);
        } else {
            drawPillBadge(canvas);
        }
    }

    //画个圆点
    private void drawCircleBadge(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        if (noNumRadius != 0) {
            radius = noNumRadius;
        } else {
            radius = viewWidth / 5;
        }
        centerX = viewWidth - radius;
        centerY = radius;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
    }

    //画个带文字的圆点
    private void drawSingleDigit(Canvas canvas) {
        textPaint.getTextBounds(pointText, 0, pointText.length(), textBounds);
        viewWidth = getMeasuredWidth();
        radius = textBounds.height() / 2 + textMargin;//圆半径
        centerX = viewWidth - radius;       //圆center X
        centerY = radius;                   //圆center Y
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        textBaseline = (int) (radius - (textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(pointText, centerX, textBaseline, textPaint);
    }

    //画个胶丸药片
    private void drawPillBadge(Canvas canvas) {
        textPaint.getTextBounds(pointText, 0, pointText.length(), textBounds);
        viewWidth = getMeasuredWidth();
        int pillRadius = textBounds.height() / 2 + textMargin;
        int pillTopY = 0;
        int pillHeight = pillRadius * 2;
        int pillLeftX = viewWidth - textBounds.width() - textMargin * 2;
        RectF rect = new RectF(pillLeftX, pillTopY, viewWidth, pillTopY + pillHeight);
        canvas.drawRoundRect(rect, pillRadius, pillRadius, circlePaint);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        textBaseline = (int) (pillRadius - (textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText("" + pointText, pillLeftX + textMargin + textBounds.width() / 2, textBaseline, textPaint);
    }


    /**
     * Overridden to set the badge fill color only; super is not called, so the view's own
     * background stays unchanged.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        pointColor = backgroundColor;
        invalidate();
    }

    public void setNomRadius(int numRadius) {
        noNumRadius = numRadius;
        invalidate();
    }

    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void settTextMargin(int margin) {
        textMargin = margin;
        invalidate();
    }

    /**
     * Clearing the text makes onDraw take the plain-dot path.
     */
    public void showPoint() {
        pointVisible = true;
        pointText = "";
        invalidate();
    }


    public void hidePoint() {
        pointVisible = false;
        invalidate();
    }

    /**
     * Text of length 4 is cut to its first character plus "千+", so "1234" becomes "1千+". Longer
     * text gets "万+" the same way, so "12345" becomes "1万+". text must be non-null.
     */
    public void setPointText(String text) {
        pointVisible = true;
        if (text.length() == 4) {
            text = text.substring(0, 1) + "千+";
        } else if (text.length() > 4) {
            text = text.substring(0, 1) + "万+";
        }
        pointText = text;
        invalidate();
    }

    /** Same as {@link #setPointText(String)}. */
    public void setNum(String text) {
        setPointText(text);
    }

    /** Same as {@link #hidePoint()}. */
    public void hideNum() {
        hidePoint();
    }

    private void initPaints() {
        this.circlePaint.setColor(pointColor);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);

        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setAntiAlias(true);
    }
}
