/*
 * Holds a list of analysis strings and a list of string lists of answers read from JSON, and
 * carries both through Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerBean implements Parcelable {


  /**
   * analysis : ["计算结果 = 12","","=0.14487星期天"]
   * answers : [["拆成 X + Y"],["以上计算结果均正确"],["需要竖式"]]
   */

  @SerializedName("analysis")
  public List<String> analysis;
  @SerializedName("answers")
  public List<List<String>> answers;

  /**
   * Makes an empty instance whose two lists stay null until they are assigned.
   */
  public AnswerBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(this.analysis);
    // writeList stores each inner list as a generic value, and the Parcel constructor reads them
    // back in the same order, analysis first.
    dest.writeList(this.answers);
  }

  public AnswerBean(Parcel in) {
    this.analysis = in.createStringArrayList();
    // readArrayList returns a raw ArrayList built with this class loader, and it is assigned
    // unchecked to List<List<String>>.
    this.answers = in.readArrayList(AnswerBean.class.getClassLoader());
  }

  public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
    @Override
    public AnswerBean createFromParcel(Parcel source) {
      return new AnswerBean(source);
    }

    @Override
    public AnswerBean[] newArray(int size) {
      return new AnswerBean[size];
    }
  };
}
