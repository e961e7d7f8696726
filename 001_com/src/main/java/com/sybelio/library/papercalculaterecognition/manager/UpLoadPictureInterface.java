/*
 * Declares delete, retake and re-upload actions on a picture identified by its long id.
 */
package com.sybelio.library.papercalculaterecognition.manager;

public interface UpLoadPictureInterface {
    void deletePicture(long id);         //删除图片

    void rephotographPicture(long id);   //重新拍摄

    void upLoadAgain(long id);           //再次上传
}
