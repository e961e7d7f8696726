/*
 * Shows the check-in reward dialog. onCreate inflates the layout, finds its views and then calls
 * initData. initData lays the reward list out in a grid and fills the subtitle, button and
 * today-reward texts from the MiddleCheckInRewardData bean. The confirm button gets a
 * MiddleCheckInRewardDialog$3 listener that posts an event and dismisses the dialog. Tapping
 * outside does not close it.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.MiddleCheckInRewardAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.sybelio.view.dialogs.BaseDialog;

/**
 * 签到奖励弹窗
 */
public class MiddleCheckInRewardDialog extends BaseDialog {

    private final int mSpanSize = 24;
    private final int mSpanShowSize = 4;
    private Context context;
    private MiddleCheckInRewardData bean;
    private RecyclerView recyclerView;
    private int spanCounts = mSpanSize;
    private TextView tvCheckedInReward;
    private TextView btnConfirm;
    private TextView today_reward_text;

    public MiddleCheckInRewardDialog(Context context, MiddleCheckInRewardData bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        // Caps spanCounts at mSpanShowSize, so 2 daily rewards give 2 and 7 give 4. The bean and
        // its daily reward list must be non-null here, or the constructor throws
        // NullPointerException.
        spanCounts = bean.getEvery_day_reward().size() < mSpanShowSize ?
                bean.getEvery_day_reward().size() : mSpanShowSize;
    }

    public void initData() {

        final MiddleCheckInRewardAdapter adapter = new MiddleCheckInRewardAdapter(bean);
        // In this 12-span grid the first four items take 3 spans each, which fits four per row,
        // and later items take 4 spans, which fits three per row. Seven rewards therefore fill one
        // row of four and one row of three.
        GridLayoutManager manager = new GridLayoutManager(context, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 4) {
                    return 3;
                } else {
                    return 4;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Every item gets 24 pixels of space above it, the first row included.
                outRect.top = 24;
            }
        });

        recyclerView.setAdapter(adapter);

        tvCheckedInReward.setText(bean.getSub_title());
        btnConfirm.setText(bean.getButton_text());
        today_reward_text.setText(bean.getToday_reward_text());
        btnConfirm.setOnClickListener(new MiddleCheckInRewardDialog$3(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_checked_in_reward_dialog_layout);
        setCanceledOnTouchOutside(false);

        recyclerView = findViewById(R.id.recycler_view_checked_in_reward);
        tvCheckedInReward = findViewById(R.id.tv_checked_in_reward);
        today_reward_text = findViewById(R.id.today_reward_text);
        btnConfirm = findViewById(R.id.btn_confirm);

        // Must follow the findViewById calls, since initData uses all four views and would throw
        // on a null one.
        initData();
    }
}
