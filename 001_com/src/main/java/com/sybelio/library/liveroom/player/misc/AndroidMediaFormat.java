/*
 * Wraps an Android MediaFormat behind IMediaFormat and forwards integer and string lookups to it.
 * When the wrapped format is null, lookups return 0 or null instead of calling through.
 */
package com.sybelio.library.liveroom.player.misc;

import android.annotation.TargetApi;
import android.media.MediaFormat;

public class AndroidMediaFormat implements IMediaFormat {
    private final MediaFormat mMediaFormat;

    public AndroidMediaFormat(MediaFormat mediaFormat) {
        mMediaFormat = mediaFormat;
    }

    @Override
    @TargetApi(16)
    public int getInteger(String name) {
        if (mMediaFormat == null)
            return 0;
        return mMediaFormat.getInteger(name);
    }

    @Override
    @TargetApi(16)
    public String getString(String name) {
        if (mMediaFormat == null)
            return null;
        return mMediaFormat.getString(name);
    }

    @Override
    @TargetApi(16)
    public String toString() {
        // The result is this class's full name, then the format's own text in braces, or "{null}"
        // when no format was given. 128 is only the builder's starting capacity.
        StringBuilder out = new StringBuilder(128);
        out.append(AndroidMediaFormat.class.getName());
        out.append('{');
        if (mMediaFormat != null) {
            out.append(mMediaFormat.toString());
        } else {
            out.append("null");
        }
        out.append('}');
        return out.toString();
    }
}
