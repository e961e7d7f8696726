/*
 * Covers one recycling case of the check-in reward adapter: a single view holder is bound first to
 * day 1, inside a one-day streak, and then to day 2, outside it. The assertions require day 2 to
 * show no reward marker and no day background. That means state set while binding day 1 has to be
 * reset on the next bind.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.sybelio.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check-in reward grid: one lit day (day 1), then day 2 shown in the same recycled holder. */
@RunWith(RobolectricTestRunner.class)
public class MiddleCheckInRewardAdapterTest {

    @Test
    public void recycledLitHolderShowsAnUnlitDayUnlit() {
        // A streak of 1 and two reward entries, so position 0 falls inside the streak and position
        // 1 does not.
        MiddleCheckInRewardData data = GsonUtils.getGsson().fromJson("{\"continuous_check_in_days\":1,"
                + "\"every_day_reward\":[{\"title\":\"第1天\",\"prize\":5},{\"title\":\"第2天\",\"prize\":5}]}",
                MiddleCheckInRewardData.class);
        MiddleCheckInRewardAdapter adapter = new MiddleCheckInRewardAdapter(data);
        // A RecyclerView with a layout manager serves only as the parent that onCreateViewHolder
        // inflates the item into.
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new LinearLayoutManager(grid.getContext()));
        MiddleCheckInRewardAdapter.ViewHoler holder = adapter.onCreateViewHolder(grid, 0);

        // Binding the same holder twice, with no new holder in between, is how the test reproduces
        // recycling.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.checked_in_reward_view).getVisibility());
        assertNull(holder.itemView.findViewById(R.id.day_view).getBackground());
    }
}
