/*
 * Builds the overlay shown while an outgoing call is placed, and ends the call from it. The
 * constructor inflates the layout and wires three things: the close area to CallOutCloseListener,
 * the call-out layout to CallOutTouchListener, and the view tagged cancelcall to this class. It
 * then labels the number by comparing it with the stored access number and the contact names. A
 * click on the cancel view fetches the telephony interface through reflection, ends the call and
 * stops CallService. Any failure while building the view also stops CallService.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import com.phone.telephony.aidl.TelephonyInterface;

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

public final class CallOutView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Set in the constructor before any listener is attached; both listener classes read it
     * through the view they hold.
     */
    Context       context;
    /**
     * Static and shared by all instances; every click whose lookup of getITelephony succeeds
     * overwrites it with the object that method returns.
     */
    public static TelephonyInterface telephony = null;

    public CallOutView(Context context, String number)
    {
        super(context);

        // The whole setup sits in one try, so a missing view or a failing lookup (a null access
        // number would throw in startsWith too) lands in the catch, which stops CallService.
        try
        {
            LayoutInflater.from(context).inflate(R.layout.relativelayout_call_out, this);
            RelativeLayout layout = null;
            TextView type = null;
            TextView name = null;

            this.context = context;

            layout = (RelativeLayout) findViewById(R.id.close_callout);
            // closeListener and touchListener are field initializers declared further down, but
            // Java runs them right after super(), so they are already set here.
            layout.setOnClickListener(closeListener);

            LinearLayout callOutLayout = (LinearLayout) findViewById(R.id.callout_layout);
            callOutLayout.setOnTouchListener(touchListener);

            type = (TextView) findViewById(R.id.callout_type);
            name = (TextView) findViewById(R.id.callout_name);

            name.setText(number);
            // Only the view carrying this tag is routed to onClick, which checks the same tag
            // string before ending the call.
            findViewWithTag("cancelcall").setOnClickListener(this);
            String accessNo = PrefUtil.getString(context, "dual_access_no");
            String personName = "";

            HashMap<String, String> names = ContactManager.getInstance(context).getPhoneNames();
            if (names != null && !names.isEmpty())
            {
                if (names.containsKey(number))
                {
                    personName = names.get(number);
                }

                // Falls back to the number with the access prefix removed. Example: access number
                // 9000 and number 900012345 give 12345, whose contact name is then used.
                // replaceFirst reads the access number as a regular expression.
                if ((personName == null || personName.length() <= 0) && number.startsWith(accessNo))
                {
                    String num = number.replaceFirst(accessNo, "");
                    if (names.containsKey(num))
                    {
                        personName = names.get(num);
                    }
                }
            }

            // The order matters: an exact match gets the service-number label before the prefix
            // test could mark it secondary, and DualUtil's gateway test is consulted only for
            // numbers without the prefix; the rest get the main-number label.
            if (number.equals(accessNo))
            {
                type.setText("正在呼叫服务号 " + personName);
            }
            else if (number.startsWith(accessNo))
            {
                type.setText("正在呼叫副号 " + personName);
            }
            else if (DualUtil.isGatewayAddress(accessNo, number))
            {
                type.setText("正在呼叫副号 " + personName);
            }
            else
            {
                type.setText("正在呼叫主号 " + personName);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Intent it = new Intent(context, CallService.class);
            context.stopService(it);
        }
    }

    private OnClickListener closeListener = new CallOutCloseListener(this);
    private OnTouchListener touchListener = new CallOutTouchListener(this);

    /**
     * Resolves the telephony interface anew on each click through TelephonyManager's hidden
     * getITelephony method. Then, for the cancelcall view, it ends the call and stops CallService.
     */
    @Override
    public void onClick(View v)
    {
        Method getITelephonyMethod = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try
        {
            getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony",
                    (Class[]) null);
            // 允许访问私有方法
            getITelephonyMethod.setAccessible(true);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        try
        {
            // A failed lookup leaves the method null, and the invoke is then skipped.
            if (getITelephonyMethod != null)
                telephony = (TelephonyInterface) getITelephonyMethod.invoke(tm, (Object[]) null);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        // The view registered in the constructor was found by its cancelcall tag, so its tag is
        // non-null here.
        String value = v.getTag().toString();
        if (value.equals("cancelcall"))
        {
            try
            {
                // A missing interface is printed like a remote failure.
                if (telephony == null) throw new RemoteException();
                telephony.endCall();
                // Reached only after endCall returns; a RemoteException skips it and leaves
                // CallService running.
                Intent it = new Intent(context, CallService.class);
                context.stopService(it);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

    }
}
