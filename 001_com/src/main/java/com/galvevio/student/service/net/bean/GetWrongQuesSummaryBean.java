/*
 * Gson maps a wrong-question summary response onto these static nested classes: overall finished
 * and total counts, progress rows per wrong type, and three lists of chapter or keypoint nodes.
 * Those nodes are KeypointNewBean, which nests its own children under a "data" key, so each list
 * is a tree of any depth. JSON keys come from @SerializedName on the fields, so the
 * underscore-style getter and setter names can be changed without affecting parsing.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWrongQuesSummaryBean extends ResultBean {
    /**
     * The whole payload; null when the response carries no "data" key, so callers check it before
     * reading any list or count.
     */
    @SerializedName("data") private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * chapter_new, keypoint_new and chapter_list all use the same node type, so one tree walk
         * works on each of them.
         */
        @SerializedName("chapter_new") private List<KeypointNewBean> chapterNew;
        @SerializedName("count") private CountBean count;
        @SerializedName("keypoint_new") private List<KeypointNewBean> keypointNew;
        @SerializedName("wrong_types") private List<WrongTypesBean> wrongTypes;
        /**
         * chapterList has a getter but no setter, unlike the other lists. Gson still fills it from
         * "chapter_list" because it writes the field directly by reflection.
         */
        @SerializedName("chapter_list") private List<KeypointNewBean> chapterList;

        public List<KeypointNewBean> getChapterList() {
            return chapterList;
        }

        public List<KeypointNewBean> getChapter_new() {
            return chapterNew;
        }

        public CountBean getCount() {
            return count;
        }

        public List<KeypointNewBean> getKeypoint_new() {
            return keypointNew;
        }

        public List<WrongTypesBean> getWrong_types() {
            return wrongTypes;
        }

        public void setChapter_new(List<KeypointNewBean> chapter_new) {
            this.chapterNew = chapter_new;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public void setKeypoint_new(List<KeypointNewBean> keypoint_new) {
            this.keypointNew = keypoint_new;
        }

        public void setWrong_types(List<WrongTypesBean> wrong_types) {
            this.wrongTypes = wrong_types;
        }

        /**
         * Overall progress: finish out of all, both plain ints that stay 0 when their keys are
         * absent.
         */
        public static class CountBean {
            @SerializedName("all") private int all;
            @SerializedName("finish") private int finish;

            public int getAll() {
                return all;
            }

            public int getFinish() {
                return finish;
            }

            public void setAll(int all) {
                this.all = all;
            }

            public void setFinish(int finish) {
                this.finish = finish;
            }
        }

        /**
         * One row per wrong-question category, with its finished and total counts and two
         * description strings. WRONG_TYPE_1 to WRONG_TYPE_8 are named int codes 1 to 8, declared
         * next to the wrongType field.
         */
        public static class WrongTypesBean {
            public static final int WRONG_TYPE_1 = 1;
            public static final int WRONG_TYPE_2 = 2;
            public static final int WRONG_TYPE_3 = 3;
            public static final int WRONG_TYPE_4 = 4;
            public static final int WRONG_TYPE_5 = 5;
            public static final int WRONG_TYPE_6 = 6;
            public static final int WRONG_TYPE_7 = 7;
            public static final int WRONG_TYPE_8 = 8;
            @SerializedName("finish") private int finish;
            @SerializedName("total") private int total;
            @SerializedName("wrong_type") private int wrongType;
            @SerializedName("wrong_type_desc") private String wrongTypeDesc;
            @SerializedName("wrong_type_desc_detail") private String wrongTypeDescDetail;

            public int getFinish() {
                return finish;
            }

            public int getTotal() {
                return total;
            }

            public int getWrong_type() {
                return wrongType;
            }

            public String getWrong_type_desc() {
                return wrongTypeDesc;
            }

            public String getWrong_type_desc_detail() {
                return wrongTypeDescDetail;
            }

            public void setFinish(int finish) {
                this.finish = finish;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setWrong_type(int wrong_type) {
                this.wrongType = wrong_type;
            }

            public void setWrong_type_desc(String wrong_type_desc) {
                this.wrongTypeDesc = wrong_type_desc;
            }

            public void setWrong_type_desc_detail(String wrong_type_desc_detail) {
                this.wrongTypeDescDetail = wrong_type_desc_detail;
            }
        }

        /**
         * Tree node for a chapter or keypoint. id, parent_id, path, level and order are kept
         * exactly as received, and no method here derives one from another. The two n_ counts give
         * the node's wrong-question progress.
         */
        public static class KeypointNewBean {

            @SerializedName("id") private String id;
            @SerializedName("title") private String title;
            @SerializedName("n_wrongQuestionCount") private int wrongQuestionCount;
            @SerializedName("n_wrongQuestionFinishCount") private int wrongQuestionFinishCount;
            /**
             * Recursive: each child is another KeypointNewBean. Whether a leaf has null or an
             * empty list here depends on what the JSON sends.
             */
            @SerializedName("data") private List<KeypointNewBean> children;
            @SerializedName("parent_id") private String parentId;
            @SerializedName("order") private int order;
            @SerializedName("path") private String path;
            @SerializedName("level") private int level;

            /**
             * Returns the children list itself rather than a copy, so changes made through it
             * alter this node.
             */
            public List<KeypointNewBean> getData() {
                return children;
            }

            public String getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public int getN_wrongQuestionCount() {
                return wrongQuestionCount;
            }

            public int getN_wrongQuestionFinishCount() {
                return wrongQuestionFinishCount;
            }

            public int getOrder() {
                return order;
            }

            public String getParent_id() {
                return parentId;
            }

            public String getPath() {
                return path;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Questions still to review: wrong count minus finished count. For example, 12 wrong
             * with 5 finished gives 7. Nothing clamps the result, so a finished count above the
             * wrong count gives a negative number.
             */
            public int getToReviewCount() {
                return wrongQuestionCount-wrongQuestionFinishCount;
            }

            public void setData(List<KeypointNewBean> data) {
                this.children = data;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setN_wrongQuestionCount(int n_wrongQuestionCount) {
                this.wrongQuestionCount = n_wrongQuestionCount;
            }

            public void setN_wrongQuestionFinishCount(int n_wrongQuestionFinishCount) {
                this.wrongQuestionFinishCount = n_wrongQuestionFinishCount;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setParent_id(String parent_id) {
                this.parentId = parent_id;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
