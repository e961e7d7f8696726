/*
 * Gson-serializable key that names an uploaded answer by paper id and redo flag, and can test
 * itself against another id and flag.
 */
package com.galvevio.student.manager.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UploadAnswerKey {
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("is_redo")
    private boolean isRedo;

    public UploadAnswerKey(String paperId, boolean isRedo) {
        this.paperId = paperId;
        this.isRedo = isRedo;
    }

    /**
     * Returns 1 only when paperId is non-empty, equals the stored id and isRedo matches; e.g.
     * ("p1", true) tested against a key of ("p1", false) gives 0.
     */
    public int compare(String paperId, boolean isRedo) {
        if (TextUtils.isEmpty(paperId) || !paperId.equals(this.paperId) || isRedo != this.isRedo) {
            return 0;
        }
        return 1;
    }

    public String getPaperId() {
        return paperId;
    }

    public boolean isIsRedo() {
        return isRedo;
    }

    public void setIsRedo(boolean isRedo) {
        this.isRedo = isRedo;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
