/*
 * Draws a success tick as two rounded rectangles on a canvas rotated 45° about the view's center:
 * a horizontal short bar and a vertical long bar that meet at one corner. Fixed sizes are
 * converted from dp to pixels in the constructor. The stroke lengths and drawFromOrigin are
 * mutable public fields that draw reads on every pass.
 */
package com.jaldelio.sweetAlert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaldelio.sdfs.R;

public class SuccessTickView extends View {

  public final float cornerRadius;
  public final float strokeWidth;
  public float longStrokeLength;
  public float shortStrokeLength;
  public final float shortTickLength;
  public final float longTickLength;
  public final float tickOffset;
  public final float tickBottom;
  /**
   * -1 is a sentinel, so toPixels reads the display density only on its first call.
   */
  public float density = -1;
  public float centerX;
  public Paint paint;
  public boolean drawFromOrigin;

  public SuccessTickView(Context context, AttributeSet attrs) {
    super(context, attrs);
    cornerRadius = toPixels(1.2f);
    strokeWidth = toPixels(3f);
    shortTickLength = toPixels(15f);
    longTickLength = toPixels(25f);
    tickOffset = toPixels(3.3f);
    tickBottom = toPixels(6.7f) + longTickLength;
    paint = new Paint();
    paint.setColor(getResources().getColor(R.color.success_stroke_color));
    shortStrokeLength = shortTickLength;
    longStrokeLength = longTickLength;
    drawFromOrigin = false;
  }

  public final float toPixels(float dp) {
    if (density == -1) {
      density = getResources().getDisplayMetrics().density;
    }

    // Adds 0.5 as a rounding offset. For example, at density 2, 3 dp gives 6.5 px.
    return dp * density + 0.5f;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    final int viewWidth = getWidth();
    final int viewHeight = getHeight();
    // For example, a width of 120 gives 100 and a height of 140 gives 100.
    final int tickLeft = (int) (viewWidth / 1.2);
    final int lineTop = (int) (viewHeight / 1.4);
    // Integer division makes the pivot round down on odd sizes.
    canvas.rotate(45.0f, viewWidth / 2, viewHeight / 2);

    centerX = (tickLeft + shortTickLength) / 2f + strokeWidth - 1;

    // Draw the short tick
    RectF rect = new RectF();

    // When true, the short bar starts at x = 0 and grows right. Otherwise its right end is fixed
    // at the long bar's position and it grows left.
    if (drawFromOrigin) {
      rect.left = 0;
      rect.right = rect.left + shortStrokeLength;
    } else {
      rect.right = (tickLeft + shortTickLength) / 2f + strokeWidth - 1;
      rect.left = rect.right - shortStrokeLength;
    }
    rect.top = (lineTop + longTickLength) / 2f;
    rect.bottom = rect.top + strokeWidth;
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

    // Draw the long tick
    rect = new RectF();
    // The bottom is fixed and the bar grows upward by longStrokeLength, with its left edge at the
    // short bar's anchor.
    rect.bottom = (lineTop + longTickLength) / 2f + strokeWidth - 1;
    rect.left = (tickLeft + shortTickLength) / 2f;
    rect.right = rect.left + strokeWidth;
    rect.top = rect.bottom - longStrokeLength;
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
  }
}
