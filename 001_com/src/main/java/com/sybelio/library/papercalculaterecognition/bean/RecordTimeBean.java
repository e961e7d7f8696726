/*
 * Groups RecordBean process entries under one time string, filled by calls to addProcessList, and
 * carries the group through Parcels.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecordTimeBean implements Parcelable {

  @SerializedName("time")
  public String time = "";
  @SerializedName("processList")
  public List<RecordBean.ProcessListBean> processList = new ArrayList<>();

  /**
   * The list starts empty from its initializer, so addProcessList can be called right after
   * construction.
   */
  public RecordTimeBean(String time) {
    this.time = time;
  }

  /**
   * Appends in call order and does not check for null or duplicate entries.
   */
  public void addProcessList(RecordBean.ProcessListBean bean) {
    processList.add(bean);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.time);
    dest.writeTypedList(this.processList);
  }

  public RecordTimeBean(Parcel in) {
    this.time = in.readString();
    // Replaces the initialized list with the parceled one, which is null only if a null list was
    // written.
    this.processList = in.createTypedArrayList(RecordBean.ProcessListBean.CREATOR);
  }

  public static final Creator<RecordTimeBean> CREATOR = new Creator<RecordTimeBean>() {
    @Override
    public RecordTimeBean createFromParcel(Parcel source) {
      return new RecordTimeBean(source);
    }

    @Override
    public RecordTimeBean[] newArray(int size) {
      return new RecordTimeBean[size];
    }
  };
}
