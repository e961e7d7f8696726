// Stand-in for the DingTalk share SDK (ddshare jar, not on any registry): only the members this app calls; DingTalk is not installed here, so nothing is sent.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage implements IMediaObject {
    public byte[] mImageData;
    public String mImagePath;
    public String mImageUrl;

    public DDImageMessage() {
    }

    public DDImageMessage(byte[] imageData) {
        mImageData = imageData;
    }

    public DDImageMessage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            mImageData = out.toByteArray();
        }
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    @Override
    public boolean checkArgs() {
        return (mImageData != null && mImageData.length > 0) || mImagePath != null || mImageUrl != null;
    }
}
