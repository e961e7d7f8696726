// Stand-in for Umeng share (share-core, not served by any registry): only the members this app calls; no share target app is installed here, so every share reports an error.
package com.umeng.socialize.media;

/** A web link to share. */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }

    public UMWeb(String url, String title, String description, UMImage thumb) {
        super(url);
        setTitle(title);
        setDescription(description);
        setThumb(thumb);
    }
}
