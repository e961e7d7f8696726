/*
 * Describes one selectable feedback option: two int image values for its selected and unselected
 * states, a name and a selection flag. It can be built directly and carried through Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedBackBean implements Parcelable {

  @SerializedName("isSelect")
  public boolean selected = false;
  @SerializedName("ImageUrlSelect")
  public int imageUrlSelect;
  @SerializedName("ImageName")
  public String imageName = "";
  @SerializedName("ImageUrlUnSelect")
  public int imageUrlUnSelect;

  /**
   * The selection flag keeps its initial false, and the name is taken from the argument, so a null
   * argument leaves the name null.
   */
  public FeedBackBean(int imageUrlSelect, int imageUrlUnSelect, String imageName) {
    this.imageName = imageName;
    this.imageUrlSelect = imageUrlSelect;
    this.imageUrlUnSelect = imageUrlUnSelect;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.imageUrlSelect);
    dest.writeInt(this.imageUrlUnSelect);
    dest.writeString(this.imageName);
    // The flag is written last as one byte, and the Parcel constructor reads the two ints, then
    // the name, then the flag in this same order.
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
  }

  protected FeedBackBean(Parcel in) {
    this.imageUrlSelect = in.readInt();
    this.imageUrlUnSelect = in.readInt();
    this.imageName = in.readString();
    this.selected = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<FeedBackBean> CREATOR = new Creator<FeedBackBean>() {
    @Override
    public FeedBackBean createFromParcel(Parcel source) {
      return new FeedBackBean(source);
    }

    @Override
    public FeedBackBean[] newArray(int size) {
      return new FeedBackBean[size];
    }
  };
}
