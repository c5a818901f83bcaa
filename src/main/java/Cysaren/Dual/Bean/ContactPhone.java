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
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("type", this.type);
    localBundle.putString("number", this.number);
    paramParcel.writeBundle(localBundle);
  }
}
