/*
 * Binds DubbingInfo entries to card rows in a RecyclerView and keeps its own copy of the data in
 * mList. Rows are created in onCreateViewHolder and filled in onBindViewHolder. When a row is
 * filled, the item's status picks the submit button's text and background and which badges show,
 * and the extend list fills the labelled detail rows. A tap on the submit button goes to the
 * listener set by setClickListener and then to the analytics click tracker. replaceData swaps the
 * whole list and redraws every row.
 */
package com.sybelio.middle.student.dubbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.holder.DubbingListHolder;
import com.sybelio.middle.student.dubbing.interfaces.DubbingClickListener;
import com.sybelio.middle.student.dubbing.utils.CardAdapterHelper;
import com.sybelio.middle.student.dubbing.utils.ScoreImgHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频配音列表界面 Adapter
 */
public class DubbingListAdapter extends RecyclerView.Adapter<DubbingListHolder> {

    private final Context mContext;

    private List<DubbingInfo> mList = new ArrayList<>();

    private DubbingClickListener<DubbingInfo> listener;

    /**
     * Returns a copy, so callers can change the returned list without changing the adapter's rows.
     */
    public List<DubbingInfo> getData() {
        return new ArrayList<>(mList);
    }

    /**
     * Copies the given elements into mList. A null or empty list leaves the adapter empty, and
     * isActive stays false.
     */
    public DubbingListAdapter(Context mContext, List<DubbingInfo> list) {
        this.mContext = mContext;
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null list clears all rows; otherwise the new elements replace the old ones.
     * notifyDataSetChanged rebinds every visible row because no finer change is reported.
     */
    public void replaceData(List<DubbingInfo> list) {

        mList.clear();

        if (list != null) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void setClickListener(DubbingClickListener<DubbingInfo> listener) {
        this.listener = listener;
    }

    /**
     * Starts with no rows, so data arrives only through replaceData. isActive changes only the
     * button text for finished items.
     */
    public DubbingListAdapter(Context mContext, boolean isActive) {
        this.mContext = mContext;
        this.isActive = isActive;
    }

    /**
     * Field initializers run before any constructor body, so this helper already exists when
     * either constructor runs, even though it is declared after them.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private boolean isActive;

    @Override
    public void onBindViewHolder(DubbingListHolder holder, int position) {

        // The helper gets the row's position and the current getItemCount() on every bind, and it
        // also gets a call from onCreateViewHolder.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        DubbingInfo data = mList.get(position);

        holder.tvTitle.setText(data.videoName);

        ImageLoader.with(mContext).error(R.drawable.icon_default_dubbing_img).url(data.cover_url_1_1).into(holder.ivCover);

        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so data always refers to the item now shown.
        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Status values follow DubbingInfo.status. Any other value leaves the button and badges as
        // the reused row last had them.
        if (data.status == 0) {
            holder.tvSubmit.setText("");
            holder.tvSubmit.setBackgroundResource(R.drawable.dubbing_shape_submit_bg_disable);
            holder.ivFraction.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvSubmitUnlock.setVisibility(View.VISIBLE);
        } else if (data.status == -1) {
            holder.tvSubmit.setText(mContext.getResources().getString(R.string.dubbing_to_dubbing));
            holder.tvSubmit.setTextColor(mContext.getResources().getColor(R.color.base_white));
            holder.tvSubmit.setBackgroundResource(R.drawable.dubbing_shape_submit_bg);
            holder.ivFraction.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvSubmitUnlock.setVisibility(View.GONE);
        } else if (data.status == 1) {
            holder.tvSubmit.setText(mContext.getResources().getString(R.string.dubbing_continue));
            holder.tvSubmit.setBackgroundResource(R.drawable.dubbing_shape_submit_bg);
            holder.tvSubmit.setTextColor(mContext.getResources().getColor(R.color.base_white));
            holder.ivFraction.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.VISIBLE);
            holder.tvSubmitUnlock.setVisibility(View.GONE);
        } else if (data.status == 2) {
            // Finished items use dubbing_list_view when isActive is true and dubbing_view_dubbing
            // otherwise.
            holder.tvSubmit.setText(isActive ? mContext.getResources().getString(R.string.dubbing_list_view) : mContext.getResources().getString(R.string.dubbing_view_dubbing));
            holder.tvSubmit.setBackgroundResource(R.drawable.dubbing_shape_submit_bg);
            holder.tvSubmit.setTextColor(mContext.getResources().getColor(R.color.base_white));
            holder.ivFraction.setVisibility(View.VISIBLE);

            // ScoreImgHelper picks the score badge image from the level string.
            ScoreImgHelper.showImgByLevel(data.level, holder.ivFraction);
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvSubmitUnlock.setVisibility(View.GONE);
        }

        List<DubbingInfo.Item> extend = data.extend;



        if (extend != null && !extend.isEmpty()) {

            if (extend.size() > 4) {
                extend.subList(0, 3);
            }

            // Indices 0 to 2 fill the difficulty, type and subject rows, and every later index
            // writes the knowledge row. With five entries, the fifth entry's text is what remains
            // in that row. Each title gets a full-width colon appended.
            for (int i = 0; i < extend.size(); i++) {

                DubbingInfo.Item item = extend.get(i);

                switch (i) {
                    case 0:
                        holder.tvTitleDifficult.setText(item.title + "：");
                        holder.tvDifficult.setText(item.desc);
                        break;
                    case 1:
                        holder.tvTitleType.setText(item.title + "：");
                        holder.tvType.setText(item.desc);
                        break;
                    case 2:
                        holder.tvTitleSubject.setText(item.title + "：");
                        holder.tvSubject.setText(item.desc);
                        break;
                    default:
                        holder.tvTitleKnowledge.setText(item.title + "：");
                        holder.tvKnowledge.setText(item.desc);
                        break;
                }

            }

        }

    }

    @Override
    public DubbingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false lets the RecyclerView attach the
        // view itself, while the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dubbing_list, parent, false);
        // The helper gets the context passed to the constructor, while inflation uses the parent's
        // context.
        mCardAdapterHelper.onCreateViewHolder(mContext, parent, view);


        return new DubbingListHolder(view);
    }
}
