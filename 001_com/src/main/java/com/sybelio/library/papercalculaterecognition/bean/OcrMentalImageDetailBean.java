/*
 * Models a recognized image read from JSON: its id, size and url, a status code and message, a
 * version, a count, srvType, a picture id, and a list of forms. Each form holds user text, a key
 * point, a path, correctAt, a judge value, a list of points and a list of answers, and each answer
 * holds a judge value, its text and its own points. Every level is Parcelable, writes nested lists
 * with writeTypedList and reads them back with createTypedArrayList and the nested CREATOR, so the
 * read and write orders have to agree at each level.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OcrMentalImageDetailBean implements Parcelable {

  /**
   * forms : [{"answers":[{"coordinate":[{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8}],"judge":1,"text":"2"}],"coordinate":[{"x":43,"y":8},{"x":43,"y":8},{"x":43,"y":8},{"x":43,"y":8}],"name":"2.47+2.35=","usertext":"2"}]
   * img_id : 20190806162120.jpg
   * img_height : 660
   * img_width : 504
   * code : 0
   * message : 成功
   * number : 1
   * version : v1
   * srv_type: 0
   * pictureId :
   */

  @SerializedName("img_id")
  public String imgId;
  @SerializedName("img_height")
  public int imgHeight;
  @SerializedName("img_width")
  public int imgWidth;
  @SerializedName("code")
  public int code;
  @SerializedName("message")
  public String message;
  @SerializedName("img_url")
  public String imgUrl;
  @SerializedName("number")
  public int number;
  @SerializedName("version")
  public String version;
  @SerializedName("srv_type")
  public int srvType;
  @SerializedName("pictureId")
  public long pictureId;
  @SerializedName("forms")
  public ArrayList<FormsBean> forms;

  /**
   * Reads code first and pictureId last, the order writeToParcel uses rather than the declaration
   * order.
   */
  protected OcrMentalImageDetailBean(Parcel in) {
    code = in.readInt();
    message = in.readString();
    version = in.readString();
    imgId = in.readString();
    imgHeight = in.readInt();
    imgWidth = in.readInt();
    imgUrl = in.readString();
    number = in.readInt();
    srvType = in.readInt();
    // Each form is rebuilt by FormsBean.CREATOR, using the element count that writeTypedList
    // wrote, and a forms list written as null reads back as null.
    forms = in.createTypedArrayList(FormsBean.CREATOR);
    pictureId = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(code);
    dest.writeString(message);
    dest.writeString(version);
    dest.writeString(imgId);
    dest.writeInt(this.imgHeight);
    dest.writeInt(this.imgWidth);
    dest.writeString(this.imgUrl);
    dest.writeInt(this.number);
    dest.writeInt(srvType);
    dest.writeTypedList(this.forms);
    // pictureId is the last value as a long, so a new field has to be placed at the same spot in
    // both methods.
    dest.writeLong(pictureId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this public static field by name when unparceling, for example when
   * RecordBean.ProcessListBean reads its detail with readParcelable.
   */
  public static final Creator<OcrMentalImageDetailBean> CREATOR = new Creator<OcrMentalImageDetailBean>() {
    @Override
    public OcrMentalImageDetailBean createFromParcel(Parcel in) {
      return new OcrMentalImageDetailBean(in);
    }

    @Override
    public OcrMentalImageDetailBean[] newArray(int size) {
      return new OcrMentalImageDetailBean[size];
    }
  };

  /**
   * One recognized item of the image, parceled as usertext, keypoint, the point list, the answer
   * list, path, correctAt and finally judge, even though judge is declared first.
   */
  public static class FormsBean implements Parcelable {

    /**
     * answers : [{"coordinate":[{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8}],"judge":1,"text":"2"}]
     * coordinate : [{"x":43,"y":8},{"x":43,"y":8},{"x":43,"y":8},{"x":43,"y":8}]
     * name : 2.47+2.35=
     * usertext : 2
     */
    @SerializedName("judge")
    public int judge;
    @SerializedName("correctAt")
    public String correctAt;
    @SerializedName("path")
    public String path;
    @SerializedName("usertext")
    public String usertext;
    @SerializedName("keypoint")
    public String keypoint;
    /**
     * Points built from the JSON x and y keys; the sample above gives four for one form.
     */
    @SerializedName("coordinate")
    public List<CoordinateBean> coordinate;
    @SerializedName("answers")
    public List<AnswersBean> answers;

    protected FormsBean(Parcel in) {
      usertext = in.readString();
      keypoint = in.readString();
      coordinate = in.createTypedArrayList(CoordinateBean.CREATOR);
      // The answers are read after the points, matching writeToParcel, because each list's count
      // and elements sit back to back in the parcel.
      answers = in.createTypedArrayList(AnswersBean.CREATOR);
      path = in.readString();
      correctAt = in.readString();
      judge = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.usertext);
      dest.writeString(keypoint);
      dest.writeTypedList(this.coordinate);
      dest.writeTypedList(this.answers);
      dest.writeString(this.path);
      dest.writeString(correctAt);
      dest.writeInt(this.judge);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Used by the outer class's createTypedArrayList to rebuild each form in turn.
     */
    public static final Creator<FormsBean> CREATOR = new Creator<FormsBean>() {
      @Override
      public FormsBean createFromParcel(Parcel in) {
        return new FormsBean(in);
      }

      @Override
      public FormsBean[] newArray(int size) {
        return new FormsBean[size];
      }
    };

    /**
     * A point whose JSON x and y keys map to coordX and coordY; it parcels as two ints, x before
     * y.
     */
    public static class CoordinateBean implements Parcelable {

      /**
       * x : 43
       * y : 8
       */

      @SerializedName("x")
      public int coordX;
      @SerializedName("y")
      public int coordY;

      protected CoordinateBean(Parcel in) {
        coordX = in.readInt();
        coordY = in.readInt();
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coordX);
        dest.writeInt(coordY);
      }

      @Override
      public int describeContents() {
        return 0;
      }

      public static final Creator<CoordinateBean> CREATOR = new Creator<CoordinateBean>() {
        @Override
        public CoordinateBean createFromParcel(Parcel in) {
          return new CoordinateBean(in);
        }

        @Override
        public CoordinateBean[] newArray(int size) {
          return new CoordinateBean[size];
        }
      };
    }

    /**
     * One answer for a form, parceled as judge, then text, then the answer's own points.
     */
    public static class AnswersBean implements Parcelable {

      /**
       * coordinate : [{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8},{"x":18,"y":8}]
       * judge : 1
       * text : 2
       */
      @SerializedName("judge")
      public int judge;
      @SerializedName("text")
      public String text;
      @SerializedName("coordinate")
      public List<CoordinateBeanX> coordinate;

      protected AnswersBean(Parcel in) {
        judge = in.readInt();
        text = in.readString();
        // A point list written as null comes back null here, so callers may find null as well as
        // an empty list.
        coordinate = in.createTypedArrayList(CoordinateBeanX.CREATOR);
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(judge);
        dest.writeString(this.text);
        dest.writeTypedList(coordinate);
      }

      @Override
      public int describeContents() {
        return 0;
      }

      public static final Creator<AnswersBean> CREATOR = new Creator<AnswersBean>() {
        @Override
        public AnswersBean createFromParcel(Parcel in) {
          return new AnswersBean(in);
        }

        @Override
        public AnswersBean[] newArray(int size) {
          return new AnswersBean[size];
        }
      };

      /**
       * Same layout as CoordinateBean but a separate type with its own CREATOR; the sample point x
       * 18, y 8 parcels as the int 18 followed by the int 8.
       */
      public static class CoordinateBeanX implements Parcelable {

        /**
         * x : 18
         * y : 8
         */

        @SerializedName("x")
        public int coordX;
        @SerializedName("y")
        public int coordY;

        protected CoordinateBeanX(Parcel in) {
          coordX = in.readInt();
          coordY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(coordX);
          dest.writeInt(coordY);
        }

        @Override
        public int describeContents() {
          return 0;
        }

        public static final Creator<CoordinateBeanX> CREATOR = new Creator<CoordinateBeanX>() {
          @Override
          public CoordinateBeanX createFromParcel(Parcel in) {
            return new CoordinateBeanX(in);
          }

          @Override
          public CoordinateBeanX[] newArray(int size) {
            return new CoordinateBeanX[size];
          }
        };
      }
    }
  }
}
