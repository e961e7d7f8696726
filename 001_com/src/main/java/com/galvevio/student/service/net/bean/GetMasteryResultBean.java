/*
 * Holds the decoded body of a JSON response as a tree of plain field holders that Gson fills by
 * reflection, using the key in each @SerializedName annotation. The single data object groups
 * three sections: an info block with user, teacher and group objects; a mastery block with one
 * overall number and a per-item list; and two lists, timeline and compares. The per-item type
 * DetailBean is shared by the mastery list and each compare entry, while timeline entries use a
 * separate DetailBeanX with different field types. No method computes anything, since every getter
 * and setter reads or writes one field, so values stay exactly as parsed until a caller sets them.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the data field is added here; Gson walks superclass fields as well, so whatever ResultBean
 * declares is filled from the same JSON object.
 */
public class GetMasteryResultBean extends ResultBean {

    /**
     * When the JSON has no "data" key, or it is null, this stays null, so callers must check
     * getData() before reaching into any section.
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
     * Every object field here is null when its key is absent, and each list field is null rather
     * than empty in that case; Gson builds an ArrayList in JSON array order when the key holds an
     * array.
     */
    public static class DataBean {
        @SerializedName("info")
        private InfoBean info;
        /**
         * Kept as the raw string from JSON; nothing in this class parses or checks it against a
         * fixed set.
         */
        @SerializedName("mastery_type")
        private String masteryType;
        @SerializedName("mastery")
        private MasteryBean mastery;
        /**
         * A primitive int, so an absent key and a JSON value of 0 both read as 0 and cannot be
         * told apart.
         */
        @SerializedName("can_compare")
        private int canCompare;
        @SerializedName("timeline")
        private List<TimelineBean> timeline;
        @SerializedName("compares")
        private List<ComparesBean> compares;

        public int getCanCompare() {
            return canCompare;
        }

        public List<ComparesBean> getCompares() {
            return compares;
        }

        public InfoBean getInfo() {
            return info;
        }

        public MasteryBean getMastery() {
            return mastery;
        }

        public String getMasteryType() {
            return masteryType;
        }

        public List<TimelineBean> getTimeline() {
            return timeline;
        }

        public void setCanCompare(int canCompare) {
            this.canCompare = canCompare;
        }

