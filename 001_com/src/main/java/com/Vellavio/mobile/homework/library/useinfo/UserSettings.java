package com.Vellavio.mobile.homework.library.useinfo;

import java.io.Serializable;

/**
 * The user's settings inside the cached user info (its "settings" object). MiddleCommonConstant
 * takes the list page size from here when it is positive.
 */
public class UserSettings implements Serializable {

    private int page_size;

    public int getPageSize() {
        return page_size;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }
}
