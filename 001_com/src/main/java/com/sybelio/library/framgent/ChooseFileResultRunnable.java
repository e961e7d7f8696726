/*
 * Handles the result of a file-chooser intent by turning the returned URI into a path, checking
 * it, and scheduling the upload. An empty path or a missing file posts an error toast runnable to
 * the UI thread and stops. A size of -1 stops without a toast. Otherwise, if the fragment has an
 * upload manager, an UploadChosenFileRunnable is posted to the UI thread one second later.
 */
package com.sybelio.library.framgent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.Utils;

import java.io.File;

class ChooseFileResultRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;
    private final Intent resultIntent;

    ChooseFileResultRunnable(AbstractJsBridgeWebViewFragment fragment, Intent resultIntent) {
        this.fragment = fragment;
        this.resultIntent = resultIntent;
    }


    @Override
    public void run() {
        // A null intent yields a null URI; the emptiness check below decides what happens with
        // whatever path comes back.
        Uri uri = resultIntent == null ? null : resultIntent
                .getData();
        String chooseFilePath = Utils.getImageAbsolutePath(this.fragment.getActivity(),
                uri);

        if (TextUtils.isEmpty(chooseFilePath)) {
            TaskHelperEx.runUIRunable( new EmptyFileToastRunnable(this));
            return;
        }
        File file = new File(chooseFilePath);
        if (!file.exists()) {
            TaskHelperEx.runUIRunable(new MissingFileToastRunnable(this));
            return;
        }
        String fileName = file.getName();
        int fileSize = fragment.getFileSize(file);
        // A -1 size ends the flow with no toast and no upload.
        if (fileSize == -1) {
            return;
        }
        // Without an upload manager the chosen file is checked but never uploaded.
        if(fragment.uploadManager != null){
            TaskHelperEx.runUIRunableDelayed(new UploadChosenFileRunnable(this, chooseFilePath, fileSize, fileName), 1000L);
        }

    }

}
