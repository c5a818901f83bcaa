/*
 * Click handler for the register screen. The back view finishes the activity. The setup layout,
 * once checkNetwork passes, sends the registration SMS for the typed number or shows a toast if
 * the field is empty.
 */
package Cysaren.Dual.Activity;


import android.view.View;

final class RegisterClickListener
    implements android.view.View.OnClickListener
{

    RegisterClickListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            switch(view.getId())
            {
            case R.id.register_back:
                activity.finish();
                break;
    
            case R.id.register_setlayout:
                if(activity.checkNetwork(true))
                {
						String number = activity.numberEdit.getText().toString();
						// Only emptiness is checked; any non-empty text, including spaces, is
						// passed on unchanged.
						if(number.length() <= 0)
						{
							activity.showToast("\u533A\u57DF\u4E3A\u7A7A\uFF01");
						} else
						{
							activity.sendRegisterSms(number);
						}
                }
                break;
            }
        }
        catch(Exception exception)
        {
            // Any exception from a handler is logged so that a click never propagates it.
            exception.printStackTrace();
        }
    }

    final RegisterActivity activity;
}
