/*
 * Gson maps one page of peer-correction tasks: "data" holds a "list" array whose entries become
 * ListBean. Each entry joins a finish flag, the creation time text and three ids with three small
 * nested objects that give the teacher's username, the paper title and the team name. Only the
 * list is declared, so any other keys in "data" are ignored.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of peer-correction tasks.
 */
public class GetCorrectPaperTaskListBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("list")
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            @SerializedName("finish")
            private boolean finish;
            /**
             * teacher, paper and team are separate nested objects, and each is null when its key
             * is missing. Reading getPaper().getTitle() therefore depends on the server sending
             * paper.
             */
            @SerializedName("teacher")
            private TeacherBean teacher;
            @SerializedName("paper")
            private PaperBean paper;
            @SerializedName("team")
            private TeamBean team;
            @SerializedName("create_time")
            private String createTime;
            /**
             * group_id and team_id are numeric longs while paper_id is a String, so paper ids are
             * compared as text. Absent numeric ids read as 0.
             */
            @SerializedName("group_id")
            private long groupId;
            @SerializedName("team_id")
            private long teamId;
            @SerializedName("paper_id")
            private String paperId;

            public boolean isFinish() {
                return finish;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public PaperBean getPaper() {
                return paper;
            }

            public TeamBean getTeam() {
                return team;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getGroupId() {
                return groupId;
            }

            public long getTeamId() {
                return teamId;
            }

            public String getPaperId() {
                return paperId;
            }

            public static class TeacherBean {
                @SerializedName("username")
                private String username;

                public String getUsername() {
                    return username;
                }
            }

            public static class PaperBean {
                @SerializedName("title")
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            public static class TeamBean {
                @SerializedName("team_name")
                private String teamName;

                public String getTeamName() {
                    return teamName;
                }
            }
        }
    }
}
