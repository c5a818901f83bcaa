/*
 * Click handler for the call-out overlay: a click on the view whose id is close_callout stops
 * CallService, other ids are ignored, and any exception is printed rather than thrown.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;
import Cysaren.Dual.Activity.R;

import android.content.Intent;
import android.view.View;

final class CallOutCloseListener implements View.OnClickListener
{
    /**
     * The owning overlay, read at click time to get the context that stops the service.
     */
    final CallOutView view;

	CallOutCloseListener(CallOutView view)
    {
	    this.view = view;
    }

	@Override
    public final void onClick(View v)
    {
	    int id = v.getId();
        try
        {
            switch (id)
            {
            case R.id.close_callout:
            {
                Intent it = new Intent(view.context, CallService.class);
                view.context.stopService(it);
                break;
            }
            default:
                break;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
