/*
 * Result of a commit call; success defaults to true, strings to empty.
 */
package com.sybelio.expandhomework.bean

class EPHCommitResponse {
    val result: String = ""
    var success: Boolean = true
    var message: String = ""
    var errorMessage: String = ""
    var badWord = ""
    var taskCardUrl = ""
}
