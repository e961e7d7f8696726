/*
 * Wraps a "data" object whose "medal_list" array Gson reads into a list of MedalItemBean.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUnreadStudentMedal extends ResultBean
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
         * Null when the key is absent and empty for [], so callers check both cases before
         * iterating.
         */
        @SerializedName("medal_list")
        private List<MedalItemBean> medalList;

        public List<MedalItemBean> getMedal_list()
        {
            return medalList;
        }

        public void setMedal_list(List<MedalItemBean> medalList)
        {
            this.medalList = medalList;
        }
    }
}
