/*
 * Holds the list of answer records returned under "data", one DataBean per question, each with its
 * typed answers and an optional uploaded picture. Gson fills the tree by the @SerializedName keys.
 * getNoRecordCount is the only logic: it scans the list for type-3 questions that lack an upload.
 * Typed answers and the uploaded picture are separate fields, so a record may have either, both or
 * neither.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStudentAnswerRecordsBean extends ResultBean
{

    /**
     * Null when the JSON has no "data" array and empty when it is []; getNoRecordCount treats both
     * as zero.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData()
    {
        return data;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * Counts type-3 questions that have no uploaded answer.
     */
    public int getNoRecordCount()
    {
        // A missing list counts as zero rather than throwing, so callers get 0 before any list has
        // been set.
        if (data == null)
        {
            return 0;
        }
        int count = 0;
        // Example: entries of type 3 with no upload, type 3 with an upload, and type 1 with no
        // upload give 1, since only the first passes both tests. Questions of other types are
        // never counted, whatever their upload field holds.
        for (DataBean dataBean : data)
        {
            if (dataBean.getQuestionType() == DataBean.QUESTION_TYPE_3)
            {
                if (dataBean.getStudentUploadAnswer() == null)
                {
                    count++;
                }
            }
        }
        return count;
    }

    public static class DataBean
    {
        /**
         * Values compared against questionType. getNoRecordCount checks only QUESTION_TYPE_3, and
         * a type outside 1 to 3 is kept as parsed.
         */
        public static final int QUESTION_TYPE_1 = 1;
        public static final int QUESTION_TYPE_2 = 2;
        public static final int QUESTION_TYPE_3 = 3;

        @SerializedName("question_type")
        private int questionType;
        @SerializedName("question_id")
        private String questionId;
        @SerializedName("question_no")
        private int questionNo;
        /**
         * Stored as given; nothing here checks it against the size of studentAnswers.
         */
        @SerializedName("subtitle_count")
        private int subtitleCount;
        /**
         * Null when the key is absent, so callers check it before iterating.
         */
        @SerializedName("student_answers")
        private List<StudentAnswersBean> studentAnswers;
        /**
         * For getNoRecordCount, the presence of this object alone marks a type-3 question as
         * recorded. Its own fields are not inspected there, so an upload object with empty fields
         * still counts as present.
         */
        @SerializedName("student_upload_answer")
        private StudentUploadAnswer studentUploadAnswer;

        public String getQuestionId()
        {
            return questionId;
        }

        public int getQuestionNo()
        {
            return questionNo;
        }

        public int getQuestionType()
        {
            return questionType;
        }

        public List<StudentAnswersBean> getStudentAnswers()
        {
            return studentAnswers;
        }

        public StudentUploadAnswer getStudentUploadAnswer()
        {
            return studentUploadAnswer;
        }

        public int getSubtitleCount()
        {
            return subtitleCount;
        }

        public void setQuestionId(String questionId)
        {
            this.questionId = questionId;
        }

        public void setQuestionNo(int questionNo)
        {
            this.questionNo = questionNo;
        }

        public void setQuestionType(int questionType)
        {
            this.questionType = questionType;
        }

        public void setStudentAnswers(List<StudentAnswersBean> studentAnswers)
        {
            this.studentAnswers = studentAnswers;
        }

        public void setStudentUploadAnswer(StudentUploadAnswer studentUploadAnswer)
        {
            this.studentUploadAnswer = studentUploadAnswer;
        }

        public void setSubtitleCount(int subtitleCount)
        {
            this.subtitleCount = subtitleCount;
        }

        public static class StudentAnswersBean
        {
            @SerializedName("question_id")
            private String questionId;
            @SerializedName("answer_no")
            private int answerNo;
            @SerializedName("answer")
            private String answer;

            public String getAnswer()
            {
                return answer;
            }

            public int getAnswerNo()
            {
                return answerNo;
            }

            public String getQuestionId()
            {
                return questionId;
            }

            public void setAnswer(String answer)
            {
                this.answer = answer;
            }

            public void setAnswerNo(int answerNo)
            {
                this.answerNo = answerNo;
            }

            public void setQuestionId(String questionId)
            {
                this.questionId = questionId;
            }
        }

        public static class StudentUploadAnswer
        {
            @SerializedName("question_id")
            private String questionId;
            /**
             * pic_oss_id and pic_orientation are kept as raw strings; the orientation is not
             * parsed into a number here.
             */
            @SerializedName("pic_oss_id")
            private String picOssId;
            @SerializedName("pic_orientation")
            private String picOrientation;

            public String getPicOrientation()
            {
                return picOrientation;
            }

            public String getPicOssId()
            {
                return picOssId;
            }

            public String getQuestionId()
            {
                return questionId;
            }

            public void setPicOrientation(String picOrientation)
            {
                this.picOrientation = picOrientation;
            }

            public void setPicOssId(String picOssId)
            {
                this.picOssId = picOssId;
            }

            public void setQuestionId(String questionId)
            {
                this.questionId = questionId;
            }
        }
    }

}
