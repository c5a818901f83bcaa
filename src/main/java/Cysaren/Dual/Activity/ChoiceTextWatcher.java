package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refilters the contact list as the user types.
 */
final class ChoiceTextWatcher
  implements TextWatcher
{
  final ChoiceCntActivity activity;

  ChoiceTextWatcher(ChoiceCntActivity paramChoiceCntActivity)
  {
    this.activity = paramChoiceCntActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Runs on every edit, including each deleted character.
    ChoiceCntActivity.filterList(this.activity, paramCharSequence.toString().trim());
  }
}
