/*
 * Runs compression off the main thread as an AsyncTask and hands a path to the observer on the
 * main thread. The params are the source path, the output path and an optional password. A
 * non-empty password makes an encrypted zip; otherwise a plain one.
 */
package com.sybelio.library.zipfile;

import android.os.AsyncTask;

import com.sybelio.utils.Utils;

public class CompressTask extends AsyncTask<String, Void, String> {
    private CompressObserver observer;

    public CompressTask(CompressObserver observer) {
        this.observer = observer;
    }

    @Override
    protected String doInBackground(String... params) {
        // With fewer than two params, null reaches the observer; otherwise params[1] is returned
        // even when compression failed.
        if (params == null || params.length == 0 || params.length == 1) {
            return null;
        }
        if (params.length == 3 && !Utils.isStringEmpty(params[2])) {
            try {
                CompressToolManager.compressFileWithSecret(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CompressToolManager.zipFile(params[0], params[1]);
        }
        return params[1];
    }

    @Override
    protected void onPostExecute(String result) {
        if (observer != null) {
            observer.compressResult(result);
        }
    }

    public interface CompressObserver {
        void compressResult(String zipFilePath);
    }

}
