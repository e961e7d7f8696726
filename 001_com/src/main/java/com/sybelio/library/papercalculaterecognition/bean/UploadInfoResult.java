/*
 * Gson model of the upload reply: a list of per-image entries, each with an int status and a url.
 */
package com.sybelio.library.papercalculaterecognition.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 练习册图片上传的返回: 每张图一条结果，status 为 1 时图片合法，url 为图片地址
 */
public class UploadInfoResult {

  @SerializedName("results")
  public List<ResultsBean> results;

  public static class ResultsBean {
    @SerializedName("status")
    public int status;
    @SerializedName("url")
    public String url;
  }
}
