package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Only the center_setting view is acted on; clicks from other ids do nothing.
 */
final class CenterSettingClickListener
  implements View.OnClickListener
{
  final CenterActivity activity;

  CenterSettingClickListener(CenterActivity paramCenterActivity)
  {
    this.activity = paramCenterActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A failed launch is logged instead of crashing the click handler.
    try
    {
      switch (paramView.getId())
      {
      case R.id.center_setting:
        Intent localIntent = new Intent(this.activity, SettingActivity.class);
        this.activity.startActivity(localIntent);
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
