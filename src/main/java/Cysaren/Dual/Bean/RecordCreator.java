/*
 * Rebuilds a Record from a Parcel that holds one Bundle, copying nine string keys into its fields.
 * A key missing from the Bundle leaves its field null.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class RecordCreator
implements Parcelable.Creator
{
@Override
public final Object createFromParcel(Parcel source)
{
  Record record = new Record();
  Bundle bundle = source.readBundle();
  record.id = bundle.getString("id");
  record.name = bundle.getString("Name");
  record.number = bundle.getString("Number");
  // The Bundle's "Type" key fills direction and its "Modle" key fills model, so the writer must
  // use these exact spellings.
  record.direction = bundle.getString("Type");
  record.time = bundle.getString("Time");
  record.content = bundle.getString("Content");
  record.read = bundle.getString("Read");
  record.model = bundle.getString("Modle");
  record.status = bundle.getString("Status");
  return record;
}

@Override
public final Object[] newArray(int size)
{
  return new Record[size];
}
}
