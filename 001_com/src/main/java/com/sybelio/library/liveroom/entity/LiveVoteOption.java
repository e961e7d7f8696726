/*
 * Holds one vote option's text and selected state, and can pass through a Parcel. Only the text
 * and the flag are written. The attached View is never parcelled, so an option rebuilt by
 * `CREATOR` has a null view until `setView` is called.
 */
package com.sybelio.library.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class LiveVoteOption implements Parcelable {

    private String option;
    private boolean isSelected;

    // UI View
    private View view;

    /**
     * Reads must follow the order `writeToParcel` writes in: the string first, then the flag byte.
     */
    protected LiveVoteOption(Parcel in) {
        option = in.readString();
        // Any nonzero byte reads as selected; `writeToParcel` writes only 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<LiveVoteOption> CREATOR = new Creator<LiveVoteOption>() {
        @Override
        public LiveVoteOption createFromParcel(Parcel in) {
            return new LiveVoteOption(in);
        }

        @Override
        public LiveVoteOption[] newArray(int size) {
            return new LiveVoteOption[size];
        }
    };

    public String getOption() {
        return option;
    }

    public View getView() {
        return view;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option);
        // Stored as a byte because this Parcel code writes no boolean directly; 1 means selected
        // and 0 means not.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public LiveVoteOption(String option, boolean isSelected) {
        this.option = option;
        this.isSelected = isSelected;
    }
}
