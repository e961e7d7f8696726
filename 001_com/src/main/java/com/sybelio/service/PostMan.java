package com.sybelio.service;

import android.os.Bundle;

/**
 * What to open in another module: a screen name (a key or a class name) and its extras.
 */
public class PostMan {
    public String name;
    public Bundle bundle;

    public PostMan(String name) {
        this(name, null);
    }

    public PostMan(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }
}
