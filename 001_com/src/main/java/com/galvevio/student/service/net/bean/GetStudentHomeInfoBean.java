/*
 * Holds the student home-page response as Gson maps it. One data object groups int flags and tip
 * texts, an activity entry, an improvement plan, a semester title, a list of learn chapters and an
 * operation block of banners. Each learn chapter has an id, title, type, a list of level and
 * mastery pairs, and a style made of image and colour strings. The @SerializedName strings, not
 * the Java names, decide which JSON key fills a field, and keys that are missing leave 0 or null.
 * The accessors only read and write fields.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStudentHomeInfoBean extends ResultBean {

    /**
     * Exposed through getDataBean and setDataBean rather than getData. Null when the "data" key is
     * missing.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getDataBean() {
        return data;
    }

    public void setDataBean(DataBean data) {
        this.data = data;
    }

    /**
     * One chapter: a string id, a title, an int type code that nothing here interprets, mastery
     * entries kept in array order, and a style block.
     */
    public class LearnChapter {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        /**
         * Null when "course_masteries" is missing; an empty JSON array gives an empty list.
         */
        @SerializedName("course_masteries")
        private List<CourseMastery> courseMasteries;
        /**
         * Null when "style" is missing, so check it before reading colours or images.
         */
        @SerializedName("style")
        private Style style;

        public List<CourseMastery> getCourseMasteries() {
            return courseMasteries;
        }

        public String getId() {
            return id;
        }

        public Style getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCourseMasteries(List<CourseMastery> courseMasteries) {
            this.courseMasteries = courseMasteries;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Four strings passed through unparsed; the colour values are not turned into colour ints
         * here.
         */
        public class Style {
            @SerializedName("home_enter_image")
            private String homeEnterImage;
            @SerializedName("chapter_bg_color")
            private String chapterBgColor;
            @SerializedName("package_bg_color")
            private String packageBgColor;
            @SerializedName("package_bg_image")
            private String packageBgImage;

            public String getChapterBgColor() {
                return chapterBgColor;
            }

            /**
             * Returns homeEnterImage, which is read from "home_enter_image"; this accessor pair is
             * named enter while the field and the key are not.
             */
            public String getEnter() {
                return homeEnterImage;
            }

            public String getPackageBgColor() {
                return packageBgColor;
            }

            public String getPackageBgImage() {
                return packageBgImage;
            }

            public void setChapterBgColor(String chapterBgColor) {
                this.chapterBgColor = chapterBgColor;
            }

            public void setEnter(String enter) {
                this.homeEnterImage = enter;
            }

            public void setPackageBgColor(String packageBgColor) {
                this.packageBgColor = packageBgColor;
            }

            public void setPackageBgImage(String packageBgImage) {
                this.packageBgImage = packageBgImage;
            }
        }

        /**
         * Pairs a float mastery value with an int level; both are 0 when their keys are missing.
         */
        public class CourseMastery {
            @SerializedName("mastery")
            private float mastery;
            @SerializedName("level")
            private int level;

            public int getLevel() {
                return level;
            }

            public float getMastery() {
                return mastery;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setMastery(float mastery) {
                this.mastery = mastery;
            }
        }
    }

    /**
     * show_activity_entry and activity_entry_type are ints read as sent, with 0 when they are
     * absent; the route object becomes a RouteJsonBean.
     */
    public class ActivityEntry {
        @SerializedName("show_activity_entry")
        private int showActivityEntry;
        @SerializedName("activity_entry_type")
        private int activityEntryType;
        @SerializedName("activity_entry_title")
        private String activityEntryTitle;
        /**
         * Null when "activity_entry_route" is missing.
         */
        @SerializedName("activity_entry_route")
        private RouteJsonBean activityEntryRoute;

        public RouteJsonBean getActivityEntryRoute() {
            return activityEntryRoute;
        }

        public String getActivityEntryTitle() {
            return activityEntryTitle;
        }

        public int getActivityEntryType() {
            return activityEntryType;
        }

        public int getShowActivityEntry() {
            return showActivityEntry;
        }

        public void setActivityEntryRoute(RouteJsonBean activityEntryRoute) {
            this.activityEntryRoute = activityEntryRoute;
        }

        public void setActivityEntryTitle(String activityEntryTitle) {
            this.activityEntryTitle = activityEntryTitle;
        }

        public void setActivityEntryType(int activityEntryType) {
            this.activityEntryType = activityEntryType;
        }

        public void setShowActivityEntry(int showActivityEntry) {
            this.showActivityEntry = showActivityEntry;
        }
    }

    /**
     * Declared static, so it can be created without an enclosing GetStudentHomeInfoBean, unlike
     * the other nested classes here. It holds only the banner list, which is null when "banners"
     * is missing.
     */
    public static class OperationBean {

        @SerializedName("banners")
        private List<Banner> banners;

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

    }

    /**
     * Top-level payload of the home response: flags, tips, titles and the nested blocks that
     * callers read through the getters below.
     */
    public class DataBean {

        /**
         * has_teacher, show_learn and learn_chapters_unavailable are ints read as sent. A missing
         * key gives 0, the same as an explicit 0.
         */
        @SerializedName("has_teacher")
        private int hasTeacher;
        @SerializedName("show_learn")
        private int showLearn;
        @SerializedName("learn_chapters_unavailable")
        private int learnChaptersUnavailable;
        /**
         * Null when absent; kept apart from no_learn_chapters_tip, which comes from its own key.
         */
        @SerializedName("learn_chapters_unavailable_tip")
        private String learnChaptersUnavailableTip;
        @SerializedName("activity_entry")
        private ActivityEntry activityEntry;
        @SerializedName("improve_plan")
        private ImprovePlan improvePlan;
        @SerializedName("semester_title")
        private String semesterTitle;
        /**
         * Chapters keep JSON array order. Null when the key is missing, and an empty list for an
         * empty array.
         */
        @SerializedName("learn_chapters")
        private List<LearnChapter> learnChapters;
        /**
         * Null when "operation" is missing, so check it before calling getBanners.
         */
        @SerializedName("operation")
        private OperationBean operation;

        @SerializedName("no_learn_chapters_tip")
        private String noLearnChaptersTip;

        public ActivityEntry getActivityEntry() {
            return activityEntry;
        }

        public int getHasTeacher() {
            return hasTeacher;
        }

        public ImprovePlan getImprovePlan() {
            return improvePlan;
        }

        public List<LearnChapter> getLearnChapters() {
            return learnChapters;
        }

        public int getLearnChaptersUnavailable() {
            return learnChaptersUnavailable;
        }

        public String getLearnChaptersUnavailableTip() {
            return learnChaptersUnavailableTip;
        }

        public String getNoLearnChaptersTip() {
            return noLearnChaptersTip;
        }

        public OperationBean getOperation() {
            return operation;
        }

        public String getSemesterTitle() {
            return semesterTitle;
        }

        public int getShowLearn() {
            return showLearn;
        }

        public void setActivityEntry(ActivityEntry activityEntry) {
            this.activityEntry = activityEntry;
        }

        public void setHasTeacher(int hasTeacher) {
            this.hasTeacher = hasTeacher;
        }

        public void setImprovePlan(ImprovePlan improvePlan) {
            this.improvePlan = improvePlan;
        }

        public void setLearnChapters(List<LearnChapter> learnChapters) {
            this.learnChapters = learnChapters;
        }

        public void setLearnChaptersUnavailable(int learnChaptersUnavailable) {
            this.learnChaptersUnavailable = learnChaptersUnavailable;
        }

        public void setLearnChaptersUnavailableTip(String learnChaptersUnavailableTip) {
            this.learnChaptersUnavailableTip = learnChaptersUnavailableTip;
        }

        public void setNoLearnChaptersTip(String noLearnChaptersTip) {
            this.noLearnChaptersTip = noLearnChaptersTip;
        }

        public void setOperation(OperationBean operation) {
            this.operation = operation;
        }

        public void setSemesterTitle(String semesterTitle) {
            this.semesterTitle = semesterTitle;
        }

        public void setShowLearn(int showLearn) {
            this.showLearn = showLearn;
        }
    }

}
