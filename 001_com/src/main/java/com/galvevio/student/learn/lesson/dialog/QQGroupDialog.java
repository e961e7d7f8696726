/*
 * Shows a dialog inviting the user to join a class QQ group, with the group number beside a QQ
 * icon and a single button that copies the number to the clipboard. The number comes from the
 * stored main config, or from a fixed string when the config or its group value is absent. The
 * constructor hides the cancel button and sets the fixed texts after the base dialog is built.
 * Confirm copies the number and hides the dialog; close only hides it.
 */
package com.galvevio.student.learn.lesson.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.BaseLearnDialog;
import com.galvevio.student.service.net.bean.ClientMainConfigResultBean;
import com.galvevio.student.service.storage.StorageService;

public class QQGroupDialog extends BaseLearnDialog {
    /**
     * Loaded once by setupViews, then used as the clipboard text on confirm.
     */
    private String qqGroup;
    /**
     * Built only in createContentView, so it stays null until that method has run.
     */
    private TextView qqGroupView;

    public QQGroupDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        cancelButton.setVisibility(View.GONE);
        contentText.setText("专属班主任老师线上辅导和督学，和小伙伴们一起学习效率更高哦～");
        titleText.setText("加入班级QQ群");
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        confirmButton.setText("复制QQ群号码");
        // The null check keeps a value that is already present instead of reading the config
        // again.
        if (qqGroup == null) {
            qqGroup = loadQqGroup();
        }
        // Fills in the number only if the content view already exists; otherwise the text view is
        // not touched here.
        if (qqGroupView != null) {
            qqGroupView.setText(qqGroup);
        }
    }

    @Override
    protected void onConfirmClick() {
        // Any failure while getting the clipboard service or setting the clip is caught and
        // reported with a failure toast instead of crashing.
        try {
            ClipboardManager cmb = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, qqGroup));
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(getContext(), "复制失败", Toast.LENGTH_SHORT).show();
        }
        // The dialog hides whether the copy succeeded or failed.
        hide();
    }

    @Override
    protected void onCloseClick() {
        hide();
    }

    @Nullable
    @Override
    protected View createContentView() {
        LinearLayout viewGroup = new LinearLayout(this.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full width, and its
        // height fits the icon and number.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, ResourcesManager.instance().dipToPx(40), 0, ResourcesManager.instance().dipToPx(40));
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.setOrientation(LinearLayout.HORIZONTAL);
        viewGroup.setGravity(Gravity.CENTER);

        ImageView image = new ImageView(this.getContext());
        image.setImageResource(R.mipmap.ic_qq);

        qqGroupView = new TextView(this.getContext());
        // A fresh params object for the number, so the row's 40dp vertical margins are not shared
        // with it; this one only adds a 10dp gap after the icon.
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(ResourcesManager.instance().dipToPx(10), 0, 0, 0);
        qqGroupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        qqGroupView.setTextColor(Color.parseColor("#444444"));
        qqGroupView.setTypeface(qqGroupView.getTypeface(), Typeface.BOLD);
        qqGroupView.setLayoutParams(layoutParams);

        viewGroup.addView(image);
        viewGroup.addView(qqGroupView);

        return viewGroup;
    }

    private String loadQqGroup() {
        ClientMainConfigResultBean.DataBean mainConfig = StorageService.getsInstance().getMainConfig();
        // Both the config and its group value are checked, so either a missing config or a null
        // field yields the fallback.
        if (mainConfig != null && mainConfig.getQqGroup() != null) {
            return mainConfig.getQqGroup();
        }
        return "123456789";
    }
}
