/*
 * Holds one page of records read from JSON: a result string, a page count, an element size and a
 * list of process entries. Each entry carries client name and type, create and update times, a
 * disabled flag, an id, a student id, a nested OcrMentalImageDetailBean and Additions, and the
 * flags checked and yiQiAiMath. Both levels are Parcelable. The list goes through writeTypedList,
 * while the two nested objects go through writeParcelable, which also writes their class so
 * readParcelable can find their CREATOR.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordBean implements Parcelable {


  /**
   * result : SUCCESS
   * totalPages : 2
   * elementSize : 40
   */

  @SerializedName("result")
  public String result;
  @SerializedName("totalPages")
  public int totalPages;
  @SerializedName("elementSize")
  public int elementSize;
  @SerializedName("processList")
  public List<ProcessListBean> processList;

  /**
   * elementSize is read first because writeToParcel writes it first, not in declaration order.
   */
  protected RecordBean(Parcel in) {
    elementSize = in.readInt();
    result = in.readString();
    totalPages = in.readInt();
    processList = in.createTypedArrayList(ProcessListBean.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(elementSize);
    dest.writeString(this.result);
    dest.writeInt(this.totalPages);
    dest.writeTypedList(processList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
    @Override
    public RecordBean createFromParcel(Parcel in) {
      return new RecordBean(in);
    }

    @Override
    public RecordBean[] newArray(int size) {
      return new RecordBean[size];
    }
  };

  /**
   * One record. The sample times such as 1565430565577 are larger than an int can hold, which is
   * why createAt and updateAt are longs.
   */
  public static class ProcessListBean implements Parcelable {

    /**
     * clientName : Android
     * clientType : BG
     * createAt : 1565430565577
     * disabled : false
     * updateAt : 1565430565577
     * isCheck : false
     */

    @SerializedName("clientName")
    public String clientName;
    @SerializedName("clientType")
    public String clientType;
    @SerializedName("createAt")
    public long createAt;
    @SerializedName("disabled")
    public boolean disabled;
    @SerializedName("id")
    public String recordId;
    @SerializedName("ocrMentalImageDetail")
    public OcrMentalImageDetailBean ocrMentalImageDetail;
    @SerializedName("additions")
    public Additions additions;
    @SerializedName("studentId")
    public String studentId;
    @SerializedName("updateAt")
    public long updateAt;
    /**
     * Starts false when an instance is made with its field initializers, and it is parceled, so a
     * value set on one copy is kept when the entry passes through a Parcel.
     */
    @SerializedName("isCheck")
    public boolean checked = false;
    @SerializedName("isYiQiAiMath")
    public boolean yiQiAiMath;

    protected ProcessListBean(Parcel in) {
      clientName = in.readString();
      clientType = in.readString();
      createAt = in.readLong();
      disabled = in.readByte() != 0;
      recordId = in.readString();
      // readParcelable finds the nested CREATOR through the given class loader, and a null written
      // by writeParcelable reads back as null.
      ocrMentalImageDetail = in.readParcelable(OcrMentalImageDetailBean.class.getClassLoader());
      additions = in.readParcelable(Additions.class.getClassLoader());
      studentId = in.readString();
      updateAt = in.readLong();
      checked = in.readByte() != 0;
      yiQiAiMath = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.clientName);
      dest.writeString(this.clientType);
      dest.writeLong(this.createAt);
      dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
      dest.writeString(this.recordId);
      // The nested objects get the same flags and must be read back in this order, detail first
      // and then additions.
      dest.writeParcelable(this.ocrMentalImageDetail, flags);
      dest.writeParcelable(this.additions, flags);
      dest.writeString(studentId);
      dest.writeLong(updateAt);
      dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
      // The two flags go last as single bytes, checked before yiQiAiMath.
      dest.writeByte(this.yiQiAiMath ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<ProcessListBean> CREATOR = new Creator<ProcessListBean>() {
      @Override
      public ProcessListBean createFromParcel(Parcel in) {
        return new ProcessListBean(in);
      }

      @Override
      public ProcessListBean[] newArray(int size) {
        return new ProcessListBean[size];
      }
    };


  }


}
