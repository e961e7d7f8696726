/*
 * Gson parses the data used to check a scanned paper: "data" holds three objects, the published
 * paper, the student account and the teacher-side student record. PublishPaperBean gives the
 * counts of choice, fill and answer questions with the book id and paper index. StudentBean gives
 * id, phone and display name. TeacherStudentBean gives the student number and, through nested
 * objects, the class group's full name and the teacher's username. There are no setters, so every
 * value is returned exactly as Gson read it.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What a phone scan of a paper is checked against: the published paper and the student.
 */
public class GetExerciseStudentScanDataResultBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("publish_paper")
        private PublishPaperBean publishPaper;
        @SerializedName("student")
        private StudentBean student;
        @SerializedName("teacher_student")
        private TeacherStudentBean teacherStudent;

        public PublishPaperBean getPublishPaper() {
            return publishPaper;
        }

        public StudentBean getStudent() {
            return student;
        }

        public TeacherStudentBean getTeacherStudent() {
            return teacherStudent;
        }

        public static class PublishPaperBean {
            /**
             * The three counts are separate ints, so the total number of questions is their sum.
             * For example, 10 choice, 5 fill and 3 answer questions make 18. A missing count reads
             * as 0.
             */
            @SerializedName("choice_count")
            private int choiceCount;
            @SerializedName("fill_count")
            private int fillCount;
            @SerializedName("answer_count")
            private int answerCount;
            @SerializedName("book_id")
            private int bookId;
            @SerializedName("paper_index")
            private int paperIndex;

            public int getChoiceCount() {
                return choiceCount;
            }

            public int getFillCount() {
                return fillCount;
            }

            public int getAnswerCount() {
                return answerCount;
            }

            public int getBookId() {
                return bookId;
            }

            public int getPaperIndex() {
                return paperIndex;
            }
        }

        public static class StudentBean {
            @SerializedName("id")
            private int id;
            /**
             * phone is kept as a String, so any leading zeros or plus sign sent by the server are
             * preserved.
             */
            @SerializedName("phone")
            private String phone;
            @SerializedName("display_name")
            private String displayName;

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getDisplayName() {
                return displayName;
            }
        }

        /**
         * TeacherStudentBean declares its own GroupBean and TeacherBean. These are distinct types
         * from the like-named classes in GetClassesBean, so an object of one cannot be passed
         * where the other is expected.
         */
        public static class TeacherStudentBean {
            @SerializedName("student_no")
            private String studentNo;
            @SerializedName("group")
            private GroupBean group;
            @SerializedName("teacher")
            private TeacherBean teacher;

            public String getStudentNo() {
                return studentNo;
            }

            public GroupBean getGroup() {
                return group;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public static class GroupBean {
                @SerializedName("full_name")
                private String fullName;

                public String getFullName() {
                    return fullName;
                }
            }

            public static class TeacherBean {
                @SerializedName("username")
                private String username;

                public String getUsername() {
                    return username;
                }
            }
        }
    }
}
