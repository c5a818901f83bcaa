/*
 * Click handler for the number selection screen: the back view and the cancel view both just
 * finish the activity, and clicks on any other id are ignored.
 */
package Cysaren.Dual.Activity;


import android.view.View;

final class SelNumberClickListener
    implements android.view.View.OnClickListener
{

    SelNumberClickListener(SelNumberActivity selnumberactivity)
    {
        activity = selnumberactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.selnumber_back:
            activity.finish();
            break;

        case R.id.selnumber_cancel:
            activity.finish();
        
            break;
        }
    }

    final SelNumberActivity activity;
}
