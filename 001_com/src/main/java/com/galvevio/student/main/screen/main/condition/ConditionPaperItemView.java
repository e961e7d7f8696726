/*
 * Builds a vertical screen of an optional status bar view, an action bar with a mastery-type
 * switch button, and a pull-to-refresh list fed by a ConditionAdapter. The current mastery type
 * lives here: it labels the switch button, marks the popup's selection and is attached to refresh
 * and adapter messages. User actions go out to the injected observer as integer-coded messages
 * carrying a pooled Cargo, while the public update methods bring new types, data and teaching
 * materials back in. One SelectGradePopupWindow, made on first use, serves both grade and
 * teaching-material choices and keeps the button's arrow in step with its open state.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.component.recyclerview.DividerDrawable;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.main.SelectGradeActionBar;
import com.galvevio.student.main.screen.main.SelectGradePopupWindow;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConstDef;

import java.util.List;

public class ConditionPaperItemView extends LinearLayout implements MainActionBarListener, IObserver, MySwipeRefreshLayout.OnRefreshListener {

    private static final float ACTION_BAR_HEIGHT_DP = 56f;

    /**
     * Receives every message this view sends itself and every message it forwards from the
     * adapter.
     */
    private IObserver observer;
    private final ConditionAdapter adapter;

    private FrameLayout container;
    private RecyclerView recyclerView;

    /**
     * Default type used at construction for the button label and the popup's selection; later
     * replaced by applyGrade or updateMasteryType.
     */
    private String currentMasteryType = "7A";
    private SelectGradePopupWindow selectPopupWindow;
    private SelectGradeActionBar actionBar;
    private ConditionDetailEmptyView emptyView;
    private MySwipeRefreshLayout refreshLayout;

    public ConditionPaperItemView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // The adapter is handed this view, not the observer, so its messages pass through
        // handleMessage, which can add the current mastery type first.
        this.adapter = new ConditionAdapter(context, this);
        // Must follow the adapter's creation because createRecyclerView attaches the adapter to
        // the list.
        initView();
    }

    /**
     * Adds a 12 dp top gap before every item except adapter positions 0 and 1, which sit flush.
     */
    class MyItemDecoration extends DividerItemDecoration {

        public MyItemDecoration(Context context, int orientation) {
            super(context, orientation);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                return;
            }
            outRect.top = ResourcesManager.instance().dipToPx(12);
        }
    }


    private View createRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration itemDecoration = new MyItemDecoration(getContext(), 1);
        // The 12 dp divider height matches the 12 dp gap MyItemDecoration reserves above each
        // later item.
        DividerDrawable dividerDrawable = new DividerDrawable(0xfff4f4f4, ResourcesManager.instance().dipToPx(12));
        itemDecoration.setDividerDrawable(dividerDrawable);
        recyclerView.addItemDecoration(itemDecoration);
        return recyclerView;
    }

    private void dismissSelectPopupWindow() {
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
        }
    }


    private void initView() {
        setOrientation(VERTICAL);
        View statusBarView = SystemBarCompat.getCustomStatusBarView(getContext(), ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
        if (statusBarView != null) {
            addView(statusBarView);
        }
        addView(createActionBar());
        addView(createContentView());
        // Relies on actionBar, set by createActionBar above; an unknown type makes
        // getMasteryTypeTitle return null, which leaves the label empty.
        actionBar.getSwitchMasteryTypeBtn().setText(getMasteryTypeTitle(currentMasteryType));
        // Also creates the popup and its listeners now, before any button click.
        getSelectPopupWindow().getSelectAdapter().setSelectMasteryType(currentMasteryType);
    }

    private SelectGradePopupWindow getSelectPopupWindow() {
        if (selectPopupWindow == null) {
            selectPopupWindow = new SelectGradePopupWindow(getContext());
            // However the popup closes, including after a grade pick, the arrow is reset to point
            // down.
            selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable icon = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
                    actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
            });
            selectPopupWindow.setSelectGradeListener(new SelectGradePopupWindow.SelectGradeListener() {
                @Override
                public void onGradeItemClick(SelectGradePopupWindow.GradeModel gradeModel) {
                    if (gradeModel == null) {
                        return;
                    }

                    // Local state and the label change first, then message 136 carries the new
                    // type under key 21; the Cargo is released as soon as handleMessage returns,
                    // so the receiver must not keep it.
                    applyGrade(gradeModel);
                    Cargo cargo = Cargo.obtain();
                    cargo.put(21, gradeModel.masteryType);
                    observer.handleMessage(136,cargo,null);
                    cargo.release();
                    Click.statisticMessage(observer,"s_choose");
                }

                @Override
                public void onTeachBookItemClick(GetTeachBookBean.DataBean.TeachBookBean bean) {
                    if (bean == null) {
                        return;
                    }

                    // Sends the book id under key 53 with message 150; unlike a grade pick it
                    // neither changes the current type nor closes the popup.
                    Cargo cargo = Cargo.obtain();
                    cargo.put(53,bean.getId());
                    observer.handleMessage(150,cargo,null);
                    cargo.release();
                }
            });
        }
        return selectPopupWindow;
    }

    @Override
    public boolean handleMessage(int messageType, IContainer args, IContainer result) {
        if (messageType == 181) {
            args.put(21, currentMasteryType);
        }
        return observer.handleMessage(messageType, args, result);
    }

    /**
     * Lets outside code set the arrow to down, the same icon the popup's dismiss listener sets.
     */
    public void indicateMasteryTypeChooserHide() {
        Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
        actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void indicateMasteryTypeChooserShown() {
        Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_up);
        actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Returns false while no type is set, even for a null argument, which TextUtils.equals alone
     * would count as equal.
     */
    public boolean isMasteryType(String type) {
        if (currentMasteryType == null) {
            return false;
        }
        return TextUtils.equals(type, currentMasteryType);
    }

    @Override
    public void onMainActionBackButtonClick() {
        // Sends message -2 with 100010 stored under MainCargoId.BACK_TARGET_ID, releasing the
        // Cargo once the observer returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(MainCargoId.BACK_TARGET_ID, 100010);
        observer.handleMessage(-2, cargo, null);
        cargo.release();
    }

    @Override
    public void onMainActionButtonClick(int tag, View buttonView) {
        // Only tag 1 toggles the popup; any other tag is ignored.
        if (tag == 1) {
            toggleSelectPopupWindow();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down sends message 43 with the current type under key 21; the spinner keeps
        // turning until updateData or setRefreshing(false) is called.
        Cargo cargo = Cargo.obtain();
        cargo.put(21, currentMasteryType);
        observer.handleMessage(43, cargo, null);
        cargo.release();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void showGradeSelectWindow() {
        // Sets adapter type 1 before showing; the button keeps its current label, unlike
        // showTeachBookSelectWindow.
        getSelectPopupWindow().getSelectAdapter().setType(1);
        showSelectPopupWindow();
    }

    public void showTeachBookSelectWindow() {
        // The fixed label replaces the grade title until a grade is picked or updateMasteryType
        // receives a different type.
        actionBar.getSwitchMasteryTypeBtn().setText("选择教材");
        getSelectPopupWindow().getSelectAdapter().setType(2);
        showSelectPopupWindow();
    }

    public void updateData(GetAllMasteryBean.AllMasteryBean allMasteryBean) {
        adapter.setAllMastery(allMasteryBean);
        setRefreshing(false);
    }

    public void updateMasteryType(String masteryType) {
        // Does nothing when the type is unchanged. After a popup pick, applyGrade has already
        // stored the new type, so a following call with that same type skips the scroll, relabel
        // and spinner.
        if (!TextUtils.equals(currentMasteryType, masteryType)) {
            recyclerView.smoothScrollToPosition(0);
            currentMasteryType = masteryType;
            actionBar.getSwitchMasteryTypeBtn().setText(getMasteryTypeTitle(currentMasteryType));
            getSelectPopupWindow().getSelectAdapter().setSelectMasteryType(currentMasteryType);
            setRefreshing(true);
        }
    }

    public void updateTeachBooks(List<GetTeachBookBean.DataBean.TeachBookBean> beanList) {
        getSelectPopupWindow().getSelectAdapter().update(beanList);
    }

    private View createContentView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.instance().dipToPx(97));
        emptyView = new ConditionDetailEmptyView(getContext());
        emptyView.setLayoutParams(layoutParams);
        emptyView.setFitsSystemWindows(false);

        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));

        refreshLayout = new MySwipeRefreshLayout(getContext());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLayoutParams(layoutParams);
        refreshLayout.addView(createRecyclerView());
        container.addView(refreshLayout);
        return container;
    }

    private View createActionBar() {
        actionBar = new SelectGradeActionBar(getContext(), this);
        actionBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(ACTION_BAR_HEIGHT_DP)));
        actionBar.setTitle("学习情况");
        return actionBar;
    }

    /**
     * Searches subjectCodes first and returns the gradeNames entry at the same index, then
     * gradeCodesWithSixth against gradeNamesWithSixth, and returns null if neither holds the type.
     * So if the type equals subjectCodes.get(2) the title is gradeNames.get(2), and each code list
     * must stay index-aligned with its name list.
     */
    private String getMasteryTypeTitle(String masteryType) {
        for (int i = 0; i < ConstDef.subjectCodes.size(); i++) {
            String subjectCode = ConstDef.subjectCodes.get(i);
            if (TextUtils.equals(masteryType, subjectCode)) {
                return ConstDef.gradeNames.get(i);
            }
        }
        for (int j = 0; j < ConstDef.gradeCodesWithSixth.size(); j++) {
            String grade = ConstDef.gradeCodesWithSixth.get(j);
            if (TextUtils.equals(masteryType, grade)) {
                return ConstDef.gradeNamesWithSixth.get(j);
            }
        }
        return null;
    }

    /**
     * Changes only local state and the label and closes the popup; the caller notifies the
     * observer.
     */
    private void applyGrade(SelectGradePopupWindow.GradeModel gradeModel) {
        currentMasteryType = gradeModel.masteryType;
        actionBar.getSwitchMasteryTypeBtn().setText(gradeModel.displayName);
        dismissSelectPopupWindow();
    }

    private void showSelectPopupWindow() {
        // Anchors the popup under the switch button and flips its arrow up; the dismiss listener
        // flips it back.
        getSelectPopupWindow().showAsDropDown(actionBar.getSwitchMasteryTypeBtn());
        Drawable upDrawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_up);
        actionBar.getSwitchMasteryTypeBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, upDrawable, null);
    }

    private void toggleSelectPopupWindow() {
        // isShowing decides the direction, so the same click both opens and closes the popup.
        if (getSelectPopupWindow().isShowing()) {
            dismissSelectPopupWindow();
        } else {
            showSelectPopupWindow();
        }
    }
}
