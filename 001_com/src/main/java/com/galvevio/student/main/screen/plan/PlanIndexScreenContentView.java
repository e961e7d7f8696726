/*
 * Builds the plan index screen as a FrameLayout: a ScrollView holds an intro block, a grade row,
 * the wrong-book and weak-keypoint plan cards and a tips view, and a join-all button lies over the
 * bottom edge. User actions go to the OnPlanIndexScreenListener given to the constructor, and the
 * only thing the view does on its own is open the grade picker. The owner pushes data back through
 * the public setters. The grade list must arrive through setSelectBeenList before setStudentGrade
 * is called. The grade row's right-hand text doubles as the selection state.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.RectangleButton;
import com.galvevio.student.main.component.button.SoldButton;
import com.galvevio.student.main.popupwindow.SingleBottomSelectPopupWindow;
import com.galvevio.student.service.net.bean.GetPlanIntroduceAndStatusBean;

import java.util.List;

public class PlanIndexScreenContentView extends FrameLayout {
    private LinearLayout contentLayout;
    private LinearLayout introLayout;
    private SoldButton knowMoreButton;
    private PlanIndexScreenSubItemView gradeItemView;
    private PlanIndexScreenItemView wrongBookItemView;
    private PlanIndexScreenItemView weakKeypointItemView;
    private PlanIndexScreenTipsView tipsView;
    private RectangleButton joinAllButton;
    private OnPlanIndexScreenListener listener;
    /**
     * Grade choices from setSelectBeenList; null until then, which makes a tap on the grade row do
     * nothing.
     */
    private List<GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean> masteryTypes;

    public PlanIndexScreenContentView(Context context, OnPlanIndexScreenListener listener) {
        super(context);
        this.listener = listener;
        initViews();
    }

    /**
     * Inflated from the shared item layout, so onFinishInflate has bound the children before the
     * setters below run. The card starts not joined, with zero participants and no setting link.
     */
    private PlanIndexScreenItemView createWeakKeypointItem() {
        weakKeypointItemView = (PlanIndexScreenItemView) View.inflate(getContext(), R.layout.plan_index_screen_item_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(12);
        weakKeypointItemView.setLayoutParams(layoutParams);
        weakKeypointItemView.setIcon(R.drawable.ic_fight_weak);
        weakKeypointItemView.setTitle("薄弱知识点练习提分");
        weakKeypointItemView.setContentView("·根据薄弱点，每周六推荐最合适题目\n·及时提醒你去完成提分练习\n·完成练习后生成练习报告");
        weakKeypointItemView.setParticipantsNumber(0);
        weakKeypointItemView.setButtonPressed(false);
        weakKeypointItemView.setSettingVisibility(false);
        weakKeypointItemView.setOnItemClickListener(new PlanIndexScreenItemView.OnItemClickListener() {
            @Override
            public void onButtonClick() {
                // Both card callbacks send the wrong-book status first and the weak-keypoint
                // status second, 1 for joined and 0 for not, with only the tapped card's value
                // flipped. For example, with the wrong book joined and the weak keypoint not, a
                // tap here sends (1, 1). The card's look does not change until setButtonStatus is
                // called.
                listener.onWeakKeypointButtonClick(wrongBookItemView.isPressed() ? 1 : 0,
                        !weakKeypointItemView.isPressed() ? 1 : 0);
            }

            // The setting link and arrow are INVISIBLE on this card and get no taps, so this stays
            // empty.
            @Override
            public void onSettingClick() {

            }
        });
        return weakKeypointItemView;
    }

    /**
     * Inset 64dp on each side and 20dp from the bottom of the intro block. A tap only notifies
     * onKnowMoreClick and then reports the click for analytics.
     */
    private SoldButton createKnowMoreButton() {
        knowMoreButton = new SoldButton(getContext(), 2);
        knowMoreButton.setText("了解流程和案例");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(64);
        layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
        knowMoreButton.setLayoutParams(layoutParams);
        knowMoreButton.setVisibility(VISIBLE);
        knowMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onKnowMoreClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return knowMoreButton;
    }

    /**
     * The row starts with the placeholder 未选择, which hasSelectGrade compares against. A tap opens
     * the picker instead of calling the listener directly.
     */
    private PlanIndexScreenSubItemView createGradeItem() {
        gradeItemView = (PlanIndexScreenSubItemView) View.inflate(getContext(), R.layout.plan_index_screen_sub_item_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(12);
        gradeItemView.setLayoutParams(layoutParams);
        gradeItemView.setTitle("我的年级");
        gradeItemView.setTextRight("未选择");
        gradeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showGradeSelector();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return gradeItemView;
    }

    /**
     * The 56dp bottom margin leaves space under the last scrolled item, because the join-all
     * button overlaps the bottom of the scroll view.
     */
    private PlanIndexScreenTipsView createTipsView() {
        tipsView = (PlanIndexScreenTipsView) View.inflate(getContext(), R.layout.plan_index_screen_tips_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(13);
        layoutParams.leftMargin = ResourcesManager.instance().dipToPx(20);
        layoutParams.rightMargin = ResourcesManager.instance().dipToPx(20);
        layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(56);
        tipsView.setLayoutParams(layoutParams);
        return tipsView;
    }

    /**
     * The addView order is the top-to-bottom order on screen. The join-all button is added after
     * the ScrollView so it is drawn above it and stays fixed while the content scrolls. Each
     * create method also stores its view in a field, so every field is set when the constructor
     * returns.
     */
    private void initViews() {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.addView(createIntroLayout());
        contentLayout.addView(createGradeItem());
        contentLayout.addView(createWrongBookItem());
        contentLayout.addView(createWeakKeypointItem());
        contentLayout.addView(createTipsView());
        scrollView.addView(contentLayout);

        addView(scrollView);
        addView(createJoinAllButton());
    }

    private void showGradeSelector() {
        if (null == masteryTypes) {
            return;
        }
        SingleBottomSelectPopupWindow<GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean> window = new SingleBottomSelectPopupWindow<>(getContext());

        // Preselects the entry whose title equals the row's current text. While the placeholder
        // shows and no title matches it, no index is set.
        for (int i = 0; i < masteryTypes.size(); i++) {
            if (masteryTypes.get(i).getTitle().equals(gradeItemView.getTextRight())) {
                window.setSelectIndex(i);
                break;
            }
        }

        window.setList(masteryTypes);
        window.setSelectListener(new SingleBottomSelectPopupWindow.OnConfirmListener<GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean>() {
            @Override
            public void onConfirm(int index, GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean data) {
                // Only reports the choice; the row text changes only through setStudentGrade.
                listener.onGradeSelected(index, data);
            }
        });
        window.show(this);
    }

    /**
     * In both button callbacks the first int is the wrong-book status and the second is the
     * weak-keypoint status, as the card listeners pass them.
     */
    public interface OnPlanIndexScreenListener {
        void onAddAllClick();

        void onWrongQuestionSettingClick();

        void onWrongBookButtonClick(int currentPressedStatus, int wantPressedStatus);

        void onWeakKeypointButtonClick(int currentPressedStatus, int wantPressedStatus);

        void onKnowMoreClick();

        void onGradeSelected(int index, GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean data);
    }

    /**
     * True once the row text differs from the placeholder, which happens after setStudentGrade
     * finds a match.
     */
    public boolean hasSelectGrade() {
        return !gradeItemView.getTextRight().equals("未选择");
    }

    public void hideJoinAllButton() {
        joinAllButton.setVisibility(GONE);
    }

    /**
     * Only 1 counts as joined; 0 or any other value shows the card as not joined. This also sets
     * the flag that the card listeners read through isPressed.
     */
    public void setButtonStatus(int wrongBookStatus, int weakKeypointStatus) {
        wrongBookItemView.setButtonPressed(wrongBookStatus == 1);
        weakKeypointItemView.setButtonPressed(weakKeypointStatus == 1);
    }

    public void setSelectBeenList(List<GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean> list) {
        masteryTypes = list;
    }

    public void setStudentCount(int wrongBookCount, int weakKeypointCount) {
        wrongBookItemView.setParticipantsNumber(wrongBookCount);
        weakKeypointItemView.setParticipantsNumber(weakKeypointCount);
    }

    /**
     * Maps a mastery type code to its title using the list from setSelectBeenList. The first match
     * wins, and if nothing matches the row keeps its current text.
     */
    public void setStudentGrade(String grade) {
        for (GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean s : masteryTypes) {
            if (s.getMastery_type().equals(grade)) {
                gradeItemView.setTextRight(s.getTitle());
                break;
            }
        }
    }

    public void showJoinAllButton() {
        joinAllButton.setVisibility(VISIBLE);
    }

    /**
     * Bottom gravity in the FrameLayout pins the button to the bottom edge above the scroll view.
     * It stays visible until hideJoinAllButton is called.
     */
    private RectangleButton createJoinAllButton() {
        joinAllButton = new RectangleButton(getContext(), 1);
        joinAllButton.setText("一键加入所有计划");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        joinAllButton.setLayoutParams(layoutParams);
        joinAllButton.setVisibility(VISIBLE);
        joinAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onAddAllClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return joinAllButton;
    }

    /**
     * Both card listeners read the other card's field only when clicked, and initViews has set
     * both fields by then. This card shows its setting link and arrow, which lead to
     * onWrongQuestionSettingClick.
     */
    private PlanIndexScreenItemView createWrongBookItem() {
        wrongBookItemView = (PlanIndexScreenItemView) View.inflate(getContext(), R.layout.plan_index_screen_item_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.instance().dipToPx(12);
        wrongBookItemView.setLayoutParams(layoutParams);
        wrongBookItemView.setIcon(R.drawable.ic_fight_wrong);
        wrongBookItemView.setTitle("错题本复习提分");
        wrongBookItemView.setContentView("·错题本每周复习、练习\n·对错题标记原因，针对性修正\n·相似题练习，真正掌握每一题");
        wrongBookItemView.setParticipantsNumber(0);
        wrongBookItemView.setButtonPressed(false);
        wrongBookItemView.setSettingVisibility(true);
        wrongBookItemView.setOnItemClickListener(new PlanIndexScreenItemView.OnItemClickListener() {
            @Override
            public void onButtonClick() {
                // Here the wrong-book value is flipped and the weak-keypoint value is the current
                // one. With the wrong book not joined and the weak keypoint joined, a tap sends
                // (1, 1).
                listener.onWrongBookButtonClick(wrongBookItemView.isPressed() ? 0 : 1,
                        weakKeypointItemView.isPressed() ? 1 : 0);
            }

            @Override
            public void onSettingClick() {
                listener.onWrongQuestionSettingClick();
            }
        });
        return wrongBookItemView;
    }

    private LinearLayout createIntroLayout() {
        introLayout = new LinearLayout(getContext());
        introLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        introLayout.setOrientation(LinearLayout.VERTICAL);
        introLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        introLayout.addView(createIntroText());
        introLayout.addView(createKnowMoreButton());
        return introLayout;
    }

    /**
     * 14sp white text. The top padding is half of the 20dp used on the sides and bottom, and lines
     * get 4dp of extra spacing on top of normal spacing.
     */
    private TextView createIntroText() {
        TextView introText = new TextView(getContext());
        introText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        introText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        introText.setTextColor(0xFFFFFFFF);
        int padding = ResourcesManager.instance().dipToPx(20);
        introText.setPadding(padding, padding / 2, padding, padding);
        introText.setLineSpacing(ResourcesManager.instance().dipToPx(4), 1);
        introText.setText("通过分析发现，查漏补缺是最有效的提分方法。启明课堂根据你的薄弱项，综合最易考到和分值高的知识点，为你提供有效和科学的提分计划。");
        return introText;
    }

}
