package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText drawn with a single line along its bottom edge.
 */
public class LineEditText extends EditText
{
  private Paint linePaint = new Paint();

  public LineEditText(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    // STROKE with the default width 0 draws a one-pixel hairline.
    this.linePaint.setStyle(Paint.Style.STROKE);
    this.linePaint.setColor(getResources().getColor(R.color.clouds_listview_line));
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    // Drawn after super, so the line sits on top of the text background.
    super.onDraw(canvas);
    int i = getHeight();
    int j = getWidth();
    // Uses height - 1 and width - 1 so the line lies inside the view's bounds.
    canvas.drawLine(0.0F, i - 1, j - 1, i - 1, this.linePaint);
  }
}
