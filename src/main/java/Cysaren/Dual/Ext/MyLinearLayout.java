/*
 * A LinearLayout that adds no behaviour; both constructors only pass their arguments through.
 */
package Cysaren.Dual.Ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout
{
  public MyLinearLayout(Context context)
  {
    super(context);
  }

  public MyLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
