/*
 * An image view that keeps failures in its resource setters and in drawing from propagating to the
 * caller. Both setters pass any Exception or Error from the base class to
 * ExceptionExecute.process. onDraw handles Errors the same way but only logs Exceptions, always
 * with one fixed debug message.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;

public class CourseImageView extends AppCompatImageView {

    public CourseImageView(Context context) {
    	super(context);
	}
	
    public CourseImageView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    public CourseImageView(Context context, AttributeSet attrs,    
            int defStyle) {    
        super(context, attrs, defStyle);
    }

    /**
     * Catching Error as well as Exception covers failures such as an OutOfMemoryError while the
     * resource is decoded, so the call always returns normally.
     */
    @Override
    public void setImageResource(int resId) {
    	try {
    		super.setImageResource(resId);
    	} catch (Exception ex) {
    		ExceptionExecute.process(ex);
    	} catch (Error error) {
    		ExceptionExecute.process(error);
    	}
    }

    @Override
    public void setBackgroundResource(int resid) {
    	try {
    		super.setBackgroundResource(resid);
    	} catch (Exception ex) {
    		ExceptionExecute.process(ex);
    	} catch (Error error) {
    		ExceptionExecute.process(error);
    	}
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	try {
    		super.onDraw(canvas);
    	} catch (Exception ex) {
    		// This fixed message is logged for any Exception from drawing, whatever its real
    		// cause, and the exception itself is not recorded.
    		LiveLog.d("CourseImageView", " onDraw() Canvas: trying to use a recycled bitmap");
    	} catch (Error error) {
    		ExceptionExecute.process(error);
    	}
    }
}
