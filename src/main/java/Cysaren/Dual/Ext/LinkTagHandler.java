/*
 * Html tag handler that turns the text between a myemail, myweb or mynum opening and closing tag
 * into a LinkSpan. The opening tag records where its text starts in the output; the closing tag
 * spans from there to the current end. Tag names match case-insensitively.
 */
package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

public final class LinkTagHandler implements Html.TagHandler
{
    /**
     * A single start offset: each opening tag overwrites it, and each closing tag uses the latest
     * value.
     */
    private int      tagStart;
    private int      tagEnd;
    final MyTextView textView;

    public LinkTagHandler(MyTextView textView)
    {
        this.textView = textView;
        this.tagStart = 0;
        this.tagEnd = 0;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {

        StdLog.info("tag=" + tag + "   =opening=" + opening);
        if (tag.toLowerCase().equals("myemail") || tag.toLowerCase().equals("myweb")
                || tag.toLowerCase().equals("mynum"))
        {

            if (opening)
            {
                tagStart = output.length();
            }
            else
            {
                addLinkSpan(tag, output);
            }
        }
    }

    private void addLinkSpan(String tag, Editable output)
    {
        tagEnd = output.length();
        String text = "";

        for (int i = tagStart; i < tagEnd; i++)
        {
            text += output.charAt(i);
        }

        // Example: with "Call " already output, <mynum>123</mynum> gives tagStart 5 and tagEnd 8,
        // so the span covers "123". The tag is passed as written, not lower-cased, and text
        // inserted later at either edge stays outside the span.
        output.setSpan(new LinkSpan(this, text, tag), tagStart, tagEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
