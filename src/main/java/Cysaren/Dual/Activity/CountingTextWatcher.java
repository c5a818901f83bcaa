/*
 * Keeps the activity's writeCountView showing the number of characters in the watched text.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CountingTextWatcher
    implements TextWatcher
{

    CountingTextWatcher(SuggestionActivity suggestionactivity)
    {
        activity = suggestionactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * The full new text arrives here, so its length is the total count; typing a fifth character
     * shows "5". The before and after callbacks do nothing.
     */
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        activity.writeCountView.setText((new StringBuilder()).append(charsequence.length()).toString());
    }

    final SuggestionActivity activity;
}
