/*
 * Stops CallService when the view with id close_callin is clicked, reaching the service through
 * the context held by the owning CallInView; clicks on any other view do nothing.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;
import Cysaren.Dual.Activity.R;

import android.content.Intent;
import android.view.View;

final class CallInCloseListener implements View.OnClickListener {
    final CallInView owner;
    CallInCloseListener(CallInView callInView) {
        owner = callInView;
    }
    @Override
    public final void onClick(View v) {
        // Any exception from stopping the service is printed and swallowed, so the click handler
        // does not crash the UI.
        try {
            switch (v.getId()) {
            case R.id.close_callin:
                Intent intent = new Intent(owner.context, CallService.class);
                owner.context.stopService(intent);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
