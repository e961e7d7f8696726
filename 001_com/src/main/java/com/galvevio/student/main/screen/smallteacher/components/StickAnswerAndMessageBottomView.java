/*
 * Shows a student's answers in a web page along the bottom that can grow and shrink with an
 * animation. updateAnswerWebView builds the page URL from the detail's ids, sizes the strip to one
 * or two 40dp rows, and hands the answers to the page as a JavaScript call. The same call is sent
 * again when the page posts message 8. When the page posts message 18 with a direction, the strip
 * animates between its row height and 250dp. The two animators are cached and keep the heights
 * they were built with, so sszReset clears them whenever the row height changes.
 */
package com.galvevio.student.main.screen.smallteacher.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.web.WebComponent;
import com.galvevio.base.web.WebObserver;
import com.galvevio.student.main.bean.WebViewScaleBean;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;
import com.galvevio.student.util.ColorUtil;
import com.galvevio.student.util.ConstDef;

import java.util.List;

public class StickAnswerAndMessageBottomView extends FrameLayout implements SszViewContract, SszResetContract {
    /**
     * Target height for expand and start height for collapse, computed once when the class loads.
     */
    private static final int expandedHeight = ResourcesManager.instance().dipToPx(250);
    private WebComponent webComponent;

    private int collapsedHeight = ResourcesManager.instance().dipToPx(40);
    /**
     * Height the strip rests at (one or two rows); each animator captures this value when it is
     * first built.
     */
    private int currentHeight;

    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Argument list for set_student_answer, kept so that message 8 can send it again; it is null
     * until the first update.
     */
    private String answersStr;

    public StickAnswerAndMessageBottomView(@NonNull Context context
            , @NonNull IObserver dataObserver) {
        super(context);
        initComponent();
        initListener();
    }

