/*
 * Clickable span over one custom-tag region, created by LinkTagHandler. A click logs the text,
 * then forwards the tag name and the text to the text view's click listener if one is set.
 */
package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan implements View.OnClickListener
{
    final LinkTagHandler owner;
    private String       text;
    private String       target;

    public LinkSpan(LinkTagHandler owner, String text, String target)
    {
        super();
        this.owner = owner;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        StdLog.info("跳转某页面=" + text);

        if (owner.textView.clickListener != null)
        {
            owner.textView.clickListener.openPage(target, text);

        }
    }
}
