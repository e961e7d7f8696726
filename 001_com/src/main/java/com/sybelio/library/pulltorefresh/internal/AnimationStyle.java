package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

public enum AnimationStyle {
	ROTATE("rotate"),
	FLIP("flip"),
	CLIP("clip");
	private String mValue;

	AnimationStyle(String value) {
		mValue = value;
	}

	/**
	 * Styles not matched by name fall back to FLIP.
	 */
	static AnimationStyle getDefaultMode() {
		return FLIP;
	}

	/**
	 * Maps a string to an AnimationStyle, ignoring case.
	 * 
	 * @param modeString
	 *            - string to map an AnimationStyle to
	 * @return - AnimationStyle that modeString maps to, or the default style.
	 */
	public static AnimationStyle mapStringToValue(String modeString) {
		// Matching ignores case, so "Clip" gives CLIP. A null or unknown string matches nothing
		// and yields FLIP.
		for (AnimationStyle mode : AnimationStyle.values()) {
			if (mode.getValue().equalsIgnoreCase(modeString)) {
				return mode;
			}
		}
		return getDefaultMode();
	}

	public LoadingLayout createLoadingLayout(Context context, Mode mode,
			PullToRefreshBase.ScrollDirection scrollDirection, PTRResources attrs) {
		switch (this) {
		case FLIP:
			return new FlipLoadingLayout(context, mode, scrollDirection, attrs);
		case CLIP:
			return new ClipLoadingLayout(context, mode, scrollDirection, attrs);
		// ROTATE also serves as the fallback for any other constant.
		case ROTATE:
		default:
			return new RotateLoadingLayout(context, mode, scrollDirection,
					attrs);
		}
	}

	String getValue() {
		return mValue;
	}
}
