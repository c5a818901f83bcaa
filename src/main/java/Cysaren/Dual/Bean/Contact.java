/*
 * Holds one contact's ids, name, sort key, number, group list and phone list. It crosses a Parcel
 * as a single Bundle of its five string fields, which ContactCreator reads back.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Contact
  implements Parcelable
{
  /**
   * Parcelable requires this field to be named CREATOR; the platform uses it to recreate instances
   * from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new ContactCreator();
  public ArrayList groupList = new ArrayList();
  /**
   * The string fields start empty rather than null, but a Contact rebuilt by ContactCreator holds
   * null for any key missing from the Bundle.
   */
  public String number = new String();
  public String contactId = new String();
  public ArrayList phoneList = new ArrayList();
  public String displayName = new String();
  public String sortKey = new String();
  public String rawContactId = new String();

  @Override
  public int describeContents()
  {
    // 0 means the contents hold no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // These keys must match the ones ContactCreator reads. groupList and phoneList are not
    // written.
    Bundle bundle = new Bundle();
    bundle.putString("rawcontactid", this.rawContactId);
    bundle.putString("contactid", this.contactId);
    bundle.putString("name", this.displayName);
    bundle.putString("sortKey", this.sortKey);
    bundle.putString("cNumber", this.number);
    dest.writeBundle(bundle);
  }
}
