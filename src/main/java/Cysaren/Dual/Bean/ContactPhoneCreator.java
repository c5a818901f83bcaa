/*
 * Rebuilds a ContactPhone from a Parcel that holds one Bundle, taking its type and number from the
 * "type" and "number" keys. A missing key leaves that field null.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class ContactPhoneCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    ContactPhone phone = new ContactPhone();
    Bundle bundle = source.readBundle();
    phone.type = bundle.getString("type");
    phone.number = bundle.getString("number");
    return phone;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new ContactPhone[size];
  }
}
