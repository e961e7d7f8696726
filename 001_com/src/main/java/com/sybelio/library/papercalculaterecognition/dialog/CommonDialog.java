/*
 * Builds alert dialogs through DialogFactory, then swaps in one of three layouts chosen by the
 * SampleToolsManager checks isYqxEquals and is17JuniorStu, and clears the window background.
 * getDialog yields a dialog with a positive and a negative button and getSingleDialog one with a
 * single button. Both are static and return the dialog without showing it, so the caller decides
 * when to show it.
 */
package com.sybelio.library.papercalculaterecognition.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;

/**
 * 通用dialog
 *
 */
public class CommonDialog extends DialogFragment {

	public static CustomAlertDialog getDialog(Context content, String title,
			String message, DialogFactory.DialogOnClickListener positiveBtnClickListener,
			DialogFactory.DialogOnClickListener negativeBtnClickListener, boolean cancelable, String positiveText, String negativeText) {
		CustomAlertDialog dialog = DialogFactory.getAlertDialog(content, title, message,
				positiveBtnClickListener, negativeBtnClickListener, cancelable, positiveText, negativeText);
		// The checks run in order, so when isYqxEquals is true, the junior stu layout is never
		// chosen, even if is17JuniorStu would also pass.
		if(SampleToolsManager.isYqxEquals()){
			dialog.initLayout(R.layout.common_dialog_yqx_layout);
		}else if(SampleToolsManager.is17JuniorStu()){
			dialog.initLayout(R.layout.common_dialog_junior_stu_layout);
		}else{
			dialog.initLayout(R.layout.common_dialog_layout);
		}
		Window dialogWindow = dialog.getWindow();
		if(dialogWindow != null){
			// A ColorDrawable with color 0 is fully transparent, so the window paints nothing
			// behind the inflated layout.
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		return dialog;
	}
	
    public static CustomAlertDialog getSingleDialog(Context content, String title,
            String message, DialogFactory.DialogOnClickListener positiveBtnClickListener,
            boolean cancelable, String positiveText) {
        // Passes a null negative listener and an empty negative text, so no negative action or
        // label is supplied.
        CustomAlertDialog dialog = DialogFactory.getAlertDialog(content, title, message,
                positiveBtnClickListener, null, cancelable, positiveText, "");
        if(SampleToolsManager.isYqxEquals()){
			dialog.initLayout(R.layout.common_single_dialog_yqx_layout);
		}else if(SampleToolsManager.is17JuniorStu()){
			dialog.initLayout(R.layout.common_single_dialog_junior_stu_layout);
		}else{
			dialog.initLayout(R.layout.common_single_dialog_layout);
		}
		Window dialogWindow = dialog.getWindow();
		if(dialogWindow != null){
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
        return dialog;
    }
}
