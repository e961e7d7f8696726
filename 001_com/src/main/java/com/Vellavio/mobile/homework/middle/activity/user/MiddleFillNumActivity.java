/*
 * Screen where the user enters a fill number and saves it to the server. onCreate goes through
 * SafeAspectJ into handleOnCreate, which inflates the layout, binds the edit field and header, and
 * picks the header title by whether the launching intent carried key_fill_num. The header's
 * listener calls submitFillNum on a save click. That method rejects empty input with a toast;
 * otherwise it sends MiddleModifyScanNumApiParameter through MiddleRequestFactory, and
 * MiddleFillNumActivity$2 handles the reply. fillNumEdit and headerView are set only in
 * handleOnCreate, so submitFillNum and fillReportTitle depend on it having run.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleModifyScanNumApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleFillNumActivity extends MyBaseActivity {
    /**
     * initJoinPoints builds this once from the static initializer, and each onCreate call reuses
     * it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private EditText        fillNumEdit;
    private MiddleCommonHeaderView headerView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleFillNumActivity.java", MiddleFillNumActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.user.MiddleFillNumActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 32);
    }

    /**
     * The header listener calls this on click type 1. Input that Utils.isStringEmpty treats as
     * empty shows a prompt toast and sends nothing.
     */
    final void submitFillNum() {
        String fillNum = fillNumEdit.getText().toString();
        if (Utils.isStringEmpty(fillNum)) {
            YQZYToast.getCustomToast("请输入填涂号.").show();
            return;
        }
        requestFillNumSave(this, fillNum);
    }

    /**
     * Returns the header title, or an empty string if reading it throws, for example while
     * headerView is still null before handleOnCreate.
     */
    @Override
    public String fillReportTitle() {
        try {
            return headerView.getCenterText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The body runs inside the SafeAspectJ around advice.
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddleFillNumActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable through unchanged, checked ones included, without
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Calls the superclass onCreate through super$onCreate first, because this static method
     * cannot use super itself.
     */
    static final void handleOnCreate(MiddleFillNumActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_fill_num_motify_activity);
        // The cast needs the layout's view to be a ClearEditText, although the field only holds it
        // as an EditText.
        activity.fillNumEdit = (ClearEditText) activity.findViewById(R.id.middle_edit_fill_num);
        activity.headerView = (MiddleCommonHeaderView) activity.findViewById(R.id.middle_fill_num_motify_header);
        activity.headerView.setImageVisible(View.VISIBLE, View.VISIBLE);
        activity.headerView.setCenterTextBold();
        activity.headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        activity.headerView.setRightBackGroundResource(0, activity.getString(R.string.middle_save_text), activity.getResources().getColor(R.color.middle_black_text_color));
        // The listener finishes on type 0 and calls submitFillNum on type 1.
        activity.headerView.setOnClickBackListener(new MiddleFillNumActivity$1(activity));
        activity.headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        // A missing or empty extra selects the first-binding title; any other value selects the
        // new-binding title. The value only picks the title and is not put into the field.
        String fillNum = activity.getIntent().getStringExtra("key_fill_num");
        if (Utils.isStringEmpty(fillNum)) {
            activity.headerView.setCenterText("绑定考试填涂号");
        } else {
            activity.headerView.setCenterText("绑定新考试填涂号");
        }
    }

    /**
     * The context is passed apart from this so the listener can check whether it is finishing
     * before it touches the UI.
     */
    private void requestFillNumSave(Context context, String number) {
        MiddleRequestFactory.request(new MiddleModifyScanNumApiParameter(number), new MiddleFillNumActivity$2(this, context));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static handleOnCreate reach the superclass onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
