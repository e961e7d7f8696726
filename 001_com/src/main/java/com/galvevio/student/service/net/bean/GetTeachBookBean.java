/*
 * Holds a list of teach_book entries under "data", each with a boxed Long id and a name, which
 * Gson fills through the @SerializedName keys.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTeachBookBean extends ResultBean
{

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
        /**
         * Null when the key is absent and empty for []. It is a different type from the single
         * teach_book object in GetProfileBean.
         */
        @SerializedName("teach_book")
        private List<TeachBookBean> teachBook;

        public List<TeachBookBean> getTeach_book()
        {
            return teachBook;
        }

        public void setTeach_book(List<TeachBookBean> teachBook)
        {
            this.teachBook = teachBook;
        }

        public static class TeachBookBean
        {
            /**
             * A boxed Long, so a missing id stays null; unboxing it to a long without a check
             * throws a NullPointerException.
             */
            @SerializedName("id")
            private Long id;
            @SerializedName("name")
            private String name;

            public Long getId()
            {
                return id;
            }

            public String getName()
            {
                return name;
            }

            public void setId(Long id)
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
