/*
 * Pairs a book name with a homework detail string, built directly or from JSON, and carries both
 * through Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PracticesBean implements Parcelable {
  @SerializedName("bookName")
  public String bookName;
  @SerializedName("homeworkDetail")
  public String homeworkDetail;

  /**
   * Either argument may be null, and writeString and readString carry a null through unchanged.
   */
  public PracticesBean(String bookName, String homeworkDetail) {
    this.bookName = bookName;
    this.homeworkDetail = homeworkDetail;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.bookName);
    dest.writeString(this.homeworkDetail);
  }

  /**
   * Reads bookName then homeworkDetail, the order writeToParcel uses; if only one side were
   * swapped, the two values would trade places.
   */
  protected PracticesBean(Parcel in) {
    this.bookName = in.readString();
    this.homeworkDetail = in.readString();
  }

  public static final Creator<PracticesBean> CREATOR = new Creator<PracticesBean>() {
    @Override
    public PracticesBean createFromParcel(Parcel source) {
      return new PracticesBean(source);
    }

    @Override
    public PracticesBean[] newArray(int size) {
      return new PracticesBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
