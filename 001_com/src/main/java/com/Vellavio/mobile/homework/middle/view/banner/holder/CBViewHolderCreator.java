package com.Vellavio.mobile.homework.middle.view.banner.holder;

/**
 * Factory the banner calls whenever it needs a Holder for a page.
 */
public interface CBViewHolderCreator<Holder> {
    /**
     * create your own Holder
     * 创建自己的Holder
     */
    Holder createHolder();
}
