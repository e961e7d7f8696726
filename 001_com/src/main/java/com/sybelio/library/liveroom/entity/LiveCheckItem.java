/*
 * Generic selectable item pairing a data value with a display name and checked flag.
 */
package com.sybelio.library.liveroom.entity;

public class LiveCheckItem<T> {

    public T data;

    public boolean check;

    public String name;
}
