/*
 * Hides the soft keyboard whenever the watched view is touched, and returns false so the touch is
 * not consumed and the view still handles it as usual.
 */
package Cysaren.Dual.Activity;

import android.view.MotionEvent;
import android.view.View;

import Cysaren.Dual.Util.DualUtil;

final class ChoiceTouchListener
  implements View.OnTouchListener
{
  final ChoiceCntActivity activity;

  ChoiceTouchListener(ChoiceCntActivity choiceCntActivity)
  {
    this.activity = choiceCntActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    DualUtil.hideKeyboard(this.activity);
    return false;
  }
}
