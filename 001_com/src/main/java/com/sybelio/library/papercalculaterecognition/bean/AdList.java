/*
 * Holds one img and url string pair from JSON, and is Serializable because ConfigBean writes its
 * list of these with writeSerializable.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdList implements Serializable {

  @SerializedName("img")
  public String img;
  @SerializedName("url")
  public String url;
}
