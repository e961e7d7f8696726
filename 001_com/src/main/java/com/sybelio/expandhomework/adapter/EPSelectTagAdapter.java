/*
 * Lists tags and highlights one row, chosen by selectedPosition, with blue text; a check mark
 * appears only when that row is a tag without children. A tap never changes the highlight itself:
 * it reports the tag, a newSelect flag and the position to the OnTagClickListener, and the
 * highlight moves only when setData is called again with a new index.
 */
package com.sybelio.expandhomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.expandhomework.R;
import com.sybelio.expandhomework.bean.EPTagBean;

import java.util.ArrayList;
import java.util.List;

public class EPSelectTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EPTagBean> tags = new ArrayList<>();
    private Context context;
    private OnTagClickListener clickListener;

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until setData
     * supplies another index.
     */
    private int selectedPosition = 0;

    public EPSelectTagAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        EPTagBean item = tags.get(position);
        h.tagName.setText(item.getName());
        if(selectedPosition == position){
            h.tagName.setTextColor(0xFF2384FF);
        }else{
            h.tagName.setTextColor(0xFF171717);
        }
        // Parent tags stay unchecked even when highlighted; only a highlighted leaf shows the
        // check mark.
        if(selectedPosition == position && !item.getHasChildren()){
            h.checkBox.setVisibility(View.VISIBLE);
        }else{
            h.checkBox.setVisibility(View.INVISIBLE);
        }
        // clickListener is used without a null check, so setClickListener must be called before
        // rows can be tapped.
        h.itemView.setOnClickListener(v -> {
            if(item.getHasChildren()){//有子 标签
                // Parent tags always report newSelect as true.
                clickListener.onTagClick(item,true,position);
            }else{
                // For a leaf, newSelect is true only when it is not the highlighted row. Example:
                // with selectedPosition 2, tapping row 2 reports false and tapping row 3 reports
                // true. The position is the one captured when the row was bound.
                clickListener.onTagClick(item, selectedPosition != position,position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ep_item_knowledge_tag_select, parent ,false);
        return new MyViewHolder(view);
    }


    public void setClickListener(OnTagClickListener listener){
        clickListener = listener;
    }

    /**
     * A non-empty list replaces the stored reference and sets the highlight index. A null or empty
     * list clears the stored list in place and leaves selectedPosition unchanged. Because lists
     * are kept by reference, that clear empties whichever list was passed in earlier.
     */
    public void setData(List<EPTagBean> list , int index){
        if(list != null && list.size() != 0){
            tags = list;
            selectedPosition = index;
        }else{
            tags.clear();
        }
        notifyDataSetChanged();
    }

    public interface OnTagClickListener{
        void onTagClick(EPTagBean bean, boolean newSelect,int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView checkBox;
        TextView tagName;
        View itemView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            checkBox = (ImageView) view.findViewById(R.id.mCheckBtn);
            tagName = (TextView) view.findViewById(R.id.mTagName);
            itemView = view.findViewById(R.id.mItemView);
        }
    }
}
