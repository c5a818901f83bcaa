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

  public MyTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // Link spans only receive clicks when a LinkMovementMethod is set. All three constructors set
    // it.
    setMovementMethod(LinkMovementMethod.getInstance());
  }

  public MyTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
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
    String wedUrl = "http://";
    if (!newString.startsWith(wedUrl))
      newString.startsWith("https://");
    String oldstr1 = "\n";
    String newString1 = str.replaceAll(oldstr1, "");
    String oldstr2 = "\t";
    newString1 = newString1.replaceAll(oldstr2, "");
    // Example: "call 123456 now" becomes "call<mynum>123456</mynum>now". An empty input returns
    // "".
    int i = newString1.length();
    String strTemp = "";
    String strResult = "";
    for (int j = 0; j < i; j++)
    {
      char oneTurn = newString1.charAt(j);
      // The last character ends any pending digits, and joins their run only if it is a digit.
      if (j == i - 1)
      {
        String strLast = strTemp + oneTurn;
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
        // Digits are buffered until a non-digit decides whether the run is long enough to wrap.
        if ((oneTurn >= '0') && (oneTurn <= '9'))
        {
          strTemp = strTemp + oneTurn;
        }
        else
        {
          Pattern numPattern = Pattern.compile("[0-9]{" + strTemp.length() + "}", Pattern.CASE_INSENSITIVE);
          boolean isNum = numPattern.matcher(strTemp).matches();
          // Runs of four digits or fewer are copied through unwrapped.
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
    // The html/body wrapper is added only when the text starts with a tag.
    if (strResult.startsWith("<myweb>") || strResult.startsWith("<mynum>") || strResult.startsWith("<myemail>"))
      return "<html><body>" + strResult + "</body></html>";
    return strResult;
  }

  public final void setClickListener(LinkClickListener paramLinkClickListener)
  {
    this.clickListener = paramLinkClickListener;
  }

  public final void setHtmlText(CharSequence paramCharSequence)
  {
    // "" + null gives "null", so a null argument displays that word. The custom tags are handed to
    // LinkTagHandler.
    setText(Html.fromHtml(formatLinkText("" + paramCharSequence), null, new LinkTagHandler(this)));
  }
}
