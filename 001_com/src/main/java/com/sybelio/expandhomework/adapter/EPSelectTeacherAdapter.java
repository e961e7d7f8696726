/*
 * Shows teachers as rows with a name and a check box, with the same tap behavior as the subject
 * picker: each tap clears all flags on the EPTeacher objects and then may select the tapped one.
 * It also keeps selectedCount, which setData seeds from the flags already set and each tap moves
 * up or down by one.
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
import com.sybelio.expandhomework.bean.EPTeacher;

import java.util.List;

public class EPSelectTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<EPTeacher> teachers;

    /**
     * Incremented once per tap that selects and decremented once per tap that deselects. It is not
     * recomputed from the flags, and setData adds to its current value without resetting it first.
     */
    private int selectedCount = 0;

    public EPSelectTeacherAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        EPTeacher item = teachers.get(position);
        h.weekInfo.setText(item.getTeacherName());
        if (item.isSelect())
            h.checkBox.setImageResource(R.drawable.habit_check_blue);
        else
            h.checkBox.setImageResource(R.drawable.habit_check_empty);
        // Example: A selected, tap B, so A is cleared, B is set and selectedCount grows by one.
        // Tapping B again clears it and lowers the count by one.
        h.itemView.setOnClickListener(v -> {
            if(item.isSelect()){
                clearSelection();
                selectedCount--;
            }else {
                clearSelection();
                item.setSelect(true);
                selectedCount++;
            }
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
     * The argument must be non-null because the loop below iterates it. No refresh is triggered
     * here.
     */
    public void setData(List<EPTeacher> teachers){
        this.teachers= teachers;
        //初始化个数
        for (EPTeacher item : teachers){
            if(item.isSelect()){
                selectedCount++;
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView checkBox;
        TextView weekInfo;
        View itemView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            checkBox = (ImageView) view.findViewById(R.id.mCheckBtn);
            weekInfo = (TextView) view.findViewById(R.id.mWeekInfo);
            itemView = view.findViewById(R.id.mItemView);
        }
    }

    private void clearSelection(){
        for(EPTeacher item : teachers){
            item.setSelect(false);
        }
    }
}
