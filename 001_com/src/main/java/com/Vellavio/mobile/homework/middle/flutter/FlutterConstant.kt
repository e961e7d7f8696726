/*
 * Plugin names that FlutterContainerActivity passes when it invokes Flutter methods.
 */
package com.Vellavio.mobile.homework.middle.flutter

interface FlutterConstant {
    companion object {
        val FLUTTER_PLUGIN_NAME = "yqms_flutter_plugin"
        val FLUTTER_PERSONAL_QUESTION_PLUGIN = "personal_question_plugin"
    }
}
