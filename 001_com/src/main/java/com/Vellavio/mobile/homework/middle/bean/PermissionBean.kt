/*
 * Pairs a permission id with its permission string; state starts empty and is mutable.
 */
package com.Vellavio.mobile.homework.middle.bean

class PermissionBean(var permissionId: String, var permission: String) {
    var state = ""
}
