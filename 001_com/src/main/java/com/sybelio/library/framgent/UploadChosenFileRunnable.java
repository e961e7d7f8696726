/*
 * Starts uploading one chosen file through the UpLoadFileManager singleton. The bucket config name
 * and directory come from the fragment's upload manager. It registers an UploadChosenFileCallBack
 * that reads fileSize and fileName back from this object.
 */
package com.sybelio.library.framgent;

import com.sybelio.upload.UpLoadFileManager;

class UploadChosenFileRunnable implements Runnable {

    final ChooseFileResultRunnable chooseFileRunnable;
    private final String filePath;
    /**
     * Kept package-visible so the callback can pass size and name on with the result.
     */
    final int fileSize;
    final String fileName;

    UploadChosenFileRunnable(ChooseFileResultRunnable o, String chooseFilePath, int fileSize, String fileName) {
        this.chooseFileRunnable = o;
        this.filePath = chooseFilePath;
        this.fileSize = fileSize;
        this.fileName = fileName;
    }


    @Override
    public void run() {
        UpLoadFileManager.INSTANCE.upLoadFile(chooseFileRunnable.fragment.getContext(),
                filePath, chooseFileRunnable.fragment.uploadManager.getBucketConfigName(), chooseFileRunnable.fragment.uploadManager.getDirectory(), new UploadChosenFileCallBack(this));
    }

}
