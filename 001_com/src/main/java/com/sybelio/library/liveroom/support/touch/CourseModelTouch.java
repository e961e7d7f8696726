/*
 * Views report isShowInModel; CourseTouchSupport reads it to swap touch listeners.
 */
package com.sybelio.library.liveroom.support.touch;

public interface CourseModelTouch {

	void switchSubviewsModel();

	boolean isShowInModel();

}
