/*
 * Gson maps a homework response whose "data" key fills homeWorkBean: a paper_info object with the
 * paper id and title, and a "rows" array in which each row holds a list of student papers. Each
 * student paper carries the uid, a submit flag, an update time already formatted for display, and
 * a nested user with username and avatar. Reaching one student's paper therefore goes through
 * rows, then student_papers, then user.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A homework (suit paper) with the papers of the students who did it.
 */
public class GetHomeWorkBean extends ResultBean {
    /**
     * The field is named homeWorkBean but maps to the "data" key, so the JSON keeps the same
     * "data" envelope as the other results in this package.
     */
    @SerializedName("data")
    private HomeWorkBean homeWorkBean;

    public HomeWorkBean getHomeWorkBean() {
        return homeWorkBean;
    }

    public static class HomeWorkBean {
        @SerializedName("paper_info")
        private PaperInfoBean paper_info;
        @SerializedName("rows")
        private List<RowsBean> rows;

        public PaperInfoBean getPaper_info() {
            return paper_info;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class PaperInfoBean {
            @SerializedName("paper_id")
            private String paper_id;
            @SerializedName("title")
            private String title;

            public String getPaper_id() {
                return paper_id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class RowsBean {
            @SerializedName("student_papers")
            private List<StudentPapersBean> student_papers;

            public List<StudentPapersBean> getStudent_papers() {
                return student_papers;
            }

            public static class StudentPapersBean {
                @SerializedName("uid")
                private long uid;
                /**
                 * submit is false both when the student has not submitted and when the key is
                 * absent.
                 */
                @SerializedName("submit")
                private boolean submit;
                /**
                 * update_time_disp is a display string, not a timestamp, so it cannot be sorted or
                 * compared as a time without parsing it first.
                 */
                @SerializedName("update_time_disp")
                private String update_time_disp;
                @SerializedName("user")
                private UserBean user;

                public long getUid() {
                    return uid;
                }

                public boolean isSubmit() {
                    return submit;
                }

                public String getUpdate_time_disp() {
                    return update_time_disp;
                }

                public UserBean getUser() {
                    return user;
                }

                public static class UserBean {
                    @SerializedName("username")
                    private String username;
                    @SerializedName("avatar")
                    private String avatar;

                    public String getUsername() {
                        return username;
                    }

                    public String getAvatar() {
                        return avatar;
                    }
                }
            }
        }
    }
}
