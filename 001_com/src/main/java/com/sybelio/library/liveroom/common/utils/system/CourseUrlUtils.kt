/*
 * Appends a query parameter to a URL string unless a parameter with that name is already present,
 * and returns null for null input.
 */
package com.sybelio.library.liveroom.common.utils.system

object CourseUrlUtils {
    @JvmStatic
    fun addHideBar(url: String?): String? {
        var url = url
        if (null == url) return null
        // For example, "page" becomes "page?navBarIsShow=true" and "page?x=1" becomes
        // "page?x=1&navBarIsShow=true".
        if (!url.contains("?navBarIsShow=") && !url.contains("&navBarIsShow=")) {
            if (url.contains("?")) {
                url = "$url&navBarIsShow=true"
            } else {
                url = "$url?navBarIsShow=true"
            }
        }
        return url
    }

    @JvmStatic
    fun addLandscape(url: String?): String? {
        var url = url
        if (null == url) return null
        // addLandscape and addPortrait check the same orientation name, so once either one has
        // been applied, the other leaves the URL unchanged.
        if (!url.contains("?orientation=") && !url.contains("&orientation=")) {
            if (url.contains("?")) {
                url = "$url&orientation=landscape"
            } else {
                url = "$url?orientation=landscape"
            }
        }
        return url
    }

    @JvmStatic
    fun addPortrait(url: String?): String? {
        var url = url
        if (null == url) return null
        if (!url.contains("?orientation=") && !url.contains("&orientation=")) {
            if (url.contains("?")) {
                url = "$url&orientation=portrait"
            } else {
                url = "$url?orientation=portrait"
            }
        }
        return url
    }
}
