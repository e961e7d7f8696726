/*
 * Receives the upload result for a chosen file and forwards the code and message to the fragment's
 * uploadFileCloudCallBack, along with the size and name kept in the runnable. Progress updates are
 * ignored.
 */
package com.sybelio.library.framgent;

import com.sybelio.upload.interfa.IUploadCallBack;

class UploadChosenFileCallBack implements IUploadCallBack {

    final UploadChosenFileRunnable uploadRunnable;

    public UploadChosenFileCallBack(UploadChosenFileRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void progress(int progress) {

    }

    @Override
    public void callBack(int callBackCode, String message) {
        uploadRunnable.chooseFileRunnable.fragment.uploadFileCloudCallBack(callBackCode, message,
                uploadRunnable.fileSize, uploadRunnable.fileName);
    }
}
