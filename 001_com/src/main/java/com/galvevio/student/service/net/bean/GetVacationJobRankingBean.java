/*
 * Maps a JSON response whose "data" object holds one paper, one group, one person entry and a list
 * of student entries, on top of the code and msg fields inherited from ResultBean. Gson fills the
 * nested classes from the JSON keys named in the annotations, and getters hand back exactly what
 * Gson or a setter stored, with no checks or defaults. The person entry and every student entry
 * share one JSON shape (info, experience, like, light_avatar), but each maps to its own set of
 * nested classes. Values cannot be passed between the two without copying field by field. Any key
 * missing from the JSON leaves its object or string null and its number 0.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Success is read through the inherited isOk and getCode; getData is null when the body has no
 * "data" object, so both need checking before the nested getters are used.
 */
public class GetVacationJobRankingBean extends ResultBean {

    /**
     * Gson writes this reflectively from the "data" key; a JSON null or absent key leaves it null.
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
     * The four members are independent: each can be null on its own when its key is absent, and no
     * getter here derives one from another.
     */
    public static class DataBean {

        /**
         * Single object, not a list; a JSON array under "paper" would make Gson fail the whole
         * parse.
         */
        @SerializedName("paper")
        private PaperBean paper;
        @SerializedName("group")
        private GroupBean group;
        /**
         * One entry with the same layout as a student element but typed as PersonBean.
         */
        @SerializedName("person")
        private PersonBean person;
        /**
         * Gson fills this list in JSON array order; an empty array gives an empty list and a
         * missing key gives null, so callers that iterate need a null check.
         */
        @SerializedName("students")
        private List<StudentsBean> students;

