/*
 * Models the JSON reply that hands out the next uploaded answer to look at, as Gson fills it. The
 * top-level object carries a data object, which holds a NextDataBean of up to eight candidate
 * answers, one full StudentUploadAnswerDetail and a waiting count. All eight candidates share one
 * shape, UploadAnswerBean, and each has its own nested UserBean. No method here computes anything,
 * since each getter and setter only reads or writes one field. Callers walk from data to nextData
 * to the wanted candidate and must null-check each step, because Gson leaves any object whose key
 * is missing as null.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNextUploadAnswer extends ResultBean {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * Bound to the "data" key of the reply. It stays null when the key is absent or null, so
     * getData can return null even when the reply's other fields parsed.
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
     * Payload of the reply; its three fields are independent and none is derived from another.
     */
    public static class DataBean {
        @SerializedName("next_data")
        private NextDataBean nextData;
        /**
         * Full detail of the next answer, parsed with StudentUploadAnswerDetail's own mapping
         * rather than the slimmer UploadAnswerBean shape used inside nextData.
         */
        @SerializedName("next_upload_answer_detail")
        private StudentUploadAnswerDetail nextUploadAnswerDetail;
        /**
         * Primitive int, so a missing or null key reads as 0, the same as a real count of zero;
         * callers cannot tell the two apart.
         */
        @SerializedName("wait_for_correct_count")
        private int waitForCorrectCount;

        public NextDataBean getNextData() {
            return nextData;
        }

        public StudentUploadAnswerDetail getNextUploadAnswerDetail() {
            return nextUploadAnswerDetail;
        }

        public int getWaitForCorrectCount() {
            return waitForCorrectCount;
        }

        public void setNextData(NextDataBean nextData) {
            this.nextData = nextData;
        }

        public void setNextUploadAnswerDetail(StudentUploadAnswerDetail nextUploadAnswerDetail) {
            this.nextUploadAnswerDetail = nextUploadAnswerDetail;
        }

        public void setWaitForCorrectCount(int waitForCorrectCount) {
            this.waitForCorrectCount = waitForCorrectCount;
        }

        /**
         * Groups eight candidate answers under separate keys. Each is parsed on its own and any of
         * them may be null. Nothing here picks among them, so the caller decides which one to open
         * next.
         */
        public static class NextDataBean {
            @SerializedName("firstUncheckUploadAnswer")
            private UploadAnswerBean firstUncheckUploadAnswer;
            @SerializedName("nextUncheckUploadAnswer")
            private UploadAnswerBean nextUncheckUploadAnswer;
            @SerializedName("firstNoOtherCorrectingUncheckUploadAnswer")
            private UploadAnswerBean firstNoOtherCorrectingUncheckUploadAnswer;
            @SerializedName("nextNoOtherCorrectingUncheckUploadAnswer")
            private UploadAnswerBean nextNoOtherCorrectingUncheckUploadAnswer;
            @SerializedName("firstCheckedUploadAnswer")
            private UploadAnswerBean firstCheckedUploadAnswer;
            @SerializedName("nextCheckedUploadAnswer")
            private UploadAnswerBean nextCheckedUploadAnswer;
            @SerializedName("currentCorrectUserFirstCheckedUploadAnswer")
            private UploadAnswerBean currentCorrectUserFirstCheckedUploadAnswer;
            /**
             * The JSON key is "currectCorrectUserNextCheckedUploadAnswer", spelled exactly as here
             * and in the getter and setter. Changing the key string to any other spelling would
             * leave this field null for replies that use this key.
             */
            @SerializedName("currectCorrectUserNextCheckedUploadAnswer")
            private UploadAnswerBean currectCorrectUserNextCheckedUploadAnswer;

            public UploadAnswerBean getCurrectCorrectUserNextCheckedUploadAnswer() {
                return currectCorrectUserNextCheckedUploadAnswer;
            }

            public UploadAnswerBean getCurrentCorrectUserFirstCheckedUploadAnswer() {
                return currentCorrectUserFirstCheckedUploadAnswer;
            }

            public UploadAnswerBean getFirstCheckedUploadAnswer() {
                return firstCheckedUploadAnswer;
            }

            public UploadAnswerBean getFirstNoOtherCorrectingUncheckUploadAnswer() {
                return firstNoOtherCorrectingUncheckUploadAnswer;
            }

            public UploadAnswerBean getFirstUncheckUploadAnswer() {
                return firstUncheckUploadAnswer;
            }

            public UploadAnswerBean getNextCheckedUploadAnswer() {
                return nextCheckedUploadAnswer;
            }

            public UploadAnswerBean getNextNoOtherCorrectingUncheckUploadAnswer() {
                return nextNoOtherCorrectingUncheckUploadAnswer;
            }

            public UploadAnswerBean getNextUncheckUploadAnswer() {
                return nextUncheckUploadAnswer;
            }

            public void setCurrectCorrectUserNextCheckedUploadAnswer(UploadAnswerBean currectCorrectUserNextCheckedUploadAnswer) {
                this.currectCorrectUserNextCheckedUploadAnswer = currectCorrectUserNextCheckedUploadAnswer;
            }

            public void setCurrentCorrectUserFirstCheckedUploadAnswer(UploadAnswerBean currentCorrectUserFirstCheckedUploadAnswer) {
                this.currentCorrectUserFirstCheckedUploadAnswer = currentCorrectUserFirstCheckedUploadAnswer;
            }

            public void setFirstCheckedUploadAnswer(UploadAnswerBean firstCheckedUploadAnswer) {
                this.firstCheckedUploadAnswer = firstCheckedUploadAnswer;
            }

            public void setFirstNoOtherCorrectingUncheckUploadAnswer(UploadAnswerBean firstNoOtherCorrectingUncheckUploadAnswer) {
                this.firstNoOtherCorrectingUncheckUploadAnswer = firstNoOtherCorrectingUncheckUploadAnswer;
            }

            public void setFirstUncheckUploadAnswer(UploadAnswerBean firstUncheckUploadAnswer) {
                this.firstUncheckUploadAnswer = firstUncheckUploadAnswer;
            }

            public void setNextCheckedUploadAnswer(UploadAnswerBean nextCheckedUploadAnswer) {
                this.nextCheckedUploadAnswer = nextCheckedUploadAnswer;
            }

            public void setNextNoOtherCorrectingUncheckUploadAnswer(UploadAnswerBean nextNoOtherCorrectingUncheckUploadAnswer) {
                this.nextNoOtherCorrectingUncheckUploadAnswer = nextNoOtherCorrectingUncheckUploadAnswer;
            }

            public void setNextUncheckUploadAnswer(UploadAnswerBean nextUncheckUploadAnswer) {
                this.nextUncheckUploadAnswer = nextUncheckUploadAnswer;
            }

            /**
             * One candidate answer in the shape shared by all eight NextDataBean slots. Several
             * fields are loosely typed, so the bean parses whatever JSON type the server sends for
             * them.
             */
            public static class UploadAnswerBean {
                @SerializedName("paper_id")
                private String paperId;
                @SerializedName("question_id")
                private String questionId;
                /**
                 * Declared long, unlike the int fields id and uploadAnswerId. A student id above
                 * 2147483647 still parses here, while a value that large in either int field makes
                 * Gson's parse fail.
                 */
                @SerializedName("student_id")
                private long studentId;
                /**
                 * Declared as Object, so Gson keeps the raw JSON type. A number arrives as a
                 * Double (1 becomes 1.0), text as a String, true or false as a Boolean, an object
                 * as a map, and null as null; callers must check the type before casting.
                 */
                @SerializedName("is_correct")
                private Object isCorrect;
                @SerializedName("user")
                private UserBean user;
                /**
                 * Numeric flags held as primitive ints, so any of them reads as 0 when its key is
                 * absent.
                 */
                @SerializedName("is_redo_answer")
                private int isRedoAnswer;
                /**
                 * Also an Object, with the same type rules as isCorrect; an id sent as 42 comes
                 * back as the Double 42.0, not an Integer or Long.
                 */
                @SerializedName("last_correct_user_id")
                private Object lastCorrectUserId;
                @SerializedName("is_system_best")
                private int isSystemBest;
                @SerializedName("is_teacher_best")
                private int isTeacherBest;
                @SerializedName("id")
                private int id;
                @SerializedName("upload_answer_id")
                private int uploadAnswerId;
                /**
                 * Boxed Integer, unlike the int flags, so an absent or null has_marks stays null.
                 * Unboxing the getter's result into an int without a null check throws
                 * NullPointerException.
                 */
                @SerializedName("has_marks")
                private Integer hasMarks;
                /**
                 * String id of the stored picture, passed through exactly as sent; this bean does
                 * not resolve it to a file or location.
                 */
                @SerializedName("pic_oss_id")
                private String picOssId;
                /**
                 * Wildcard lists, for which Gson treats the element type as Object. Each element
                 * comes back as a Double, String, Boolean, map or list according to its JSON form,
                 * and the list itself is null when the key is absent.
                 */
                @SerializedName("paper_correct_history")
                private List<?> paperCorrectHistory;
                @SerializedName("correcting_user_ids")
                private List<?> correctingUserIds;

                public List<?> getCorrectingUserIds() {
                    return correctingUserIds;
                }

                public Integer getHasMarks() {
                    return hasMarks;
                }

                public int getId() {
                    return id;
                }

                public Object getIsCorrect() {
                    return isCorrect;
                }

                public int getIsRedoAnswer() {
                    return isRedoAnswer;
                }

                public int getIsSystemBest() {
                    return isSystemBest;
                }

                public int getIsTeacherBest() {
                    return isTeacherBest;
                }

                public Object getLastCorrectUserId() {
                    return lastCorrectUserId;
                }

                public List<?> getPaperCorrectHistory() {
                    return paperCorrectHistory;
                }

                public String getPaperId() {
                    return paperId;
                }

                public String getPicOssId() {
                    return picOssId;
                }

                public String getQuestionId() {
                    return questionId;
                }

                public long getStudentId() {
                    return studentId;
                }

                public int getUploadAnswerId() {
                    return uploadAnswerId;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setCorrectingUserIds(List<?> correctingUserIds) {
                    this.correctingUserIds = correctingUserIds;
                }

                public void setHasMarks(Integer hasMarks) {
                    this.hasMarks = hasMarks;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsCorrect(Object isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public void setIsRedoAnswer(int isRedoAnswer) {
                    this.isRedoAnswer = isRedoAnswer;
                }

                public void setIsSystemBest(int isSystemBest) {
                    this.isSystemBest = isSystemBest;
                }

                public void setIsTeacherBest(int isTeacherBest) {
                    this.isTeacherBest = isTeacherBest;
                }

                public void setLastCorrectUserId(Object lastCorrectUserId) {
                    this.lastCorrectUserId = lastCorrectUserId;
                }

                public void setPaperCorrectHistory(List<?> paperCorrectHistory) {
                    this.paperCorrectHistory = paperCorrectHistory;
                }

                public void setPaperId(String paperId) {
                    this.paperId = paperId;
                }

                public void setPicOssId(String picOssId) {
                    this.picOssId = picOssId;
                }

                public void setQuestionId(String questionId) {
                    this.questionId = questionId;
                }

                public void setStudentId(long studentId) {
                    this.studentId = studentId;
                }

                public void setUploadAnswerId(int uploadAnswerId) {
                    this.uploadAnswerId = uploadAnswerId;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * Name and phone of the user attached to this answer, both plain strings that are
                 * null when their keys are missing.
                 */
                public static class UserBean {
                    @SerializedName("username")
                    private String username;
                    @SerializedName("phone")
                    private String phone;

                    public String getPhone() {
                        return phone;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public void setPhone(String phone) {
                        this.phone = phone;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }
            }
        }
    }
}
