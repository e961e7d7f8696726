/*
 * Shows subjects as rows, each with its name and a checked or empty box, and lets the user tap
 * rows to pick one. The selection is stored on the EPSubject objects themselves, in the list
 * passed to setData, so a caller reads the choice back from that same list. A tap clears every
 * flag and may set one, so after any tap at most one subject is selected.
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
import com.sybelio.expandhomework.bean.EPSubject;

import java.util.List;

public class EPSelectSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<EPSubject> subjects;

    public EPSelectSubjectAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list is null, so the adapter reports zero rows.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        EPSubject item = subjects.get(position);
        h.weekInfo.setText(item.getSubjectName());
        if (item.isSelect())
            h.checkBox.setImageResource(R.drawable.habit_check_blue);
        else
            h.checkBox.setImageResource(R.drawable.habit_check_empty);
        // Tapping the selected row clears everything, leaving none selected; tapping another row
        // clears all and then selects it. Example: A selected, tap B, so A becomes false and B
        // becomes true.
        h.itemView.setOnClickListener(v -> {
            if(item.isSelect()){
                clearSelection();
            }else {
                clearSelection();
                item.setSelect(true);
            }
            // The whole list is redrawn because clearSelection may have changed any row, not only
            // the tapped one.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ep_item_tag_select, parent ,false);
        return new MyViewHolder(view);
    }

    /**
     * The list is kept by reference and no refresh is triggered here, so rows only update on the
     * next notify or layout.
     */
    public void setData(List<EPSubject> subjects){
        this.subjects = subjects;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView checkBox;
        TextView weekInfo;
        View itemView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            checkBox = (ImageView) view.findViewById(R.id.mCheckBtn);
            weekInfo = (TextView) view.findViewById(R.id.mWeekInfo);
            // This field refers to the child with id mItemView and hides the inherited itemView,
            // so taps register on that child.
            itemView = view.findViewById(R.id.mItemView);
        }
    }

    private void clearSelection(){
        for(EPSubject item : subjects){
            item.setSelect(false);
        }
    }
}
