package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bundle keys are case-sensitive and must match the writer exactly, including "Modle" for the
 * model field.
 */
final class RecordCreator
implements Parcelable.Creator
{
@Override
public final Object createFromParcel(Parcel paramParcel)
{
  Record record = new Record();
  Bundle localBundle = paramParcel.readBundle();
  record.id = localBundle.getString("id");
  record.name = localBundle.getString("Name");
  record.number = localBundle.getString("Number");
  record.direction = localBundle.getString("Type");
  record.time = localBundle.getString("Time");
  record.content = localBundle.getString("Content");
  record.read = localBundle.getString("Read");
  record.model = localBundle.getString("Modle");
  record.status = localBundle.getString("Status");
  return record;
}

@Override
public final Object[] newArray(int paramInt)
{
  return new Record[paramInt];
}
}
