/*
 * Opens SettingActivity when the clicked view has the id center_setting. Clicks on any other view
 * are ignored, and an exception from starting the activity is printed rather than thrown.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

final class CenterSettingClickListener
  implements View.OnClickListener
{
  final CenterActivity activity;

  CenterSettingClickListener(CenterActivity centerActivity)
  {
    this.activity = centerActivity;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      switch (view.getId())
      {
      case R.id.center_setting:
        Intent intent = new Intent(this.activity, SettingActivity.class);
        this.activity.startActivity(intent);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
