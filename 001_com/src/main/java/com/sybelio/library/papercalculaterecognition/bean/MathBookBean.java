/*
 * Parcelable pair of a page number and an image url, filled by Gson from JSON, so it can travel in
 * Intents and Bundles.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 提交后奖励的"托比漫画彩蛋"答案卡: 第几页和图片地址
 */
public class MathBookBean implements Parcelable {

  @SerializedName("pageNumber")
  public String pageNumber;
  @SerializedName("imgUrl")
  public String imgUrl;

  public MathBookBean() {
  }

  /**
   * Order must match writeToParcel: pageNumber, imgUrl.
   */
  protected MathBookBean(Parcel in) {
    pageNumber = in.readString();
    imgUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes in the order the Parcel constructor reads, so changing one means changing the other.
    dest.writeString(pageNumber);
    dest.writeString(imgUrl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcel uses this static CREATOR to rebuild single objects and arrays.
   */
  public static final Creator<MathBookBean> CREATOR = new Creator<MathBookBean>() {
    @Override
    public MathBookBean createFromParcel(Parcel in) {
      return new MathBookBean(in);
    }

    @Override
    public MathBookBean[] newArray(int size) {
      return new MathBookBean[size];
    }
  };
}
