/*
 * A TextView whose text is built from HTML. setHtmlText strips whitespace, wraps long digit runs
 * in <mynum> tags, and passes the result to Html.fromHtml with a LinkTagHandler bound to this
 * view. Every constructor installs LinkMovementMethod so spans in the text can react to taps, and
 * setClickListener stores the LinkClickListener this view keeps.
 */
package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Pattern;

public class MyTextView extends TextView
{
  LinkClickListener clickListener;

  public MyTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  public MyTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  public MyTextView(Context context) 
  {
    super(context);
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  // Drops line breaks, tabs and spaces and wraps digit runs of five or more in <mynum> tags
  private static String formatLinkText(String str)
  {
    StdLog.info(str);
    String newString = str.toLowerCase();
    if (!newString.startsWith("http://"))
      newString.startsWith("https://");
    // Spaces are not removed here but skipped in the loop, so digits split by spaces join one run:
    // "12 345" becomes a single run "12345".
    String text = str.replaceAll("\n", "");
    text = text.replaceAll("\t", "");
    int length = text.length();
    String strTemp = "";
    String strResult = "";
    // Empty input skips the loop and returns "". Example: "ab 123456 c" copies "ab", gathers
    // "123456", and at the last character 'c' ends the run, giving "ab<mynum>123456</mynum>c".
    for (int index = 0; index < length; index++)
    {
      char oneTurn = text.charAt(index);
      // The last character ends any pending digits, and joins their run only if it is a digit.
      if (index == length - 1)
      {
        String strLast = strTemp + oneTurn;
        // A final space is not skipped like the others: it is appended after any pending run.
        String strNum = ((oneTurn >= '0') && (oneTurn <= '9')) ? strLast : strTemp;
        if (strNum.length() >= 5)
        {
          strResult = strResult + "<mynum>" + strNum + "</mynum>" + strLast.substring(strNum.length());
          strTemp = "";
        }
        else
        {
          strResult = strResult + strLast;
          strTemp = "";
        }
      }
      else if (oneTurn != ' ')
      {
        if ((oneTurn >= '0') && (oneTurn <= '9'))
        {
          strTemp = strTemp + oneTurn;
        }
        else
        {
          // strTemp only ever gathers digits, so this match succeeds for any length, including
          // zero, and the length check alone decides the wrapping.
          Pattern numPattern = Pattern.compile("[0-9]{" + strTemp.length() + "}", Pattern.CASE_INSENSITIVE);
          boolean isNum = numPattern.matcher(strTemp).matches();
          if (isNum && strTemp.length() >= 5)
          {
            strResult = strResult + "<mynum>" + strTemp + "</mynum>" + oneTurn;
            strTemp = "";
          }
          else
          {
            strResult = strResult + strTemp + oneTurn;
            strTemp = "";
          }
        }
      }
    }
    StdLog.info(strResult);
    // Only a result that begins with one of these tags is wrapped in html and body; "12345x" gives
    // "<mynum>12345</mynum>x" and is wrapped, while "x12345" is not.
    if (strResult.startsWith("<myweb>") || strResult.startsWith("<mynum>") || strResult.startsWith("<myemail>"))
      return "<html><body>" + strResult + "</body></html>";
    return strResult;
  }

  public final void setClickListener(LinkClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public final void setHtmlText(CharSequence text)
  {
    // Concatenating with "" turns a null argument into the text "null" instead of throwing.
    setText(Html.fromHtml(formatLinkText("" + text), null, new LinkTagHandler(this)));
  }
}
