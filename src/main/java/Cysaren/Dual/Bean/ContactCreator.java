package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Contact from the Bundle that Contact.writeToParcel wrote.
 */
final class ContactCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    Contact localContact = new Contact();
    Bundle localBundle = paramParcel.readBundle();
    // Bundle.getString returns null for a missing key. The empty-string defaults are then
    // overwritten.
    localContact.rawContactId = localBundle.getString("rawcontactid");
    localContact.contactId = localBundle.getString("contactid");
    localContact.displayName = localBundle.getString("name");
    localContact.sortKey = localBundle.getString("sortKey");
    localContact.number = localBundle.getString("cNumber");
    // emailList and phoneList are not read back and start empty.
    return localContact;
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Contact[paramInt];
  }
}
