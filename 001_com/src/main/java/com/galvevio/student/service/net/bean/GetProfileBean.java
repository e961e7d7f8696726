/*
 * Holds the profile response. Gson fills GetProfileBean from JSON, putting the "data" object into
 * ProfileBean, which in turn holds one nested object each for school, group, teacher, mastery,
 * message and teach_book. Gson maps by field and @SerializedName key, not by accessor name, so a
 * getter such as getTeach_book can be renamed without changing the parse, while changing an
 * annotation's key changes which JSON value lands in the field. Keys absent from the JSON leave
 * fields at their Java defaults: null for objects and strings, 0 for numbers and false for
 * booleans. Only getDisplayName and MessageBean.isPushOn compute anything; every other method
 * passes a stored value through.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GetProfileBean extends ResultBean
{
    /**
     * Filled from the "data" key and left null when the response has no data object, so callers
     * check it before reading any profile field.
     */
    @SerializedName("data")
    private ProfileBean profileBean;

    public ProfileBean getProfileBean()
    {
        return profileBean;
    }

    public void setProfileBean(ProfileBean profileBean)
    {
        this.profileBean = profileBean;
    }

    /**
     * Declared static so Gson can build it without an outer GetProfileBean instance; the nested
     * bean types below are static for the same reason.
     */
    public static class ProfileBean
    {
        /**
         * A primitive long, so a missing or null "id" reads back as 0 rather than null.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("id_17")
        private String id17;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("scan_number")
        private String scanNumber;
        @SerializedName("avatar")
        private String avatar;
        /**
         * Booleans stay false when the key is absent, so a missing flag reads the same as an
         * explicit false.
         */
        @SerializedName("change_username")
        private boolean changeUsername;
        @SerializedName("meowth_print_validate")
        private boolean meowthPrintValidate;
        @SerializedName("school")
        private SchoolBean school;
        @SerializedName("group")
        private GroupBean group;
        @SerializedName("teacher")
        private TeacherBean teacher;
        @SerializedName("mastery")
        private MasteryBean mastery;
        @SerializedName("message")
        private MessageBean message;
        @SerializedName("teach_book")
        private TeachBookBean teachBook;
        /**
         * show_my_order and show_my_course are kept as raw ints; no accessor here turns them into
         * a boolean, so callers compare the number themselves.
         */
        @SerializedName("show_my_order")
        private int showMyOrder;
        @SerializedName("show_my_course")
        private int showMyCourse;

        public String getAvatar()
        {
            return avatar;
        }

        /**
         * TextUtils.isEmpty is true for null or a zero-length string, so an empty or missing
         * username falls back to the phone: username "" with phone "p" gives "p". A username made
         * only of spaces is not empty and is returned as it is. When both are empty, the phone
         * value is returned, which may be null.
         */
        public String getDisplayName()
        {
            return TextUtils.isEmpty(getUsername()) ? getPhone() : getUsername();
        }

        public GroupBean getGroup()
        {
            return group;
        }

        public long getId()
        {
            return id;
        }

        public String getId17()
        {
            return id17;
        }

        public MasteryBean getMastery()
        {
            return mastery;
        }

        public MessageBean getMessageBean()
        {
            return message;
        }

        public String getPhone()
        {
            return phone;
        }

        public String getScanNumber()
        {
            return scanNumber;
        }

        public SchoolBean getSchool()
        {
            return school;
        }

        public int getShowMyCourse()
        {
            return showMyCourse;
        }

        public int getShowMyOrder()
        {
            return showMyOrder;
        }

        /**
         * Accessor names with underscores echo the JSON keys but play no part in parsing.
         */
        public TeachBookBean getTeach_book()
        {
            return teachBook;
        }

        public TeacherBean getTeacher()
        {
            return teacher;
        }

        public String getUsername()
        {
            return username;
        }

        public boolean isChange_username()
        {
            return changeUsername;
        }

        public boolean isMeowth_print_validate()
        {
            return meowthPrintValidate;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public void setChange_username(boolean changeUsername)
        {
            this.changeUsername = changeUsername;
        }

        public void setGroup(GroupBean group)
        {
            this.group = group;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public void setId17(String id17)
        {
            this.id17 = id17;
        }

        public void setMastery(MasteryBean mastery)
        {
            this.mastery = mastery;
        }

        public void setMeowth_print_validate(boolean meowthPrintValidate)
        {
            this.meowthPrintValidate = meowthPrintValidate;
        }

        public void setMessageBean(MessageBean message)
        {
            this.message = message;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public void setScanNumber(String scanNumber)
        {
            this.scanNumber = scanNumber;
        }

        public void setSchool(SchoolBean school)
        {
            this.school = school;
        }

        public void setShowMyCourse(int showMyCourse)
        {
            this.showMyCourse = showMyCourse;
        }

        public void setShowMyOrder(int showMyOrder)
        {
            this.showMyOrder = showMyOrder;
        }

        public void setTeach_book(TeachBookBean teachBook)
        {
            this.teachBook = teachBook;
        }

        public void setTeacher(TeacherBean teacher)
        {
            this.teacher = teacher;
        }

        public void setUsername(String username)
        {
            this.username = username;
        }

        public static class TeachBookBean
        {
            /**
             * The three named values for status. getStatus returns the raw int without checking it
             * against them, so a value outside 0 to 2 passes through unchanged.
             */
            public static final int STATUS_0 = 0;
            public static final int STATUS_1 = 1;
            public static final int STATUS_2 = 2;

            @SerializedName("id")
            private long id;
            @SerializedName("from_teacher")
            private int fromTeacher;
            @SerializedName("name")
            private String name;
            @SerializedName("status")
            private int status;

            public int getFrom_teacher()
            {
                return fromTeacher;
            }

            public long getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public int getStatus()
            {
                return status;
            }

            public void setFrom_teacher(int fromTeacher)
            {
                this.fromTeacher = fromTeacher;
            }

            public void setId(long id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public void setStatus(int status)
            {
                this.status = status;
            }
        }

        /**
         * Unlike the other nested beans, it has no setters; Gson fills its fields by reflection
         * during parsing.
         */
        public static class MessageBean
        {
            @SerializedName("push_on")
            private int pushOn;
            @SerializedName("sms_on")
            private int smsOn;
            @SerializedName("unread_count")
            private int unreadCount;

            public int getPushOn()
            {
                return pushOn;
            }

            public int getUnreadCount()
            {
                return unreadCount;
            }

            /**
             * Only the value 1 counts as on, so 0, 2 or any other number gives false, while
             * getPushOn returns the raw value.
             */
            public boolean isPushOn()
            {
                return pushOn == 1;
            }
        }

        public static class MasteryBean
        {
            @SerializedName("type")
            private String type;
            /**
             * A double, so fractional values from the JSON keep their precision; when absent it
             * reads 0.0.
             */
            @SerializedName("all")
            private double all;

            public double getAll()
            {
                return all;
            }

            public String getType()
            {
                return type;
            }

            public void setAll(double all)
            {
                this.all = all;
            }

            public void setType(String type)
            {
                this.type = type;
            }
        }

        /**
         * GroupBean.id is a boxed Integer, so an absent group id stays null and can be told apart
         * from 0. Unboxing it into an int without a null check throws a NullPointerException.
         */
        public static class GroupBean
        {
            @SerializedName("id")
            private Integer id;
            @SerializedName("name")
            private String name;
            @SerializedName("grade")
            private int grade;

            public int getGrade()
            {
                return grade;
            }

            public Integer getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public void setGrade(int grade)
            {
                this.grade = grade;
            }

            public void setId(Integer id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }

        public static class SchoolBean
        {
            /**
             * The school id is a String here while the other ids in this class are numeric. Gson
             * also accepts a JSON number for it, reading 12 as "12".
             */
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;

            public String getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public void setId(String id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }

        public static class TeacherBean
        {
            /**
             * A primitive long, so a missing teacher id reads as 0.
             */
            @SerializedName("id")
            private long id;
            @SerializedName("name")
            private String name;
            @SerializedName("avatar")
            private String avatar;

            public String getAvatar()
            {
                return avatar;
            }

            public long getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public void setAvatar(String avatar)
            {
                this.avatar = avatar;
            }

            public void setId(long id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }
    }

}
