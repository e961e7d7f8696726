/*
 * Adapts a list of MarkListItem entries to rows inflated from the anthology item layout, with the
 * title, time, image and line views looked up once per holder. The caller hands over the list with
 * setList, and the row count follows that list. showDeleteBtn flips a flag and forces every row to
 * rebind.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.anthology;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.MarkListItem;

import java.util.List;

public class AnthologyAdapter extends RecyclerView.Adapter<AnthologyAdapter.RecyclerViewHolder> {

    private List<MarkListItem> dataList;
    private ClickListener checkListener;
    private Context mContext;
    private boolean isShowDelete = false;

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
    }

    public AnthologyAdapter(Context context) {
        this.mContext = context;
    }

    public boolean getDeleteBtnShowState() {
        return isShowDelete;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows instead of throwing.
        return dataList == null ? 0
                : dataList.size();// 返回数据的总数
    }

    public void onDestroy() {
        // Dropping the context reference lets the adapter outlive its screen without keeping that
        // context reachable through this field.
        mContext = null;
        LiveLog.d(AnthologyAdapter.class.getSimpleName() + " onDestroy~~~~");
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveroom_glx_anthology_item, parent,
                false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    /**
     * 设置列表数据
     */
    public void setList(List<MarkListItem> list) {
        // Only the reference is kept and no notify is sent, so a list set after the adapter is
        // attached needs a notify from the caller to appear.
        this.dataList = list;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlLine;
        ImageView mIvImage;
        TextView mTvTitle;
        TextView mTvTime;

        RecyclerViewHolder(View view) {
            super(view);
            mRlLine = (RelativeLayout) view.findViewById(R.id.rl_line);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
        }
    }

    public interface ClickListener<T> {
        public void onClickItem(int position, T data);
    }

    public void setCheckListener(ClickListener checkListener) {
        this.checkListener = checkListener;

    }

    public void showDeleteBtn(boolean showBtn) {
        isShowDelete = showBtn;
        // A full rebind is what lets rows already on screen pick up the new flag value.
        notifyDataSetChanged();
    }
}
