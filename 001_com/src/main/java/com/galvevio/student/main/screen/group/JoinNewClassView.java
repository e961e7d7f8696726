/*
 * Lays out the join-class form from top to bottom as a tip text, a single-line numeric code field
 * and a submit button, and reports the typed code through an ItemClickListener when the button is
 * tapped. The listener is set from outside after construction, and until then taps are only
 * tracked. clearInput empties the field for callers that reset the form.
 */
package com.galvevio.student.main.screen.group;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.SoldButton;

public class JoinNewClassView extends LinearLayout
{
    private EditText inputField;
    private SoldButton submitButton;
    private ItemClickListener listener;

    public JoinNewClassView(Context context)
    {
        super(context);
        initViews();
        bindListeners();
    }

    public void clearInput()
    {
        inputField.setText("");
    }

    /**
     * Replaces any earlier listener; passing null stops codes from being reported.
     */
    public void setItemClickListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        inputField = new EditText(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(56));
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(12);
        inputField.setLayoutParams(layoutParams);
        inputField.setPadding(ResourcesManager.instance().dipToPx(10), 0, ResourcesManager.instance().dipToPx(10), 0);
        inputField.setGravity(Gravity.CENTER_VERTICAL);
        // Removes the stock EditText background; the white colour set below then becomes the
        // field's background.
        inputField.setBackgroundDrawable(null);
        // Restricts input to the number class, so the soft keyboard offers digits.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputField.setSingleLine();
        inputField.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
        inputField.setHintTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        inputField.setHint("请输入老师提供的六位数的老师号");
        inputField.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        // The unit is pixels, since spToPx has already converted the size.
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

        submitButton = new SoldButton(getContext(), 1);
        // Copies the size SoldButton set on itself, so only the 50 dp margins are added; this
        // relies on the button having layout params once it is constructed.
        LayoutParams lp = new LayoutParams(submitButton.getLayoutParams());
        lp.topMargin = lp.bottomMargin = ResourcesManager.instance().dipToPx(50);
        submitButton.setLayoutParams(lp);
        submitButton.setText("申请加入");

        TextView extraTipView = new TextView(getContext());
        extraTipView.setText("暂无班级");
        extraTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        extraTipView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResourcesManager.instance().dipToPx(100);
        extraTipView.setLayoutParams(lp);
        // Because of this order, the tip sits 100 dp below the top, followed by the field 12 dp
        // lower and then the button.
        addView(extraTipView);
        addView(inputField);
        addView(submitButton);
    }

    private void bindListeners()
    {
        submitButton.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // The text is passed exactly as typed and may be empty; without a listener the tap
                // is only tracked.
                if (listener != null) {
                    listener.onJoinNewClass(inputField.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callback for the submit button, which receives the field's text.
     */
    public interface ItemClickListener
    {
        void onJoinNewClass(String code);
    }
}
