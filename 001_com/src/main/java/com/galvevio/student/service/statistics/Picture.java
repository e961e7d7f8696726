/*
 * Groups picture statistics into two nested types, PictureOperation and TakePicture, and each
 * getter creates its object on first use and reuses it afterwards for this Picture.
 */
package com.galvevio.student.service.statistics;

public class Picture {

    private static final String pictureKey = "picture";

    private PictureOperation pictureOperation;
    private TakePicture takePicture;

    /**
     * Returns the same PictureOperation on every call after the first; getTakePicture below
     * follows the same pattern.
     */
    public PictureOperation getPictureOperation(){
        if (pictureOperation == null){
            pictureOperation = new PictureOperation();
        }
        return pictureOperation;
    }

    public TakePicture getTakePicture(){
        if (takePicture == null){
            takePicture = new TakePicture();
        }
        return takePicture;
    }

    public static class PictureOperation {

        public static final String PICTURE_OPERATION_NAME = "picture-operation";

        public PictureOperation() {

        }

        public void pictureOperaSuccess() {

        }

        public void pictureOperaFail() {

        }
    }

    public static class TakePicture {

        public static final String TAKE_PICTURE_NAME = "take-picture";

        public void takePictureFail() {

        }

        public void takePictureSuccess() {

        }
    }
}
