/*
 * Asks for a line of text in a small rounded dialog and hands it to a listener, along with a mark
 * index and a line flag that the caller sets. The constructor builds the views in code, then
 * styles them, then wires them. That order matters because styling and wiring use views that
 * initViews creates. The confirm button and the Enter key both go through submitText, which
 * rejects blank input with a toast and otherwise reports the text and closes. The index and flag
 * are only stored and passed back unchanged.
 */
package com.galvevio.student.main.screen.smallteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.util.ViewUtil;

public class SolutionProcessInputTextDialog extends Dialog {

    private LinearLayout rootLayout;
    private TextView titleView;
    private EditText inputEdit;
    private LinearLayout buttonLayout;
    private TextView cancelView;
    private TextView confirmView;
    private OnTextInputFinishListener finishListener;
    /**
     * Passed back unchanged in receiveText; 0 unless set.
     */
    private int clickedMarkIndex;
    /**
     * Passed back unchanged in receiveText; false unless set.
     */
    private boolean withLine;

    public SolutionProcessInputTextDialog(@NonNull Context context) {
        super(context);
        initViews();
        applyStyle();
        bindListeners();
    }

    private void initViews(){
        rootLayout=new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        titleView =new TextView(getContext());
        LinearLayout.LayoutParams titleLp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.gravity= Gravity.CENTER_HORIZONTAL;
        titleLp.leftMargin=titleLp.rightMargin= ResourcesManager.instance().dipToPx(15);
        titleLp.topMargin=titleLp.bottomMargin= ResourcesManager.instance().dipToPx(22);
        titleView.setLayoutParams(titleLp);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title starts hidden, and nothing in this class sets its text or shows it.
        titleView.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

        inputEdit =new EditText(getContext());
        LinearLayout.LayoutParams inputLp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLp.leftMargin=inputLp.rightMargin= ResourcesManager.instance().dipToPx(15);
        inputLp.topMargin=inputLp.bottomMargin= ResourcesManager.instance().dipToPx(20);
        inputEdit.setLayoutParams(inputLp);
        int padding=ResourcesManager.instance().dipToPx(10);
        inputEdit.setPadding(padding,padding,padding,padding);
        // Limits input to 100 characters as the user types.
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        inputEdit.setFilters(filters);

        buttonLayout=new LinearLayout(getContext());
        // The button row is a fixed 40dp high. Cancel and confirm share it with weight 1 each,
        // with a 1px vertical divider between them.
        LinearLayout.LayoutParams buttonLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(40));
        buttonLayout.setLayoutParams(buttonLp);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        cancelView=new TextView(getContext());
        LinearLayout.LayoutParams cancelLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cancelLp.weight=1;
        cancelView.setLayoutParams(cancelLp);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setText("取消");

        confirmView=new TextView(getContext());
        LinearLayout.LayoutParams confirmLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmLp.weight=1;
        confirmView.setLayoutParams(confirmLp);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确定");

        buttonLayout.addView(cancelView);
        buttonLayout.addView(ViewUtil.getPortraitDivideSpace(getContext(),0,0,1, ResourcesManager.instance().getColor(R.color.divide_line_color)));
        buttonLayout.addView(confirmView);

        rootLayout.addView(titleView);
        rootLayout.addView(inputEdit);
        // 1px horizontal divider between the input box and the button row.
        rootLayout.addView(ViewUtil.getLandscapeDivideSpace(getContext(),0,0,1,ResourcesManager.instance().getColor(R.color.divide_line_color)));
        rootLayout.addView(buttonLayout);

        // The 270dp window width is set after setContentView; the height follows the content.
        setContentView(rootLayout);
        getWindow().setLayout(ResourcesManager.instance().dipToPx(270), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindListeners(){
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one Enter press submits once instead of on both
                // down and up. Returning true consumes the event, so the EditText does not also
                // handle the Enter key.
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_UP){
                    submitText();
                    return true;
                }
                return false;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes without calling the listener; the click is then reported to the Sensors
                // Data tracker.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitText();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void applyStyle(){
        GradientDrawable normalDrawable=new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);
        normalDrawable.setCornerRadius(ResourcesManager.instance().dipToPx(8));
        rootLayout.setBackgroundDrawable(normalDrawable);
        // The window background is made transparent so that only the rounded white root shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.textColorPrimary));

        GradientDrawable inputDrawable=new GradientDrawable();
        inputDrawable.setStroke(1,Color.parseColor("#CCCCCC"));
        inputDrawable.setCornerRadius(ResourcesManager.instance().dipToPx(5));
        inputEdit.setBackgroundDrawable(inputDrawable);
        // No editor-action listener is set, so submission goes through the key listener and the
        // confirm button.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit.setHint("请输入内容");
        inputEdit.setHintTextColor(ResourcesManager.instance().getColor(R.color.textColorPrimary));
        inputEdit.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_dark));
        cancelView.setTextColor(ResourcesManager.instance().getColor(R.color.textColorPrimary));
        confirmView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
    }

    /**
     * Returns this so it can be chained with setWithLine.
     */
    public SolutionProcessInputTextDialog setClickedSolutionMarkIndex(int markIndex){
        this.clickedMarkIndex=markIndex;
        return this;
    }
    public void setOnTextInputFinishListener(OnTextInputFinishListener listener){
        this.finishListener=listener;
    }
    public SolutionProcessInputTextDialog setWithLine(boolean withLine){
        this.withLine=withLine;
        return this;
    }
    private void submitText(){
        // Input is trimmed, so text made only of spaces counts as empty.
        String input = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(getContext(), "发送内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // With no listener set, valid text is dropped, but the dialog still closes.
            if(finishListener!=null) {
                finishListener.receiveText(input, clickedMarkIndex, withLine);
            }
            dismiss();
        }
        // The box is cleared on both paths, so it is empty after a rejected blank entry and when
        // the dialog is shown again.
        inputEdit.setText("");
    }

    public interface OnTextInputFinishListener{
        void receiveText(String text,int clickedMarkIndex,boolean withLine);
    }

}
