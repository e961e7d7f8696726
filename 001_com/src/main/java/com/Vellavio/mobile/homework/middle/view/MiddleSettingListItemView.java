/*
 * A settings row that inflates a fixed layout into itself, shows a label from the name attribute
 * and puts one picture as the right-hand compound drawable of the info text. Both constructors
 * route through initFromAttributes, which sets the starting text and the arrow image. After that,
 * each public setter replaces the right drawable or the info text, so the last call wins.
 * Resource-based setters clamp bounds to at least MIN_DRAWABLE_WIDTH by MIN_DRAWABLE_HEIGHT
 * pixels. Bitmap-based setters scale the picture with BitmapUtils.zoomBitmap and set bounds to the
 * size Utils.dip2px returns.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

public class MiddleSettingListItemView extends RelativeLayout {

	private TextView nameView;
	private TextView infoView;
	private Context context;

	private MiddleOnUserInfoClickListener clickListener;
	
	/**
	 * Lower bound, in pixels, for the bounds of resource drawables: a 48x48 drawable is laid out
	 * at 110x110, while a 200x80 one becomes 200x110.
	 */
	private static final int MIN_DRAWABLE_WIDTH = 110;
	private static final int MIN_DRAWABLE_HEIGHT = 110;

	/**
	 * Callback type that takes a name string; the view only stores an instance of it.
	 */
	public interface MiddleOnUserInfoClickListener {
		public void onUserInfoClick(String name);
	}

	public MiddleSettingListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing true attaches the layout to this view, so v is this view and the lookups in
		// initFromAttributes find the two text views among its children.
		View v = inflater.inflate(R.layout.middle_personal_center_setting_item,
				this, true);
		initFromAttributes(v, attrs);
	}

	public MiddleSettingListItemView(Context context) {
		super(context);
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.middle_personal_center_setting_item,
				this, true);
		// With no AttributeSet, obtainStyledAttributes yields only the defaults: no name is set,
		// the info text is cleared and no image is shown.
		initFromAttributes(v, null);
	}
	
	/**
	 * Reads the name, the text and image flags and the image resource from the
	 * middle_UserInfoAttrs styleable and applies them. It must run after inflation because it
	 * looks up the two text views, and every setter relies on infoView being set.
	 */
	private void initFromAttributes(View v, AttributeSet attrs) {
		nameView = (TextView) v.findViewById(R.id.middle_user_info_name);
		infoView = (TextView) v.findViewById(R.id.middle_user_info_text);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.middle_UserInfoAttrs);
		String name = typedArray.getString(R.styleable.middle_UserInfoAttrs_middle_userInfo_name);
		boolean textVisible = typedArray.getBoolean(R.styleable.middle_UserInfoAttrs_middle_userInfo_textVisible, false);
		boolean imageVisible = typedArray.getBoolean(R.styleable.middle_UserInfoAttrs_middle_userInfo_imageVisible, false);
		// Falls back to the arrow drawable when the attribute is absent; the drawable is only
		// shown if imageVisible is true.
		int imageRes = typedArray.getResourceId(R.styleable.middle_UserInfoAttrs_middle_userInfo_imageRes, R.drawable.middle_function_arrow);
		if(name!=null){
			nameView.setText(name);
		}
		// Text visibility is applied by clearing the text, not by hiding the view, so a later
		// setUserInfoText still shows its text.
		if(!textVisible){
			infoView.setText("");
		}
		if(imageVisible){
			Drawable nouse = getResources().getDrawable(imageRes);
			// setCompoundDrawables draws with the bounds already set on the drawable, so bounds
			// must be set first; here the drawable keeps its own minimum size, with no 110-pixel
			// clamp.
			nouse.setBounds(0, 0, nouse.getMinimumWidth(),
					nouse.getMinimumHeight());
			infoView.setCompoundDrawables(null, null, nouse, null);
		}else{
			infoView.setCompoundDrawables(null, null, null, null);
		}
	}

	public void setUserInfoClickListener(MiddleOnUserInfoClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Skips id 0, which is never a valid resource, and leaves the current drawable in place;
	 * otherwise it replaces the right drawable with the clamped-size avatar.
	 */
	public void setUserAvatarByDrawableId(int drawableRes) {
		if (drawableRes != 0) {
			Drawable avatar = getResources().getDrawable(drawableRes);
			avatar.setBounds(
					0,
					0,
					avatar.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
							: avatar.getMinimumWidth(),
					avatar.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
							: avatar.getMinimumHeight());
			infoView.setCompoundDrawables(null, null, avatar, null);
		}
	}
	
	/**
	 * Same path as the avatar setter. Both fill the same right-hand slot, so calling one after the
	 * other keeps only the second.
	 */
	public void setUserHeadWearByDrawableId(int drawableRes) {
		if (drawableRes != 0) {
			Drawable headWear = getResources().getDrawable(drawableRes);
			headWear.setBounds(
					0,
					0,
					headWear.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
							: headWear.getMinimumWidth(),
					headWear.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
							: headWear.getMinimumHeight());
			infoView.setCompoundDrawables(null, null, headWear, null);
		}
	}

	/**
	 * Stacks the avatar under the head wear in a LayerDrawable, whose minimum size comes from its
	 * layers, then clamps the combined bounds to 110 pixels as the other resource setters do.
	 */
	public void setUserAvatarAndHeadWearDrawable(int avatarDrawableRes, int headWearDrawableRes){
		Resources resource = getResources();
		Drawable avatar = resource.getDrawable(avatarDrawableRes);
		Drawable headWear = resource.getDrawable(headWearDrawableRes);
		Drawable[] drawable = new Drawable[2];
		drawable[0] = avatar;
		drawable[1] = headWear;
		LayerDrawable  layerDrawable = new LayerDrawable(drawable);
		layerDrawable.setBounds(
				0,
				0,
				layerDrawable.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
						: layerDrawable.getMinimumWidth(),
				layerDrawable.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
						: layerDrawable.getMinimumHeight());
		infoView.setCompoundDrawables(null, null, layerDrawable, null);
	}
	
	
	/**
	 * Scales the bitmap to a square of the size Utils.dip2px returns for 30 and wraps it in
	 * MiddleCircleImageDrawable; when zoomBitmap returns null, the current drawable is left
	 * unchanged.
	 */
	public void setUserAvatarByBitmap(Bitmap bitmap) {
		int drawableWidth = Utils.dip2px(getContext(), 30);
		int drawableHeight = drawableWidth;
		Bitmap bitmapTmp = BitmapUtils.zoomBitmap(bitmap, drawableWidth,
				drawableHeight);
		if (bitmapTmp != null) {
			Drawable bitmapDrawable = new MiddleCircleImageDrawable(bitmapTmp);
			bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
			infoView.setCompoundDrawables(null, null, bitmapDrawable, null);
		}
	}
	
	public void setUserAvatarAndHeadWearDrawable(Bitmap avatarBitmap, Bitmap headWerarBitmap){
		int drawableWidth = Utils.dip2px(getContext(), 30);
		int drawableHeight = drawableWidth;
		Bitmap avatarBBitmap = BitmapUtils.zoomBitmap(avatarBitmap, drawableWidth,
				drawableHeight);
		if (avatarBBitmap != null) {
			Drawable bitmapDrawable = new MiddleCircleImageDrawable(avatarBBitmap);
			Bitmap headWearTmp = BitmapUtils.zoomBitmap(headWerarBitmap, drawableWidth,
					drawableHeight);
			if (headWearTmp != null) {
				// The avatar becomes the bottom layer of a two-layer stack only when the head wear
				// also scales; otherwise the avatar is shown alone.
				bitmapDrawable = new LayerDrawable(new Drawable[] { bitmapDrawable,
						new MiddleCircleImageDrawable(headWearTmp) });
			}
			bitmapDrawable.setBounds(
					0,
					0,
					bitmapDrawable.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
							: bitmapDrawable.getMinimumWidth(),
					bitmapDrawable.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
							: bitmapDrawable.getMinimumHeight());
			// These fixed bounds replace the clamped ones set just above, so the drawable ends up
			// at the dip2px size.
			bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
			infoView.setCompoundDrawables(null, null, bitmapDrawable, null);
		}
	}
	
	public void setUserHeadWearByBitmap(Bitmap bitmap) {
		// Uses a larger square for the head wear alone, the dip2px size for 50 instead of 30.
		int drawableWidth = Utils.dip2px(getContext(), 50);
		int drawableHeight = drawableWidth;
		Bitmap bitmapTmp = BitmapUtils.zoomBitmap(bitmap, drawableWidth,
				drawableHeight);
		if (bitmapTmp != null) {
			Drawable bitmapDrawable = new MiddleCircleImageDrawable(bitmapTmp);
			bitmapDrawable.setBounds(
					0,
					0,
					bitmapDrawable.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
							: bitmapDrawable.getMinimumWidth(),
					bitmapDrawable.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
							: bitmapDrawable.getMinimumHeight());
			bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
			infoView.setCompoundDrawables(null, null, bitmapDrawable, null);
		}
	}

	/**
	 * Behaves like setUserAvatarByDrawableId: a 0 id is skipped, and the drawable is clamped to at
	 * least 110 pixels each way.
	 */
	public void setUserInfoDrawable(int drawable) {
		if (drawable != 0) {
			Drawable nouse = getResources().getDrawable(drawable);
			nouse.setBounds(
					0,
					0,
					nouse.getMinimumWidth() < MIN_DRAWABLE_WIDTH ? MIN_DRAWABLE_WIDTH
							: nouse.getMinimumWidth(),
					nouse.getMinimumHeight() < 110 ? MIN_DRAWABLE_HEIGHT
							: nouse.getMinimumHeight());
			infoView.setCompoundDrawables(null, null, nouse, null);
		}
	}
	
	/**
	 * Bitmap counterpart that makes the same 30-size circular drawable as setUserAvatarByBitmap.
	 */
	public void setUserInfoDrawable(Bitmap bitmap) {
		int drawableWidth = Utils.dip2px(getContext(), 30);
		int drawableHeight = drawableWidth;
		Bitmap bitmapTmp = BitmapUtils.zoomBitmap(bitmap, drawableWidth,
				drawableHeight);
		if (bitmapTmp != null) {
			Drawable bitmapDrawable = new MiddleCircleImageDrawable(bitmapTmp);
			bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
			infoView.setCompoundDrawables(null, null, bitmapDrawable, null);
		}
	}

	public void setUserInfoText(String text) {
		// A null text is shown as empty rather than passed to the TextView.
		if (text == null) {
			text = "";
		}
		infoView.setText(text);
	}
}
