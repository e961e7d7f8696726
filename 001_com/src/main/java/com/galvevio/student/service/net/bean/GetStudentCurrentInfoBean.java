/*
 * Holds the student's current-info response. Gson puts "data" into StudentCurrentInfoBean, which
 * refers to one Mastery, Teacher, School, Student and Group. Only Student is nested inside
 * StudentCurrentInfoBean; the other four are static members of the outer class, so code elsewhere
 * names them as GetStudentCurrentInfoBean.Teacher and so on. These types share key names with
 * those in GetProfileBean but are separate classes, and some of their id types differ.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetStudentCurrentInfoBean extends ResultBean
{

    /**
     * Null when the response carries no "data" object; each reference inside it is null when its
     * key is missing.
     */
    @SerializedName("data")
    private StudentCurrentInfoBean studentCurrentInfoBean;

    public StudentCurrentInfoBean getStudentCurrentInfoBean()
    {
        return studentCurrentInfoBean;
    }

    public void setStudentCurrentInfoBean(StudentCurrentInfoBean studentCurrentInfoBean)
    {
        this.studentCurrentInfoBean = studentCurrentInfoBean;
    }

    public static class StudentCurrentInfoBean
    {
        @SerializedName("mastery")
        private Mastery mastery;
        @SerializedName("teacher")
        private Teacher teacher;
        @SerializedName("school")
        private School school;
        @SerializedName("student")
        private Student student;
        @SerializedName("group")
        private Group group;

        public Group getGroup()
        {
            return group;
        }

        public Mastery getMastery()
        {
            return mastery;
        }

        public School getSchool()
        {
            return school;
        }

        public Student getStudent()
        {
            return student;
        }

        public Teacher getTeacher()
        {
            return teacher;
        }

        public void setGroup(Group group)
        {
            this.group = group;
        }

        public void setMastery(Mastery mastery)
        {
            this.mastery = mastery;
        }

        public void setSchool(School school)
        {
            this.school = school;
        }

        public void setStudent(Student student)
        {
            this.student = student;
        }

        public void setTeacher(Teacher teacher)
        {
            this.teacher = teacher;
        }

        public static class Student
        {
            /**
             * Student, Teacher and Group ids are primitive ints here. A missing id reads as 0, and
             * a JSON number above Integer.MAX_VALUE fails to parse.
             */
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;

            public int getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }
    }

    public static class Mastery
    {
        @SerializedName("type")
        private String type;
        /**
         * A JSON integer such as 80 is read into the double as 80.0; when absent it reads 0.0.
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

    public static class Teacher
    {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    public static class School
    {
        /**
         * Kept as a String; Gson also accepts a JSON number such as 7 and reads it as "7".
         */
        @SerializedName("id")
        private String id;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string gives a
         * String, a number a Double, an object a map and an array a list. Callers must check the
         * type before casting.
         */
        @SerializedName("name")
        private Object name;

        public String getId()
        {
            return id;
        }

        public Object getName()
        {
            return name;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setName(Object name)
        {
            this.name = name;
        }
    }

    public static class Group
    {
        /**
         * Unlike the group in GetProfileBean, this id is a primitive int, so a missing id cannot
         * be told apart from 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("grade")
        private int grade;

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
    }
}
