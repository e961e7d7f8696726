/*
 * An EditText that shows a delete icon on the right while it has focus and holds text; tapping the
 * icon clears the field and notifies a listener. The text watcher rejects input that adds emoji:
 * it keeps a snapshot of the text and cursor before each change, and restores that snapshot when
 * the newly inserted range contains emoji. The isEmojiBlocked flag keeps the restoring setText
 * from overwriting the snapshot or being checked itself. Every text change is passed to an
 * optional listener.
 */
package com.sybelio.library.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sybelio.library.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 
 * 带清除功能的EditText
 * 
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	private Drawable deleteIcon;
	private Drawable leftDrawable;
	private int paddingLeft;
	private boolean hasFocus;
	private OnClearEditTextLinsenter clearListener;

	private OnTextChangeLinsenter textChangeListener;
	private boolean isEmojiBlocked;
	private int lastSelectionEnd;
	private String lastText;

	public interface OnClearEditTextLinsenter {
		void clear();
	}

	public interface OnTextChangeLinsenter {
		void onChange(String text);
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStrleAttr) {
		super(context, attrs, defStrleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.base_ClearEditText);
		int dele_Id = typedArray
				.getResourceId(R.styleable.base_ClearEditText_base_deleIcon,
						R.drawable.base_icon_dele);
		// Drawables from XML take precedence: index 2 is the right drawable and index 0 the left
		// one.
		deleteIcon = getCompoundDrawables()[2];
		leftDrawable = getCompoundDrawables()[0];
		if (deleteIcon == null) {
			deleteIcon = getResources().getDrawable(dele_Id);
		}
		if (leftDrawable == null) {
			leftDrawable = getResources().getDrawable(
					R.drawable.base_transparent);
		}
		deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
				deleteIcon.getIntrinsicHeight());
		// The left drawable gets the delete icon's size, so centred text stays centred when the
		// icon appears.
		leftDrawable.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
				deleteIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		paddingLeft = getPaddingLeft();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			// The icon is shown only when the field has focus and holds text.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (textChangeListener != null) {
			textChangeListener.onChange(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Skipped while a blocked emoji is being undone, so the restore does not replace the
		// snapshot.
		if(!isEmojiBlocked) {
			lastSelectionEnd = getSelectionEnd();
			lastText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}

		if(!isEmojiBlocked) {
			// Checks only what was inserted before the cursor. With "ab" and the cursor at 2,
			// typing an emoji moves the cursor to 4, and subSequence(2,4) is checked.
			if(getSelectionEnd() > lastSelectionEnd) {
				CharSequence lastSelectedText = s.subSequence(lastSelectionEnd, getSelectionEnd());
				if(Utils.containsEmoji(lastSelectedText.toString())) {
					isEmojiBlocked = true;
					YQZYToast.getCustomToast("不支持输入Emoji表情字符").show();
					// setText calls this watcher again; with the flag set, that nested
					// onTextChanged skips the check and clears isEmojiBlocked. The cursor is then
					// moved to the end of the restored text.
					setText(lastText);
					Editable etable = getText();
					if (etable instanceof Spannable) {
						Selection.setSelection(etable, etable.length());
					}
				}
				return;
            }
		}
		// Reached on deletions, cursor moves, accepted input, and the nested call from the
		// restoring setText.
		isEmojiBlocked = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The hit area runs from the right edge of the text area to the right padding, which
			// covers the icon and its drawable padding. It is tested only while the icon is
			// showing.
			boolean isClean = (getCompoundDrawables()[2] != null)
					&& (event.getX() > (getWidth() - getTotalPaddingRight()))
					&& (event.getX() < ((getWidth() - getPaddingRight())));

			if (isClean) {
				setText("");
				if (clearListener != null) {
					clearListener.clear();
				}
			}
		}

		// The event always goes to EditText as well, so focus and cursor handling still run after
		// a clear.
		return super.onTouchEvent(event);
	}

	@SuppressLint("NewApi")
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? deleteIcon : null;
		Drawable left = null;
		// The balancing left drawable is added only for centred gravity and only while the delete
		// icon shows; in all other cases the left drawable is removed.
		if ((getGravity() == Gravity.CENTER_HORIZONTAL || getGravity() == Gravity.CENTER)
				&& (right != null)) {
			left = leftDrawable;
		}
		setCompoundDrawables(left, getCompoundDrawables()[1], right,
				getCompoundDrawables()[3]);
	}

	public void setOnClearEditTextLinsenter(OnClearEditTextLinsenter linsenter) {
		clearListener = linsenter;
	}

	public void setOnTextChangeLinsenter(OnTextChangeLinsenter linsenter) {
		textChangeListener = linsenter;
	}

}
