/*
 * Builds the incoming-call panel. It inflates the call-in layout into itself, shows the incoming
 * number, and wires its children to three handlers. Tapping the close area or touching the call
 * layout stops CallService through the two helper listeners, which read this view's context field.
 * The buttons tagged yescall and cancelcall come back to onClick, which looks up the telephony
 * interface by reflection on each click and then answers or ends the call. Ending the call also
 * stops CallService, and the interface is kept in a static field shared by all instances.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Util.ContactManager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 电话界面
 * 
 */
public final class CallInView extends RelativeLayout implements
        android.view.View.OnClickListener {

    /**
     * 
     * 电话接听以及挂断的接口
     */
    public static com.phone.telephony.aidl.TelephonyInterface telephony = null;
    /**
     * touchListener-电话界面滑动监听 closeListener-电话挂断界面
     */
    private OnTouchListener touchListener = new CallInTouchListener(this);
    /**
     * Both listeners are created during field initialisation, before the constructor body sets
     * context. They read owner.context only later, when an event arrives.
     */
    private OnClickListener closeListener = new CallInCloseListener(this);
    /**
     * Package-visible so CallInCloseListener and CallInTouchListener can reach it when stopping
     * CallService.
     */
    Context context;

    /**
     * 从新定义和引入布局
     * 
     * @param context
     */
    public CallInView(Context context, String incomingNumber) {
        super(context);
        // Any exception or OutOfMemoryError during inflating or wiring is printed and swallowed,
        // which can leave a partly built view instead of failing the caller.
        try {

            this.context = context;
            // Inflating with this as the root attaches the layout's children directly to this
            // RelativeLayout, so the findViewById calls below search them.
            LayoutInflater.from(context).inflate(
                    R.layout.relativelayout_call_in, this);
            // 监听挂断
            RelativeLayout clearLayout = (RelativeLayout) findViewById(R.id.close_callin);
            clearLayout.setOnClickListener(closeListener);
            // 监听响应的滑动
            LinearLayout callInlayout = (LinearLayout) findViewById(R.id.callin_layout);
            callInlayout.setOnTouchListener(touchListener);
            View typeView = findViewById(R.id.callin_type);
            TextView name = (TextView) findViewById(R.id.callin_name);
            // The name field shows the raw incoming number as passed in.
            name.setText(incomingNumber);
            // The answer and hang-up buttons are found by tag, not by id. onClick uses these same
            // tag strings to tell them apart.
            findViewWithTag("yescall").setOnClickListener(this);
            findViewWithTag("cancelcall").setOnClickListener(this);

            HashMap<String, String> nameMap = ContactManager.getInstance(
                    context).getPhoneNames();
            if (nameMap != null && !nameMap.isEmpty()) {
            } else {
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接听或挂断电话
     */
    @Override
    public final void onClick(View v) {
        // If the lookup or the invoke below fails, the static telephony field keeps whatever an
        // earlier click or instance left in it.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Method getITelephonyMethod = null;
        try {
            // getITelephony is not public on TelephonyManager, so it is fetched with
            // getDeclaredMethod and made accessible before being invoked on the system service.
            getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            getITelephonyMethod.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            // A failed lookup leaves the method null, and the invoke is then skipped.
            if (getITelephonyMethod != null)
                telephony = (com.phone.telephony.aidl.TelephonyInterface) getITelephonyMethod
                        .invoke(telephonyManager, (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Only the two tagged buttons use this listener, so any click that is not yescall comes
        // from cancelcall.
        if (v.getTag().toString().equals("yescall")) {
            try {
                // A null interface is turned into a RemoteException so that the same catch prints
                // it and the call is not answered.
                if(telephony==null) throw new RemoteException();
                    telephony.answerCall();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else { // 挂断电话
            try {
            	if(telephony==null) throw new RemoteException();
                telephony.endCall();
                // CallService is stopped only after endCall returns normally. If endCall throws,
                // the service keeps running.
                Intent intent = new Intent(context, CallService.class);
                context.stopService(intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

}
