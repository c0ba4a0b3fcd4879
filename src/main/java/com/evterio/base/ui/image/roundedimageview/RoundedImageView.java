/*
 * Draws the image clipped to an oval, to per-corner radii or to one shared radius, then strokes a
 * border along the same outline. The constructor reads the four layout attributes and sets up the
 * stroke paint; the setters change the shared fields and call invalidate so onDraw rebuilds the
 * outline on the next frame. One Path and one RectF are reused across draws rather than allocated
 * per frame. When choosing the shape, oval outranks cornerRadii, which outranks cornerRadius.
 */
package com.evterio.base.ui.image.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evterio.base.R;

/**
 * An ImageView clipped to rounded corners, or to an oval, with an optional border. Set from the
 * layout: riv_corner_radius, riv_oval, riv_border_width, riv_border_color.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float cornerRadius;
    /** Per-corner radii (top-left, top-right, bottom-right, bottom-left as x/y pairs), or null. */
    private float[] cornerRadii;
    private boolean oval;
    private float borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute is read before recycle; a missing one falls back to its default: no
        // radius, not oval, no border, opaque black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000));
        a.recycle();
        // A STROKE is centered on the path, which is why onDraw insets the outline by half the
        // width: a 4px border insets it 2px, so the stroke's outer edge meets the view edge.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With nothing to round, the image is drawn as the plain ImageView draws it and the border
        // step below is not reached.
        if (cornerRadius <= 0 && cornerRadii == null && !oval) {
            super.onDraw(canvas);
            return;
        }
        // The border is drawn inside the view, so the outline is inset by half its width.
        float inset = borderWidth / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Reset first so each frame holds exactly one shape, never the previous frame's as well.
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else if (cornerRadii != null) {
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restoreToCount limit the clip to the image, so the border drawn afterwards is
        // not cut down to its inner half.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    /** The same radius on every corner. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Clearing cornerRadii lets cornerRadius take effect again, since onDraw prefers
        // per-corner radii when they are set.
        cornerRadii = null;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The border width given by a dimension resource. */
    public void setBorderWidth(int dimenRes) {
        borderWidth = getResources().getDimension(dimenRes);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /** A radius for each corner: top-left, top-right, bottom-left, bottom-right. */
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Path expects eight values clockwise from top-left as x/y pairs, so bottom-left goes last
        // and each radius is repeated for both axes; oval is left unchanged and still wins in
        // onDraw.
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }
}
