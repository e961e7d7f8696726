/*
 * A row for the personal-info screen with a name on the left and an info text that carries an
 * optional drawable on its right. The attribute constructor inflates the row's layout into this
 * view and applies the middle_UserInfoAttrs values. The setters then change the info text or icon
 * at run time.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;

/**
 * 个人中心item
 */
public class MiddleUserInfoItemView extends RelativeLayout {

	private TextView nameView;
	private TextView infoView;

	/**
	 * Minimum icon size in pixels, applied separately to width and height by both icon setters.
	 */
	private static final int minIconWidth = 110;
	private static final int minIconHeight = 110;

	public MiddleUserInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be set before initAttributes, which reads the styled attributes through it.
		this.context = context;
		initAttributes(LayoutInflater.from(context).inflate(
				R.layout.middle_user_item_layout, this, true), attrs);
	}

	/**
	 * This constructor inflates nothing, so nameView and infoView stay null and the setters would
	 * throw.
	 */
	public MiddleUserInfoItemView(Context context) {
		super(context);
		this.context = context;
	}

	private void initAttributes(View rootView, AttributeSet attrs) {
		nameView = (TextView) rootView.findViewById(R.id.middle_user_info_name);
		infoView = (TextView) rootView.findViewById(R.id.middle_user_info_text);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.middle_UserInfoAttrs);
		String name = array
				.getString(R.styleable.middle_UserInfoAttrs_middle_userInfo_name);
		boolean txtVisible = array
				.getBoolean(
						R.styleable.middle_UserInfoAttrs_middle_userInfo_textVisible,
						false);
		boolean imgVisible = array
				.getBoolean(
						R.styleable.middle_UserInfoAttrs_middle_userInfo_imageVisible,
						false);
		// Without an imageRes attribute, middle_function_arrow is used.
		int imgRes = array
				.getResourceId(
						R.styleable.middle_UserInfoAttrs_middle_userInfo_imageRes,
						R.drawable.middle_function_arrow);
		if (name != null) {
			nameView.setText(name);
		}
		// textVisible defaults to false, which clears the info text from the layout.
		if (!txtVisible) {
			infoView.setText("");
		}
		if (imgVisible) {
			Drawable drawable = getResources().getDrawable(imgRes);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// natural size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			infoView.setCompoundDrawables(null, null, drawable, null);
		} else {
			infoView.setCompoundDrawables(null, null, null, null);
		}
	}

	public void setInfoText(String info) {
		infoView.setText(info == null ? "" : info);
	}

	public void setIconBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			// Each side is raised to at least 110; for example, a 48x200 drawable gets bounds of
			// 110x200.
			int width = drawable.getMinimumWidth() < minIconWidth ? minIconWidth
					: drawable.getMinimumWidth();
			int height = drawable.getMinimumHeight() < minIconHeight ? minIconHeight
					: drawable.getMinimumHeight();
			drawable.setBounds(0, 0, width, height);
			infoView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public void setIconResource(int id) {
		// 0 is ignored and the current icon stays.
		if (id != 0) {
			Drawable drawable = getResources().getDrawable(id);
			int width = drawable.getMinimumWidth() < minIconWidth ? minIconWidth
					: drawable.getMinimumWidth();
			int height = drawable.getMinimumHeight() < minIconHeight ? minIconHeight
					: drawable.getMinimumHeight();
			drawable.setBounds(0, 0, width, height);
			infoView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public interface MiddleOnUserInfoClickListener {
		public void onInfoClick(String info);
	}

	private Context context;
	private MiddleOnUserInfoClickListener clickListener;

	public void setOnUserInfoClickListener(
			MiddleOnUserInfoClickListener listener) {
		clickListener = listener;
	}
}
