/*
 * Pull-to-refresh list of the papers a student has finished, optionally headed by a rank banner.
 * Pulling down sends command 74 to the observer with an empty Cargo, which is released once the
 * call returns. Results come back through updateData, which stops the spinner and hands the paper
 * bean to the adapter. The adapter reads paperBean from this view on every count, type and bind
 * call, so its rows are computed from the last bean passed in.
 */
package com.galvevio.student.main.screen.completedvacationjob;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.component.SszSwipeRefreshLayout;
import com.galvevio.base.component.recyclerview.DividerDrawable;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.student.main.screen.vacationjob.VacationJobAbstractAdapter;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;

import java.util.List;

public class CompletedVacationJobScreenContentView extends SszSwipeRefreshLayout implements SszSwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private CompletedVacationJobAdapter adapter;
    private IObserver observer;
    private GetSummerPapersBean.SummerPapersBean paperBean;

    public CompletedVacationJobScreenContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initViews();
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        Cargo cargo = Cargo.obtain();
        observer.handleMessage(74, cargo, null);
        cargo.release();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    public void updateData(GetSummerPapersBean.SummerPapersBean paperBean) {
        // Stops the spinner on every update, including the null bean that empties the list.
        setRefreshing(false);
        this.paperBean = paperBean;
        adapter.setSummerPapersBean(paperBean);
    }

    private void initViews() {
        Context context = getContext();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);

        adapter = new CompletedVacationJobAdapter(observer);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDividerDrawable(new DividerDrawable(0xffe9e9e9, 1));
        decoration.setDrawFirst(true);
        recyclerView.addItemDecoration(decoration);

        addView(recyclerView);

        // This view is its own refresh listener, so pulls go to onRefresh.
        setOnRefreshListener(this);
    }

    /**
     * Needs paperBean to be non-null; callers reach it only after getItemCount has ruled out null,
     * since RecyclerView asks for no positions while the count is 0.
     */
    private boolean showsRankBanner() {
        return paperBean.getPaperInfo() != null && paperBean.getPaperInfo().getIsShowSummerRank() == 1;
    }

    private class CompletedVacationJobAdapter extends VacationJobAbstractAdapter {

        public CompletedVacationJobAdapter(IObserver observer) {
            super(observer);
        }

        @Override
        public int getItemCount() {
            // No bean yet means zero rows, which also keeps showsRankBanner from running on null.
            if (paperBean == null) {
                return 0;
            }
            if (showsRankBanner()) {
                // The banner takes a row only when nothing is unfinished. Example: 3 finished and
                // 0 unfinished give 4 rows; 3 finished and 2 unfinished give 3 rows and no banner.
                return paperBean.getFinish().size() + 1 - (paperBean.getUnfinish().size() == 0 ? 0 : 1);
            } else {
                return paperBean.getFinish().size();
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Row 0 is the banner exactly when getItemCount added a row for it.
            if (position == 0 && showsRankBanner() && paperBean.getUnfinish().size() == 0) {
                // rank banner
                return 5;
            } else {
                final List<GetSummerPapersBean.Paper> papers = paperBean.getFinish();
                // With a banner row, position p maps to finished paper p-1; when papers are
                // unfinished the +1 cancels the -1, so p maps to p. Example: with 3 finished and 0
                // unfinished, position 2 reads finish[1].
                return resolveViewType(showsRankBanner()
                        ? papers.get(position - 1 + (paperBean.getUnfinish().size() == 0 ? 0 : 1))
                        : papers.get(position));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the same position-to-paper mapping as getItemViewType; holders of any other
            // type are left unbound.
            if (holder instanceof PaperReportViewHolder) {
                if (showsRankBanner()) {
                    ((PaperReportViewHolder) holder)
                            .bindData(paperBean.getFinish().get(position - 1
                                    + (paperBean.getUnfinish().size() == 0 ? 0 : 1)));
                } else {
                    ((PaperReportViewHolder) holder).bindData(paperBean.getFinish().get(position));
                }
            } else if (holder instanceof RankBannerViewHolder) {
                ((RankBannerViewHolder) holder).bindData(paperBean);
            }
        }
    }
}
