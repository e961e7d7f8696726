/*
 * Downloads and decodes an image on a new thread for each call, then posts the outcome to the main
 * looper. There the listener gets onSuccess with the bitmap or onError. An exception and a stream
 * that BitmapFactory cannot decode both leave the bitmap null, so both end in onError.
 */
package com.sybelio.middle.student.player.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载图片，结果回到主线程
 */
public class UtilBitmap {

    public interface OnBitmapFromUrlListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public static void getBitmapFromUrl(final String url, final OnBitmapFromUrlListener listener) {
        // Created on the calling thread but bound to the main looper, so the method can be called
        // from any thread and the callbacks still arrive on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows ten seconds each to connect and to read; a timeout throws, and the
                    // catch turns it into onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream in = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the download still runs, but its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }
}
