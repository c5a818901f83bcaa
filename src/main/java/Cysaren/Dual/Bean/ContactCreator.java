/*
 * Rebuilds a Contact from the single Bundle that Contact.writeToParcel writes, reading the same
 * five string keys; Contact exposes an instance of this class as its CREATOR.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    Contact contact = new Contact();
    Bundle bundle = source.readBundle();
    contact.rawContactId = bundle.getString("rawcontactid");
    contact.contactId = bundle.getString("contactid");
    contact.displayName = bundle.getString("name");
    contact.sortKey = bundle.getString("sortKey");
    // Bundle.getString returns null for an absent key, so any missing key leaves its field null
    // instead of empty.
    contact.number = bundle.getString("cNumber");
    // groupList and phoneList are not read back and start empty.
    return contact;
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Parcelable.Creator requires this; it returns an array of the given size filled with nulls.
    return new Contact[size];
  }
}
