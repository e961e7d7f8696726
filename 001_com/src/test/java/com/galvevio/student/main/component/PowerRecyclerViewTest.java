/*
 * Drives a PowerRecyclerView through a slow pull-down and checks how much its top refresh header
 * grows: the list is laid out in a real activity, a down event and 180 one-pixel moves go straight
 * to onTouchEvent, and the header's height is read afterwards.
 */
package com.galvevio.student.main.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PowerRecyclerViewTest {

    @Test
    public void slowPullGrowsHeaderByDragOverRate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PowerRecyclerView list = new PowerRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View header = new View(activity);
        // The header starts 100 px tall, and the assertion below adds the pull's growth to this.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        list.addTopRefreshView(header);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        activity.setContentView(list);
        // Runs the pending layout so the list and header have sizes before any touch arrives.
        ShadowLooper.idleMainLooper();

        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 180 px of finger travel, one pixel per move event.
        for (int y = 1; y <= 180; y++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 0, y, 0));
            // Idles after each move so anything the move posts to the main thread takes effect
            // before the next move.
            ShadowLooper.idleMainLooper();
        }

        // Expects 100 px of growth from 180 px of travel, a ratio of 1.8, with 1 px of slack for
        // rounding.
        assertEquals(200, header.getHeight(), 1);
    }
}
