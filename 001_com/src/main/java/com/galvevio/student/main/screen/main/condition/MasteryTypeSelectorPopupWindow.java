/*
 * Shows a full-screen, transparent popup that hosts a dropdown list of mastery types and reports
 * the chosen one to an observer. The list is built from two parallel constant lists, and the
 * initial selection comes from the stored mastery type, or "7A" when nothing is stored. Picking an
 * item stores its code and closes the dropdown. Closing the dropdown, whether by a pick or by a
 * tap on the surrounding area, triggers sendResult, which sends message 78 with the selected code
 * under key 21. dismiss() only reports, so closing the window itself requires executeDismiss.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.student.main.component.DropDownSelectorView;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.List;

public class MasteryTypeSelectorPopupWindow extends PopupWindow {

    private FrameLayout container;
    private DropDownSelectorView<GradeModel> selectorView;

    private List<GradeModel> grades;

    private GradeModel selectedGrade;

    private IObserver observer;

    public MasteryTypeSelectorPopupWindow(Context context, IObserver observer) {
        super(context);

        this.observer = observer;

        // Codes and labels are paired by index; see fromLists for how unequal lengths are handled.
        this.grades = GradeModel.fromLists(ConstDef.subjectCodes, ConstDef.gradeNames);

        // A transparent background plus MATCH_PARENT size makes the popup cover the screen while
        // only the dropdown is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        // Focusable and outside-touchable together let touches outside the popup reach the
        // PopupWindow's own dismiss handling, which calls the overridden dismiss().
        setOutsideTouchable(true);

        View contentView = createContentView(context);
        setContentView(contentView);

        // A tap on the area around the dropdown closes the dropdown, and that close reaches
        // sendResult through the listener's onDismiss.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectorView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Overridden so that any dismiss request only reports the current selection; the window stays
     * open until executeDismiss is called.
     */
    @Override
    public void dismiss() {
        sendResult();
    }

    public void executeDismiss() {
        super.dismiss();
    }

    /**
     * Returns the first grade whose code matches, or null when none does; TextUtils.equals accepts
     * a null code.
     */
    private GradeModel findGrade(String code) {
        for (GradeModel grade : grades) {
            if (TextUtils.equals(code, grade.code)) {
                return grade;
            }
        }

        return null;
    }

    private View createContentView(Context context) {
        container = new FrameLayout(context);

        String defaultMasteryType = StorageService.getsInstance().getCurrentMasteryType();
        String code = "7A";

        // A null or empty stored value keeps the "7A" fallback.
        if (!TextUtils.isEmpty(defaultMasteryType)) {
            code = defaultMasteryType;
        }

        // Stays null when the code is not in the list; then no row shows as selected and
        // sendResult omits key 21.
        selectedGrade = findGrade(code);

        selectorView = new DropDownSelectorView<>(context, new DropDownSelectorView.TypeAdapter<GradeModel>() {
            @Override
            public boolean isSelected(GradeModel item) {

                if (selectedGrade == null) {
                    return false;
                }

                // Compared by reference, which works because the dropdown's items are the same
                // instances held in grades.
                return selectedGrade == item;
            }

            @Override
            public String obtainText(GradeModel item) {
                return item.label;
            }
        });

        List<GradeModel> items = grades;

        selectorView.setItems(items);

        selectorView.setSelectorListener(new DropDownSelectorView.SelectorListener<GradeModel>() {
            @Override
            public void onDismiss(DropDownSelectorView<GradeModel> view) {
                sendResult();
            }

            @Override
            public void onSelected(GradeModel item) {
                // selectedGrade is set before the dropdown is dismissed, because the dismiss leads
                // to sendResult, which must carry the new code.
                selectedGrade = item;

                StorageService.getsInstance().setCurrentMasteryType(item.code);
                selectorView.dismiss();
            }

            @Override
            public void onShow(DropDownSelectorView<GradeModel> view) {

            }
        });

        container.addView(selectorView);

        return container;
    }

    // Reports the selected mastery type to the observer
    protected void sendResult() {
        Cargo cargo = Cargo.obtain();

        if (null != selectedGrade) {
            cargo.put(21, selectedGrade.code);
        }

        observer.handleMessage(78, cargo, null);

        cargo.release();
    }

    private static class GradeModel {
        public String code;
        public String label;

        public GradeModel(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public static List<GradeModel> fromLists(List<String> codes, List<String> labels) {
            List<GradeModel> models = new ArrayList<>();

            // Stops at the shorter list: 3 codes with 2 labels give 2 models.
            for (int i = 0; i < codes.size() && i < labels.size(); ++i) {
                models.add(new GradeModel(codes.get(i), labels.get(i)));
            }

            return models;
        }
    }
}