        public GroupBean getGroup() {
            return group;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public PersonBean getPerson() {
            return person;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's contents.
         */
        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public void setPaper(PaperBean paper) {
            this.paper = paper;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        /**
         * Stores the given reference as is; later changes made through the caller's list show up
         * here.
         */
        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        /**
         * paper_id is held as a String while type and status are ints; Gson's string reading also
         * accepts a bare JSON number here, so 12 is stored as "12".
         */
        public static class PaperBean {

            @SerializedName("paper_id")
            private String paperId;
            @SerializedName("title")
            private String title;
            /**
             * Raw int code with no constants defined in this file; an absent key reads as 0, which
             * cannot be told apart from an explicit 0.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("user_id")
            private String userId;
            /**
             * Same handling as type: a plain int, 0 when missing.
             */
            @SerializedName("status")
            private int status;

            public String getPaperId() {
                return paperId;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * id and grade are int while teacher_id is long, so a teacher id beyond the int range
         * still parses but a group id beyond it makes Gson throw during parsing.
         */
        public static class GroupBean {

            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("grade")
            private int grade;
            /**
             * Read from its own key; nothing here builds it from name or grade.
             */
            @SerializedName("full_name")
            private String fullName;
            @SerializedName("teacher_id")
            private long teacherId;

            public String getFullName() {
                return fullName;
            }

            public int getGrade() {
                return grade;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getTeacherId() {
                return teacherId;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTeacherId(long teacherId) {
                this.teacherId = teacherId;
            }
        }

        /**
         * Same four JSON keys as StudentsBean, yet a separate type; a change to the server shape
         * has to be made in both classes.
         */
        public static class PersonBean {

            @SerializedName("info")
            private InfoBean info;
            @SerializedName("experience")
            private ExperienceBean experience;
            @SerializedName("like")
            private LikeBean like;
            /**
             * Declared int, so the JSON must send a number; a JSON true or false under this key
             * fails the parse.
             */
            @SerializedName("light_avatar")
            private int lightAvatar;

            public ExperienceBean getExperience() {
                return experience;
            }

            public InfoBean getInfo() {
                return info;
            }

            public int getLightAvatar() {
                return lightAvatar;
            }

            public LikeBean getLike() {
                return like;
            }

            public void setExperience(ExperienceBean experience) {
                this.experience = experience;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public void setLightAvatar(int lightAvatar) {
                this.lightAvatar = lightAvatar;
            }

            public void setLike(LikeBean like) {
                this.like = like;
            }

            /**
             * Four counters copied straight from JSON; no relation such as a sum between total and
             * the others is computed or enforced here.
             */
            public static class ExperienceBean {

                @SerializedName("total")
                private int total;
                @SerializedName("finish")
                private int finish;
                @SerializedName("answer")
                private int answer;
                @SerializedName("addition")
                private int addition;

                public int getAddition() {
                    return addition;
                }

                public int getAnswer() {
                    return answer;
                }

                public int getFinish() {
                    return finish;
                }

                public int getTotal() {
                    return total;
                }

                public void setAddition(int addition) {
                    this.addition = addition;
                }

                public void setAnswer(int answer) {
                    this.answer = answer;
                }

                public void setFinish(int finish) {
                    this.finish = finish;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }

            /**
             * phone is a String, which keeps leading zeros and a plus sign that a numeric type
             * would lose.
             */
            public static class InfoBean {

                @SerializedName("id")
                private int id;
                @SerializedName("username")
                private String username;
                @SerializedName("phone")
                private String phone;
                /**
                 * Plain int code; no constants for its values are defined in this file.
                 */
                @SerializedName("role")
                private int role;
                @SerializedName("avatar")
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public int getId() {
                    return id;
                }

                public String getPhone() {
                    return phone;
                }

                public int getRole() {
                    return role;
                }

                public String getUsername() {
                    return username;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setRole(int role) {
                    this.role = role;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }

            /**
             * selfLiked is an int rather than a boolean, and setters keep no link between fields:
             * setting selfLiked leaves likeCount unchanged.
             */
            public static class LikeBean {

                @SerializedName("resource_id")
                private int resourceId;
                @SerializedName("like_count")
                private int likeCount;
                @SerializedName("self_liked")
                private int selfLiked;

                public int getLikeCount() {
                    return likeCount;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public int getSelfLiked() {
                    return selfLiked;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public void setSelfLiked(int selfLiked) {
                    this.selfLiked = selfLiked;
                }
            }
        }

        /**
         * One element of the students list; its nested types are the X-suffixed copies, not the
         * PersonBean ones.
         */
        public static class StudentsBean {

            @SerializedName("info")
            private InfoBeanX info;
            @SerializedName("experience")
            private ExperienceBeanX experience;
            @SerializedName("like")
            private LikeBeanX like;
            /**
             * Same int rule as PersonBean: a JSON boolean here fails the parse.
             */
            @SerializedName("light_avatar")
            private int lightAvatar;

            public ExperienceBeanX getExperience() {
                return experience;
            }

            public InfoBeanX getInfo() {
                return info;
            }

            public int getLightAvatar() {
                return lightAvatar;
            }

            public LikeBeanX getLike() {
                return like;
            }

            public void setExperience(ExperienceBeanX experience) {
                this.experience = experience;
            }

            public void setInfo(InfoBeanX info) {
                this.info = info;
            }

            public void setLightAvatar(int lightAvatar) {
                this.lightAvatar = lightAvatar;
            }

            public void setLike(LikeBeanX like) {
                this.like = like;
            }

            /**
             * Same fields and JSON keys as PersonBean.ExperienceBean; the two types share no
             * supertype, so one cannot be assigned to the other.
             */
            public static class ExperienceBeanX {

                @SerializedName("total")
                private int total;
                @SerializedName("finish")
                private int finish;
                @SerializedName("answer")
                private int answer;
                @SerializedName("addition")
                private int addition;

                public int getAddition() {
                    return addition;
                }

                public int getAnswer() {
                    return answer;
                }

                public int getFinish() {
                    return finish;
                }

                public int getTotal() {
                    return total;
                }

                public void setAddition(int addition) {
                    this.addition = addition;
                }

                public void setAnswer(int answer) {
                    this.answer = answer;
                }

                public void setFinish(int finish) {
                    this.finish = finish;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }

            /**
             * Mirrors PersonBean.InfoBean field for field, with phone kept as text for the same
             * reason.
             */
            public static class InfoBeanX {

                @SerializedName("id")
                private int id;
                @SerializedName("username")
                private String username;
                @SerializedName("phone")
                private String phone;
                @SerializedName("role")
                private int role;
                @SerializedName("avatar")
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public int getId() {
                    return id;
                }

                public String getPhone() {
                    return phone;
                }

                public int getRole() {
                    return role;
                }

                public String getUsername() {
                    return username;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setRole(int role) {
                    this.role = role;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }

            /**
             * Mirrors PersonBean.LikeBean; a like update applied to a student does not touch the
             * person entry or the other way round.
             */
            public static class LikeBeanX {

                @SerializedName("resource_id")
                private int resourceId;
                @SerializedName("like_count")
                private int likeCount;
                @SerializedName("self_liked")
                private int selfLiked;

                public int getLikeCount() {
                    return likeCount;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public int getSelfLiked() {
                    return selfLiked;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public void setSelfLiked(int selfLiked) {
                    this.selfLiked = selfLiked;
                }
            }
        }
    }
}
