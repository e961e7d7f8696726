/*
 * Null-aware string inequality and Boolean checks in which null is neither true nor false, so
 * null.notEquals(null) and null.isFalse() are both false.
 */
package com.sybelio.library.liveroom.support.kt

fun String?.notEquals (other : String?, ignoreCase : Boolean = false) : Boolean {
    return if (this == null) (other != null) else {
        if (ignoreCase) {
            !(this.equals(other,ignoreCase = ignoreCase))
        } else {
            !(this == other)
        }
    }
}

fun Boolean?.isFalse () = false == this
fun Boolean?.isTrue () = true == this
