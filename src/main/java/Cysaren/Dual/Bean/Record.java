/*
 * Parcelable holder for one call or SMS row. RecordQuery fills it, and CallLogManager merges,
 * sorts and deduplicates lists of them.
 */
package Cysaren.Dual.Bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call or SMS. direction: "1" in, "2" out, else missed; channel: "1" SMS, "2" call, "3" network SMS.
 */
public class Record
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new RecordCreator();
  public String id;
  public String name;
  public String number;
  public String direction;
  public String time;
  public String content;
  public String read;
  public String model;
  public String status;
  public String channel;
  public String sendState;
  public String sortKey;

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Only nine fields are written; channel, sendState and sortKey are not. Some keys also differ
    // from the field names, such as direction under "Type" and model under "Modle", so readers
    // must use these exact keys.
    Bundle bundle = new Bundle();
    bundle.putString("id", this.id);
    bundle.putString("Name", this.name);
    bundle.putString("Number", this.number);
    bundle.putString("Type", this.direction);
    bundle.putString("Time", this.time);
    bundle.putString("Content", this.content);
    bundle.putString("Read", this.read);
    bundle.putString("Modle", this.model);
    bundle.putString("Status", this.status);
    dest.writeBundle(bundle);
  }
}
