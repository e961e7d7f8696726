/*
 * Wraps a medal-list response whose data holds medal_list as a list of medal groups. The helper
 * methods copy group 0, group 1 or both into new lists, and filter that combined list using each
 * item's isActive and getIs_read results.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetStudentMedalListBean extends ResultBean {


    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {


        @SerializedName("medal_list")
        private List<List<MedalItemBean>> medalList;


        /**
         * Returns a copy of group 1 when at least two groups exist; otherwise it returns an empty
         * list.
         */
        public List<MedalItemBean> getAchievementMedal(){
            List<MedalItemBean> data;
            data = new ArrayList<>();

            if(medalList != null && medalList.size() > 1){
                data.addAll(medalList.get(1));

            }

            return data;
        }


        /**
         * Keeps the items of getAllMedal whose isActive is true, in the same order, so it inherits
         * that method's two-group requirement.
         */
        public List<MedalItemBean> getActiveMedalList(){
            List<MedalItemBean> allData;
            List<MedalItemBean> activeData=new ArrayList<>();
            allData = getAllMedal();

            for(MedalItemBean medalItemBean:allData){
                if(medalItemBean.isActive()){
                    activeData.add(medalItemBean);
                }
            }

            return activeData;
        }


        /**
         * Needs at least two groups. With one group it returns an empty list, even though
         * getContinuedMedal would return that group's items. For groups of 3 and 2 items it
         * returns 5, with group 0 first.
         */
        public List<MedalItemBean> getAllMedal(){
            List<MedalItemBean> data;
            data = new ArrayList<>();

            if(medalList != null && medalList.size() > 1){
                data.addAll(medalList.get(0));
                data.addAll(medalList.get(1));
            }

            return data;
        }

        /**
         * Keeps items whose getIs_read() is 0 and whose isActive is true, drawn from getAllMedal,
         * so it is empty when fewer than two groups exist.
         */
        public List<MedalItemBean> getAllUnreadMedals(){
            List<MedalItemBean> unreadMedals=new ArrayList<>();
            List<MedalItemBean> allMedals=getAllMedal();
            for(MedalItemBean medalItemBean:allMedals){

                if(medalItemBean.getIs_read() == 0 && medalItemBean.isActive() ){
                    unreadMedals.add(medalItemBean);
                }
            }
            return unreadMedals;
        }

        /**
         * Returns a copy of group 0 when at least one group exists; otherwise it returns an empty
         * list.
         */
        public List<MedalItemBean> getContinuedMedal() {
            List<MedalItemBean> data;
            data = new ArrayList<>();

            if(medalList != null && medalList.size() > 0){
                data.addAll(medalList.get(0));

            }
            return data;
        }

        public List<List<MedalItemBean>> getMedal_list() {
            return medalList;
        }

        public void setMedal_list(List<List<MedalItemBean>> medalList) {
            this.medalList = medalList;
        }
    }
}
