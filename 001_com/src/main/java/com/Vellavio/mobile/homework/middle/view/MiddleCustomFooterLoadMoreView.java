package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Load-more footer of MiddlePullToRefrushFrameLayout, the root view of
 * middle_custom_footer_load_more_layout. While loading, its content shows; when hidden, its
 * content is gone, so the footer takes no height in the list.
 */
public class MiddleCustomFooterLoadMoreView extends LinearLayout {

	public enum LoadMoreStatus {
		enLoadMoreStatusHide, enLoadMoreStatusLoading
	}

	public MiddleCustomFooterLoadMoreView(Context context) {
		super(context);
	}

	public MiddleCustomFooterLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadMoreStatus(LoadMoreStatus status) {
		// A list footer keeps its own slot, so the children are switched instead of the footer.
		int visibility = status == LoadMoreStatus.enLoadMoreStatusLoading ? View.VISIBLE : View.GONE;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}
}
