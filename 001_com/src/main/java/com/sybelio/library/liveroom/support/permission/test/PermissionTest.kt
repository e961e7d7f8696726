/*
 * A probe that really uses a permission to confirm it works.
 */
package com.sybelio.library.liveroom.support.permission.test

interface PermissionTest {
    @Throws(Throwable::class)
    fun test () : Boolean
}