        public void setCompares(List<ComparesBean> compares) {
            this.compares = compares;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setMastery(MasteryBean mastery) {
            this.mastery = mastery;
        }

        public void setMasteryType(String masteryType) {
            this.masteryType = masteryType;
        }

        public void setTimeline(List<TimelineBean> timeline) {
            this.timeline = timeline;
        }

        /**
         * One comparison entry, whose detail list uses DataBean.DetailBean, the same class as
         * MasteryBean's detail, so code that renders one list can render the other.
         */
        public static class ComparesBean {
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            private int type;
            @SerializedName("summary")
            private String summary;
            /**
             * UserBeanX has the id, username and role of InfoBean.UserBean but no avatar; the two
             * are separate classes and cannot be assigned to each other.
             */
            @SerializedName("user")
            private UserBeanX user;
            @SerializedName("detail")
            private List<DetailBean> detail;

            public List<DetailBean> getDetail() {
                return detail;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public UserBeanX getUser() {
                return user;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUser(UserBeanX user) {
                this.user = user;
            }

            public static class UserBeanX {
                /**
                 * A long, so an id such as 3000000000, above int's limit of 2147483647, still
                 * parses.
                 */
                @SerializedName("id")
                private long id;
                @SerializedName("username")
                private String username;
                @SerializedName("role")
                private int role;

                public long getId() {
                    return id;
                }

                public int getRole() {
                    return role;
                }

                public String getUsername() {
                    return username;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setRole(int role) {
                    this.role = role;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }

        /**
         * The three sub-objects come from separate keys and each may be null on its own, so a
         * present user says nothing about teacher or group.
         */
        public static class InfoBean {
            @SerializedName("user")
            private UserBean user;
            @SerializedName("teacher")
            private TeacherBean teacher;
            @SerializedName("group")
            private GroupBean group;

            public GroupBean getGroup() {
                return group;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public UserBean getUser() {
                return user;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class GroupBean {
                /**
                 * Both year and createTime are stored as strings exactly as sent; nothing here
                 * converts them to numbers or dates.
                 */
                @SerializedName("full_name")
                private String fullName;
                @SerializedName("year")
                private String year;
                /**
                 * Primitive ints: absent id or grade reads as 0.
                 */
                @SerializedName("id")
                private int id;
                @SerializedName("create_time")
                private String createTime;
                @SerializedName("grade")
                private int grade;

                public String getCreateTime() {
                    return createTime;
                }

                public String getFullName() {
                    return fullName;
                }

                public int getGrade() {
                    return grade;
                }

                public int getId() {
                    return id;
                }

                public String getYear() {
                    return year;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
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

                public void setYear(String year) {
                    this.year = year;
                }
            }

            /**
             * Unlike UserBean, its id is an int, so it accepts values only up to 2147483647, and a
             * larger number fails the whole parse.
             */
            public static class TeacherBean {
                @SerializedName("id")
                private int id;
                @SerializedName("username")
                private String username;
                @SerializedName("school")
                private String school;
                /**
                 * The teach book is nested one level deeper and is null when the key is absent, so
                 * getTeachBook().getName() needs a null check first.
                 */
                @SerializedName("teach_book")
                private TeachBookBean teachBook;

                public int getId() {
                    return id;
                }

                public String getSchool() {
                    return school;
                }

                public TeachBookBean getTeachBook() {
                    return teachBook;
                }

                public String getUsername() {
                    return username;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public void setTeachBook(TeachBookBean teachBook) {
                    this.teachBook = teachBook;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                /**
                 * A small holder with an id, a name and an int status, all defaulting to 0 or null
                 * when their keys are absent.
                 */
                public static class TeachBookBean {
                    @SerializedName("id")
                    private int id;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("status")
                    private int status;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }
                }
            }

            /**
             * The only user type in this file with an avatar field; its id is a long, like
             * UserBeanX.
             */
            public static class UserBean {
                @SerializedName("id")
                private long id;
                @SerializedName("username")
                private String username;
                @SerializedName("role")
                private int role;
                @SerializedName("avatar")
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public long getId() {
                    return id;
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

                public void setId(long id) {
                    this.id = id;
                }

                public void setRole(int role) {
                    this.role = role;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }

        /**
         * Pairs one overall figure with a per-item breakdown; nothing here recomputes all from
         * detail or checks that they agree.
         */
        public static class MasteryBean {
            /**
             * A primitive double, so an absent "all" key reads as 0.0, the same as a real zero.
             */
            @SerializedName("all")
            private double all;
            @SerializedName("detail")
            private List<DetailBean> detail;

            public double getAll() {
                return all;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public void setAll(double all) {
                this.all = all;
            }

            public void setDetail(List<DetailBean> detail) {
                this.detail = detail;
            }
        }

        /**
         * Here the begin and end times are longs, while the mock exam beans keep begin_time as a
         * string; the two cannot be passed to the same parsing code.
         */
        public static class TimelineBean {
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            private int type;
            /**
             * Both times default to 0 when absent; nothing checks that beginTime comes before
             * endTime.
             */
            @SerializedName("begin_time")
            private long beginTime;
            @SerializedName("end_time")
            private long endTime;
            /**
             * A series of time and value pairs in JSON array order; the list is not sorted by
             * time.
             */
            @SerializedName("root_nodes")
            private List<RootNodesBean> rootNodes;
            @SerializedName("detail")
            private List<DetailBeanX> detail;

            public long getBeginTime() {
                return beginTime;
            }

            public List<DetailBeanX> getDetail() {
                return detail;
            }

            public long getEndTime() {
                return endTime;
            }

            public List<RootNodesBean> getRootNodes() {
                return rootNodes;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public void setDetail(List<DetailBeanX> detail) {
                this.detail = detail;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setRootNodes(List<RootNodesBean> rootNodes) {
                this.rootNodes = rootNodes;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * The field is named value but is read from the JSON key "val", and its accessors are
             * getVal and setVal; Gson goes by the annotation on the field, so renaming the field
             * or the accessors leaves parsing unchanged.
             */
            public static class RootNodesBean {
                @SerializedName("time")
                private long time;
                @SerializedName("val")
                private double value;

                public long getTime() {
                    return time;
                }

                public double getVal() {
                    return value;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public void setVal(double value) {
                    this.value = value;
                }
            }

            /**
             * Differs from DetailBean: old is a double and oldDate a long, and there is no level,
             * parent, child count, weight or diff.
             */
            public static class DetailBeanX {
                @SerializedName("id")
                private String id;
                @SerializedName("title")
                private String title;
                @SerializedName("order")
                private int order;
                @SerializedName("old")
                private double old;
                @SerializedName("old_date")
                private long oldDate;
                /**
                 * "new" is a Java keyword and cannot name a field, so the annotation maps that
                 * JSON key onto newValue, which is exposed as getNewX and setNewX.
                 */
                @SerializedName("new")
                private double newValue;

                public String getId() {
                    return id;
                }

                public double getNewX() {
                    return newValue;
                }

                public double getOld() {
                    return old;
                }

                public long getOldDate() {
                    return oldDate;
                }

                public int getOrder() {
                    return order;
                }

                public String getTitle() {
                    return title;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setNewX(double newValue) {
                    this.newValue = newValue;
                }

                public void setOld(double old) {
                    this.old = old;
                }

                public void setOldDate(long oldDate) {
                    this.oldDate = oldDate;
                }

                public void setOrder(int order) {
                    this.order = order;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Carries parent_id, level and child_count as plain values, but nothing in this class
         * links entries to their parents; the list stays flat in JSON order.
         */
        public static class DetailBean {
            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            @SerializedName("level")
            private int level;
            @SerializedName("order")
            private int order;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("child_count")
            private int childCount;
            @SerializedName("weight")
            private double weight;
            /**
             * Same keyword mapping as in DetailBeanX: the JSON key "new" lands in newValue, which
             * is reached through getNewX and setNewX.
             */
            @SerializedName("new")
            private double newValue;
            /**
             * Both old and diff are ints. Gson accepts 3 or 3.0 for them but throws a
             * JsonSyntaxException on 3.5, and that fails the whole response, whereas new is a
             * double and takes any number.
             */
            @SerializedName("old")
            private int old;
            @SerializedName("diff")
            private int diff;
            /**
             * Declared as Object, so Gson picks the runtime type from the JSON. A number such as 5
             * becomes a Double 5.0, a string becomes a String, null stays null, an object becomes
             * a Map and an array becomes a List.
             */
            @SerializedName("old_date")
            private Object oldDate;

            public int getChildCount() {
                return childCount;
            }

            public int getDiff() {
                return diff;
            }

            public String getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public double getNewX() {
                return newValue;
            }

            public int getOld() {
                return old;
            }

            /**
             * Returns that untyped value unchanged, so callers must test its runtime type before
             * casting.
             */
            public Object getOldDate() {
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

            public double getWeight() {
                return weight;
            }

            public void setChildCount(int childCount) {
                this.childCount = childCount;
            }

            public void setDiff(int diff) {
                this.diff = diff;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setNewX(double newValue) {
                this.newValue = newValue;
            }

            public void setOld(int old) {
                this.old = old;
            }

            public void setOldDate(Object oldDate) {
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

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }
    }
}
