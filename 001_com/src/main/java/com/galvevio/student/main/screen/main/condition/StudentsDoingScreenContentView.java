/*
 * Shows a vertical ranking list in which each row has a divider, an avatar with a name, a mastery
 * progress bar and three figures: time spent, correct rate and mastery. The adapter keeps its own
 * copy of the rows; update replaces them all and reset empties them. Each row is built in code
 * from nested custom views and filled in by update, which also shows a tip only when the list
 * holds just the current user. The custom ProgressBar draws a background and a filled part
 * proportional to progress over max.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TimeUtil;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StudentsDoingScreenContentView extends RecyclerView {

    private IObserver observer;

    /**
     * Holds the only copy of the rows; reset and update both work through it.
     */
    private StudentsDoingAdapter adapter;

    public StudentsDoingScreenContentView(Context context, IObserver observer) {
        super(context);

        this.observer = observer;

        initLayoutManager();

        initData();
    }

    private void initLayoutManager() {

        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new StudentsDoingAdapter();

        setAdapter(adapter);
    }

    public void reset() {
        adapter.reset();
    }

    private void initData() {
    }

    /**
     * A null bean leaves the list as it is; a null ranking list inside it is ignored the same way
     * by the adapter.
     */
    public void update(GetFollowUpRankingDetailBean.DataBean bean) {

        if (null == bean) {
            return;
        }

        adapter.update(bean.getRanking());
    }

    class StudentsDoingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Filled with addAll, so later changes to the caller's list do not reach the adapter.
         */
        private List<GetFollowUpRankingDetailBean.DataBean.RankingBean> items;

        public StudentsDoingAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this holder type.
            StudentsDoingItemViewHolder itemHolder = (StudentsDoingItemViewHolder) holder;

            GetFollowUpRankingDetailBean.DataBean.RankingBean item = items.get(position);

            // The total count is passed so the row can decide whether to show the tip.
            itemHolder.itemView.update(item, items.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

            // getContext() here is the enclosing RecyclerView's, since the adapter has none; the
            // row sets its own MATCH_PARENT layout params, so parent is not used.
            StudentsDoingItemView itemView = new StudentsDoingItemView(getContext());

            StudentsDoingItemViewHolder holder = new StudentsDoingItemViewHolder(itemView);

            return holder;
        }

        public void reset() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces the whole list rather than merging; a null list is ignored.
         */
        public void update(List<GetFollowUpRankingDetailBean.DataBean.RankingBean> beans) {
            if (null == beans) {
                return;
            }

            items.clear();
            items.addAll(beans);

            notifyDataSetChanged();
        }

        class StudentsDoingItemViewHolder extends ViewHolder {

            /**
             * Holds the row with its concrete type so update can be called without a cast; it
             * hides ViewHolder's own itemView field.
             */
            private StudentsDoingItemView itemView;

            public StudentsDoingItemViewHolder(StudentsDoingItemView itemView) {

                super(itemView);

                this.itemView = itemView;
            }
        }
    }

    class StudentsDoingItemView extends LinearLayout {

        private LinearLayout content;

        private TextView tipView;

        private InfoView infoView;
        private ProgressBar progressBar;
        private StateView stateView;

        public StudentsDoingItemView(Context context) {
            super(context);

            buildLayout();

            applyStyles();
        }

        /**
         * Adds a 12dp band in the screen background color above each row's white content,
         * separating rows visually.
         */
        private View createDivider() {
            View divider = new View(getContext());

            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(12)));

            divider.setBackgroundColor(ResourcesManager.instance().getColor(R.color.screen_bg));

            return divider;
        }

        /**
         * The content block comes first and the tip second, so the tip appears below the row when
         * shown.
         */
        private void buildLayout() {
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            content = new LinearLayout(getContext());
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content.setOrientation(VERTICAL);

            infoView = new InfoView(getContext());

            progressBar = new ProgressBar(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(5));
            // Indents the bar 57dp on the left and 15dp on the right; stateView uses the same side
            // margins.
            layoutParams.leftMargin = ResourcesManager.instance().dipToPx(57);
            layoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            progressBar.setLayoutParams(layoutParams);


            stateView = new StateView(getContext());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ResourcesManager.instance().dipToPx(57);
            layoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
            stateView.setLayoutParams(layoutParams);

            tipView = new TextView(getContext());
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(60);
            tipView.setLayoutParams(layoutParams);
            tipView.setSingleLine();
            tipView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            // Hidden by default; update sets its visibility on every bind, so recycled rows do not
            // keep a stale tip.
            tipView.setVisibility(GONE);

            content.addView(createDivider());
            content.addView(infoView);
            content.addView(progressBar);
            content.addView(stateView);

            addView(content);
            addView(tipView);
        }

        private void applyStyles() {
            content.setBackgroundColor(Color.WHITE);

            progressBar.setBgColor(Color.parseColor("#F0F3F5"));
            progressBar.setProgressColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            // A max of 100 matches update scaling mastery by 100 before calling setProgress.
            progressBar.setMax(100);


            tipView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            tipView.setText("真棒，你是第一个攻克哒！");
        }

        public void update(GetFollowUpRankingDetailBean.DataBean.RankingBean item, int itemCounts) {

            // The tip is shown only when the current user is the sole entry
            if (itemCounts == 1 && item.is_self()) {
                tipView.setVisibility(VISIBLE);
            } else {
                tipView.setVisibility(GONE);
            }

            infoView.getHead().setImageURI(item.getAvatar());
            infoView.getName().setText(item.getUsername());

            // Mastery is scaled by 100 against the max of 100: 0.42 becomes 42, filling 42% of the
            // bar.
            progressBar.setProgress((float) (item.getMastery() * 100));

            // The spend value is multiplied by 1000 before TimeUtil.transformString formats it.
            stateView.getAvgUseTime().getResult().setText(TimeUtil.transformString(item.getSpend() * 1000));

            // The text is the correct count times 100, divided by the total, followed by "%".
            stateView.getAvgCorrectRate().getResult().setText((item.getCorrect() * 100) / item.getTotal() + "%");

            // The int cast truncates: 0.426 gives 42.6 and shows "42%", while the bar receives
            // 42.6.
            stateView.getMastery().getResult().setText((int) (item.getMastery() * 100) + "%");
        }

        /**
         * Holds a 62dp-high strip with a 32dp avatar and a single-line name, both centered
         * vertically.
         */
        class InfoView extends FrameLayout {

            private LinearLayout container;

            private SimpleDraweeView head;
            private TextView name;

            public InfoView(Context context) {
                super(context);

                buildInfoViews();

                applyTextStyle();
            }

            private void buildInfoViews() {

                container = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourcesManager.instance().dipToPx(62));
                container.setLayoutParams(layoutParams);

                head = new SimpleDraweeView(getContext());

                int headSize = ResourcesManager.instance().dipToPx(32);
                layoutParams = new LinearLayout.LayoutParams(headSize, headSize);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = ResourcesManager.instance().dipToPx(15);

                head.setLayoutParams(layoutParams);

                // The avatar is clipped to a circle, and the same header icon serves as both
                // placeholder and failure image.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setRoundAsCircle(true);

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                        .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .setFadeDuration(200)
                        .setRoundingParams(roundingParams)
                        .build();

                head.setHierarchy(hierarchy);

                name = new TextView(getContext());
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                name.setLayoutParams(layoutParams);
                name.setSingleLine();
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

                container.addView(head);
                container.addView(name);

                addView(container);
            }

            private void applyTextStyle() {
                name.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            }

            public SimpleDraweeView getHead() {
                return head;
            }

            public TextView getName() {
                return name;
            }
        }

        /**
         * Lays out three figures side by side, each centered horizontally in its own column.
         */
        class StateView extends LinearLayout {

            private FrameLayout useTimeContainer;
            private FrameLayout correctRateContainer;
            private FrameLayout masteryContainer;

            private StateItemView avgUseTime;
            private StateItemView avgCorrectRate;
            private StateItemView mastery;


            public StateView(Context context) {
                super(context);

                buildItems();

                bindTitles();
            }

            private void buildItems() {
                setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

                useTimeContainer = new FrameLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Weight 1 on each of the three containers splits the leftover width equally
                // between them.
                layoutParams.weight = 1;
                useTimeContainer.setLayoutParams(layoutParams);

                avgUseTime = new StateItemView(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                avgUseTime.setLayoutParams(lp);

                useTimeContainer.addView(avgUseTime);

                correctRateContainer = new FrameLayout(getContext());
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                correctRateContainer.setLayoutParams(layoutParams);

                avgCorrectRate = new StateItemView(getContext());
                lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                avgCorrectRate.setLayoutParams(lp);

                correctRateContainer.addView(avgCorrectRate);

                masteryContainer = new FrameLayout(getContext());
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                masteryContainer.setLayoutParams(layoutParams);

                mastery = new StateItemView(getContext());
                lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                mastery.setLayoutParams(lp);

                masteryContainer.addView(mastery);

                addView(useTimeContainer);
                addView(correctRateContainer);
                addView(masteryContainer);
            }

            private void bindTitles() {
                avgUseTime.getTitle().setText("平均耗时");
                avgCorrectRate.getTitle().setText("正确率");
                mastery.getTitle().setText("当前掌握度");
            }

            public StateItemView getAvgCorrectRate() {
                return avgCorrectRate;
            }

            public StateItemView getAvgUseTime() {
                return avgUseTime;
            }

            public StateItemView getMastery() {
                return mastery;
            }

            /**
             * Stacks a small grey title above a larger result text, 8dp apart.
             */
            class StateItemView extends LinearLayout {

                private TextView title;
                private TextView result;

                public StateItemView(Context context) {
                    super(context);

                    buildTextViews();
                }

                private void buildTextViews() {
                    setOrientation(VERTICAL);

                    title = new TextView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    title.setLayoutParams(layoutParams);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
                    title.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));

                    result = new TextView(getContext());
                    layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ResourcesManager.instance().dipToPx(8);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    result.setLayoutParams(layoutParams);
                    result.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    result.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                    addView(title);
                    addView(result);
                }

                public TextView getResult() {
                    return result;
                }

                public TextView getTitle() {
                    return title;
                }
            }
        }

        /**
         * Draws a horizontal bar directly on the canvas instead of using a platform widget.
         */
        class ProgressBar extends View {

            /**
             * With the default max of 0, only the background is drawn until setMax is called.
             */
            private float max = 0;
            private float progress = 0;

            /**
             * These default colors are replaced in applyStyles.
             */
            private int bgColor = 0xFFE6E6E6;
            private int progressColor = 0xFF6DC898;

            private Paint paint;

            public ProgressBar(Context context) {
                super(context);

                paint = new Paint();
                paint.setAntiAlias(true);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                int width = canvas.getWidth();
                int height = canvas.getHeight();

                paint.setColor(bgColor);
                canvas.drawRect(new RectF(0, 0, width, height), paint);

                // With a max of 0, drawing stops after the background, so progress / max is never
                // evaluated with a zero divisor.
                if (Float.compare(max, 0) == 0) {
                    return;
                }

                paint.setColor(progressColor);

                // Example: width 300, progress 42 and max 100 give a fill 126 px wide.
                int progressW = (int) (width * (progress / max));

                canvas.drawRect(new RectF(0, 0, progressW, height), paint);
            }

            /**
             * Each setter calls invalidate so the bar is redrawn with the new value.
             */
            public void setBgColor(int bgColor) {
                this.bgColor = bgColor;

                invalidate();
            }

            public void setMax(float max) {
                this.max = max;
                invalidate();
            }

            public void setProgress(float progress) {
                this.progress = progress;
                invalidate();
            }

            public void setProgressColor(int progressColor) {
                this.progressColor = progressColor;
                invalidate();
            }
        }
    }
}
