/*
 * Maps the JSON of a chapter's paper packages through Gson: the top-level "data" object holds a
 * list of packages, each with a title and a list of papers carrying an id, title, mark and status.
 * Gson fills the fields by their SerializedName keys, and the nested classes expose only getters.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paper packages of a chapter.
 */
public class GetStudentLearnPaperInfosBean extends ResultBean {
    /**
     * Null when the response has no "data" key, so check it before calling getPaperPackages.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("paper_packages")
        private List<PaperPackagesBean> paperPackages;

        /**
         * Null rather than empty when "paper_packages" is absent, and the same holds for
         * getPaperInfos.
         */
        public List<PaperPackagesBean> getPaperPackages() {
            return paperPackages;
        }

        public static class PaperPackagesBean {
            @SerializedName("title")
            private String title;
            @SerializedName("paper_infos")
            private List<PaperInfosBean> paperInfos;

            public String getTitle() {
                return title;
            }

            public List<PaperInfosBean> getPaperInfos() {
                return paperInfos;
            }

            public static class PaperInfosBean {
                @SerializedName("paper_id")
                private String paperId;
                @SerializedName("title")
                private String title;
                @SerializedName("mark")
                private String mark;
                /**
                 * Stays 0 when the key is missing, because Gson leaves an absent int at its
                 * default.
                 */
                @SerializedName("status")
                private int status;

                public String getPaperId() {
                    return paperId;
                }

                public String getTitle() {
                    return title;
                }

                public String getMark() {
                    return mark;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
