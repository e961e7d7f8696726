/*
 * Shows a pull-to-refresh list of vacation papers for one GetSummerPapersBean, with an optional
 * rank banner row and an optional finished-papers entry placed above the unfinished papers. A pull
 * sends message 54 to the observer. The observer later hands back new data through updateData,
 * which stops the spinner. The inner adapter reads the outer summerPapersBean field for its row
 * count, view types and binding, so the header helpers and the adapter must agree on how many
 * header rows come first.
 */
package com.galvevio.student.main.screen.vacationjob;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.component.SszSwipeRefreshLayout;
import com.galvevio.base.component.recyclerview.DividerDrawable;
import com.galvevio.base.component.recyclerview.DividerItemDecoration;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;

public class VacationJobScreenContentView extends SszSwipeRefreshLayout implements SszSwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private IObserver observer;
    private VacationJobAdapter adapter;
    private GetSummerPapersBean.SummerPapersBean summerPapersBean;

    public VacationJobScreenContentView(Context context, IObserver pObserver) {
        super(context);
        observer = pObserver;
        initView();
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onPullDistance(int distance) {
    }

    /**
     * Pull gesture callback: the pooled Cargo is released right after handleMessage returns, so
     * the observer must finish reading it during that call.
     */
    @Override
    public void onRefresh() {
        Cargo cargo = Cargo.obtain();
        observer.handleMessage(54, cargo, null);
        cargo.release();
    }


    /**
     * Clears the refreshing state first, then stores the bean before passing it to the adapter,
     * because the adapter's count and positions read the outer field rather than its own copy.
     */
    public void updateData(GetSummerPapersBean.SummerPapersBean bean) {
        setRefreshing(false);
        summerPapersBean = bean;
        adapter.setSummerPapersBean(bean);
    }

    /**
     * Builds a full-size vertical list with a light grey one-pixel divider, and registers this
     * view as its own refresh listener; the adapter shares the screen's observer.
     */
    private void initView() {
        Context context = getContext();

        recyclerView = new RecyclerView(context);
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDividerDrawable(new DividerDrawable(0xffe9e9e9, 1));
        itemDecoration.setDrawFirst(true);
        recyclerView.addItemDecoration(itemDecoration);

        addView(recyclerView);

        adapter = new VacationJobAdapter(observer);
        recyclerView.setAdapter(adapter);

        setOnRefreshListener(this);
    }

    private boolean hasFinishedPapers() {
        return summerPapersBean != null && summerPapersBean.getFinish() != null && summerPapersBean.getFinish().size() > 0;
    }

    /**
     * Returns the raw getIsShowSummerRank value as a row count, or 0 when there is no paper info;
     * callers must already have checked summerPapersBean for null.
     */
    private int rankBannerRows() {
        return summerPapersBean.getPaperInfo() == null ? 0 : summerPapersBean.getPaperInfo().getIsShowSummerRank();
    }

    class VacationJobAdapter extends VacationJobAbstractAdapter {
        public VacationJobAdapter(IObserver pObserver) {
            super(pObserver);
        }

        /**
         * Row count is unfinished papers plus one for the finished entry plus the banner rows; for
         * example 3 unfinished, finished present and banner 1 gives 5 rows.
         */
        @Override
        public int getItemCount() {
            if (summerPapersBean == null) {
                return 0;
            }

            if (summerPapersBean.getUnfinish() == null) {
                return 0;
            }

            return summerPapersBean.getUnfinish().size() + (hasFinishedPapers() ? 1 : 0) + rankBannerRows();
        }

        /**
         * With banner and finished entry both shown, position 0 is type 5, position 1 is type 2,
         * and later rows come from resolveViewType on the unfinished paper; without a banner, the
         * finished entry takes position 0.
         */
        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                if (rankBannerRows() == 1) {
                    return 5;
                }
                if (hasFinishedPapers()) {
                    return 2;
                }
                return resolveViewType(getUnfinishedPaper(position));
            }

            if (position == 1 && rankBannerRows() == 1 && hasFinishedPapers()) {
                return 2;
            }

            return resolveViewType(getUnfinishedPaper(position));
        }

        /**
         * Binding is chosen by holder class, not by view type; holders of any other class are left
         * unbound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PaperReportViewHolder) {
                ((PaperReportViewHolder) holder).bindData(getUnfinishedPaper(position));
            } else if (holder instanceof ViewFinishedViewHolder) {
                ((ViewFinishedViewHolder) holder).bindData(summerPapersBean);
            } else if (holder instanceof RankBannerViewHolder) {
                ((RankBannerViewHolder) holder).bindData(summerPapersBean);
            }
        }

        // Skips the optional header rows (finished-papers entry and rank banner) before the unfinished papers
        private GetSummerPapersBean.Paper getUnfinishedPaper(int position) {
            // In the 5-row example, position 2 maps to unfinished index 0 and position 4 to index
            // 2.
            return summerPapersBean.getUnfinish().get(position - (hasFinishedPapers() ? 1 : 0) - rankBannerRows());
        }
    }
}
