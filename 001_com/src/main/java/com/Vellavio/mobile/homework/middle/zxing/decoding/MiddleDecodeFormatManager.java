/*
 * Holds fixed lists of barcode formats, built once when the class loads: four retail product
 * formats, all one-dimensional formats, QR Code and Data Matrix.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * 扫码时默认识别的码制：一维码（商品码、工业码）、二维码和 Data Matrix。
 */
final class MiddleDecodeFormatManager {

    /**
     * These lists are shared by every user of the class.
     */
    static final Vector<BarcodeFormat> PRODUCT_FORMATS;
    static final Vector<BarcodeFormat> ONE_D_FORMATS;
    static final Vector<BarcodeFormat> QR_CODE_FORMATS;
    static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

    static {
        PRODUCT_FORMATS = new Vector<>(5);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
        // The one-dimensional list is the four product formats plus four industrial ones, sized
        // for those eight.
        ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS.size() + 4);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
        ONE_D_FORMATS.add(BarcodeFormat.ITF);
        QR_CODE_FORMATS = new Vector<>(1);
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
        DATA_MATRIX_FORMATS = new Vector<>(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }

    /**
     * No instances; only the static lists are used.
     */
    private MiddleDecodeFormatManager() {
    }
}
