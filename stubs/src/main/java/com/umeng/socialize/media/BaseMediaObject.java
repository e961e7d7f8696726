// Stand-in for Umeng share (share-core, not served by any registry): only the members this app calls; no share target app is installed here, so every share reports an error.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String a;
    protected String b;
    protected String c;
    protected UMImage d;

    public BaseMediaObject() {
    }

    public BaseMediaObject(String url) {
        this.a = url;
    }

    public String toUrl() {
        return a;
    }

    public void setTitle(String title) {
        this.b = title;
    }

    public String getTitle() {
        return b;
    }

    public void setDescription(String description) {
        this.c = description;
    }

    public String getDescription() {
        return c;
    }

    public void setThumb(UMImage thumb) {
        this.d = thumb;
    }

    public UMImage getThumbImage() {
        return d;
    }
}
