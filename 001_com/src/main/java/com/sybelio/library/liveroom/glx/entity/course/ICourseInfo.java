/*
 * Empty marker interface; PaybackCourseInfo implements it.
 */
package com.sybelio.library.liveroom.glx.entity.course;

public interface ICourseInfo {

}
