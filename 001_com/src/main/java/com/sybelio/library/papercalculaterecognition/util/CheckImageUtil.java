/*
 * Static image helpers. checkImage decodes a file as ARGB_8888 and returns 5 when decoding fails
 * and 0 otherwise; along the way it copies the raw pixels and reads brightness, darkness and
 * clarity factors from shared preferences. blur copies the part of a background bitmap that lies
 * behind a view into a bitmap of the view's measured size, blurs it with RenderScript and sets the
 * result as the view's background.
 */
package com.sybelio.library.papercalculaterecognition.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.sybelio.utils.SharedPreferencesManager;

import java.nio.ByteBuffer;

public class CheckImageUtil {
    /**
     *
     * @param path
     *            图片路径
     * @return 0 正常 5 读取图片失败
     */
    public static int checkImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 stores about four bytes per pixel, which sets the size of the array that
        // bitmapToBytes returns.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return 5;
        }
        byte[] data = bitmapToBytes(bitmap);
        // The defaults 110, -110 and "3.5" apply when no preference is stored; a stored clarity
        // string that is not a number makes Float.parseFloat throw NumberFormatException.
        int factorForBright = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_bright", 110);
        int factorForDark = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_dark", -110);
        float factorForClear = Float.parseFloat(SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_factor_for_clear", "3.5"));
        return 0;
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
        // getByteCount sizes the heap buffer to exactly what copyPixelsToBuffer writes, and
        // because the buffer is heap-backed, array() can return its backing bytes.
        int bytes = bitmap.getByteCount();
        ByteBuffer buf = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }

    @SuppressLint("NewApi")
    public static void blur(Context context,Bitmap bkg, View view) {
        // The view has to be measured first; a measured width or height of zero makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap overlay = Bitmap.createBitmap((int) view.getMeasuredWidth(), (int) view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifting by the view's negative offset lines up the part of bkg behind the view with the
        // overlay's origin; for example, with left 40 and top 100, bkg pixel (40,100) lands at
        // (0,0). This relies on bkg using the parent's coordinates.
        canvas.translate(-view.getLeft(), -view.getTop());
        canvas.drawBitmap(bkg, 0, 0, null);
        RenderScript rs = RenderScript.create(context);

        Allocation overlayAlloc = Allocation.createFromBitmap(rs, overlay);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());

        blur.setInput(overlayAlloc);
        // The blur writes back into the same allocation it reads from, and copyTo then moves the
        // result into overlay. ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        blur.setRadius(20);
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(overlay);
        Drawable drawable = new BitmapDrawable(context.getResources(), overlay);
        view.setBackground(drawable);
        // Destroying the RenderScript context after the copy-back does not affect overlay, which
        // the new background drawable still holds.
        rs.destroy();

    }

}
