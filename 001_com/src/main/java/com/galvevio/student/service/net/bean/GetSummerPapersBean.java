/*
 * Holds the papers response. Gson maps "data" into SummerPapersBean, which carries one PaperInfo
 * under "info", a GroupBean, and two lists of the same Paper type under "finish" and "unfinish".
 * Which list a paper sits in comes only from the JSON key; Paper has its own status field, and
 * nothing here checks the two against each other. GroupBean holds a nested TeamBean, and every
 * class is a static member so Gson can build it without an outer instance. All accessors pass
 * stored values through; no method computes or converts anything.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSummerPapersBean extends ResultBean
{

    /**
     * Null when the response lacks "data", so callers check it before reading the lists or the
     * info.
     */
    @SerializedName("data")
    private SummerPapersBean summerPapersBean;

    public SummerPapersBean getSummerPapersBean()
    {
        return summerPapersBean;
    }

    public void setSummerPapersBean(SummerPapersBean summerPapersBean)
    {
        this.summerPapersBean = summerPapersBean;
    }

    /**
     * One paper entry. The same class is used for both the finished and unfinished lists, so a
     * change to its fields affects both.
     */
    public static class Paper
    {
        /**
         * create_time and update_time are kept as the raw strings from the JSON. No date parsing
         * happens here, so their format is whatever the response sends.
         */
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("finish_count")
        private int finishCount;
        @SerializedName("title")
        private String title;
        /**
         * is_print, status, type, module_type and level are raw ints with no named constants in
         * this file, so callers compare the numbers directly.
         */
        @SerializedName("is_print")
        private int isPrint;
        @SerializedName("status")
        private int status;
        /**
         * user_id and paper_id are Strings; Gson also reads a JSON number for them, so 42 becomes
         * "42".
         */
        @SerializedName("user_id")
        private String userId;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("level")
        private int level;
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("module_type")
        private int moduleType;
        /**
         * suit_order is only stored. The lists keep the order the JSON gives, with no sorting by
         * this or any other field.
         */
        @SerializedName("suit_order")
        private int suitOrder;
        @SerializedName("type")
        private int type;
        @SerializedName("score")
        private int score;

        public String getCreateTime()
        {
            return createTime;
        }

        public int getFinishCount()
        {
            return finishCount;
        }

        public int getIsPrint()
        {
            return isPrint;
        }

        public int getLevel()
        {
            return level;
        }

        public int getModuleType()
        {
            return moduleType;
        }

        public String getPaperId()
        {
            return paperId;
        }

        public int getScore()
        {
            return score;
        }

        public int getStatus()
        {
            return status;
        }

        public int getSuitOrder()
        {
            return suitOrder;
        }

        public String getTitle()
        {
            return title;
        }

        public int getType()
        {
            return type;
        }

        public String getUpdateTime()
        {
            return updateTime;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setCreateTime(String createTime)
        {
            this.createTime = createTime;
        }

        public void setFinishCount(int finishCount)
        {
            this.finishCount = finishCount;
        }

        public void setIsPrint(int isPrint)
        {
            this.isPrint = isPrint;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public void setModuleType(int moduleType)
        {
            this.moduleType = moduleType;
        }

        public void setPaperId(String paperId)
        {
            this.paperId = paperId;
        }

        public void setScore(int score)
        {
            this.score = score;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public void setSuitOrder(int suitOrder)
        {
            this.suitOrder = suitOrder;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public void setUpdateTime(String updateTime)
        {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }
    }

    public static class SummerPapersBean
    {
        @SerializedName("info")
        private PaperInfo paperInfo;
        /**
         * Either list is null when its key is absent and empty when the JSON holds [], so callers
         * handle both cases before iterating.
         */
        @SerializedName("finish")
        private List<Paper> finish;
        @SerializedName("unfinish")
        private List<Paper> unfinish;
        /**
         * Distinct from the GroupBean types in other beans of this package; this one also carries
         * full_name, teacher_id and a team.
         */
        @SerializedName("group")
        private GroupBean group;

        public List<Paper> getFinish()
        {
            return finish;
        }

        public GroupBean getGroup()
        {
            return group;
        }

        public PaperInfo getPaperInfo()
        {
            return paperInfo;
        }

        public List<Paper> getUnfinish()
        {
            return unfinish;
        }

        public void setFinish(List<Paper> finish)
        {
            this.finish = finish;
        }

        public void setGroup(GroupBean group)
        {
            this.group = group;
        }

        public void setPaperInfo(PaperInfo paperInfo)
        {
            this.paperInfo = paperInfo;
        }

        public void setUnfinish(List<Paper> unfinish)
        {
            this.unfinish = unfinish;
        }
    }

    public static class GroupBean
    {
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("name")
        private String name;
        @SerializedName("grade")
        private int grade;
        /**
         * Null when the group has no "team" object.
         */
        @SerializedName("team")
        private TeamBean team;
        @SerializedName("id")
        private int id;
        /**
         * teacher_id is a long in both GroupBean and TeamBean, while id and group_id are ints; a
         * missing value in any of them reads as 0.
         */
        @SerializedName("teacher_id")
        private long teacherId;

        /**
         * Accessor names with underscores echo the JSON keys. Gson maps by field and annotation,
         * so renaming these methods does not change parsing.
         */
        public String getFull_name()
        {
            return fullName;
        }

        public int getGrade()
        {
            return grade;
        }

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public long getTeacher_id()
        {
            return teacherId;
        }

        public TeamBean getTeam()
        {
            return team;
        }

        public void setFull_name(String fullName)
        {
            this.fullName = fullName;
        }

        public void setGrade(int grade)
        {
            this.grade = grade;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setTeacher_id(long teacherId)
        {
            this.teacherId = teacherId;
        }

        public void setTeam(TeamBean team)
        {
            this.team = team;
        }

        /**
         * Its group_id is set independently by the parser; nothing links it to the enclosing
         * GroupBean.id.
         */
        public static class TeamBean
        {
            @SerializedName("id")
            private int id;
            @SerializedName("teacher_id")
            private long teacherId;
            @SerializedName("group_id")
            private int groupId;
            @SerializedName("team_name")
            private String teamName;

            public int getGroup_id()
            {
                return groupId;
            }

            public int getId()
            {
                return id;
            }

            public long getTeacher_id()
            {
                return teacherId;
            }

            public String getTeam_name()
            {
                return teamName;
            }

            public void setGroup_id(int groupId)
            {
                this.groupId = groupId;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public void setTeacher_id(long teacherId)
            {
                this.teacherId = teacherId;
            }

            public void setTeam_name(String teamName)
            {
                this.teamName = teamName;
            }
        }
    }

    /**
     * Summary for the paper set, filled from "info". It shares the user_id, paper_id, type and
     * title keys with Paper but is a separate class.
     */
    public static class PaperInfo
    {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("type")
        private int type;
        /**
         * is_show_summer_rank is a raw int flag. This class has no boolean accessor for it, so
         * callers compare the number themselves.
         */
        @SerializedName("is_show_summer_rank")
        private int isShowSummerRank;
        @SerializedName("parent_id")
        private String parentId;
        /**
         * A float, so a JSON integer like 3 reads as 3.0 and fractional ranks are kept; when
         * missing it reads 0.0.
         */
        @SerializedName("student_rank")
        private float studentRank;
        /**
         * Stored as sent, and 0 when absent.
         */
        @SerializedName("light_number")
        private int lightNumber;
        @SerializedName("title")
        private String title;

        public int getIsShowSummerRank()
        {
            return isShowSummerRank;
        }

        public int getLightNumber()
        {
            return lightNumber;
        }

        public String getPaperId()
        {
            return paperId;
        }

        public String getParentId()
        {
            return parentId;
        }

        public float getStudentRank()
        {
            return studentRank;
        }

        public String getTitle()
        {
            return title;
        }

        public int getType()
        {
            return type;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setIsShowSummerRank(int isShowSummerRank)
        {
            this.isShowSummerRank = isShowSummerRank;
        }

        public void setLightNumber(int lightNumber)
        {
            this.lightNumber = lightNumber;
        }

        public void setPaperId(String paperId)
        {
            this.paperId = paperId;
        }

        public void setParentId(String parentId)
        {
            this.parentId = parentId;
        }

        public void setStudentRank(float studentRank)
        {
            this.studentRank = studentRank;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }
    }
}
