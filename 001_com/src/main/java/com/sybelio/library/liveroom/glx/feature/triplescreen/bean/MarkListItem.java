/*
 * Holds one row's time string and url, both null until assigned.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.bean;

public class MarkListItem {

    public String time;
    public String url;
}
