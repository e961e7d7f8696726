/*
 * Row click callback; `in T` also accepts listeners typed for a supertype.
 */
package com.sybelio.middle.student.player.interfaces

import android.view.View

interface ImageClickListener<in T> {
    fun onClick(view:View, data:T, position:Int)
}
