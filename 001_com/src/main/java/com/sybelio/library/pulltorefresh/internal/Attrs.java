/*
 * Enumerates attribute names for the pull-to-refresh views, each constant carrying a string
 * returned by getValue. For every constant except name, that string equals the constant's own
 * name; name instead holds the res-auto namespace URI that the attributes are read under.
 */
package com.sybelio.library.pulltorefresh.internal;

/**
 * 下拉刷新控件在布局中可写的属性名。name 是这些属性所在的命名空间。
 */
public enum Attrs {
    /**
     * Its value is a namespace URI rather than an attribute name, unlike each constant after it.
     */
    name("http://schemas.android.com/apk/res-auto"),
    mode("mode"),
    animation_style("animation_style"),
    drawable_start("drawable_start"),
    drawable_end("drawable_end"),
    refresh_start_background("refresh_start_background"),
    refresh_end_background("refresh_end_background"),
    refresh_start_padding("refresh_start_padding"),
    refresh_end_padding("refresh_end_padding"),
    refresh_start_gap("refresh_start_gap"),
    refresh_end_gap("refresh_end_gap"),
    refresh_image_margin("refresh_image_margin"),
    refresh_text_gap("refresh_text_gap"),
    refresh_progress_drawable("refresh_progress_drawable"),
    refresh_progress_duration("refresh_progress_duration"),
    refresh_progress_type("refresh_progress_type"),
    refresh_progress_visable("refresh_progress_visable"),
    refresh_pull_label("refresh_pull_label"),
    refresh_pull_start_label("refresh_pull_start_label"),
    refresh_pull_end_label("refresh_pull_end_label"),
    refresh_refresh_label("refresh_refresh_label"),
    refresh_release_label("refresh_release_label"),
    refresh_text_style("refresh_text_style"),
    refresh_subtext_style("refresh_subtext_style");

    /**
     * Set once by the constructor and never changed.
     */
    private final String value;

    Attrs(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
