/*
 * Full-screen popup that shows a five-column grid of score choices for one question.
 * setQuestionScore writes the full score into the title and refills the adapter with labels from
 * buildScoreLabels. For large scores, buildScoreLabels also tells the adapter how many leading
 * entries are ten-point ranges. A score picked in the grid reaches whatever listener was passed to
 * setOnScoreSelectListener, which only forwards it to the adapter. Clicks on the root layout
 * dismiss the popup.
 */
package com.galvevio.student.main.screen.smallteacher.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.smallteacher.adapter.MarkPlaneListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarkPlanePopupwindow extends PopupWindow {
    private Context context;
    private ViewGroup popupRoot;
    private RecyclerView planeList;
    private MarkPlaneListAdapter scoreAdapter;
    private TextView titleText;
    private int score;

    public MarkPlanePopupwindow(Context context) {
        super();
        this.context = context;
        // A transparent background with MATCH_PARENT width and height makes the popup cover the
        // window while only the inflated layout draws anything.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        popupRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.solution_process_mark_plane_layout, null);
        titleText = popupRoot.findViewById(R.id.mark_plane_title);
        planeList = popupRoot.findViewById(R.id.solution_process_mark_plane_list);
        // Five columns; ItemDecoration below uses the same count of five to decide which items are
        // in the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        planeList.setLayoutManager(gridLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration();
        planeList.addItemDecoration(itemDecoration);
        scoreAdapter = new MarkPlaneListAdapter(popupRoot.getContext());
        scoreAdapter.setLayoutId(R.layout.mark_plane_list_item).setRecyclerView(planeList);
        planeList.setAdapter(scoreAdapter);
        // Clicks that land on the root layout itself close the popup; the analytics call records
        // the click after the dismiss.
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setContentView(popupRoot);
    }

    public void setOnScoreSelectListener(MarkPlaneListAdapter.OnScoreSelectListener listener) {
        scoreAdapter.setOnScoreSelectListener(listener);
    }

    /**
     * Call this before showing so the title and grid match the current question; each call
     * replaces the previous labels.
     */
    public void setQuestionScore(int score) {
        titleText.setText(String.format("请给学生打分(共%d分)", score));
        scoreAdapter.clearAndAdd(buildScoreLabels(score));
    }

    /**
     * 满分减1不超过25时，逐个列出1到满分减1；否则按每10分一组（1-9、10-19、20-29……）分组，
     * 余下的分数逐个列出。
     */
    private List<String> buildScoreLabels(int score) {
        List<String> ret = new ArrayList<>();
        // Grouping only starts above 26 points. For 35: groupNums is 3, the labels are 1-9, 10-19
        // and 20-29, then 30 to 34 one by one. For 26 the else branch lists 1 to 25. Neither
        // branch lists 0 or the full score, and a score of 1 or less gives an empty list.
        if (score - 1 > 25) {
            int groupNums = score / 10;
            // Tells the adapter how many leading entries are ranges rather than single scores.
            scoreAdapter.setGroupIndex(groupNums);
            // After each pass this holds one past the group's upper bound, so the next group
            // starts there; only the first group is forced to start at 1 instead of 0.
            int lastGroupLastNum = 0;
            for (int i = 0; i < groupNums; i++) {
                StringBuilder sb = new StringBuilder();
                if (i == 0) {
                    sb.append(lastGroupLastNum + 0 + 1).append("-");
                } else {
                    sb.append(lastGroupLastNum).append("-");
                }
                lastGroupLastNum += 9;
                sb.append(lastGroupLastNum);
                lastGroupLastNum++;
                ret.add(sb.toString());
            }

            // Continues from where the last group ended; when score is a multiple of ten, such as
            // 30, this loop adds nothing.
            for (int i = lastGroupLastNum; i < score; i++) {
                ret.add("" + i);
            }
        } else {
            for (int i = 0; i < score - 1; i++) {
                ret.add("" + (i + 1));
            }
        }
        return ret;
    }

    /**
     * Adds 15dp above every item whose position is past the first five, spacing each row after the
     * first in the five-column grid.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) / 5 > 0) {
                outRect.top = ResourcesManager.instance().dipToPx(15.0F);
            }
        }
    }
}
