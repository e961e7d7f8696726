/*
 * Carries one answer picture through the alternate upload chain in StateCommonWeb: the storage
 * key, the local file path, the owning state and whether the upload succeeded.
 */
package com.galvevio.student.main.state;

class PictureUploadBean {

    public String ossKey;
    public String localPath;
    public boolean uploaded;
    final StateCommonWeb owner;

    public PictureUploadBean(StateCommonWeb owner, String fileName, String oldPath) {
        this.owner = owner;
        this.ossKey = fileName;
        this.localPath = oldPath;
    }
}
