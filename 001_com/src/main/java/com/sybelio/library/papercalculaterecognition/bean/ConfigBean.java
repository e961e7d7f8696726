/*
 * Holds configuration read from JSON: parent link and sync book settings, the imageDarkTh,
 * imageBrightTh and imageClearTh values, an image width and quality, a tab key, support and answer
 * urls, and a list of AdList items. It goes through Parcels, and the Parcel constructor reads the
 * fields in the same order writeToParcel writes them.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigBean implements Parcelable {

  @SerializedName("parent_link_url")
  public String parentLinkUrl;
  @SerializedName("show_parent_link")
  public boolean showParentLink;
  @SerializedName("parent_link_text")
  public String parentLinkText;
  @SerializedName("image_dark_th")
  public int imageDarkTh;
  @SerializedName("image_bright_th")
  public int imageBrightTh;
  @SerializedName("image_clear_th")
  public String imageClearTh;
  @SerializedName("image_width")
  public int imageWidth;
  @SerializedName("image_quality")
  public float imageQuality;
  @SerializedName("tab_key")
  public String tabKey;
  @SerializedName("show_sync_book")
  public boolean showSyncBook;
  @SerializedName("sync_book_text")
  public String syncBookText;
  @SerializedName("sync_book_url")
  public String syncBookUrl;
  @SerializedName("support_url")
  public String supportUrl;
  @SerializedName("answer_and_analysis_url")
  public String answerAndAnalysisUrl;
  @SerializedName("ad_list")
  public ArrayList<AdList> adList;

  /**
   * imageBrightTh comes before imageDarkTh here and in writeToParcel, which is not the declaration
   * order, so a new field has to be added at the same position in both methods or every later read
   * shifts.
   */
  protected ConfigBean(Parcel in) {
    parentLinkUrl = in.readString();
    // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back as
    // true.
    showParentLink = in.readByte() != 0;
    parentLinkText = in.readString();
    imageBrightTh = in.readInt();
    imageClearTh = in.readString();
    imageDarkTh = in.readInt();
    imageWidth = in.readInt();
    imageQuality = in.readFloat();
    tabKey = in.readString();
    showSyncBook = in.readByte() != 0;
    syncBookText = in.readString();
    syncBookUrl = in.readString();
    supportUrl = in.readString();
    answerAndAnalysisUrl = in.readString();
    // The ad list comes back through Java serialization with an unchecked cast, and a list written
    // as null reads back as null.
    adList = (ArrayList<AdList>) in.readSerializable();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(parentLinkUrl);
    dest.writeByte((byte) (showParentLink ? 1 : 0));
    dest.writeString(parentLinkText);
    dest.writeInt(imageBrightTh);
    dest.writeString(imageClearTh);
    dest.writeInt(imageDarkTh);
    dest.writeInt(imageWidth);
    dest.writeFloat(imageQuality);
    dest.writeString(tabKey);
    dest.writeByte((byte) (showSyncBook ? 1 : 0));
    dest.writeString(syncBookText);
    dest.writeString(syncBookUrl);
    dest.writeString(supportUrl);
    dest.writeString(answerAndAnalysisUrl);
    // writeSerializable serializes the whole ArrayList, so each AdList element has to stay
    // Serializable or writing throws.
    dest.writeSerializable(adList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
    @Override
    public ConfigBean createFromParcel(Parcel in) {
      return new ConfigBean(in);
    }

    @Override
    public ConfigBean[] newArray(int size) {
      return new ConfigBean[size];
    }
  };
}
