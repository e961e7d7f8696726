// Stand-in for Umeng share (share-core, not served by any registry): only the members this app calls; no share target app is installed here, so every share reports an error.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: a file, URL, resource, bitmap or bytes. */
public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Object source;

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        super(url);
        this.source = url;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }

    public Object getSource() {
        return source;
    }

    public File asFileImage() {
        return source instanceof File ? (File) source : null;
    }

    public String asUrlImage() {
        return source instanceof String ? (String) source : null;
    }

    public byte[] asBinImage() {
        return source instanceof byte[] ? (byte[]) source : null;
    }

    public Bitmap asBitmap() {
        return source instanceof Bitmap ? (Bitmap) source : null;
    }
}
