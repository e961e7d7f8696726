/*
 * Label view made of an icon and a name. When built from XML it reads middleLabelName and
 * middleLabelIcon from the middle_Learn_Label styleable, defaulting the icon to middle_icon_book.
 * It then inflates middle_learn_label_view into itself and shows both values. The one-argument
 * constructor inflates nothing, so iconView and nameView stay null and the null-checking setters
 * do nothing.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;

/**
 * Function : 标签自定义View
 */

public class MiddleLearnLabelView extends LinearLayout {

    /**
     * Set only by readAttributes; null when the view was built with the one-argument constructor.
     */
    private AutoDownloadImgView iconView;
    // 标签名称
    private String labelName;
    // 标签图标资源id
    private int labelIcon;
    // 标签名称TextView
    private TextView nameView;

    public MiddleLearnLabelView(Context context) {
        super(context);
    }

    public MiddleLearnLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MiddleLearnLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.middle_Learn_Label);
        // 获取标签名称
        labelName = ta.getString(R.styleable.middle_Learn_Label_middleLabelName);
        // 获取标签图标资源id
        labelIcon = ta.getResourceId(R.styleable.middle_Learn_Label_middleLabelIcon, R.drawable.middle_icon_book);

        // 加载标签布局
        View view = LinearLayout.inflate(context, R.layout.middle_learn_label_view, this);
        // inflate with this as root attaches the layout and returns this view, so the lookups
        // search the label's own children.
        iconView = view.findViewById(R.id.middle_label_icon);
        nameView = view.findViewById(R.id.middle_label_name);
        // When the name attribute is absent, labelName is null and the TextView shows no text.
        nameView.setText(labelName);
        iconView.setImageResource(labelIcon);
    }

    /**
     * 设置标签图片
     * @param url 图片url
     * @param defaultdrawableId 默认图片资源id
     */
    public void setImgUrl(String url, int defaultdrawableId) {
        // The URL and default drawable id are passed through unchanged to
        // AutoDownloadImgView.setUrl.
        if (iconView != null) {
            iconView.setUrl(url, defaultdrawableId);
        }
    }

    /**
     * 设置标签名称
     * @param name 标签名称
     */
    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    /**
     * labelIcon is updated even when there is no icon view, but only iconView's image is refreshed
     * here.
     */
    public void setResId(int resId) {
        this.labelIcon = resId;
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }
}
