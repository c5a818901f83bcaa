package Cysaren.Dual.Ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Adds nothing to LinearLayout. The two constructors allow creation from code and from XML.
 */
public class MyLinearLayout extends LinearLayout
{
  public MyLinearLayout(Context paramContext)
  {
    super(paramContext);
  }

  public MyLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
}
