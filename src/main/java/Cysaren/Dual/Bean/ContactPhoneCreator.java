package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Bundle with the keys "type" and "number". The writing side has to use exactly the same
 * keys.
 */
final class ContactPhoneCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    ContactPhone localContactPhone = new ContactPhone();
    Bundle localBundle = paramParcel.readBundle();
    localContactPhone.type = localBundle.getString("type");
    localContactPhone.number = localBundle.getString("number");
    return localContactPhone;
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ContactPhone[paramInt];
  }
}
