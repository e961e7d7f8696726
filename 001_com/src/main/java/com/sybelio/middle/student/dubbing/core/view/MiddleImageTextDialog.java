/*
 * A low-priority BaseDialog that shows one image above one line of text. The constructor only
 * stores the content and drawable id, and onCreate, which runs when the dialog is first shown,
 * inflates the layout and applies them.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.sybelio.middle.student.dubbing.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class MiddleImageTextDialog extends BaseDialog {

    private Context mContext;

    private ImageView ivIcon;

    private int drawableRes;

    private TextView tvContent;

    private String content;

    public MiddleImageTextDialog(Context context, String content, @DrawableRes int drawableId, int themeResId, boolean cancelable) {
        super(context, themeResId, DialogPriority.LOW);
        this.mContext = context;
        // This only controls cancelling on a touch outside the window; the back key behaviour is
        // left as BaseDialog sets it.
        setCanceledOnTouchOutside(cancelable);
        this.content = content;
        this.drawableRes = drawableId;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_dialog_image_text);
        ivIcon = findViewById(R.id.middle_dialog_image);
        // An id of 0 is never a valid Android resource, so passing 0 keeps the image defined in
        // the layout.
        if (drawableRes != 0) {
            ivIcon.setImageResource(drawableRes);
        }
        tvContent = findViewById(R.id.middle_dialog_content);
        tvContent.setText(content);
    }

    @Override
    public void show() {
        super.show();
    }
}
