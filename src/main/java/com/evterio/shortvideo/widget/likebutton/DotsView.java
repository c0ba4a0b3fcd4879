/*
 * Draws six filled dots spread evenly around the view's centre, with their distance from the
 * centre and their radius driven by a progress value. onSizeChanged fixes the centre, dot radius
 * and maximum distance. setCurrentProgress stores progress, recomputes the cached distance and
 * radius through the linear interpolate helper, and requests a redraw. onDraw then places the dots
 * from those cached values.
 */
package com.evterio.shortvideo.widget.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DotsView extends View {

  private static final int DOT_COUNT = 6;
  /**
   * 360 / 6 puts the dots 60 degrees apart, at 0, 60, ..., 300 degrees.
   */
  private static final int ANGLE_STEP_DEGREES = 360 / DOT_COUNT;
  private static final int DOT_COLOR = 0xFFF85680;

  private int centerX;
  private int centerY;
  private float maxDistance;
  private float dotRadius;
  private float progress = 0;
  private Paint paint = new Paint();
  private float currentDistance = 0;
  private float currentRadius = 0;
  private Paint fillPaint = new Paint();

  public DotsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public DotsView(Context context) {
    super(context);
    initPaint();
  }

  private void initPaint() {
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(DOT_COLOR);
  }

  private void updateValues() {
    // Interpolator
    if (progress < 0.3f) {
      // Distance covers 80% of maxDistance in the first 30% of progress and the last 20% over the
      // rest; progress 0.15 gives 0.4 × maxDistance.
      currentDistance = (float) interpolate(progress, 0f, .3f, 0, .8f * maxDistance);
    } else {
      currentDistance = (float) interpolate(progress, .3f, 1f, .8f * maxDistance, maxDistance);
    }

    if (progress < .7) {
      currentRadius = dotRadius;
    } else {
      // Radius holds until progress 0.7, then shrinks linearly to zero at 1; progress 0.85 gives 4
      // + 0.5 × (0 − 4) = 2.
      currentRadius = (float) interpolate(progress, 0.7f, 1f, dotRadius, 0);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    drawDots(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = w / 2;
    centerY = h / 2;
    dotRadius = 4;
    // Keeps the dots 16 px inside the half width: a 100 px wide view gives centerX 50 and
    // maxDistance 34.
    maxDistance = centerX - 4 * dotRadius;
  }

  public void setCurrentProgress(float progress) {
    this.progress = progress;
    updateValues();
    postInvalidate();
  }

  private void drawDots(Canvas canvas) {
    for (int i = 0; i < DOT_COUNT; i++) {
      // Angles are converted to radians, and coordinates are truncated to whole pixels; since
      // canvas y grows downward, rising angles run clockwise on screen.
      int cX = (int) (centerX + currentDistance * Math.cos(i * ANGLE_STEP_DEGREES * Math.PI / 180));
      int cY = (int) (centerY + currentDistance * Math.sin(i * ANGLE_STEP_DEGREES * Math.PI / 180));
      canvas.drawCircle(cX, cY, currentRadius, fillPaint);
    }
  }

  public static double interpolate(double v, double x1, double x2, double y1, double y2) {
    return y1 + (v - x1) / (x2 - x1) * (y2 - y1);
  }
}
