/*
 * Wraps the single yiQiAiMaths string read from JSON and carries it through an Android Parcel.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Additions implements Parcelable {

  @SerializedName("yiQiAiMaths")
  public String yiQiAiMaths;

  /**
   * No other constructor is declared, so instances come from this Parcel constructor or from JSON
   * parsing, and the one string is read back exactly as writeToParcel wrote it.
   */
  protected Additions(Parcel in) {
    yiQiAiMaths = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(yiQiAiMaths);
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Additions> CREATOR = new Creator<Additions>() {
    @Override
    public Additions createFromParcel(Parcel in) {
      return new Additions(in);
    }

    @Override
    public Additions[] newArray(int size) {
      return new Additions[size];
    }
  };
}
