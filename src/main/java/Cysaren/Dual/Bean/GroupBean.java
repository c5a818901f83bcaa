/*
 * Parcelable holder for one contact group, flattened into a single Bundle when parcelled.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact group: id is the Groups row _id, name its title, count its member count.
 */
public class GroupBean
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new GroupBeanCreator();
  public String id;
  public String name;
  public int count;

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // These keys must match the ones GroupBeanCreator reads.
    Bundle bundle = new Bundle();
    bundle.putString("GpId", this.id);
    bundle.putString("GpName", this.name);
    // count goes in with putInt, so it must be read back with getInt; getString on "GpCount" would
    // return null.
    bundle.putInt("GpCount", this.count);
    dest.writeBundle(bundle);
  }
}