    /**
     * Joins the answers with commas. Each answer is turned into JSON and has its first and last
     * character cut, so a JSON string such as "abc" adds abc. A null list gives an empty string,
     * and an empty answer still keeps its slot, so answers a, empty, b give a,,b.
     */
    public String getAnswersStr(List<StudentUploadAnswerDetail.AnswersBean> answers) {
        StringBuilder stringBuilder = new StringBuilder();
        if (answers != null) {
            int size = answers.size();
            for (int i = 0; i < size; i++) {
                StudentUploadAnswerDetail.AnswersBean answersBean = answers.get(i);
                String strAnswer = CustomGson.getsInstance().toJson(answersBean.getAnswer());
                // strip the first and last character of the JSON value
                if ((!TextUtils.isEmpty(strAnswer)) && strAnswer.length() >= 2) {
                    strAnswer = strAnswer.substring(1, strAnswer.length() - 1);
                }
                if (TextUtils.isEmpty(strAnswer)) {
                    strAnswer = "";
                }
                stringBuilder.append(strAnswer);
                if (i < (size - 1)) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void initComponent() {

        setBackgroundColor(0x00000000);//完全透明
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.webComponent = new WebComponent(getContext());

        webComponent.setWebBackgoundColor(
                Color.parseColor(ColorUtil.calculateColorWithAlpha(0.6f, "#000000")));

        currentHeight = collapsedHeight;
        // These are built as LinearLayout params, but addView below turns them into FrameLayout
        // params; the casts in the height code depend on that.
        LinearLayout.LayoutParams webComponentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, currentHeight);
        webComponent.setLayoutParams(webComponentLayoutParams);
        webComponent.setWebObserver(new WebObserver() {
            @Override
            public boolean handleMessage(int messageId, IContainer cargo, IContainer response) {
                boolean isHandled = true;
                switch (messageId) {
                    case 8:
                        // Nothing is sent before the first update, because answersStr is still
                        // null then.
                        if (!TextUtils.isEmpty(answersStr)) {
                            webComponent.load("javascript:window.sszClient.set_student_answer(" + answersStr + ")");
                        }
                        break;
                    case 18:
                        // The payload at index 1 is cast to String and parsed as WebViewScaleBean
                        // JSON. An up direction expands the strip, a down direction collapses it,
                        // and anything else is ignored.
                        String strViewScaleBean = (String) cargo.get(1);
                        if (!TextUtils.isEmpty(strViewScaleBean)) {
                            WebViewScaleBean viewScaleBean = CustomGson.getsInstance().fromJson(strViewScaleBean, WebViewScaleBean.class);
                            if (viewScaleBean.isUpDirection()) {
                                //上拉
                                expand();
                            } else if (viewScaleBean.isDownDirection()) {
                                //下拉
                                collapse();
                            }
                        }
                        break;
                    default:
                        // Ids other than 8 and 18 are reported as not handled.
                        isHandled = false;
                        break;
                }
                return isHandled;
            }

            @Override
            public void requestOpenFileChooser(String s) {
            }
        });
        addView(webComponent);

    }

    @Override
    public void initListener() {

    }

    /**
     * Returns true at the first answer with non-empty text; a null or empty list gives false.
     */
    public boolean isHasAnswers(List<StudentUploadAnswerDetail.AnswersBean> answersBeans) {
        boolean hasAnswers = false;
        if (answersBeans != null && answersBeans.size() != 0) {
            for (StudentUploadAnswerDetail.AnswersBean answer : answersBeans) {
                if (!TextUtils.isEmpty(answer.getAnswer())) {
                    hasAnswers = true;
                    break;
                }
            }
        }
        return hasAnswers;
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void initLanguage() {

    }

    @Override
    public void sszReset() {
        // Drops the cached animators so the next expand or collapse is rebuilt from the new row
        // height. The layout height itself is applied only by updateWebViewHeight.
        currentHeight = collapsedHeight;
        expandAnimator = null;
        collapseAnimator = null;
        webComponent.reset();
    }

    public void updateAnswerWebView(StudentUploadAnswerDetail answersBeans) {
        // Reset runs first, so stale animators and the old page are cleared before the new height
        // is set.
        sszReset();
        int size = countAnswers(answersBeans.getAnswers());
        int sizeHasAnswers = countFilledAnswers(answersBeans.getAnswers());
        // One row when there are zero or one answers; otherwise one row plus one per filled
        // answer, capped at two. For example, 3 answers with none filled give min(2, 1) = 1 row,
        // or 40dp; with 2 filled they give min(2, 3) = 2 rows, or 80dp.
        int row = size == 0 || size == 1 ? 1 : Math.min(2, sizeHasAnswers + 1);
        currentHeight = row * collapsedHeight;
        updateWebViewHeight();
        // Each placeholder in the URL template is replaced by the detail's value; the redo flag
        // becomes text through string concatenation.
        String load_url = ConstDef.studentAnswerUrl.replace(":QUESTION_ID", answersBeans.getQuestion_id())
                .replace(":PAPER_ID", answersBeans.getPaper_id())
                .replace(":STUDENT_ID", String.valueOf(answersBeans.getStudent_id()))
                .replace(":IS_REDO", answersBeans.getIs_redo_answer() + "");
        webComponent.reset();
        webComponent.load(load_url);
        webComponent.setVisibility(View.VISIBLE);
        // Builds two single-quoted JavaScript string arguments: answers a and b for question Q1
        // give 'a,b','Q1'. Single quotes inside the answers get a backslash, and the question id
        // goes through escapeJsString.
        answersStr = "'" + getAnswersStr(answersBeans.getAnswers()).replace("'", "\\'") + "','"
                + escapeJsString(answersBeans.getQuestion_id()) + "'";
        if (!TextUtils.isEmpty(answersStr)) {
            webComponent.load("javascript:window.sszClient.set_student_answer(" + answersStr + ")");
        }
    }

    public void updateUI(StudentUploadAnswerDetail studentUploadAnswerDetail) {
        if (studentUploadAnswerDetail != null) {
            updateAnswerWebView(studentUploadAnswerDetail);
        }
    }

    private void updateWebViewHeight() {
        // The cast works because addView has already turned the params into FrameLayout params.
        LayoutParams layoutParams = (LayoutParams) webComponent.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = currentHeight;
        }
        webComponent.setLayoutParams(layoutParams);
    }

    /**
     * Animates from 250dp down to the row height captured when this animator was first built, over
     * 300ms.
     */
    private void collapse() {
        if (collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofInt(expandedHeight, currentHeight);
            collapseAnimator.setDuration(300);
            collapseAnimator.addUpdateListener(heightUpdateListener);
        }
        collapseAnimator.start();
    }

    /**
     * Shared by both animators: writes each animated value into the web component's height and
     * sets the params again so the layout is redone.
     */
    private ValueAnimator.AnimatorUpdateListener heightUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            LayoutParams layoutParams = (LayoutParams) webComponent.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = value;
            }
            webComponent.setLayoutParams(layoutParams);
        }
    };

    /**
     * With two rows this animates from 80dp up to 250dp over 300ms; the start height stays as
     * captured until sszReset clears the animator.
     */
    private void expand() {
        if (expandAnimator == null) {
            expandAnimator = ValueAnimator.ofInt(currentHeight, expandedHeight);
            expandAnimator.setDuration(300);
            expandAnimator.addUpdateListener(heightUpdateListener);
        }
        expandAnimator.start();
    }

    /**
     * Escapes backslash, both quote kinds, CR, LF and the two Unicode line separators so the value
     * fits inside a JavaScript string literal; for example, it's becomes it\'s. A null value
     * becomes the text null through String.valueOf.
     */
    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private int countAnswers(List<StudentUploadAnswerDetail.AnswersBean> answersBeans) {
        if (answersBeans == null) {
            return 0;
        }
        return answersBeans.size();
    }

    /**
     * Counts answers whose text is non-empty; a null list gives 0.
     */
    private int countFilledAnswers(List<StudentUploadAnswerDetail.AnswersBean> answersBeans) {
        int count = 0;
        if (answersBeans != null) {
            int size = answersBeans.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(answersBeans.get(i).getAnswer())) {
                    count++;
                }
            }
        }
        return count;
    }

}
