package com.example.video.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the video-info request: the video's play urls by quality, and the question cards that
 * pop up at given times while it plays.
 */
public class SszVideoInfoBean implements Serializable {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("video_info")
        private VideoInfoBean videoInfo;

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public static class VideoInfoBean implements Serializable {
            @SerializedName("video_id")
            private String videoId;
            @SerializedName("source_id")
            private String sourceId;
            @SerializedName("lesson_id")
            private String lessonId;
            @SerializedName("title")
            private String title;
            @SerializedName("url")
            private String url;
            @SerializedName("token")
            private String token;
            /** Length of the video in seconds. */
            @SerializedName("video_length")
            private int videoLength;
            @SerializedName("qualities")
            private List<QualitiesBean> qualities;
            @SerializedName("card_info")
            private List<CardInfoBean> cardInfo;

            public String getVideoId() {
                return videoId;
            }

            public String getSourceId() {
                return sourceId;
            }

            public String getLessonId() {
                return lessonId;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getToken() {
                return token;
            }

            public int getVideoLength() {
                return videoLength;
            }

            public List<QualitiesBean> getQualities() {
                return qualities;
            }

            public List<CardInfoBean> getCardInfo() {
                return cardInfo;
            }

            /**
             * One play url of the video. quality runs from 1 to 4, from the lowest resolution up.
             */
            public static class QualitiesBean implements Serializable {
                @SerializedName("quality")
                private int quality;
                @SerializedName("url")
                private String url;

                public int getQuality() {
                    return quality;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * A question card shown at a time of the video. type 1 is a choice among options, type
             * 2 a blank to fill (one blank per correct answer).
             */
            public static class CardInfoBean implements Serializable {
                @SerializedName("card_id")
                private String cardId;
                @SerializedName("node_id")
                private String nodeId;
                /** Time in seconds, as text ("12.5"). */
                @SerializedName("time")
                private String time;
                @SerializedName("type")
                private int type;
                @SerializedName("options")
                private List<String> options;
                @SerializedName("user_answers")
                private List<String> userAnswers;
                @SerializedName("correct_answers")
                private List<String> correctAnswers;

                /** Set while the card's popup has been shown in this play; cleared by a seek. */
                public transient boolean shown;

                public String getCardId() {
                    return cardId;
                }

                public String getNodeId() {
                    return nodeId;
                }

                public String getTime() {
                    return time;
                }

                public int getType() {
                    return type;
                }

                public List<String> getOptions() {
                    return options;
                }

                public List<String> getUserAnswers() {
                    return userAnswers;
                }

                public List<String> getCorrectAnswers() {
                    return correctAnswers;
                }
            }
        }
    }
}
