/*
 * An EditText that shows a clear icon on its right while focused and non-empty, and empties itself
 * when that icon is tapped. It acts as its own focus listener and text watcher. beforeTextChanged
 * saves the text and cursor end, onTextChanged checks the newly typed span for emoji and restores
 * the saved text if it finds any, and afterTextChanged forwards the result to an optional
 * listener. With the pwd rule attribute set, losing focus shows a toast when the password is under
 * 8 characters or fails ToolUtil.isValidPwd.
 */
package com.Vellavio.mobile.homework.library.view;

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

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * @category 带有删除按钮的EditText，失去焦点或无文字时隐藏按钮
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 接口回调，主要是调用清空edit中text的方法
     *
     */
    public interface OnClearEditTextLinsenter {
        void clear();
    }

    public interface OnTextChangeLinsenter {
        void onChange(String text);
    }


    /**
     * Runs after a tap on the clear icon has emptied the text; null means no callback.
     */
    private OnClearEditTextLinsenter clearListener;
    private OnTextChangeLinsenter textChangeListener;
    private final int paddingLeft;
    /**
     * Snapshot from beforeTextChanged, used with lastSelectionEnd to roll back an edit that
     * inserted emoji.
     */
    private String lastText;
    /**
     * Set while rolling back an emoji edit, so the nested setText is neither snapshotted nor
     * checked; that nested onTextChanged clears it.
     */
    private boolean restoringText;
    private final boolean pwdRule;
    private int lastSelectionEnd;

    /**
     * 获取到焦点且有内容时右侧的删除按钮
     */
    private Drawable clearIcon;

    /**
     * 当gravity为center时，
     * edittext的内容开始输入后左侧的占位图
     */
    private Drawable placeholderIcon;

    /**
     * 焦点是否在当前输入框
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.student_ClearEditText);
        // 获取EditText的DrawableRight,如果没有设置就使用默认的图片
        int deleId = typedArray.getResourceId(
                R.styleable.student_ClearEditText_student_deleIcon, R.drawable.student_ic_delete);
        pwdRule = typedArray.getBoolean(R.styleable.student_ClearEditText_student_pwd_rule, false);
        if (pwdRule) {
            ToolUtil.fixHUAWEICoverToast(this);
        }
        // 获取删除按钮
        clearIcon = getCompoundDrawables()[2];
        // Indexes 2 and 0 are the right and left compound drawables. When XML sets neither, the
        // clear icon falls back to the student_deleIcon attribute or its default, and the
        // placeholder falls back to a transparent image.
        placeholderIcon = getCompoundDrawables()[0];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(deleId);
        }
        if (placeholderIcon == null) {
            placeholderIcon = getResources().getDrawable(R.drawable.student_transparent);
        }
        // The placeholder takes the clear icon's size so the left and right insets match and
        // centred text stays centred.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 让placeholderIcon始终为透明图
        placeholderIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        paddingLeft = getPaddingLeft();
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断我们按下去的时候，是按在了 删除按钮上了
        // getCompoundDrawables： 获取EditText的上下左右图片（相对于EditText的左上又下右）
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null) {
            // Example: with width 300, total right padding 60 and right padding 10, an ACTION_UP
            // with x between 240 and 290 counts as a tap on the icon.
            boolean touchable = event.getX() > (getWidth()
                    - getTotalPaddingRight())
                    && (event.getX() < (getWidth() - getPaddingRight()));
            // setText runs the text watcher, so the icon hides and textChangeListener receives an
            // empty string before clearListener runs.
            if (touchable) {
                //让他清空
                this.setText("");
                if (clearListener != null) {
                    clearListener.clear();
                }
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // view = ClearEditText
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            // Runs only on focus loss; it warns with a toast but never changes the text.
            if (pwdRule) {
                String pwdText = getText().toString();
                if (pwdText.length() < 8) {
                    YQZYToast.getCustomToast("请至少填充8位密码", true).show();
                } else if (!ToolUtil.isValidPwd(pwdText)) {
                    YQZYToast.getCustomToast("请使用数字和英文字母组合作为密码", true).show();
                }
            }
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // 是否有输入字符
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        // Only growth of the cursor end is inspected; the span from the saved end to the current
        // one is what was just typed or pasted. For example, typing two characters at position 5
        // checks indexes 5 and 6.
        if (!restoringText && getSelectionEnd() > lastSelectionEnd) {
            CharSequence emojiTxt = s.subSequence(lastSelectionEnd, getSelectionEnd());
            String emojiTxtStr = emojiTxt.toString();
            if (Utils.containsEmoji(emojiTxtStr)) {
                restoringText = true;
                YQZYToast.getCustomToast("不支持输入Emoji表情字符").show();
                // This setText re-enters onTextChanged with restoringText set, which takes the
                // else branch and clears the flag; the cursor then moves to the end.
                setText(lastText);
                Editable text = getText();
                if (text instanceof Spannable) {
                    Selection.setSelection(text, text.length());
                }
            }
        } else {
            restoringText = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!restoringText) {
            // Skipped during a rollback so the snapshot keeps the text from before the emoji.
            lastSelectionEnd = getSelectionEnd();
            lastText = s.toString();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangeListener != null) {
            textChangeListener.onChange(s.toString());
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        // The placeholder goes on the left only when the icon is shown; otherwise the left
        // drawable is set to null.
        Drawable clearIconTemp = visible ? clearIcon  : null;
        // Gravity is compared exactly. Combined values such as center_horizontal|top do not match.
        // Top and bottom drawables are kept.
        setCompoundDrawables((getGravity() == Gravity.CENTER_HORIZONTAL || getGravity() == Gravity.CENTER) && clearIconTemp != null
                        ? placeholderIcon : null,
                getCompoundDrawables()[1], clearIconTemp,
                getCompoundDrawables()[3]);
    }

    public void setOnClearEditTextLinsenter(OnClearEditTextLinsenter onClearEditTextLinsenter) {
        clearListener = onClearEditTextLinsenter;
    }

    public void setOnTextChangeLinsenter(OnTextChangeLinsenter onTextChangeLinsenter) {
        textChangeListener = onTextChangeLinsenter;
    }

}
