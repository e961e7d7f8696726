/*
 * Mutable record of one captured or picked image, holding its paths, orientation, selection,
 * upload progress, retry count, OCR results and sort position. It is Parcelable, so it can move
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. Fields they leave out come back with their declared initial values.
 * describeContents does not return directly: it runs through SafeAspectJ's around advice, using a
 * closure that calls describeContentsBody. compareTo orders images by sortOrder from highest to
 * lowest.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.Vellavio.mobile.homework.middle.activity.takepicture.constant.Constants;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class ImageImp implements Parcelable, Comparable<ImageImp> {
    /**
     * This is null until the static block below runs initJoinPoints. describeContents reads it
     * every time it is called.
     */
    private static JoinPoint.StaticPart describeContentsStaticPart = null;

    static {
        initJoinPoints();
    }

    public long createTime;

    public String imagePath;

    public String imageName;

    // 图片原始方向
    public int orientation;

    // 选中状态
    public boolean selected;

    //是否上传
    public boolean uploaded;

    public int status = 0; // 状态
    public String uploadState = Constants.UPLOAD_WAITING_KEY;
    public String ocrText = "";
    public String uploadUrl = "";
    public HashMap<String, JSONObject> ocrData = new HashMap<>();
    /**
     * pageNumber is a String and is never parcelled. The parcelled page value is the int
     * pageIndex.
     */
    public String pageNumber = "0";

    // 错误描述
    public String errorMessage = "";

    // 记录OCR结果
    public HashMap<String, JSONObject> resultMap = new HashMap<>();

    // 记录该图片中的option的选中状态
    public HashMap<String, Boolean> checkedMap = new HashMap<>();

    // 记录该图片上传的路径
    public ArrayList<String> uploadPaths = new ArrayList<>();

    // 记录Crop结果
    public ArrayList<String> cropPaths = new ArrayList<>();

    public int pageIndex;

    //上传重试次数
    public int retryCount;

    public int sourceType = Constants.PICTURE_TYPE_CAMERA;

    public String thumbnailPath = "";// 相应的缩略图地址

    public String localPath = "";// 原图的保存地址

    public int sortOrder;// 图片的排序

    /**
     * Only these five fields are set. Everything else keeps its initial value, for example
     * uploaded false, status 0, retryCount 0 and sortOrder 0.
     */
    public ImageImp(long createTime, String imagePath, String imageName, boolean selected, int orientation) {
        this.createTime = createTime;
        this.imagePath = imagePath;
        this.imageName = imageName;
        this.selected = selected;
        this.orientation = orientation;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImageImp.java", ImageImp.class);
        describeContentsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "describeContents",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp", "", "", "", "int"), 91);
    }

    // Woven by AspectJ: the body runs through SafeAspectJ's around advice.
    @Override
    public int describeContents() {
        try {
            // A new join point is built on every call, with this object as both the executing
            // object and the target.
            JoinPoint joinPoint = Factory.makeJP(describeContentsStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {this, joinPoint};
            // The aspect gets a closure holding {this, joinPoint} and decides how to run it. Its
            // boxed result is turned back into an int.
            return Conversions.intValue(aspect.aroundJoinPoint(new ImageImp$AjcClosure1(closureState).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones, passes to the caller unchanged instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in exactly this order, so add, remove or
        // reorder fields in both places together. Booleans are written as one byte each, 1 or 0.
        dest.writeLong(this.createTime);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageName);
        dest.writeInt(this.orientation);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.uploadState);
        dest.writeString(this.ocrText);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.retryCount);
        dest.writeStringList(this.uploadPaths);
        dest.writeInt(this.sourceType);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.localPath);
        dest.writeInt(this.sortOrder);
    }

    @Override
    public int compareTo(ImageImp o) {
        // Sorts in descending order. For example, with this.sortOrder 2 and o.sortOrder 5 the
        // result is 3, which is positive, so this image comes after o.
        return o.sortOrder - this.sortOrder;
    }

    protected ImageImp(Parcel in) {
        this.createTime = in.readLong();
        this.imagePath = in.readString();
        this.imageName = in.readString();
        this.orientation = in.readInt();
        // Any nonzero byte reads as true.
        this.selected = in.readByte() != 0;
        this.uploaded = in.readByte() != 0;
        this.status = in.readInt();
        this.uploadState = in.readString();
        this.ocrText = in.readString();
        this.pageIndex = in.readInt();
        this.uploadUrl = in.readString();
        this.retryCount = in.readInt();
        // The list is rebuilt from the parcel, so this instance does not share it with the one
        // that was written.
        this.uploadPaths = in.createStringArrayList();
        this.sourceType = in.readInt();
        this.thumbnailPath = in.readString();
        this.localPath = in.readString();
        this.sortOrder = in.readInt();
    }

    // Original body of describeContents, invoked through the around closure
    static final int describeContentsBody(ImageImp imageImp, JoinPoint joinPoint) {
        // Returns 0, meaning the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Creator<ImageImp> CREATOR = new Creator<ImageImp>() {
        @Override
        public ImageImp createFromParcel(Parcel source) {
            // Every unparcelled instance is built through the Parcel constructor.
            return new ImageImp(source);
        }

        @Override
        public ImageImp[] newArray(int size) {
            // The array comes back filled with nulls.
            return new ImageImp[size];
        }
    };
}
