/*
 * Shows an image and a message for a homework state, plus an optional extra tip line. bindData
 * picks the text from the item's data type, using the custom empty text and the tip flag that
 * setExtraText stored earlier. It then clears the image background and shrinks the image on narrow
 * screens. The check-homework callback fires only for the view with id middle_check_btn.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData;
import com.sybelio.utils.Utils;

public class MiddleHomeworkSpecialView extends LinearLayout implements View.OnClickListener {
    private MiddleOnCheckHomeworkListener checkListener;
    private Context context;
    /**
     * Both fields are read only in bindData, so setExtraText must be called before bindData for
     * its values to apply.
     */
    private String homeworkEmptyText = "";
    private boolean hasExtraTip = false;

    private ImageView imageView;
    private TextView textView;
    private TextView extraTextView;

    public MiddleHomeworkSpecialView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout here.
     */
    public MiddleHomeworkSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View rootView = inflater.inflate(R.layout.middle_homework_special_layout, this, true);
        imageView = (ImageView) rootView.findViewById(R.id.middle_homework_special_image);
        textView = (TextView) rootView.findViewById(R.id.middle_homework_special_text);
        extraTextView = (TextView) rootView.findViewById(R.id.middle_homework_extra_text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void bindData(MiddleHomeworkPagerItemData homeworkPagerItemData) {
        // Type 1 shows the done text. Type -1 shows the all-done text with one of two tips. Type
        // -2 shows the custom empty text, or the default no-homework text when none is set. Any
        // other type leaves the text empty and hides the tip.
        String fullString = new String("");
        String extraText = "";

        if (homeworkPagerItemData.getmDataType() == 1) {
            fullString = fullString.concat(getResources().getString(R.string.middle_homework_done));
        } else if (homeworkPagerItemData.getmDataType() == -1) {
            fullString = fullString.concat(getResources().getString(R.string.middle_homework_all_done));
            // hasExtraTip only chooses between the two tip strings for type -1. Every other type
            // shows no tip.
            if (hasExtraTip) {
                extraText = context.getString(R.string.middle_homework_extra_text_tip1);
            } else {
                extraText = context.getString(R.string.middle_homework_extra_text_tip);
            }
        } else if (homeworkPagerItemData.getmDataType() == -2) {
            if (Utils.isStringEmpty(homeworkEmptyText)) {
                fullString = fullString.concat(getResources().getString(R.string.middle_no_homework_text));
            } else {
                // The custom text replaces the message entirely, rather than being appended.
                fullString = homeworkEmptyText;
            }
        }
        textView.setText(fullString);

        // Passing 0 removes any background resource, so the image shows no background picture
        // after binding.
        imageView.setBackgroundResource(0);

        if (!Utils.isStringEmpty(extraText)) {
            extraTextView.setVisibility(View.VISIBLE);
            extraTextView.setText(extraText);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
            // between types.
            extraTextView.setVisibility(View.INVISIBLE);
        }
        adjustImageSize();
    }

    private void adjustImageSize() {
        // getContext() must be an Activity or the cast throws. The width is the display width in
        // pixels.
        int width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // Only displays 600 px wide or less are resized, and wider displays keep the layout's
        // size. For example, at density 2 the image becomes 224 by 200 px.
        if (width <= 600) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // 修改布局的width，height值
            lp.width = Utils.dip2px(getContext(), 112.0f);
            lp.height = Utils.dip2px(getContext(), 100.0f);
            // 重新设置布局参数
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fires only for the view with id middle_check_btn and only after a listener has been set.
        if (R.id.middle_check_btn == id && checkListener != null) {
            checkListener.onCheckHomework();
        }
    }

    public void setExtraText(String extraText, boolean hasTip) {
        homeworkEmptyText = extraText;
        hasExtraTip = hasTip;
    }

    public void setOnCheckHomeworkListener(MiddleOnCheckHomeworkListener listener) {
        checkListener = listener;
    }

    public interface MiddleOnCheckHomeworkListener {
        public void onCheckHomework();
    }
}
