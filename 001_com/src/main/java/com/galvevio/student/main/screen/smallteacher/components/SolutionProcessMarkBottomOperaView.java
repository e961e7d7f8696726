/*
 * Shows a strip of the student's answers above a marking bar, and passes the bar's clicks on to
 * one outer listener. The constructor builds both child views before it wires the bar, so the bar
 * exists when its listener is attached. update() stores the question type from the detail.
 * markTeacherBest and setStudentScore check that stored type, so they do nothing until update has
 * run with a type-3 detail. Reset is passed down to both children.
 */
package com.galvevio.student.main.screen.smallteacher.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

public class SolutionProcessMarkBottomOperaView extends LinearLayout implements SszViewContract, SszResetContract {
    private StickAnswerAndMessageBottomView bottomView;
    private IObserver observer;
    private MarkStyleSolutionProcessBottomView markBottomView;
    private OnBottomItemClickListener listener;
    /**
     * Copied from the last non-null detail; it stays 0 until then, so every type-3 check fails
     * before the first update.
     */
    private int questionType;

    public SolutionProcessMarkBottomOperaView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // initComponent must run before initListener, because the listener is attached to
        // markBottomView, which initComponent creates.
        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    @Override
    public void initComponent() {
        setOrientation(VERTICAL);
        setBackgroundColor(0x00000000);
        // The bar is created 64dp high and hidden; only a type-3 update makes it visible.
        markBottomView=new MarkStyleSolutionProcessBottomView(getContext());
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(64));
        lp.gravity= Gravity.BOTTOM;
        markBottomView.setLayoutParams(lp);
        markBottomView.setVisibility(View.GONE);
        bottomView = new StickAnswerAndMessageBottomView(getContext(), observer);
        // The answer strip is added first, so it sits above the mark bar in the vertical stack.
        addView(bottomView);
        addView(markBottomView);
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void initListener() {
        // Each callback is forwarded only if an outer listener has been set, so clicks before
        // setOnBottomItemClickListener are dropped.
        markBottomView.setOnBottomItemClickListener(new MarkStyleSolutionProcessBottomView.OnBottomItemClickListener() {
            @Override
            public void onAllRightButtonClick() {
                if(listener!=null) {
                    listener.onAllRightButtonClick();
                }
            }

            @Override
            public void onAllWrongButtonClick() {
                if(listener!=null) {
                    listener.onAllWrongButtonClick();
                }
            }

            @Override
            public void onMarkButtonClick() {
                if(listener!=null) {
                    listener.onMarkButtonClick();
                }
            }

            @Override
            public void onNextClick() {
                if(listener!=null) {
                    listener.onNextClick();
                }
            }

            @Override
            public void onPartRightButtonClick(int score) {
                if(listener!=null) {
                    listener.onPartRightButtonClick(score);
                }
            }
        });
    }

    @Override
    public void initLanguage() {

    }

    // question type 3: solving question with a marking bar
    public void markTeacherBest(){
        if(questionType== 3) {
            markBottomView.markTeacherBest();
        }
    }
    public void setNextQuesText(CharSequence string){
        markBottomView.setNextQuesText(string);
    }
    public void setOnBottomItemClickListener(OnBottomItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Takes a nullable score and hands it to the mark bar only when the stored type is 3.
     */
    public void setStudentScore(Integer score) {
        if(questionType== 3) {
            markBottomView.setMarkStateByScore(score);
        }
    }

    @Override
    public void sszReset() {
        bottomView.sszReset();
        markBottomView.sszReset();
    }

    public void update(@Nullable StudentUploadAnswerDetail detail) {
        if (detail != null) {
            questionType=detail.getQuestion_type();
            // Only type 3 changes the bar's visibility and total score here; other types leave the
            // bar as it was.
            if(questionType== 3) {
                markBottomView.setVisibility(View.VISIBLE);
                markBottomView.setQuestionScore(detail.getQuestion_score());
            }
            bottomView.updateUI(detail);
            // The answer score becomes an Integer through intValue(), so a fractional value such
            // as 4.7 becomes 4, and null stays null. This line runs after questionType is stored,
            // so the type-3 check inside sees the new type.
            setStudentScore(detail.getAnswer_score()==null?null:Integer.valueOf(detail.getAnswer_score().intValue()));
        }
    }

    public interface OnBottomItemClickListener{
        void onAllRightButtonClick();
        void onAllWrongButtonClick();
        void onMarkButtonClick();
        void onNextClick();
        void onPartRightButtonClick(int score);
    }
}
