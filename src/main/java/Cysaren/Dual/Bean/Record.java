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
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("id", this.id);
    localBundle.putString("Name", this.name);
    localBundle.putString("Number", this.number);
    localBundle.putString("Type", this.direction);
    localBundle.putString("Time", this.time);
    localBundle.putString("Content", this.content);
    localBundle.putString("Read", this.read);
    localBundle.putString("Modle", this.model);
    localBundle.putString("Status", this.status);
    paramParcel.writeBundle(localBundle);
  }
}
