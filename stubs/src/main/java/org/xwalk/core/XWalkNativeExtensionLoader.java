// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
// No native extensions are loaded here.
package org.xwalk.core;

public class XWalkNativeExtensionLoader {
    @SuppressWarnings("unused")
    private void registerNativeExtensionsInPath(String path) {
    }
}
