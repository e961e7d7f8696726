package com.sybelio.service;

/**
 * A command for another module: its name and its arguments.
 */
public class PostMethodParams {
    public String name;
    public Object[] params;

    public PostMethodParams(String name) {
        this(name, null);
    }

    public PostMethodParams(String name, Object[] params) {
        this.name = name;
        this.params = params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }
}
