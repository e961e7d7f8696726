/*
 * Holds a submit response read from JSON: result and message strings, rewardType, an int
 * rewardBean, and a list of MathBookBean items under the yiQiAiMaths key, all carried through
 * Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitResultBean implements Parcelable {

  @SerializedName("rewardBean")
  public int rewardBean;
  @SerializedName("rewardType")
  public String rewardType;
  @SerializedName("yiQiAiMaths")
  public ArrayList<MathBookBean> yiQiAiMaths;
  @SerializedName("message")
  public String message;
  @SerializedName("result")
  public String result;

  /**
   * Reads result, message, rewardType and rewardBean before the list, the order writeToParcel
   * uses, which is not the declaration order.
   */
  protected SubmitResultBean(Parcel in) {
    result = in.readString();
    message = in.readString();
    rewardType = in.readString();
    rewardBean = in.readInt();
    // Each item is rebuilt by MathBookBean.CREATOR, and a list written as null reads back as null.
    yiQiAiMaths = in.createTypedArrayList(MathBookBean.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(result);
    dest.writeString(message);
    dest.writeString(rewardType);
    dest.writeInt(rewardBean);
    dest.writeTypedList(yiQiAiMaths);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SubmitResultBean> CREATOR = new Creator<SubmitResultBean>() {
    @Override
    public SubmitResultBean createFromParcel(Parcel in) {
      return new SubmitResultBean(in);
    }

    @Override
    public SubmitResultBean[] newArray(int size) {
      return new SubmitResultBean[size];
    }
  };
}
