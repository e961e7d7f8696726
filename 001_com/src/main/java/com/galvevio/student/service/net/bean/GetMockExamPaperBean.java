/*
 * Holds the decoded JSON of a mock exam paper listing, filled by Gson by reflection. The data
 * object holds two lists of the same MockExamBean type, keyed "my" and "others", plus an optional
 * banner. Each MockExamBean bundles a PaperDetailBean with the paper's text and numeric fields, a
 * list of RegionBean entries and an ApplyMsgBean with a flag and a count. Accessors only read or
 * write single fields, with no checks or conversion.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMockExamPaperBean extends ResultBean {

    /**
     * A static constant, which Gson skips by default, so it is never read from or written to JSON.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Null when the response has no "data" key, so getData() needs a check before use.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gson writes fields directly, so my and others are filled from JSON even though only getters
     * are declared; each is null when its key is absent.
     */
    public static class DataBean {
        @SerializedName("my")
        private List<MockExamBean> my;
        @SerializedName("others")
        private List<MockExamBean> others;
        @SerializedName("banner")
        private Banner banner;

        public Banner getBanner() {
            return banner;
        }

        public List<MockExamBean> getMy() {
            return my;
        }

        public List<MockExamBean> getOthers() {
            return others;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        /**
         * Declared separately from the class of the same name in
         * GetMockExamPaperDetailBean.DataBean, so an instance of one cannot stand in for the
         * other.
         */
        public static class ApplyMsgBean {
            /**
             * Both are primitive ints and read as 0 when their keys are absent.
             */
            @SerializedName("is_apply")
            private int isApply;
            @SerializedName("count")
            private int count;

            public int getCount() {
                return count;
            }

            public int getIsApply() {
                return isApply;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsApply(int isApply) {
                this.isApply = isApply;
            }
        }


        /**
         * Every field comes straight from JSON; nothing here decides whether the banner is shown.
         */
        public static class Banner {
            /**
             * An int flag that reads as 0 when the key is absent.
             */
            @SerializedName("show_banner")
            private int showBanner;
            @SerializedName("url")
            private String url;
            @SerializedName("img")
            private String img;
            /**
             * A boxed Double, so it is null when the key is absent or null in JSON, and an
             * assignment such as double r = banner.getImgRatio() then throws a
             * NullPointerException.
             */
            @SerializedName("img_ratio")
            private Double imgRatio;

            public String getImg() {
                return img;
            }

            public Double getImgRatio() {
                return imgRatio;
            }

            public int getShowBanner() {
                return showBanner;
            }

            public String getUrl() {
                return url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImgRatio(Double imgRatio) {
                this.imgRatio = imgRatio;
            }

            public void setShowBanner(int showBanner) {
                this.showBanner = showBanner;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * paperId here and paperDetails.paperId are read from separate keys, and nothing keeps the
         * two equal.
         */
        public static class MockExamBean {
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("regions")
            private List<RegionBean> regions;
            @SerializedName("paper_details")
            private PaperDetailBean paperDetails;
            /**
             * examStatus and canJoin are raw ints that default to 0 when absent; no meaning is
             * attached to their values here.
             */
            @SerializedName("exam_status")
            private int examStatus;
            @SerializedName("can_join")
            private int canJoin;
            @SerializedName("apply_msg")
            private ApplyMsgBean applyMsg;

            public ApplyMsgBean getApplyMsg() {
                return applyMsg;
            }

            public int getCanJoin() {
                return canJoin;
            }

            public int getExamStatus() {
                return examStatus;
            }

            public PaperDetailBean getPaperDetails() {
                return paperDetails;
            }

            public String getPaperId() {
                return paperId;
            }

            public List<RegionBean> getRegions() {
                return regions;
            }

            public void setApplyMsg(ApplyMsgBean applyMsg) {
                this.applyMsg = applyMsg;
            }

            public void setCanJoin(int canJoin) {
                this.canJoin = canJoin;
            }

            public void setExamStatus(int examStatus) {
                this.examStatus = examStatus;
            }

            public void setPaperDetails(PaperDetailBean paperDetails) {
                this.paperDetails = paperDetails;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setRegions(List<RegionBean> regions) {
                this.regions = regions;
            }
        }

        /**
         * beginTime is kept as a string and duration as an int, with no parsing or unit conversion
         * in this class.
         */
        public static class PaperDetailBean {
            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("title")
            private String title;
            @SerializedName("level")
            private int level;
            @SerializedName("solution_count")
            private int solutionCount;
            @SerializedName("begin_time")
            private String beginTime;
            @SerializedName("introduce")
            private String introduce;
            @SerializedName("author")
            private String author;
            @SerializedName("duration")
            private int duration;
            @SerializedName("teach_book_id")
            private int teachBookId;

            public String getAuthor() {
                return author;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public int getDuration() {
                return duration;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getLevel() {
                return level;
            }

            public String getPaperId() {
                return paperId;
            }

            public int getSolutionCount() {
                return solutionCount;
            }

            public int getTeachBookId() {
                return teachBookId;
            }

            public String getTitle() {
                return title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setSolutionCount(int solutionCount) {
                this.solutionCount = solutionCount;
            }

            public void setTeachBookId(int teachBookId) {
                this.teachBookId = teachBookId;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * The id is a long while type is an int; all three fields keep their zero or null defaults
         * when keys are absent.
         */
        public static class RegionBean {
            @SerializedName("id")
            private long id;
            @SerializedName("type")
            private int type;
            @SerializedName("title")
            private String title;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
