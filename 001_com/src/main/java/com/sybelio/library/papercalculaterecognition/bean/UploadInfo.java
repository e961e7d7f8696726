/*
 * Holds an upload response read from JSON in private fields with plain getters and setters: an
 * error code, a message, a result string, and a map from string keys to lists of strings under
 * files.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UploadInfo implements Serializable {


  /**
   * errorCode : 0
   * message : 上传成功
   * result : SUCCESS
   */
  @SerializedName("files")
  private Map<String, List<String>> files;
  @SerializedName("errorCode")
  private int errorCode;
  @SerializedName("message")
  private String message;
  @SerializedName("result")
  private String result;

  public int getErrorCode() {
    return errorCode;
  }

  /**
   * Returns the stored map itself, so changes made by a caller show up in this object, and it is
   * null when the JSON had no files key.
   */
  public Map<String, List<String>> getFiles() {
    return files;
  }

  public String getMessage() {
    return message;
  }

  public String getResult() {
    return result;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setFiles(Map<String, List<String>> files) {
    this.files = files;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
