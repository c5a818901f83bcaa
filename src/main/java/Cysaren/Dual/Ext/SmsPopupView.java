/*
 * Builds the SMS popup: inflates relative_sms_view, shows the message body, labels the sender
 * number and works out the number a reply goes to. The context, body, number, send number and edit
 * box sit in package-visible fields that SmsPopupListener reads on click. One listener instance
 * serves the close, reply, open and delete buttons.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SmsPopupView extends RelativeLayout
{
    Context               context;
    /**
     * Package-visible for SmsPopupListener: info and number drive deletion, and sendNumber drives
     * the reply.
     */
    String                info       = "";
    String                number     = "";
    String                sendNumber = "";
    EditText editText;
    /**
     * Field initializers run before the constructor body, so this is non-null when the buttons are
     * wired below.
     */
    private OnClickListener clickListener = new SmsPopupListener(this);
    
    public SmsPopupView(Context context, String info, String number)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.relative_sms_view, this);

        this.context = context;
        this.info = info;
        this.number = number;

        TextView type = (TextView) findViewById(R.id.sms_type);
        ImageButton closeButton = (ImageButton) findViewById(R.id.sms_close);
        TextView infoView = (TextView) findViewById(R.id.sms_info);
        editText = (EditText) findViewById(R.id.sms_edit);
        ImageButton replyButton = (ImageButton) findViewById(R.id.sms_btn);
        ImageButton openButton = (ImageButton) findViewById(R.id.sms_open);
        ImageButton deleteButton = (ImageButton) findViewById(R.id.sms_delete);

        if (number.equals(""))
        {
            type.setText("服务:" + number);
        }
        else if (number.startsWith(""))
        {
            type.setText("副号:" + number);
        }
        else
        {
            type.setText("主号:" + number);
        }

        // 获取发送给的号码信息
        sendNumber = number;
        // Each block strips one listed prefix from the reply number when the number starts with it
        // and is longer than it, and relabels the sender as a secondary number. Example: 90001234
        // gives sendNumber 1234. A number equal to a prefix keeps sendNumber unchanged.
        if (!number.equals("9000") && number.startsWith("9000"))
        {
            type.setText("副号:" + number);
            // replaceFirst takes a regular expression, but these prefixes are all digits, so it
            // removes exactly the leading prefix.
            sendNumber = sendNumber.replaceFirst("9000", "");
        }

        // The prefixes differ within their first four characters, so at most one of these blocks
        // can apply to a given number.
        if (!number.equals("09000") && number.startsWith("09000"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("09000", "");
        }

        if (!number.equals("07705550100") && number.startsWith("07705550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07705550100", "");
        }
        if (!number.equals("07715550100") && number.startsWith("07715550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07715550100", "");
        }
        if (!number.equals("07725550100") && number.startsWith("07725550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07725550100", "");
        }
        if (!number.equals("07735550100") && number.startsWith("07735550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07735550100", "");
        }
        if (!number.equals("07745550100") && number.startsWith("07745550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07745550100", "");
        }
        if (!number.equals("07755550100") && number.startsWith("07755550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07755550100", "");
        }
        if (!number.equals("07765550100") && number.startsWith("07765550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07765550100", "");
        }
        if (!number.equals("07775550100") && number.startsWith("07775550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07775550100", "");
        }
        if (!number.equals("07785550100") && number.startsWith("07785550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07785550100", "");
        }
        if (!number.equals("07795550100") && number.startsWith("07795550100"))
        {
            type.setText("副号:" + number);
            sendNumber = sendNumber.replaceFirst("07795550100", "");
        }

        // All four buttons share clickListener, which tells them apart by view id, so the ids
        // looked up above must match its cases.
        closeButton.setOnClickListener(clickListener);
        infoView.setText(info);
        replyButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

    }
}
