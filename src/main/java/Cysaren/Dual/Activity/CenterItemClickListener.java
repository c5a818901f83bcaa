package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Each entry in activity.items must be a HashMap holding an Integer under "itemTag".
 */
final class CenterItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CenterActivity activity;

  CenterItemClickListener(CenterActivity paramCenterActivity)
  {
    this.activity = paramCenterActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // Tags other than 6 and 7 are ignored. A missing tag throws, and the catch below logs it.
      switch(((Integer)((HashMap)this.activity.items.get(paramInt)).get("itemTag")).intValue())
      {
      case 6:
        this.activity.startActivityByName("HelpActivity");
        break;
      case 7:
        this.activity.startActivityByName("SuggestionActivity");
        break;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
