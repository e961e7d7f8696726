/*
 * Callback the router uses to open native screens from routes.
 */
package com.ixvovik.yq_router.initFlutter

import android.content.Context

interface IOpenNativePage {
    fun openNativePage(context: Context, url: String, params: Map<String, Any>,requestCode:Int=0)
}
