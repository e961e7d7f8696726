/*
 * Shows the peer-correction status for an exercise, either as a tip with an image and text or as a
 * pull-to-refresh list. Command 3702 carries a state under key 167: state 0 means the exercise
 * isn't submitted yet, state 1 shows the remaining count from key 168, and state 2 fills the list
 * from key 52. Pull-to-refresh sends 3500 and the start button sends 3502 to the observer, which
 * answers with a new 3702. The start button is disabled and half transparent whenever the
 * remaining count is 0.
 */
package com.galvevio.student.main.screen.smallteacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.List;

public class ScreenSmallTeacherTaskDetail extends DefaultScreen {
    private ContentView contentView;
    private MainActionBar actionBar;

    public ScreenSmallTeacherTaskDetail(Context context, IObserver observer) {
        super(context, observer);
    }



    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("ScreenSmallTeacherTaskDetail");
    }
    /**
     * Each call builds a new ContentView and keeps the latest one, which receiveCommand updates.
     */
    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(this.getContext());
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override

    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setMainActionBarListener(this);
        actionBar.setTitle("批改情况");
        return actionBar;
    }

    /**
     * Only 3702 is handled and reported as executed; other commands return false and are not
     * passed to the superclass.
     */
    @Override
    public boolean receiveCommand(int type, IContainer data, IContainer response) {
        boolean isExecuted = false;
        switch (type) {
            case 3702:
                isExecuted = true;
                if (data != null && data.contains(167)) {
                    int state = (int) data.get(167);
                    switch (state) {
                        case 0:
                            contentView.showTipsView(false, 0);
                            break;
                        case 2:
                            // State 2 needs both the list and the count. If either is missing,
                            // update(null, 0) shows the list area with the start button hidden,
                            // and the adapter keeps its previous items.
                            if (data.contains(52) && data.contains(168)) {
                                List list = (List) data.get(52);
                                int leaveTaskCount = (int) data.get(168);
                                contentView.update(list, leaveTaskCount);
                            } else {
                                contentView.update(null, 0);
                            }
                            break;
                        case 1:
                            // Without key 168 the count defaults to 0, which shows the
                            // all-corrected text and disables the start button.
                            if (data.contains(168)) {
                                contentView.showTipsView(true, (Integer) data.get(168));
                            } else {
                                contentView.showTipsView(true, 0);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // No data, or no state key, falls back to the same empty update as an
                    // incomplete state 2.
                    contentView.update(null, 0);
                }
                break;
            default:
                break;
        }
        return isExecuted;
    }

    /**
     * Switches between two modes inside one inflated layout: tips mode (tips shown, refresh area
     * invisible) and list mode (refresh area shown, tips invisible). Both modes stop the refresh
     * spinner, so a pending pull ends whichever answer arrives.
     */
    private class ContentView extends FrameLayout implements MySwipeRefreshLayout.OnRefreshListener {
        private RelativeLayout rootLayout;

        private ImageView tipsImage;
        private TextView tipsText;
        private CustomButton startButton;
        private View startDivider;

        private MySwipeRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private TaskDetailAdapter adapter;

        public ContentView(@NonNull Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            rootLayout = (RelativeLayout) View.inflate(getContext(), R.layout.screen_small_teacher_task_detail_layout, null);
            tipsImage = rootLayout.findViewById(R.id.image_tips);
            tipsText = rootLayout.findViewById(R.id.text_tips);
            startButton = rootLayout.findViewById(R.id.button_start);
            startDivider = rootLayout.findViewById(R.id.button_start_divider);

            refreshLayout = rootLayout.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setOnRefreshListener(this);
            // The list is built in code and placed full size inside the refresh layout, with a
            // white background that shows through the 1px item gaps.
            recyclerView = new RecyclerView(getContext());
            recyclerView.setBackgroundColor(0xffffffff);
            recyclerView.addItemDecoration(new ItemDecoration());
            adapter = new TaskDetailAdapter(getContext(), observer);
            LinearLayoutManager llmg = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                    false);
            recyclerView.setLayoutManager(llmg);
            recyclerView.setAdapter(adapter);
            ViewGroup.LayoutParams frlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(frlp);
            refreshLayout.addView(recyclerView);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(3502, null, null);
                }
            });

            addView(rootLayout);
        }

        @Override
        public void onRefresh() {
            // Only sends the request; the spinner keeps running until receiveCommand calls
            // showTipsView or update.
            observer.handleMessage(3500, null,
                    null);
        }

        /**
         * INVISIBLE keeps the hidden views' space in the layout. For example, done with a count of
         * 3 shows the remaining-count text with 3 and an enabled button; done with 0 shows the
         * finished text with the button disabled at half alpha; not done hides the button and uses
         * grey text.
         */
        public void showTipsView(boolean isTasksDone, int leaveTaskCount) {
            refreshLayout.setRefreshing(false);
            tipsImage.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.INVISIBLE);
            if (isTasksDone) {
                startButton.setVisibility(View.VISIBLE);
                startDivider.setVisibility(View.VISIBLE);
                tipsImage.setImageResource(R.mipmap.ic_small_teacher_tips_start);
                if (leaveTaskCount == 0) {
                    tipsText.setText("本次练习已经被其他小伙伴批改完了");
                    tipsText.setTextColor(Color.parseColor("#333333"));
                    startButton.setEnabled(false);
                    startButton.setAlpha(0.5f);
                } else {
                    tipsText.setText("本次练习，还有" + leaveTaskCount + "张待批改");
                    tipsText.setTextColor(Color.parseColor("#333333"));
                    startButton.setEnabled(true);
                    startButton.setAlpha(1f);
                }

            } else {
                startButton.setVisibility(View.INVISIBLE);
                startDivider.setVisibility(View.INVISIBLE);
                tipsImage.setImageResource(R.mipmap.ic_small_teacher_tips_unfinish);
                tipsText.setText("你还没有提交练习，不能批改别人练习噢");
                tipsText.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }

        public void update(List<TaskDetailAdapter.IBean> list, int leaveTaskCount) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            tipsImage.setVisibility(View.INVISIBLE);
            tipsText.setVisibility(View.INVISIBLE);

            if (list != null) {
                startButton.setVisibility(View.VISIBLE);
                startDivider.setVisibility(View.VISIBLE);
                adapter.update(list);
                // Only an exact 0 disables the button; any other count enables it.
                if (leaveTaskCount == 0) {
                    startButton.setEnabled(false);
                    startButton.setAlpha(0.5f);
                } else {
                    startButton.setEnabled(true);
                    startButton.setAlpha(1f);
                }
            } else {
                startButton.setVisibility(View.INVISIBLE);
                startDivider.setVisibility(View.INVISIBLE);
            }


        }

        /**
         * The offsets leave 1px gaps between rows. With 5 attached children at positions 0 to 4,
         * position 0 gets no offset, positions 1 to 3 get 1px on top, and position 4 gets 1px on
         * top and bottom. The last-row test compares against the attached child count, not the
         * adapter's item count.
         */
        class ItemDecoration extends RecyclerView.ItemDecoration {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if (pos == parent.getChildCount() - 1) {
                    outRect.top = 1;
                    outRect.bottom = 1;
                } else if (pos != 0) {
                    outRect.top = 1;
                }
            }
        }
    }
}
