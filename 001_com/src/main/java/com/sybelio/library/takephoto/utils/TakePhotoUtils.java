/*
 * Helpers for choosing a bitmap decode sample size from measured bounds, plus a way to run a task
 * on a new thread.
 */
package com.sybelio.library.takephoto.utils;

import android.graphics.BitmapFactory;

public class TakePhotoUtils {
	
	
	
	/**
	 * Treats reqHeight as a pixel budget and reqWidth as a minimum side. A value of -1 disables
	 * either one. For example, 4000x3000 with reqWidth 500 and reqHeight -1 gives a lower bound of
	 * 1 and an upper bound of min(8, 6) = 6, so the result is 6.
	 */
	private static int computeScaleFactor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (reqHeight == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / reqHeight));

        // both sides are divided by reqWidth
        int upperBound = (reqWidth == -1) ? 128 :
                (int) Math.min(Math.floor(w / reqWidth), Math.floor(h / reqWidth));

        // When the bounds conflict, the pixel budget wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if (reqHeight == -1 && reqWidth == -1) {
            return 1;
        } else if (reqWidth == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
	}
	
	
	/**
	 * Options must already hold outWidth and outHeight.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
        int initialSize = computeScaleFactor(options, reqWidth, reqHeight);

        int roundedSize;
        if (initialSize <= 8) {
            // round up to the next power of two
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8, the size rounds up to a multiple of 8. For example, 12 becomes 19 / 8 * 8 =
            // 16. Sizes of 8 or less round to a power of two, so 6 becomes 8.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
	}


    /**
     * Starts a new thread that runs task; no executor or result handling is involved.
     */
    public static void startBackgroundJob(
            String eventType, String eventName, Runnable task) {
        new Thread(new BackgroundJob(task)).start();
    }

    private static class BackgroundJob implements Runnable {
        private final Runnable task;

        public BackgroundJob(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
