package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GroupBean from a Bundle.
 */
final class GroupBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    GroupBean localGroupBean = new GroupBean();
    Bundle localBundle = paramParcel.readBundle();
    localGroupBean.id = localBundle.getString("GpId");
    localGroupBean.name = localBundle.getString("GpName");
    // Bundle.getInt returns 0 when "GpCount" is missing, so a group with no stored count reads as
    // empty.
    localGroupBean.count = localBundle.getInt("GpCount");
    return localGroupBean;
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new GroupBean[paramInt];
  }
}
