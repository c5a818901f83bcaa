/*
 * Draws an EditText with a one-pixel line along its bottom edge, in the clouds_listview_line
 * colour, after the normal text drawing.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText
{
  private Paint linePaint = new Paint();

  public LineEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setColor(getResources().getColor(R.color.clouds_listview_line));
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int height = getHeight();
    int width = getWidth();
    // Using height - 1 and width - 1 keeps the line on the last visible pixels; for a 100x40 view
    // it runs from (0,39) to (99,39).
    canvas.drawLine(0.0F, height - 1, width - 1, height - 1, this.linePaint);
  }
}
