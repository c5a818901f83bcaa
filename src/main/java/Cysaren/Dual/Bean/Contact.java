package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every String field starts as "" rather than null. After unparcelling, a field can be null if its
 * key was absent.
 */
public class Contact
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ContactCreator();
  public ArrayList emailList = new ArrayList();
  public String number = new String();
  public String contactId = new String();
  public ArrayList phoneList = new ArrayList();
  public String displayName = new String();
  public String sortKey = new String();
  public String rawContactId = new String();

  @Override
  public int describeContents()
  {
    // 0 means no file descriptors are carried.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // These keys must match the ones ContactCreator reads. emailList and phoneList are not
    // written.
    Bundle localBundle = new Bundle();
    localBundle.putString("rawcontactid", this.rawContactId);
    localBundle.putString("contactid", this.contactId);
    localBundle.putString("name", this.displayName);
    localBundle.putString("sortKey", this.sortKey);
    localBundle.putString("cNumber", this.number);
    paramParcel.writeBundle(localBundle);
  }
}
