// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core;

public interface CustomViewCallback {
    void onCustomViewHidden();
}
