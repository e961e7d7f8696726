/*
 * Serializable holder for a list of MiddleFeatureInfo entries, with a fixed serialVersionUID.
 */
package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 功能列表数据
 */
public class MiddleFeatureListData implements Serializable{

    private static final long serialVersionUID = 1102323507700813708L;
    private List<MiddleFeatureInfo> feature_list = new ArrayList<MiddleFeatureInfo>();


    public MiddleFeatureListData (){

    }

    /**
     * Returns the stored list itself, so changes made through it change this object. The list is
     * empty rather than null unless setFeature_list was given null.
     */
    public List<MiddleFeatureInfo> getFeature_list() {
        return feature_list;
    }

    public void setFeature_list(List<MiddleFeatureInfo> feature_list) {
        this.feature_list = feature_list;
    }

}
