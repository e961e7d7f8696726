/*
 * Describes one picture used for a paper and tracks its upload and recognition: path, source,
 * selection, progress, state, returned URLs, page index, retries and OCR results. It is
 * Parcelable, but extraDetails, errorCode, remark, ocrDetails, flags and tags are not written, so
 * a copy read back from a Parcel holds their initial values, such as errorCode "0" and empty maps.
 */
package com.sybelio.library.papercalculaterecognition.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述: 图片实体类
 */
public class Image implements Parcelable {

    // 图片唯一id
    public long id = 0;
    // 文件路径
    public String filePath;
    // 文件名
    public String fileName;
    // 图片来源
    public int sourceType;
    // 是否存在本地
    public boolean local;

    // 是否被选中
    public boolean selected;
    // 上传进度
    public int uploadProgress = 0;
    // 上传状态
    public String uploadState = "upload_waiting";
    // 上传地址
    public String uploadUrl = "";
    // 图片的页码
    public int pageIndex;
    // 图片所属图片组的标识
    public String remoteId = "";
    // 上传重试次数
    public int retryCount;
    // 额外详情
    public HashMap<String, JSONObject> extraDetails = new HashMap<String, JSONObject>();
    //errorCode 上传识别失败图片
    public String errorCode = "0";
    //remark 上传图片失败信息
    public String remark = "";
    //ocrDetails ocr识别结果存放
    public HashMap<String, JSONObject> ocrDetails = new HashMap<String, JSONObject>();
    //flags 用来做图片扩展属性存储
    public HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
    //uploadUrls 上传返回的的url数组
    public ArrayList<String> uploadUrls = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>(); //存放标注


    /**
     * Sets only the identity fields; the rest keep their initial values, for example uploadState
     * "upload_waiting" and progress 0.
     */
    public Image(
            long id, String filePath, String fileName, boolean local, int sourceType) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.local = local;
        this.sourceType = sourceType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Image(Parcel) field for field; reordering
        // or adding a field on one side only shifts every later value.
        dest.writeLong(this.id);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeInt(this.sourceType);
        // Booleans travel as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uploadProgress);
        dest.writeString(this.uploadState);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.remoteId);
        dest.writeInt(this.retryCount);
        dest.writeStringList(this.uploadUrls);
    }

    protected Image(Parcel in) {
        this.id = in.readLong();
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.sourceType = in.readInt();
        this.local = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.uploadProgress = in.readInt();
        this.uploadState = in.readString();
        this.uploadUrl = in.readString();
        this.pageIndex = in.readInt();
        this.remoteId = in.readString();
        this.retryCount = in.readInt();
        this.uploadUrls = in.createStringArrayList();
    }

    /**
     * Android uses CREATOR to rebuild Image objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
