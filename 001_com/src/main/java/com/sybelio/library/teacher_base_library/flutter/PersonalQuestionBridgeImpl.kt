/*
 * Open subclass of StudentFlutterBridgeImpl that inherits all its behavior and adds nothing.
 */
package com.sybelio.library.teacher_base_library.flutter

import com.Vellavio.mobile.homework.middle.flutter.StudentFlutterBridgeImpl

open class PersonalQuestionBridgeImpl : StudentFlutterBridgeImpl() {

}
