// Stand-in for Tencent X5/TBS (tbssdk, not served by any registry): only the members this app calls; the X5 core is absent, so the system WebView does the work.
package com.tencent.smtt.export.external.extension.interfaces;

/** The X5 core's extension API; with no X5 core present the WebView never hands one out. */
public interface IX5WebViewExtension {
}
