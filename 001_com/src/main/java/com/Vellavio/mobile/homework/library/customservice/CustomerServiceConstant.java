/*
 * Holds the satisfaction level keys and the three item lists behind the survey grids in
 * CustomerServiceDialog. There is no level 3; the keys are 5, 4, 2 and 1. Each reason list has
 * four labels, and their order matters: the dialog maps positions 0-3 to reasonFlag1-4.
 */
package com.Vellavio.mobile.homework.library.customservice;

import java.util.ArrayList;

/**
 * 客服提交数据静态类
 */
public class CustomerServiceConstant {
    //非常满意
    public static final int LEVEL_KEY_5 = 5;
    //满意
    public static final int LEVEL_KEY_4 = 4;
    //不满意
    public static final int LEVEL_KEY_2 = 2;
    //非常不满意
    public static final int LEVEL_KEY_1 = 1;
    //满意：服务态度好；不满意：服务态度差
    public static final int REASON_KEY_1 = 1;
    //满意：回复速度快；不满意：回复不及时
    public static final int REASON_KEY_2 = 2;

    /**
     * These lists are public, static and mutable. CustomerServiceGridAdapter keeps a reference to
     * them and sets checked directly on their SatisfaItem objects, so a selection stays on the
     * shared items until clear or addSele changes it.
     */
    public static ArrayList<CustomerServiceGridAdapter.SatisfaItem> SATISFACTION_ITEMS = new ArrayList<CustomerServiceGridAdapter.SatisfaItem>();
    public static ArrayList<CustomerServiceGridAdapter.SatisfaItem> UNSATISFIED_REASON_ITEMS = new ArrayList<CustomerServiceGridAdapter.SatisfaItem>();
    public static ArrayList<CustomerServiceGridAdapter.SatisfaItem> SATISFIED_REASON_ITEMS = new ArrayList<CustomerServiceGridAdapter.SatisfaItem>();


    static {

        // The items run from most to least satisfied. An item's key is what the dialog later
        // reports as satisfactionKey.
        SATISFACTION_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("非常满意",LEVEL_KEY_5));
        SATISFACTION_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("满意",LEVEL_KEY_4));
        SATISFACTION_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("不满意",LEVEL_KEY_2));
        SATISFACTION_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("非常不满意",LEVEL_KEY_1));

        // The reason items all use key 0, because the dialog identifies reasons by position, not
        // by key.
        UNSATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("服务态度差",0));
        UNSATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("回答不及时",0));
        UNSATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("解决能力差",0));
        UNSATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("其他",0));

        SATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("服务态度好",0));
        SATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("回复速度快",0));
        SATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("解决能力强",0));
        SATISFIED_REASON_ITEMS.add(new CustomerServiceGridAdapter.SatisfaItem("其他",0));


    }
}
