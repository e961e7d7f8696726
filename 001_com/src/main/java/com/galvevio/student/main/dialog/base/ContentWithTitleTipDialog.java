/*
 * Tip dialog whose content is a bold, one-line title above left-aligned body text. Command 1200
 * fills it from the input container and shows it at once. Views are created in createContentView
 * during base construction. The single button keeps the base behaviour of dismissing and posting
 * 157 to the observer.
 */
package com.galvevio.student.main.dialog.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ContentWithTitleTipDialog extends BaseTipDialog implements ICommandReceiver {

    /**
     * Both text views are set in createContentView during the base constructor. They must stay
     * without initializers so they are not reset afterwards.
     */
    private TextView titleView;
    private TextView contentView;

    public ContentWithTitleTipDialog(Context context) {
        super(context);
    }

    public ContentWithTitleTipDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected View createContentView() {

        LinearLayout layout = new LinearLayout(getContext());
        // Uses FrameLayout parameters because this layout is added to the base class's FrameLayout
        // content container.
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = ResourcesManager.instance().dipToPx(20F);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(titleLp);
        // A long title stays on one line and ends with an ellipsis instead of wrapping.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));

        contentView = new TextView(getContext());
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The body has 25 dp margins at the sides and 13 dp above and below, while the title has
        // only a 20 dp top margin.
        contentLp.leftMargin = contentLp.rightMargin = ResourcesManager.instance().dipToPx(25F);
        contentLp.topMargin = contentLp.bottomMargin = ResourcesManager.instance().dipToPx(13F);
        contentView.setLayoutParams(contentLp);
        contentView.setGravity(Gravity.LEFT);
        contentView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16F));

        layout.addView(titleView);
        layout.addView(contentView);

        return layout;
    }

    @Override
    public boolean receiveCommand(int command, IContainer input, IContainer output) {
        switch (command) {
            // Keys are 80 for the title, 68 for the body and 69 for the button label. Each is
            // optional, and a missing one keeps the earlier text. Input must not be null, and the
            // dialog is shown in every case.
            case 1200:
                if (input.contains(80)) {
                    setTitle((String) input.get(80));
                }
                if (input.contains(68)) {
                    setContent((String) input.get(68));
                }
                if (input.contains(69)) {
                    setButtonText((String) input.get(69));
                }
                show();
                return true;
        }

        return false;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * String overload of Dialog.setTitle, so only String arguments reach the inner title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }


}
