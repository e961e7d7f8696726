/*
 * Holds a student id and a real name read from JSON and carries them through Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YqyUserInfo implements Parcelable {

  @SerializedName("student_id")
  public String studentId;
  @SerializedName("real_name")
  public String realName;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.studentId);
    dest.writeString(this.realName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The only declared constructor is this protected one, so code outside the package and
   * subclasses cannot use new. It reads studentId and then realName, matching writeToParcel.
   */
  protected YqyUserInfo(Parcel in) {
    this.studentId = in.readString();
    this.realName = in.readString();
  }

  public static final Creator<YqyUserInfo> CREATOR = new Creator<YqyUserInfo>() {
    @Override
    public YqyUserInfo createFromParcel(Parcel source) {
      return new YqyUserInfo(source);
    }

    @Override
    public YqyUserInfo[] newArray(int size) {
      return new YqyUserInfo[size];
    }
  };
}
