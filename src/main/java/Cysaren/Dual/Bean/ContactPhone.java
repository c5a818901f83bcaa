/*
 * Parcelable holder for one phone number of a contact, flattened into a single Bundle when
 * parcelled.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phone number of a contact: id is the Data row _id, type the Phone.TYPE as a decimal string.
 * The parcel carries type and number only (ContactPhoneCreator reads just these keys).
 */
public class ContactPhone
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ContactPhoneCreator();
  public String id;
  public String type;
  public String number;

  @Override
  public int describeContents()
  {
    // Nothing special, such as a file descriptor, is written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    Bundle bundle = new Bundle();
    bundle.putString("type", this.type);
    bundle.putString("number", this.number);
    dest.writeBundle(bundle);
  }
}
