/*
 * Holds an improvement plan that Gson reads from JSON, made of a weak-keypoint part and a
 * wrong-question part. For each part the outer object keeps a status int and a details object.
 * isJoinWeakKeypoint and isJoinWrongQuestion treat a status of 1 as joined. Each details object's
 * review type drives its isFinish and isNoTask. isNoJoinImprovePlan and isHasNoImproveTask combine
 * the two parts, and WeakKeypointInfo derives finished and total counts from its keypoint list.
 * Gson fills the fields through their SerializedName keys, and the setters let code build or
 * change a plan by hand.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImprovePlan {
    /**
     * One knowledge point of the weak-keypoint review: its place in a tree (parent_id, level,
     * order, child_count), scores before and after (old, new) and a mastery state. The fields only
     * hold values, and the only logic that reads them is getFinishCount below.
     */
    public class Keypoint{
        @SerializedName("id")
        private String id;

        @SerializedName("child_count")
        private int childCount;

        @SerializedName("difficulty")
        private int difficulty;

        @SerializedName("force")
        private int force;

        @SerializedName("old")
        private float old;

        /**
         * Named newFloat because new is a Java keyword; the JSON key is still new.
         */
        @SerializedName("new")
        private float newFloat;

        @SerializedName("old_date")
        private String oldDate;

        @SerializedName("level")
        private int level;

        @SerializedName("order")
        private int order;

        @SerializedName("total_force")
        private int totalForce;

        @SerializedName("parent_id")
        private String parentId;

        @SerializedName("weight")
        private float weight;

        @SerializedName("title")
        private String title;

        /**
         * getFinishCount counts a keypoint as finished only when this value is above 3.
         */
        @SerializedName("mastery_state")
        private int masteryState; //掌握度，从1：新掌握，2：未掌握，3：不理想，4：优良 5：标准 6：突出

        public int  getChildCount() {
            return childCount;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getForce() {
            return force;
        }

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getMasteryState() {
            return masteryState;
        }

        public float getNewFloat() {
            return newFloat;
        }

        public float getOld() {
            return old;
        }

        public String getOldDate() {
            return oldDate;
        }

        public int getOrder() {
            return order;
        }

        public String getParentId() {
            return parentId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The accessor keeps the underscore form of the JSON key, so callers use getTotal_force
         * and setTotal_force even though the field is totalForce.
         */
        public int getTotal_force() {
            return totalForce;
        }

        public float getWeight() {
            return weight;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMasteryState(int masteryState) {
            this.masteryState = masteryState;
        }

        public void setNewFloat(float newFloat) {
            this.newFloat = newFloat;
        }

        public void setOld(float old) {
            this.old = old;
        }

        public void setOldDate(String oldDate) {
            this.oldDate = oldDate;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_force(int total_force) {
            this.totalForce = total_force;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }
    }

    /**
     * Keypoints under review, plus the review type that isFinish and isNoTask test.
     */
    public class WeakKeypointInfo{
        @SerializedName("keypoints")
        private List<Keypoint> keypoints;

        @SerializedName("weak_keypoint_review_type")
        private int weakKeypointReviewType;

        /**
         * Counts keypoints whose masteryState is above 3 and skips null entries; a null list gives
         * 0. Example: states 2, 4 and 6 plus one null entry give 2, while getTotalCount on the
         * same list gives 4.
         */
        public int getFinishCount() {
            if (keypoints == null) {
                return 0;
            }
            int count = 0;
            for (Keypoint keypoint : keypoints) {
                if (keypoint != null && keypoint.masteryState > 3) {
                    count ++;
                }
            }
            return count;
        }

        public List<Keypoint> getKeypoints() {
            return keypoints;
        }

        /**
         * Uses the raw list size, null entries included, so it can be larger than getFinishCount
         * even when every non-null keypoint has a state above 3.
         */
        public int getTotalCount() {
            return keypoints ==null?0:keypoints.size();
        }

        public int getWeakKeypointReviewType() {
            return weakKeypointReviewType;
        }

        /**
         * Only review type 2 reads as finished; other nonzero values read as neither finished nor
         * without task.
         */
        public boolean isFinish(){
            return weakKeypointReviewType==2;
        }

        public boolean isNoTask(){
            return weakKeypointReviewType==0;
        }

        public void setKeypoints(List<Keypoint> keypoints) {
            this.keypoints = keypoints;
        }

        public void setWeakKeypointReviewType(int weakKeypointReviewType) {
            this.weakKeypointReviewType = weakKeypointReviewType;
        }
    }

    /**
     * Wrong-question review details. Unlike the keypoint counts, count and finish are taken
     * straight from the JSON and are not derived here.
     */
    public class WrongQuestionInfo{
        @SerializedName("count")
        private int count;

        @SerializedName("desc")
        private String desc;

        @SerializedName("finish")
        private int finish;

        @SerializedName("wrong_question_review_type")
        private int wrongQuestionReviewType;

        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }

        public int getFinish() {
            return finish;
        }

        public int getWrongQuestionReviewType() {
            return wrongQuestionReviewType;
        }

        public boolean isFinish() {
            return wrongQuestionReviewType == 5;  //5 完成所有错题
        }

        public boolean isNoTask(){
            return wrongQuestionReviewType==0; //0 无任务
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setWrongQuestionReviewType(int wrongQuestionReviewType) {
            this.wrongQuestionReviewType = wrongQuestionReviewType;
        }
    }


    @SerializedName("mastery_type")
    private String masteryType;

    /**
     * Compared with 1 by isJoinWeakKeypoint; any other value, including an absent key that leaves
     * 0, reads as not joined.
     */
    @SerializedName("weak_keypoint_status")
    private int weakKeypointStatus;

    /**
     * Compared with 1 by isJoinWrongQuestion in the same way as weakKeypointStatus.
     */
    @SerializedName("wrong_question_status")
    private int wrongQuestionStatus;

    @SerializedName("weak_keypoint_info")
    private WeakKeypointInfo weakKeypointInfo;

    @SerializedName("wrong_question_info")
    private WrongQuestionInfo wrongQuestionInfo;

    public String getMasteryType() {
        return masteryType;
    }

    public WeakKeypointInfo getWeakKeypointInfo() {
        return weakKeypointInfo;
    }

    public int getWeakKeypointStatus() {
        return weakKeypointStatus;
    }

    public WrongQuestionInfo getWrongQuestionInfo() {
        return wrongQuestionInfo;
    }

    public int getWrongQuestionStatus() {
        return wrongQuestionStatus;
    }

    /**
     * A part has no task when it is not joined, when its details object is null, or when its
     * review type is 0, and the plan has no task only if both parts have none. Since && binds
     * tighter than ?:, each condition is (joined && info != null). Example: weak status 1 with
     * review type 2, and wrong status 0, gives false && true = false.
     */
    public boolean isHasNoImproveTask(){
        boolean isKeypointNoTask = isJoinWeakKeypoint() && weakKeypointInfo != null ? weakKeypointInfo.isNoTask() : true;
        boolean isWrongQuestionNoTask = isJoinWrongQuestion() && wrongQuestionInfo != null ? wrongQuestionInfo.isNoTask() : true;
        return isKeypointNoTask && isWrongQuestionNoTask;
    }


    public boolean isJoinWeakKeypoint() {
        return weakKeypointStatus == 1;
    }

    public boolean isJoinWrongQuestion() {
        return wrongQuestionStatus == 1;
    }

    /**
     * True only when neither status is 1; unlike isHasNoImproveTask, it never looks at the details
     * objects.
     */
    public boolean isNoJoinImprovePlan(){
        return !isJoinWeakKeypoint() && !isJoinWrongQuestion();
    }

    public void setMasteryType(String masteryType) {
        this.masteryType = masteryType;
    }

    public void setWeakKeypointInfo(WeakKeypointInfo weakKeypointInfo) {
        this.weakKeypointInfo = weakKeypointInfo;
    }

    public void setWeakKeypointStatus(int weakKeypointStatus) {
        this.weakKeypointStatus = weakKeypointStatus;
    }

    public void setWrongQuestionInfo(WrongQuestionInfo wrongQuestionInfo) {
        this.wrongQuestionInfo = wrongQuestionInfo;
    }

    public void setWrongQuestionStatus(int wrongQuestionStatus) {
        this.wrongQuestionStatus = wrongQuestionStatus;
    }
}
