package com.sybelio.library.papercalculaterecognition.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 上传文件的说明，转成 json 列表放在参数 file_info 里: 文件类型(如 "IMAGE")和大小(字节)
 */
public class FileInfo {

  @SerializedName("fileType")
  public String fileType;
  @SerializedName("fileSize")
  public long fileSize;
}
