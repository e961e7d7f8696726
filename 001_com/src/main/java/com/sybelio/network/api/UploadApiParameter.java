package com.sybelio.network.api;

import com.sybelio.download.UploadResourceParams;

/**
 * The parameters of a multipart upload: text pairs and file pairs.
 */
public interface UploadApiParameter {
    UploadResourceParams buildParameter();
}
