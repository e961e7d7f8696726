/*
 * Shows a pull-to-refresh list of tasks that can load more pages, under an action bar, and turns
 * each user action into a numeric message to the observer. Pull-to-refresh sends 3400 and
 * load-more sends 3401. The data comes back through receiveCommand as command 3602, which passes
 * the list to ContentView.update and from there to TaskListAdapter. The adapter shows a tips row
 * at position 0 and one row per task after it. Tapping a task row's button sends 3402 with that
 * task's ids, the info action button sends 3403 and the back button sends -2.
 */
package com.galvevio.student.main.screen.smallteacher;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.SszSwipeRefreshLayout;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.ArrayList;
import java.util.List;

public class ScreenSmallTeacherTaskList extends DefaultScreen {
    private MainActionBar actionBar;
    /**
     * Set only by createContentView, so receiveCommand relies on the content view having been
     * created before command 3602 arrives.
     */
    private ContentView contentView50;

    public ScreenSmallTeacherTaskList(Context context, IObserver controller) {
        super(context, controller);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("ScreenSmallTeacherTaskList");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView50 = new ContentView(getContext());
        return contentView50;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        ActionButton actionButton = new ActionButton(getContext());
        actionButton.setDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_information_white));
        // Action id 8 is the value that onMainActionButtonClick checks, so changing it here means
        // changing it there too.
        actionButton.setActionId(8);
        actionBar.setActionButton(actionButton);
        actionBar.setTitle("做个小老师");
        actionBar.setMainActionBarListener(this);
        return actionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onMainActionBackButtonClick() {
        observer.handleMessage(-2, null, null);
    }

    @Override
    public void onMainActionButtonClick(int id, View view) {
        // Only the button tagged with id 8 in createMainActionBar is handled; any other id is
        // ignored.
        if (id == 8) {
            observer.handleMessage(3403, null, null);
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public boolean receiveCommand(int commandType, IContainer argContainer1, IContainer argContainer2) {
        switch (commandType) {
            /**
             * 更新：小老师任务列表
             */
            case 3602:
                // Command 3602 carries the task list under key 52 and, optionally, a Boolean under
                // key 165 that picks append (true) or replace (false). A missing 165 means
                // replace. If there is no container or no key 52, update(null, false) hides the
                // list.
                if (argContainer1 != null && argContainer1.contains(52)) {
                    List<TaskItem> taskItems = (List<TaskItem>) argContainer1.get(52);
                    boolean tag = false;
                    if (argContainer1.contains(165)) {
                        tag = (Boolean) argContainer1.get(165);
                    }
                    contentView50.update(taskItems, tag);
                } else {
                    contentView50.update(null, false);
                }
                break;
            default:
                break;
        }
        // Returns false for every command, including 3602.
        return false;
    }

    /**
     * Swipe layout that holds the task RecyclerView and listens to its own refresh and load-more
     * gestures. It turns them into observer messages and receives the results through update.
     */
    private class ContentView extends SszSwipeRefreshLayout implements SszSwipeRefreshLayout.OnRefreshListener, SszSwipeRefreshLayout.OnLoadMoreListener {
        private RecyclerView recyclerView;
        private TaskListAdapter adapter;

        public ContentView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            // Registers itself for both gestures, so onRefresh and onLoadMore below are the only
            // entry points for user-triggered reloads.
            setOnRefreshListener(this);
            setOnLoadMoreListener(this);
            /**
             * 卡片列表
             */
            recyclerView = new RecyclerView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new ItemDecoration());
            adapter = new TaskListAdapter();
            recyclerView.setAdapter(adapter);
            addView(recyclerView);
        }

        /**
         * The four pull/push callbacks are left empty; only onRefresh and onLoadMore act on
         * gestures.
         */
        @Override
        public void onPushEnable(boolean enable) {

        }

        @Override
        public void onPushDistance(int distance) {

        }

        @Override
        public void onPullEnable(boolean enable) {

        }

        @Override
        public void onPullDistance(int distance) {

        }

        @Override
        public void onLoadMore() {
            // Asks for another page only when needMore says the current count is a positive
            // multiple of 20. Otherwise the load-more state is cleared at once, with no message
            // sent.
            if (adapter.needMore()) {
                ScreenSmallTeacherTaskList.this.observer.handleMessage(3401, null, null);
            } else {
                setLoadMore(false);
            }
        }

        @Override
        public void onRefresh() {
            ScreenSmallTeacherTaskList.this.observer.handleMessage(3400, null, null);
        }

        /**
         * 更新当前的卡片列表
         *
         * @param taskItems   数据列表
         * @param isLoadMore  是否为加载更多（追加到现有数据）
         */
        public void update(List<TaskItem> taskItems, boolean isLoadMore) {
            // Both indicators are cleared first, whatever the data, so even a null result ends a
            // refresh or load-more. With null and isLoadMore true, the rows and visibility stay as
            // they are. With null and false, the view is hidden but the adapter keeps its old
            // rows. A non-null empty list leaves zero rows but a visible view.
            setRefreshing(false);
            setLoadMore(false);
            if (taskItems != null) {
                adapter.update(taskItems, isLoadMore);
                setVisibility(VISIBLE);
            } else if (!isLoadMore) {
                setVisibility(INVISIBLE);
            }
        }


        class ItemDecoration extends RecyclerView.ItemDecoration {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Row 0 (the tips row) gets only 6dp below it, and every later row gets 6dp above
                // and below. That gives a 12dp gap between any two neighbouring rows, for example
                // between tips and the first task.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.bottom = ResourcesManager.instance().dipToPx(6.0F);
                } else {
                    outRect.top = ResourcesManager.instance().dipToPx(6.0F);
                    outRect.bottom = ResourcesManager.instance().dipToPx(6.0F);
                }
            }
        }


        /**
         * Adds a tips row in front of the task rows, so every adapter position is one more than
         * its index in items.
         */
        class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
            /**
             * 列表类型：TIPS 或 ITEM
             */
            private static final int VIEW_TYPE_TIPS = 0;
            private static final int VIEW_TYPE_ITEM = 1;

            /**
             * 数据列表
             */
            private List<TaskItem> items;

            public TaskListAdapter() {
                items = new ArrayList<>();
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is always the tips type. getItemCount returns 0 for an empty list, so
                // the tips row only appears when there is at least one task.
                if (position == 0) {
                    return VIEW_TYPE_TIPS;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }

            @Override
            public int getItemCount() {
                // Example: 3 tasks give 4 rows, where position 0 is tips and positions 1 to 3 map
                // to items 0 to 2. No tasks give 0 rows rather than a lone tips row.
                if (items.size() > 0) {
                    return items.size() + 1;
                } else {
                    return 0;
                }
            }

            @Override
            public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view;
                // Starts from the tips layout and switches to the item layout for any view type
                // other than VIEW_TYPE_TIPS.
                int root = R.layout.screen_small_teacher_task_list_tips_view;
                if (viewType != VIEW_TYPE_TIPS) {
                    root = R.layout.screen_small_teacher_task_list_item_view;
                    view = LayoutInflater.from(getContext()).inflate(root, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(root, parent, false);
                }
                return new TaskViewHolder(view, viewType);
            }

            public boolean needMore() {
                // True only for a non-empty list whose size is a multiple of 20. For example, 40
                // items asks for more, while 45 or 0 does not.
                return items.size() > 0 && items.size() % 20 == 0;
            }

            /**
             * 更新列表
             *
             * @param items      数据列表
             * @param isLoadMore 是否为加载更多（追加到现有数据）
             */
            public void update(List<TaskItem> items, boolean isLoadMore) {
                // Replace clears the old rows first; append keeps them and adds the new ones
                // after. Either way the whole list is redrawn.
                if (!isLoadMore) {
                    this.items.clear();
                }
                this.items.addAll(items);
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(TaskViewHolder taskViewHolder, int position) {
                if (position > 0) {
                    // Subtracts one to skip the tips row. Position 0 binds nothing, because its
                    // holder has no task views.
                    final TaskItem item = items.get(position - 1);

                    taskViewHolder.nameView.setText(item.title);
                    // The info line is the date and the count joined by two spaces.
                    taskViewHolder.infoView.setText(item.date + "  " + item.count);

                    // The completed flag decides which of the two buttons is visible. Both send
                    // message 3402 with taskId under key 17, paperId under 54 and taskType under
                    // 166. The listener is set again on each bind because holders are reused for
                    // other tasks.
                    if (item.completed) {
                        taskViewHolder.checkButton.setVisibility(View.VISIBLE);
                        taskViewHolder.correctButton.setVisibility(View.INVISIBLE);
                        taskViewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Cargo cargo = Cargo.obtain();
                                cargo.put(17, item.taskId);
                                cargo.put(54, item.paperId);
                                cargo.put(166, item.taskType);
                                ScreenSmallTeacherTaskList.this.observer.handleMessage(3402, cargo, null);
                                cargo.release();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        taskViewHolder.checkButton.setVisibility(View.INVISIBLE);
                        taskViewHolder.correctButton.setVisibility(View.VISIBLE);
                        taskViewHolder.correctButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                Cargo cargo = Cargo.obtain();
                                cargo.put(17, item.taskId);
                                cargo.put(54, item.paperId);
                                cargo.put(166, item.taskType);
                                ScreenSmallTeacherTaskList.this.observer.handleMessage(3402, cargo, null);
                                cargo.release();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                }
            }


            class TaskViewHolder extends RecyclerView.ViewHolder {
                public TextView nameView;
                public TextView infoView;
                public CustomButton checkButton;
                public CustomButton correctButton;

                public TaskViewHolder(View view, int viewType) {
                    super(view);
                    // Only item-type holders look up their views. Tips holders keep null fields,
                    // which is fine because onBindViewHolder never reads them at position 0.
                    if (viewType == VIEW_TYPE_ITEM) {
                        nameView = view.findViewById(R.id.text_task_name);
                        infoView = view.findViewById(R.id.text_task_info);
                        checkButton = view.findViewById(R.id.check_button);
                        correctButton = view.findViewById(R.id.correct_button);
                    }
                }
            }
        }
    }

    /**
     * Plain data for one task row: title, date and count are shown as text, completed chooses the
     * visible button, and the three ids are sent when either button is tapped.
     */
    public static class TaskItem {
        public String title;
        public String date;
        public String count;
        public boolean completed;
        public String taskId;
        public String paperId;
        public String taskType;
    }
}
