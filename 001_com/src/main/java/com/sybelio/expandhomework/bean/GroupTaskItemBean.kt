/*
 * Pairs a group ID with a task ID, both read-only and starting empty.
 */
package com.sybelio.expandhomework.bean

class GroupTaskItemBean{
    val groupId: String = ""
    val taskId: String = ""
}
