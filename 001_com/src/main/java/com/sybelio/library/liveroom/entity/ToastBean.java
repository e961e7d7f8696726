/*
 * Carries a toast bubble's main text and optional secondary text; the one-argument constructor
 * leaves tvSubContent null.
 */
package com.sybelio.library.liveroom.entity;

/**
 * 吐司气泡 Bean
 */
public class ToastBean {
    public ToastBean(String tvContent, String tvSubContent) {
        this.tvContent = tvContent;
        this.tvSubContent = tvSubContent;
    }

    public ToastBean(String tvContent) {
        this.tvContent = tvContent;
    }
    public ToastBean() {
    }

    public String tvContent; //吐司文本内容
    public String tvSubContent; //吐司副文本内容
}
