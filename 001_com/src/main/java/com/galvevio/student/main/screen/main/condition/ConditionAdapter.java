/*
 * Feeds a RecyclerView with a mastery summary: a header row at position 0, then one row per entry
 * of the mastery tree. setAllMastery swaps in the data and refreshes the list. getItemViewType
 * picks the header type for row 0 and the force-item type for every later row, and
 * onBindViewHolder maps row n to tree index n-1. Taps inside rows become observer.handleMessage
 * calls, and where a row has a bean, the MasteryBean is packed into a pooled Cargo under key 16.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.recyclerview.StaticViewHolder;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SimpleRingView;
import com.galvevio.student.main.component.button.MultiSszButton;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.MasteryBean;

public class ConditionAdapter extends RecyclerView.Adapter {
    private Context context;

    public static final int  VIEW_TYPE_DETAIL = 1;
    public static final int  VIEW_TYPE_EXERCISE = 2;
    /**
     * Shares the value 1 with VIEW_TYPE_DETAIL, so onCreateViewHolder builds a detail holder for
     * it.
     */
    public static final int  VIEW_TYPE_EMPTY = VIEW_TYPE_DETAIL;
    public static final int  VIEW_TYPE_UNUSED = 3;
    public static final int  VIEW_TYPE_FORCE_ITEM = 4;

    /**
     * Holds the most recently created header holder and is overwritten each time
     * createDetailViewHolder runs.
     */
    private ConditionDetailViewHolder detailViewHolder;

    /**
     * Stays null until setAllMastery is called; while it is null, or while its tree is empty, the
     * list shows no rows at all.
     */
    private GetAllMasteryBean.AllMasteryBean allMastery;

    private ConditionDetailNoEmptyView.OnItemClickListener itemClickListener;

    private IObserver observer;

    public ConditionAdapter(Context context,IObserver observer) {
        this.context = context;
        this.observer=observer;
        // Header taps carry no data: they go to the observer as message 139 with both other
        // arguments null.
        itemClickListener = new ConditionDetailNoEmptyView.OnItemClickListener() {
            @Override
            public void onClick() {
                ConditionAdapter.this.observer.handleMessage(139,null,null);
            }
        };
    }

    @Override
    public int getItemCount() {
        if(allMastery==null)
            return 0;
        if(allMastery.getMasteryTree().size()==0)
            return 0;
        // Adds one row for the header. Example: a tree of 5 entries gives 6 rows, while an empty
        // tree gives 0, so the header never shows alone.
        return allMastery.getMasteryTree().size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on the view type. The header binds from the root
        // of allMastery, and the other kinds take the tree entry one before their position.
        if (holder instanceof ConditionDetailViewHolder) {
            ((ConditionDetailViewHolder) holder).bindData();
        } else if (holder instanceof ExerciseViewHolder) {
            // Row 1 maps to tree index 0, and row 5 maps to index 4.
            MasteryBean masteryBean = allMastery.getMasteryTree().get(position - 1);
            ((ExerciseViewHolder) holder).bindData(masteryBean);
        }else if(holder instanceof ForceItemViewHolder){
            MasteryBean masteryBean = allMastery.getMasteryTree().get(position - 1);
            ((ForceItemViewHolder)holder).bindData(masteryBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and exercise holders are built with the adapter's stored context, while the force
        // item and the fallback use the parent's.
        if (viewType == VIEW_TYPE_DETAIL) {
            return createDetailViewHolder();
        } else if (viewType == VIEW_TYPE_EXERCISE) {
            return createExerciseViewHolder();
        }else if(viewType==VIEW_TYPE_FORCE_ITEM){
            ForceItemView forceItemView = new ForceItemView(parent.getContext());
            // Force rows are a fixed 96dp tall and span the full list width.
            forceItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(96)));
            return new ForceItemViewHolder(forceItemView);
        }
        // Any type not matched above, such as 3, gets a static holder wrapping a
        // ConditionEmptyView.
        return new StaticViewHolder(new ConditionEmptyView(parent.getContext()));
    }

    /**
     * Passing null empties the list, because getItemCount then returns 0. notifyDataSetChanged
     * rebinds every visible row, including the header.
     */
    public void setAllMastery(GetAllMasteryBean.AllMasteryBean allMastery) {
        this.allMastery = allMastery;
        notifyDataSetChanged();
    }

    private RecyclerView.ViewHolder createDetailViewHolder() {
        ConditionDetailView detailView = new ConditionDetailView(context);
        // The header view reports its taps through itemClickListener, which the constructor sets
        // up.
        detailView.setOnItemClickListener(itemClickListener);
        detailViewHolder = new ConditionDetailViewHolder(detailView);
        return detailViewHolder;
    }

    private RecyclerView.ViewHolder createExerciseViewHolder() {
        ExerciseItemView exerciseItemView = new ExerciseItemView(context);
        ExerciseViewHolder holder = new ExerciseViewHolder(exerciseItemView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only two types come out of this method: 1 for the header at position 0 and 4 for every
        // later row.
        if (position == 0) {
            return VIEW_TYPE_DETAIL;
        }
        return VIEW_TYPE_FORCE_ITEM;
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder implements ExerciseItemView.OnSubjectClickListener
    {
        ExerciseItemView exerciseItemView;

        MasteryBean masteryBean;

        public ExerciseViewHolder(ExerciseItemView exerciseItemView) {
            super(exerciseItemView);
            this.exerciseItemView = exerciseItemView;
            this.exerciseItemView.setSubjectClickListener(this);
        }

        public void bindData(MasteryBean masteryBean) {
            this.masteryBean = masteryBean;
            exerciseItemView.setMasteryBean(this.masteryBean);
        }

        /**
         * The Cargo comes from obtain and is released straight after handleMessage returns, so the
         * handler is expected to read the bean during the call.
         */
        @Override
        public void onSubjectClick(MasteryBean masteryBean) {
            Cargo cargo = Cargo.obtain();
            cargo.put(16,masteryBean);
            observer.handleMessage(31,cargo,null);
            cargo.release();
        }
    }

    /**
     * One mastery row laid out left to right: a 56dp progress ring with the percentage drawn over
     * it, a title column that takes the leftover width, and a 110dp column holding either the
     * finished icon or the action button.
     */
    private class ForceItemView extends LinearLayout{
        private FrameLayout itemContainer;
        private SimpleRingView ringView;
        private TextView percentText;
        private LinearLayout  titleContainer;
        private TextView titleText;
        private FrameLayout buttonContainer;
        private MultiSszButton actionButton;
        private ImageView finishedIcon;

        private MasteryBean masteryBean;

        public ForceItemView(Context context) {
            super(context);
            // This order must hold, because applyColors dereferences the child views that
            // initViews creates.
            initViews();
            applyColors();
            initClickListener();
        }

        private void initClickListener() {
            // The whole row is clickable. With no bean bound, only the tracking call runs;
            // otherwise the bean goes to the observer as message 181 under key 16, and the
            // tracking call follows.
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(masteryBean==null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Cargo cargo = Cargo.obtain();
                    cargo.put(16,masteryBean);
                    observer.handleMessage(181,cargo,null);
                    cargo.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private void applyColors() {
            setBackgroundColor(Color.WHITE);
            ringView.setCircleBackgroundColor(ResourcesManager.instance().getColor(R.color.progress_bar_bg_color));
            ringView.setCircleProgressColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            percentText.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            finishedIcon.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.mipmap.train_succeed));
        }

        /**
         * Does nothing until a non-null bean is bound, so the text and ring values set at the end
         * of initViews stay in place.
         */
        private void updateViews(){
            if(masteryBean==null)
                return;
            float newX = masteryBean.getNewX();
            // Float.compare returns 1 only when newX orders above zero. Zero, negatives and -0.0
            // therefore become 0, positive values pass unchanged, and there is no upper cap.
            if(Float.compare(newX,(float)0)==1){
                newX=masteryBean.getNewX();
            }else{
                newX=0;
            }
            // The score is read on a 0..100 scale and turned into a 0..1 fraction for the ring.
            float percent = newX/100.00f;
            ringView.setPercent(percent);
            // The rounding is for display only; the branches below use the unrounded fraction.
            // Example: newX 99.6 shows "100%", but percent is 0.996, so the button stays and the
            // finished icon stays hidden.
            String content = "" + Math.round(newX);
            SpannableStringBuilder builder = new SpannableStringBuilder(content+"%");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(17));
            // Enlarges only the digits to 17sp, while the trailing "%" keeps the 14sp size from
            // initViews. Example: 37.6 gives "38%" with "38" at 17sp.
            builder.setSpan(sizeSpan,0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            percentText.setText(builder);
            titleText.setText(masteryBean.getTitle());
            // The comparisons are exact. Percent 0 shows the start button in style 2, and exactly
            // 1.0 (newX of 100) shows only the finished icon. Anything else, including values
            // above 1, shows the continue button in style 1.
            if(Float.compare(percent,0)==0){
                finishedIcon.setVisibility(GONE);
                actionButton.setVisibility(VISIBLE);
                actionButton.setButtonStyle(2);
                actionButton.setText("开始修炼");
            }else if(Float.compare(percent,1)==0){
                finishedIcon.setVisibility(VISIBLE);
                actionButton.setVisibility(GONE);
            }else {
                finishedIcon.setVisibility(GONE);
                actionButton.setVisibility(VISIBLE);
                actionButton.setButtonStyle(1);
                actionButton.setText("继续修炼");
            }
        }

        public void bindData(MasteryBean masteryBean){
            this.masteryBean = masteryBean;
            updateViews();
        }

        private void initViews(){
            Context context = getContext();
            // Centres children vertically so the ring, the title and the button column line up
            // within the row.
            setGravity(Gravity.CENTER_VERTICAL);
            setOrientation(HORIZONTAL);
            //进度环容器
            itemContainer = new FrameLayout(context);
            LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            itemLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(12);
            itemLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(12);
            itemContainer.setLayoutParams(itemLayoutParams);
            //进度小环
            ringView = new SimpleRingView(context);
            ringView.setCircleWide(ResourcesManager.instance().dipToPx(4));
            FrameLayout.LayoutParams ringLayoutParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(56),ResourcesManager.instance().dipToPx(56));
            ringLayoutParams.gravity = Gravity.CENTER;
            ringView.setLayoutParams(ringLayoutParams);

            //进度百分比
            percentText = new TextView(context);
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(14));
            FrameLayout.LayoutParams percentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            percentLayoutParams.gravity = Gravity.CENTER;
            percentText.setLayoutParams(percentLayoutParams);

            //标题区域容器
            titleContainer = new LinearLayout(context);
            titleContainer.setOrientation(VERTICAL);
            // Weight 1 gives the title column whatever width the ring and the 110dp button column
            // leave.
            LayoutParams titleContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
            titleContainer.setLayoutParams(titleContainerLayoutParams);
            //标题
            titleText = new TextView(context);
            titleText.setSingleLine();
            // Long titles lose their middle, so both the start and the end stay visible.
            titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(16));
            LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            titleLayoutParams.bottomMargin = ResourcesManager.instance().dipToPx(3);
            titleText.setLayoutParams(titleLayoutParams);
            //动作按钮
            buttonContainer = new FrameLayout(context);
            LayoutParams buttonContainerLayoutParams = new LayoutParams(ResourcesManager.instance().dipToPx(110), LayoutParams.MATCH_PARENT);
            buttonContainer.setLayoutParams(buttonContainerLayoutParams);
            //完成标注
            finishedIcon = new ImageView(context);
            FrameLayout.LayoutParams finishedIconLayoutParams = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(75),ResourcesManager.instance().dipToPx(71));
            // The icon is pinned to the top right of the button column, sharing that space with
            // the button; after updateViews runs, only one of the two is visible.
            finishedIconLayoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
            finishedIcon.setLayoutParams(finishedIconLayoutParams);
            finishedIcon.setVisibility(GONE);

            actionButton = new MultiSszButton(context);
            FrameLayout.LayoutParams actionButtonLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            actionButtonLayoutParams.gravity = Gravity.CENTER;
            actionButton.setLayoutParams(actionButtonLayoutParams);

            // The ring is added before the percentage so the text draws on top of it; likewise the
            // button draws over the icon in the button column.
            itemContainer.addView(ringView);
            itemContainer.addView(percentText);
            titleContainer.addView(titleText);
            buttonContainer.addView(finishedIcon);
            buttonContainer.addView(actionButton);

            addView(itemContainer);
            addView(titleContainer);
            addView(buttonContainer);

            ringView.setPercent(0.5f);
            percentText.setText("200");
            titleText.setText("第3章 一元一次方程");
        }
    }

    private  class ForceItemViewHolder extends RecyclerView.ViewHolder{
        private ForceItemView forceItemView;
        public ForceItemViewHolder(ForceItemView forceItemView) {
            super(forceItemView);
            this.forceItemView=forceItemView;
        }
        public void bindData(MasteryBean masteryBean){
            if(forceItemView!=null){
                forceItemView.bindData(masteryBean);
            }
        }
    }

    class ConditionDetailViewHolder extends RecyclerView.ViewHolder {
        // 能力详情项
        private ConditionDetailView detailView;

        public ConditionDetailViewHolder(ConditionDetailView detailView) {
            super(detailView);
            this.detailView = detailView;
        }

        public void bindData() {
            // allMastery is non-null here, because the header row exists only when getItemCount
            // found it non-null with a non-empty tree.
            detailView.setTatalRate(allMastery.getMasteryRoot());
        }
    }

}
