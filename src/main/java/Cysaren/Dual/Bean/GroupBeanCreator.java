/*
 * Rebuilds a GroupBean from a Parcel that holds one Bundle, reading its id, name and member count
 * from the keys GpId, GpName and GpCount.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class GroupBeanCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    GroupBean group = new GroupBean();
    Bundle bundle = source.readBundle();
    group.id = bundle.getString("GpId");
    group.name = bundle.getString("GpName");
    // getInt gives 0 when GpCount is absent, while the string keys give null.
    group.count = bundle.getInt("GpCount");
    return group;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new GroupBean[size];
  }
}
