/*
 * Base RecyclerView adapter for the holiday paper list, turning a paper's status or the summary
 * data into one of five row types, each with its own view holder and click message.
 * resolveViewType maps a paper status to a row type, onCreateViewHolder builds the matching
 * holder, and getItemCount and onBindViewHolder are left to subclasses. Paper rows bind a single
 * Paper and send its id, title and type to the observer when the row or its button is tapped. The
 * summary and rank-banner rows bind the whole SummerPapersBean instead, and setSummerPapersBean
 * stores that data and redraws the list.
 */
package com.galvevio.student.main.screen.vacationjob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.ReportItemView;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;

public abstract class VacationJobAbstractAdapter extends RecyclerView.Adapter
{
    /**
     * These are row-type ids: resolveViewType returns three of them, and onCreateViewHolder
     * switches on all five.
     */
    public static final int VIEW_REPORT_TYPE = 1;
    public static final int VIEW_FINISHED_TYPE = 2;
    public static final int START_EXERCISE_TYPE = 3;
    public static final int CONTINUE_EXERCISE_TYPE = 4;
    public static final int RANK_BANNER_TYPE = 5;

    /**
     * Receives every click message sent by the view holders below.
     */
    private IObserver observer;

    private GetSummerPapersBean.SummerPapersBean summerPapersBean;

