/*
 * Routes taps on CenterActivity's list to other screens. The tapped row's map in activity.items
 * holds an Integer under "itemTag": tag 6 opens HelpActivity, tag 7 opens SuggestionActivity, and
 * any other tag does nothing.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CenterItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CenterActivity activity;

  CenterItemClickListener(CenterActivity centerActivity)
  {
    this.activity = centerActivity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    try
    {
      // A missing "itemTag" key or a non-Integer value throws here, and the catch below only
      // prints it.
      switch(((Integer)((HashMap)this.activity.items.get(position)).get("itemTag")).intValue())
      {
      case 6:
        this.activity.startActivityByName("HelpActivity");
        break;
      case 7:
        this.activity.startActivityByName("SuggestionActivity");
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
