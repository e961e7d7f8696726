/*
 * Models a response whose "data" object carries only a teacher name and a group full name, which
 * Gson parses through the @SerializedName keys. DataBean nests its own GroupBean and TeacherBean.
 * These are distinct types from the similarly named classes in the other beans of this package, so
 * they are not interchangeable.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetShensuanCodeLinkInfo extends ResultBean
{

    /**
     * Null when the response has no "data" object. getTeacher and getGroup may each return null as
     * well, so each level needs its own check.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        @SerializedName("teacher")
        private TeacherBean teacher;
        @SerializedName("group")
        private GroupBean group;

        public GroupBean getGroup() {
            return group;
        }

        public TeacherBean getTeacher()
        {
            return teacher;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public void setTeacher(TeacherBean teacher)
        {
            this.teacher = teacher;
        }

        public static class GroupBean {
            @SerializedName("full_name")
            private String fullName;

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }
        }

        public static class TeacherBean
        {
            @SerializedName("name")
            private String name;

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }
    }

}
