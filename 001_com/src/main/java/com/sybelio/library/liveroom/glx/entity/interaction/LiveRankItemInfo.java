/*
 * Holds one user's entry in a ranking: avatar, avatar decoration, nickname, id, count and rank. It
 * implements Parcelable, so an entry can be written to and rebuilt from an Android Parcel.
 */
package com.sybelio.library.liveroom.glx.entity.interaction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户排名信息
 */

public class LiveRankItemInfo implements Parcelable {
    public String mAvatarUrl; // 用户头像地址
    public String mUserId; // 用户ID
    public String mNickName; // 用户昵称
    public String mDecorateUrl; // 头像装饰Url
    public int mCount; // 排名数据值
    public int mRank; // 排名值

    public LiveRankItemInfo() {
    }

    /**
     * Writes avatar, decoration, count, nickname, rank, then user id; this order differs from the
     * field declarations and must match the Parcel constructor exactly, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAvatarUrl);
        dest.writeString(this.mDecorateUrl);
        dest.writeInt(this.mCount);
        dest.writeString(this.mNickName);
        dest.writeInt(this.mRank);
        dest.writeString(this.mUserId);
    }

    protected LiveRankItemInfo(Parcel in) {
        this.mAvatarUrl = in.readString();
        this.mDecorateUrl = in.readString();
        this.mCount = in.readInt();
        this.mNickName = in.readString();
        this.mRank = in.readInt();
        this.mUserId = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays of them from a Parcel, using the protected
     * constructor.
     */
    public static final Creator<LiveRankItemInfo> CREATOR = new Creator<LiveRankItemInfo>() {
        @Override
        public LiveRankItemInfo createFromParcel(Parcel source) {
            return new LiveRankItemInfo(source);
        }

        @Override
        public LiveRankItemInfo[] newArray(int size) {
            return new LiveRankItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
