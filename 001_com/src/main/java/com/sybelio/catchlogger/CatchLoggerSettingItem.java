/*
 * Pairs a check flag with an ImageView; the flag can be changed through setCheck, while the view
 * is fixed when the item is constructed.
 */
package com.sybelio.catchlogger;

import android.widget.ImageView;

public class CatchLoggerSettingItem {
    private boolean check;
    private ImageView imageView;

    public CatchLoggerSettingItem(boolean check, ImageView imageView) {
        super();
        this.check = check;
        this.imageView = imageView;
    }

    public boolean getCheck() {
        return check;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
