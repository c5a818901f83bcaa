/*
 * Loading dialog drawn with the dialog style. On creation it shows the dialog_loading layout, puts
 * the message in its text view and starts a rotate animation on its image.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 等待数据前台对话框
 * 
 * 
 */
public final class LoadingDialog extends Dialog
{
    private Context       context;
    private String        message;
    private TextView      textView;
    private ImageView     imageView;
    private Animation     rotateAnimation;

    /**
     * This constructor leaves message null, and onCreate hands that value to setText unchanged.
     */
    public LoadingDialog(Context context)
    {
        super(context, R.style.dialog);
        this.context = context;
    }

    public LoadingDialog(Context context, String message)
    {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        // Failures while finding the views or loading the animation are printed, and the dialog
        // still shows the inflated layout.
        try
        {
            imageView = (ImageView) findViewById(R.id.dialog_img);
            textView = (TextView) findViewById(R.id.dialog_txt);
            textView.setText(message);

            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
