/*
 * Shows a high-priority dialog that asks the user to accept the service agreement, the privacy
 * policy and the children's privacy policy, with a yes and a no button. The prompt text is a
 * SpannableString: one color span covers the three policy titles, and three clickable spans each
 * open the in-app web route with the matching URL. Button taps go to the HintDialogListener given
 * at construction, and every click is also reported to the analytics helper.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class AgreementConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView btn_no;
    private TextView btn_yes;
    /**
     * Kept for inflating the layout, reading resources and the color lookup in onCreate.
     */
    private final Context mContext;
    private final HintDialogListener mDialogListener;
    /**
     * Applied in onCreate through setCanceledOnTouchOutside, so it only takes effect once the
     * dialog is created.
     */
    private final boolean mIsCancelableOnTouchOut;
    private View viewDialog;
    private View iv_close;
    private TextView tv_content;

    public AgreementConfirmDialog(Context context, int dialogStyle, boolean isCancelableOnTouchOut,
                                  HintDialogListener listener) {
        super(context, dialogStyle, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = listener;
        mIsCancelableOnTouchOut = isCancelableOnTouchOut;
        // Turns off dismissal by the back key; whether a touch outside closes the dialog is set
        // apart in onCreate.
        setCancelable(false);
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
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog never closes itself here; dismissing it after a yes or no is left to the
        // listener.
        int id = v.getId();
        if (id == R.id.btn_yes) {
            if (null != mDialogListener) {
                mDialogListener.yesListener();
            }

        } else if (id == R.id.btn_no) {
            if (null != mDialogListener) {
                mDialogListener.noListener();
            }

        }
        // Runs after the listener for every click, including views other than the two buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_agreement_confirm_dialog, null, false);
        setContentView(viewDialog);
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        tv_content = findViewById(R.id.tv_content);
        btn_no = findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        btn_yes = findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);

        // Each span builds the route "yq_web" with load_url set to the main host plus a policy
        // path and navigates with the application context, so no Activity from this dialog is
        // needed.
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userProtocolUrl)
                        .navigation(ContextProvider.getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super isn't called, so the span's default link color isn't applied; the
                // ForegroundColorSpan set below supplies the color and only the underline is
                // switched off.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userPrivacyUrl)
                        .navigation(ContextProvider.getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickSpan3 = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                YQRouter.getIntance().build("yq_web")
                        .withString("load_url",
                                StudentCoreConfig.mainHostUrl + StaticResourceDataManager.usageAgreementUrl)
                        .navigation(ContextProvider.getApplicationContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        String str = "请阅读并确认是否同意用户服务协议、隐私保护政策、儿童隐私政策";
        SpannableString spanStr = new SpannableString(str);
        // The color span runs from index 10 to the end and so covers all three policy titles; the
        // clickable ranges below are fixed character offsets into this literal, so any change to
        // its wording means counting the offsets again.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#2eaaf7")), 10, spanStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickSpan1, 10, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickSpan2, 17, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickSpan3, 25, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a background color.
        tv_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));

    }

    /**
     * Callbacks for the two buttons; each fires once per tap and does not close the dialog.
     */
    public interface HintDialogListener {
        public void yesListener();

        public void noListener();
    }
}
