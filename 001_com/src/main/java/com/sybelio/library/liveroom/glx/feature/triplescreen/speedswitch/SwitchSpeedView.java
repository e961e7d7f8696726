/*
 * Panel that lists the playback speeds "1.5", "1.2" and "1.0" in a vertical list and broadcasts
 * the chosen position. init inflates the layout and finds the views. showSwitchSpeedView builds
 * the items from speeds, wires a SwitchSpeedAdapter whose callback posts
 * PLAHBACK_SWITCH_SPEED_BACK through CourseMessageDispatch, and makes the panel visible. Only the
 * one-argument constructor calls showSwitchSpeedView, and it relies on init having already set
 * mRecycleView and mRlwitchline.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.speedswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.SpeedCheckStateItem;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwitchSpeedView extends CourseRelativeLayout {


    private RelativeLayout mRlwitchline;

    private SwitchSpeedAdapter mAdapter;
    private RecyclerView mRecycleView;

    /**
     * Items handed to the adapter by reference, in the same order as speeds.
     */
    private ArrayList<SpeedCheckStateItem> speed_item = new ArrayList<>();

    private SwitchSpeedView.LiveLineCheckListener checkListener;
    private TextView      mtvTitle;

    /**
     * Field initializers such as speeds run after super returns and before this body, so the speed
     * list is filled when showSwitchSpeedView reads it.
     */
    public SwitchSpeedView(Context context) {
        super(context);
        showSwitchSpeedView();
    }

    public SwitchSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SwitchSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The order here fixes each row's position, and that position is the value broadcast on a tap.
     */
    private List<String> speeds = new ArrayList<String>() {{
        add("1.5");
        add("1.2");
        add("1.0");
    }};

    /**
     * Inflates into this view and finds the panel, title and list; showSwitchSpeedView needs these
     * views to be set.
     */
    @Override
    public void init(Context context) {
        View mView = View.inflate(context, R.layout.liveroom_glx_triple_screen_switch_line, this);
        mRlwitchline = mView.findViewById(R.id.rl_switchline);
        mtvTitle = mView.findViewById(R.id.tv_title);
        mtvTitle.setText("倍速选择");
        mRecycleView = mView.findViewById(R.id.listview);
    }

    /**
     * Appends without clearing, so each call adds three more items; all items start unselected
     * because the adapter highlights by position.
     */
    public void initSpeedData() {
        for (int index = 0; index < speeds.size(); index++) {
            SpeedCheckStateItem item = new SpeedCheckStateItem();
            item.speed = speeds.get(index);
            item.isSelected = false;
            speed_item.add(item);
        }
    }

    /**
     * 线路点击回调
     */
    public interface LiveLineCheckListener<T> {

        void onClickItem(int position, T data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCheckListener(SwitchSpeedView.LiveLineCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Attaches the adapter, layout manager and listener and shows the panel only when the item
     * list is non-empty.
     */
    public void showSwitchSpeedView() {
        mAdapter = new SwitchSpeedAdapter(getActivity());
        initSpeedData();
        if (speed_item != null && speed_item.size() > 0) {
            mAdapter.setCheckListener(new SwitchSpeedAdapter.ClickListener<SpeedCheckStateItem>() {
                @Override
                public void onClickItem(int position, SpeedCheckStateItem data) {
                    // Sends the row index asynchronously, not the speed string; receivers must map
                    // 0, 1 and 2 to "1.5", "1.2" and "1.0".
                    CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.PLAHBACK_SWITCH_SPEED_BACK, position);
                }
            });
            mAdapter.setList(speed_item);
            // Uses the support widget's LinearLayoutManager subclass, assigned to the androidx
            // type.
            LinearLayoutManager manager = new com.sybelio.library.liveroom.support.widget.LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            mRecycleView.setLayoutManager(manager);
            mRecycleView.setAdapter(mAdapter);
            mRlwitchline.setVisibility(VISIBLE);
        }
    }

}
