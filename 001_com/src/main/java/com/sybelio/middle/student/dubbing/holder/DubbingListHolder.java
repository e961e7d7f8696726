/*
 * Caches the views of one dubbing list row for a RecyclerView adapter. The constructor looks up
 * each child once by id, so binding code can set the cover, title, difficulty, type, subject,
 * knowledge, submit and status views without searching the row again on every bind.
 */
package com.sybelio.middle.student.dubbing.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.middle.student.dubbing.R;

public class DubbingListHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are public and final, assigned once per holder, and the adapter reads them
     * directly.
     */
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvDifficult;
    public final TextView tvTitleDifficult;
    public final TextView tvType;
    public final TextView tvTitleType;
    public final TextView tvSubject;
    public final TextView tvTitleSubject;
    public final TextView tvKnowledge;
    public final TextView tvTitleKnowledge;
    public final TextView tvSubmit;
    public final TextView tvSubmitUnlock;
    public final ImageView ivFraction;
    public final ImageView ivStatus;

    /**
     * Any id missing from the inflated row layout leaves its field null, so binding code would
     * fail on that view; the row layout needs all fourteen ids.
     */
    public DubbingListHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_dubbing_cover);
        tvTitle = itemView.findViewById(R.id.tv_dubbing_title);
        tvDifficult = itemView.findViewById(R.id.tv_dubbing_difficult);
        tvTitleDifficult = itemView.findViewById(R.id.tv_dubbing_title_difficult);
        tvType = itemView.findViewById(R.id.tv_dubbing_type);
        tvTitleType = itemView.findViewById(R.id.tv_dubbing_title_type);
        tvSubject = itemView.findViewById(R.id.tv_dubbing_subject);
        tvTitleSubject = itemView.findViewById(R.id.tv_dubbing_title_subject);
        tvKnowledge = itemView.findViewById(R.id.tv_dubbing_knowledge);
        tvTitleKnowledge = itemView.findViewById(R.id.tv_dubbing_title_knowledge);
        tvSubmit = itemView.findViewById(R.id.tv_dubbing_submit);
        tvSubmitUnlock = itemView.findViewById(R.id.tv_dubbing_submit_lock);
        ivFraction = itemView.findViewById(R.id.iv_dubbing_fraction);
        ivStatus = itemView.findViewById(R.id.iv_dubbing_status);
    }
}