    public VacationJobAbstractAdapter(IObserver observer)
    {
        this.observer = observer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case VIEW_REPORT_TYPE:
                return new ViewReportViewHolder(parent.getContext());
            case VIEW_FINISHED_TYPE:
                return new ViewFinishedViewHolder(parent.getContext());
            case START_EXERCISE_TYPE:
                return new StartExerciseViewHolder(parent.getContext());
            case CONTINUE_EXERCISE_TYPE:
                return new ContinueExerciseViewHolder(parent.getContext());
            case RANK_BANNER_TYPE:
                // The banner is inflated from a layout file with attachToRoot false, leaving the
                // RecyclerView to attach the view.
                return new RankBannerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.vocation_job_rank_banner_view, parent, false));
            default:
                return null;
        }
    }

    //设置数据源
    public void setSummerPapersBean(GetSummerPapersBean.SummerPapersBean summerPapersBean)
    {
        this.summerPapersBean = summerPapersBean;
        notifyDataSetChanged();
    }

    /**
     * Example: status 1 gives the start row, 2 the continue row, and 3 or higher the report row
     * (type 1); 0 or a negative status gives -1.
     */
    protected int resolveViewType(GetSummerPapersBean.Paper paper)
    {
        int status = paper.getStatus();
        if (status == 1)
        {
            return START_EXERCISE_TYPE;
        }
        else if (status == 2)
        {
            return CONTINUE_EXERCISE_TYPE;
        }
        else if (status > 2)
        {
            return VIEW_REPORT_TYPE;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Both the row's button and the whole row call onActionClick, so a tap anywhere on the row
     * does the same thing.
     */
    public abstract class ReportViewHolder<T> extends RecyclerView.ViewHolder
    {
        protected ReportItemView reportItemView;

        public ReportViewHolder(ReportItemView itemView)
        {
            super(itemView);
            reportItemView = itemView;
            itemView.setOnButtonClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onActionClick();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onActionClick();
                }
            });
        }

        protected abstract void onActionClick();

        public abstract void bindData(T data);
    }

    public abstract class PaperReportViewHolder extends ReportViewHolder<GetSummerPapersBean.Paper>
    {
        protected GetSummerPapersBean.Paper paper;

        public PaperReportViewHolder(ReportItemView itemView)
        {
            super(itemView);
        }

        @Override
        public void bindData(GetSummerPapersBean.Paper data)
        {
            // Keeps the bound paper so onActionClick can send its id, title and type later; a suit
            // order of 3 produces the title prefix 第3套 followed by the paper title.
            this.paper = data;
            reportItemView.setTitle("第" + data.getSuitOrder() + "套 " + data.getTitle());
        }
    }

    public class ViewReportViewHolder extends PaperReportViewHolder
    {
        private ViewReportViewHolder(Context context)
        {
            super(new ReportItemView.ViewReportStyle(context));
        }

        @Override
        protected void onActionClick()
        {
            Cargo cargo = Cargo.obtain();
            // Sends the same paper keys as the start and continue rows, plus a fixed source tag
            // under key 261, as message 75.
            cargo.put(17, paper.getPaperId());
            cargo.put(25, paper.getTitle());
            cargo.put(142, paper.getType());
            cargo.put(261, "vacationJob");
            observer.handleMessage(75, cargo, null);
            cargo.release();
        }

        @Override
        public void bindData(GetSummerPapersBean.Paper data)
        {
            super.bindData(data);
            reportItemView.setSubTitle(data.getFinishCount() + "位同学已完成");
        }
    }

    public class StartExerciseViewHolder extends PaperReportViewHolder
    {
        private StartExerciseViewHolder(Context context)
        {
            super(new ReportItemView.StartExerciseStyle(context));
        }

        @Override
        protected void onActionClick()
        {
            Cargo cargo = Cargo.obtain();
            cargo.put(17, paper.getPaperId());
            cargo.put(25, paper.getTitle());
            cargo.put(142, paper.getType());
            observer.handleMessage(57, cargo, null);
            cargo.release();
        }

        @Override
        public void bindData(GetSummerPapersBean.Paper data)
        {
            super.bindData(data);
            // A finish count above 0 is shown as a count; a count of 0 is replaced by an
            // invitation to be the first to finish.
            if (data.getFinishCount() > 0)
            {
                reportItemView.setSubTitle(data.getFinishCount() + "位同学已完成");
            }
            else
            {
                reportItemView.setSubTitle("立即开始：成为第一位完成的人吧");
            }
        }
    }

    public class ContinueExerciseViewHolder extends PaperReportViewHolder
    {
        private ContinueExerciseViewHolder(Context context)
        {
            super(new ReportItemView.ContinueExerciseStyle(context));
        }

        @Override
        protected void onActionClick()
        {
            // Sends nothing if no paper has been bound yet.
            if (paper == null)
                return;
            Cargo cargo = Cargo.obtain();
            cargo.put(17, paper.getPaperId());
            cargo.put(25, paper.getTitle());
            cargo.put(142, paper.getType());
            observer.handleMessage(58, cargo, null);
            cargo.release();
        }

        @Override
        public void bindData(GetSummerPapersBean.Paper data)
        {
            super.bindData(data);
            if (data.getFinishCount() > 0)
            {
                reportItemView.setSubTitle(data.getFinishCount() + "位同学已完成");
            }
            else
            {
                reportItemView.setSubTitle("立即开始：成为第一位完成的人吧");
            }
        }
    }

    public class ViewFinishedViewHolder extends ReportViewHolder<GetSummerPapersBean.SummerPapersBean>
    {
        private ViewFinishedViewHolder(Context context)
        {
            super(new ReportItemView.ViewDetailStyle(context));
        }

        @Override
        public void bindData(GetSummerPapersBean.SummerPapersBean data)
        {
            // Example: 3 finished and 2 unfinished papers give the title 已完成: 3/5.
            int finishCount = data.getFinish().size();
            int totalCount = finishCount + data.getUnfinish().size();
            reportItemView.setTitle("已完成: " + finishCount + "/" + totalCount);
            if (data.getPaperInfo() != null)
            {
                // The int cast drops any fraction of the rank before it is shown as a percentage;
                // without PaperInfo the subtitle keeps whatever it showed before.
                reportItemView.setSubTitle("你的进度领先" + (int) data.getPaperInfo().getStudentRank() + "%的同学");
            }
        }

        @Override
        protected void onActionClick()
        {
            // Sends message 56 with an empty Cargo, because the summary row needs no paper data.
            Cargo cargo = Cargo.obtain();
            observer.handleMessage(56, cargo, null);
            cargo.release();
        }
    }

    public class RankBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView lightNumberView;
        private TextView classNameView;
        /**
         * Paper id from the last bind, read later by onClick.
         */
        private String paperId;

        public RankBannerViewHolder(View itemView)
        {
            super(itemView);
            classNameView = itemView.findViewById(R.id.text_class_name);
            lightNumberView = itemView.findViewById(R.id.text_light_number);
            itemView.setOnClickListener(this);
        }

        public void bindData(GetSummerPapersBean.SummerPapersBean data)
        {
            // Requires both PaperInfo and Group to be non-null, whereas ViewFinishedViewHolder
            // checks PaperInfo before using it.
            int lightNumber = data.getPaperInfo().getLightNumber();
            lightNumberView.setText("已有" + lightNumber + "人上榜 >>");
            classNameView.setText(data.getGroup().getFull_name());

            paperId = data.getPaperInfo().getPaperId();
        }

        @Override
        public void onClick(View v)
        {
            Cargo cargo = Cargo.obtain();
            cargo.put(17, paperId);
            observer.handleMessage(200, cargo, null);
            cargo.release();
        }
    }
}
