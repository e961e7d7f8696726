package com.sybelio.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A file part of a multipart upload: the body and the file name sent with it. A missing file
 * leaves the body null.
 */
public class FileBody {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public RequestBody fileBody;
    public String fileName;

    public FileBody(File file) {
        if (file != null && file.exists()) {
            this.fileBody = RequestBody.create(OCTET_STREAM, file);
            this.fileName = file.getName();
        } else {
            this.fileName = file == null ? "" : file.getName();
        }
    }

    public FileBody(byte[] data) {
        if (data != null) {
            this.fileBody = RequestBody.create(OCTET_STREAM, data);
        }
        this.fileName = "file_" + System.currentTimeMillis();
    }
}
