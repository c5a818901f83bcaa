/*
 * Refilters ChoiceCntActivity's list as the user types: each change passes the whole current text,
 * trimmed of surrounding whitespace, to ChoiceCntActivity.filterList, while the before and after
 * callbacks do nothing.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ChoiceTextWatcher
  implements TextWatcher
{
  final ChoiceCntActivity activity;

  ChoiceTextWatcher(ChoiceCntActivity choiceCntActivity)
  {
    this.activity = choiceCntActivity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    ChoiceCntActivity.filterList(this.activity, text.toString().trim());
  }
}
