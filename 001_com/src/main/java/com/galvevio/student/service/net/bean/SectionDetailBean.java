package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Videos and practice clusters of a section.
 */
public class SectionDetailBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("videos")
        private List<VideosBean> videos;
        @SerializedName("clusters")
        private List<ClustersBean> clusters;

        public List<VideosBean> getVideos() {
            return videos;
        }

        public List<ClustersBean> getClusters() {
            return clusters;
        }

        public static class VideosBean {
            @SerializedName("id")
            private String id;
            @SerializedName("media_id")
            private String mediaId;
            @SerializedName("title")
            private String title;
            @SerializedName("cover")
            private String cover;
            @SerializedName("duration")
            private int duration;
            @SerializedName("finished")
            private double finished;

            public String getId() {
                return id;
            }

            public String getMediaId() {
                return mediaId;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public int getDuration() {
                return duration;
            }

            public double getFinished() {
                return finished;
            }
        }

        public static class ClustersBean {
            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            @SerializedName("is_locked")
            private int isLocked;
            @SerializedName("weak")
            private int weak;
            @SerializedName("consolidation")
            private int consolidation;
            @SerializedName("practice_count")
            private int practiceCount;
            @SerializedName("practice_history")
            private List<PracticeHistoryBean> practiceHistory;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getIsLocked() {
                return isLocked;
            }

            public int getWeak() {
                return weak;
            }

            public int getConsolidation() {
                return consolidation;
            }

            public int getPracticeCount() {
                return practiceCount;
            }

            public List<PracticeHistoryBean> getPracticeHistory() {
                return practiceHistory;
            }

            public static class PracticeHistoryBean {
                @SerializedName("id")
                private String id;
                @SerializedName("finished")
                private int finished;
                @SerializedName("first_right_count")
                private int firstRightCount;
                @SerializedName("wrong_count")
                private int wrongCount;
                @SerializedName("try_again_right")
                private int tryAgainRight;
                @SerializedName("not_check_count")
                private int notCheckCount;

                public String getId() {
                    return id;
                }

                public int getFinished() {
                    return finished;
                }

                public int getFirstRightCount() {
                    return firstRightCount;
                }

                public int getWrongCount() {
                    return wrongCount;
                }

                public int getTryAgainRight() {
                    return tryAgainRight;
                }

                public int getNotCheckCount() {
                    return notCheckCount;
                }
            }
        }
    }
}
