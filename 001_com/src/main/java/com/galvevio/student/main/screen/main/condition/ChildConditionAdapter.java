/*
 * Builds the RecyclerView rows for one MasteryBean. Row 0 is a head row that shows the bean's
 * overall value on a dial with a text label. Each later row shows one child's title, star rating
 * and an action button. setMasteryData stores the bean and triggers a full rebind, and
 * getItemCount, getItemViewType and getItem all derive row positions from that one bean. When the
 * child list is empty, a single row shows the parent bean itself. Tapping a row's button sends
 * command 32 to the observer, with that row's id under key 31.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.DialView;
import com.galvevio.student.main.component.StarView;
import com.galvevio.student.main.component.button.MiniCutoutButton;
import com.galvevio.student.service.net.bean.MasteryBean;

public class ChildConditionAdapter extends RecyclerView.Adapter {

    /**
     * Receives every row button's click message; it is supplied by the owning view and never
     * replaced.
     */
    private final IObserver observer;


    /**
     * The bean the whole list is drawn from. It is null until setMasteryData is first called, and
     * while it is null getItemCount reports only the head row.
     */
    private MasteryBean masteryData;

    public ChildConditionAdapter(IObserver observer) {
        this.observer = observer;
    }

    // Position 0 is the head row, so children start at position 1
    private MasteryBean getItem(int position) {
        // With no children, the one extra row that getItemCount adds shows the parent, so every
        // position returns masteryData instead of indexing an empty list.
        if (masteryData.getChildren() == null || masteryData.getChildren().size() == 0) {
            return masteryData;
        }
        // Example: with three children, position 3 reads index 2, the last child.
        return masteryData.getChildren().get(position - 1);
    }

    /**
     * getItemViewType returns this for position 0, and onCreateViewHolder tests it first; its
     * value is 1, like VIEW_TYPE_HEAD_ROW.
     */
    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_HEAD_ROW = 1;
    /**
     * The type returned for every row after the first.
     */
    public static final int VIEW_TYPE_GRANDCHILD_CONDITION = 2;

    /**
     * Head row: a white vertical LinearLayout that stacks the dial, the overall-value label and a
     * fixed hint line, each centred horizontally.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootLayout;
        private DialView dialView;
        private TextView conditionLabel;
        private TextView hintText;

        /**
         * The three child views are created and added here in display order, so dialView and
         * conditionLabel already exist by the time setCondition uses them.
         */
        private HeadViewHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            rootLayout = itemView;
            itemView.setBackgroundColor(Color.WHITE);
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.addView(createDialView());
            itemView.addView(createConditionView());
            itemView.addView(createHintView());
        }

        /**
         * The root gets full width and content height so the row spans the list; the constructor
         * then fills it.
         */
        static HeadViewHolder create(Context context) {
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setLayoutParams(layoutParams);
            return new HeadViewHolder(rootLayout);
        }

        private View createHintView() {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(4);
            // The 48 dp bottom margin leaves space between the head block and the first child row.
            layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(48);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            hintText = new TextView(rootLayout.getContext());
            hintText.setLayoutParams(layoutParams);
            hintText.setSingleLine(true);
            hintText.setEllipsize(TextUtils.TruncateAt.END);
            hintText.setTextSize(14);
            hintText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            hintText.setText("通过具体章节的挑战记录进行分析");

            return hintText;
        }

        private View createConditionView() {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(28);

            conditionLabel = new TextView(rootLayout.getContext());
            conditionLabel.setLayoutParams(layoutParams);
            conditionLabel.setSingleLine(true);
            conditionLabel.setEllipsize(TextUtils.TruncateAt.END);
            conditionLabel.setTextSize(17);
            conditionLabel.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            return conditionLabel;
        }

        public void setCondition(float condition) {
            // Picks the label text in three cases. A value of 0 or more shows the rounded
            // percentage (72.5 rounds to 73 and shows as 73%). Exactly -1 shows the not-started
            // string. Any other negative, such as -2, shows the too-little-data string. The dial
            // always receives the raw value, negatives included.
            if (condition >= 0) {
                conditionLabel.setText("整体掌握度: " + Math.round(condition) + "%");
            } else if (condition == -1) {
                conditionLabel.setText(ResourcesManager.instance().getString(R.string.condition_unstarted));
            } else {
                conditionLabel.setText(ResourcesManager.instance().getString(R.string.condition_data_too_less));
            }

            dialView.setPercent(condition);
        }

        private View createDialView() {
            // The dial has a fixed 115 dp width with content height and sits 32 dp below the top
            // of the row.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(115), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(32);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            dialView = new DialView(rootLayout.getContext());
            dialView.setLayoutParams(layoutParams);

            return dialView;
        }
    }

    /**
     * Child row: a padded white RelativeLayout with the action button pinned right, the title to
     * its left, a subtitle under the title and the stars after the subtitle.
     */
    static class GrandchildConditionViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootLayout;
        private TextView subTitleView;
        private StarView starView;
        private TextView titleView;
        private MiniCutoutButton operateButton;

        public GrandchildConditionViewHolder(RelativeLayout itemView) {
            super(itemView);

            rootLayout = itemView;
            itemView.setBackgroundColor(Color.WHITE);
            int padding = ResourcesManager.instance().dipToPx(15);
            int vPadding = ResourcesManager.instance().dipToPx(20);
            rootLayout.setPadding(padding, vPadding, padding, vPadding);

            // The layout rules point at each other by id (title LEFT_OF operate_btn, subtitle
            // BELOW title, stars RIGHT_OF sub_title), so each create method sets its view's id.
            // RelativeLayout resolves these rules by id, not by the order of addView.
            rootLayout.addView(createOperateButton());
            rootLayout.addView(createTitleView());
            rootLayout.addView(createSubTitleView());
            rootLayout.addView(createStarView());
        }

        private View createStarView() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning the stars' top and bottom to the subtitle gives them the subtitle's height
            // on the same line.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.sub_title);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.sub_title);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sub_title);
            layoutParams.leftMargin = ResourcesManager.instance().dipToPx(5);

            starView = new StarView(rootLayout.getContext());
            starView.setLayoutParams(layoutParams);

            return starView;
        }

        private View createSubTitleView() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(10.5f);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title);

            subTitleView = new TextView(rootLayout.getContext());
            subTitleView.setId(R.id.sub_title);
            subTitleView.setLayoutParams(layoutParams);
            subTitleView.setSingleLine(true);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setTextSize(14);
            subTitleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            subTitleView.setText("掌握度:");

            return subTitleView;
        }

        private View createTitleView() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Placing the title LEFT_OF the button keeps a long title from running under it; the
            // single line then ellipsizes at the end.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.operate_btn);
            layoutParams.rightMargin = ResourcesManager.instance().dipToPx(16);

            titleView = new TextView(rootLayout.getContext());
            titleView.setId(R.id.title);
            titleView.setLayoutParams(layoutParams);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(17);
            titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

            return titleView;
        }

        public void setMasteryBean(MasteryBean bean) {
            // Branches on getNewX. At 0 or more, the button gets its continue text, the stars show
            // and the subtitle gets its mastery prefix. Below 0, the button gets its start text,
            // the stars are hidden, and the subtitle tells -1 (not studied) apart from other
            // negatives (too little data). Each branch resets both visibility and text because a
            // recycled holder may still show a previous row's state.
            final float accuracy = bean.getNewX();
            if (accuracy >= 0) {
                setOperation("继续挑战");
                starView.setVisibility(View.VISIBLE);
                subTitleView.setText("掌握度:");
            } else if (accuracy < 0) {
                setOperation("开始检测");
                starView.setVisibility(View.GONE);

                if (accuracy == -1) {
                    subTitleView.setText(ResourcesManager.instance().getString(R.string.condition_unstudy));
                } else {
                    subTitleView.setText(ResourcesManager.instance().getString(R.string.condition_data_too_less));
                }
            }
            setTitle(bean.getTitle());

            // This is also called for negative values; they give 0 stars, which are hidden in that
            // case anyway.
            setStarCount(bean.getNewX());
        }

        public void setOperation(String operation) {
            operateButton.setText(operation);
        }

        /**
         * The thresholds are strict: 95 gives 5, exactly 90 gives 4, 61 gives 3, 41 gives 2, 11
         * gives 1, and 10 or below, negatives included, gives 0.
         */
        public void setStarCount(float masteryDegree) {
            final int starCount;
            if (masteryDegree > 90) {
                starCount = 5;
            } else if (masteryDegree > 80) {
                starCount = 4;
            } else if (masteryDegree > 60) {
                starCount = 3;
            } else if (masteryDegree > 40) {
                starCount = 2;
            } else if (masteryDegree > 10) {
                starCount = 1;
            } else {
                starCount = 0;
            }
            starView.setStarCount(starCount);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        /**
         * Uses the same full-width, content-height root as the head row.
         */
        static GrandchildConditionViewHolder create(Context context) {
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout rootLayout = new RelativeLayout(context);
            rootLayout.setLayoutParams(layoutParams);
            return new GrandchildConditionViewHolder(rootLayout);
        }

        private View createOperateButton() {
            // The button is a fixed 80 x 32 dp, centred vertically at the right edge; its id is
            // what the title's LEFT_OF rule points to.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ResourcesManager.instance().dipToPx(80),
                            ResourcesManager.instance().dipToPx(32)
                    );
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            operateButton = new MiniCutoutButton(rootLayout.getContext(), 1);
            operateButton.setLayoutParams(layoutParams);
            operateButton.setId(R.id.operate_btn);

            return operateButton;
        }

        /**
         * This method is private but still reachable from the enclosing adapter, which sets a
         * fresh listener on every bind.
         */
        private void setOnOperateClickListener(View.OnClickListener clickListener) {
            operateButton.setOnClickListener(clickListener);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType returns only these two values, so only these branches are reached; each
        // one logs the created type at error level.
        if (viewType == VIEW_TYPE_HEAD) {
            Log.e("ChildConditionAdapter", "Type: VIEW_TYPE_HEAD");
            return HeadViewHolder.create(parent.getContext());
        } else if (viewType == VIEW_TYPE_GRANDCHILD_CONDITION) {
            Log.e("ChildConditionAdapter", "Type: VIEW_TYPE_GRANDCHILD_CONDITION");
            return GrandchildConditionViewHolder.create(parent.getContext());
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class rather than by position. The head is bound straight
        // from masteryData, and only child rows go through getItem.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).setCondition(masteryData.getNewX());
        } else if (holder instanceof GrandchildConditionViewHolder) {
            final MasteryBean item = getItem(position);
            GrandchildConditionViewHolder grandchildConditionViewHolder = (GrandchildConditionViewHolder) holder;
            grandchildConditionViewHolder.setMasteryBean(item);
            // A new listener is set on every bind so that a recycled holder's button reports the
            // item it shows now, captured as final.
            grandchildConditionViewHolder.setOnOperateClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The message carries the tapped row's id under key 31 and goes out as command
                    // 32. The Cargo taken with obtain is released right after handleMessage
                    // returns.
                    final Cargo cargo = Cargo.obtain();
                    cargo.put(31, item.getId());
                    observer.handleMessage(32, cargo, null);
                    cargo.release();
                    // Reports the click to the Sensors Data analytics SDK after the app message
                    // has been handled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts one head row plus the child rows. Three children give 4, an empty child list
        // gives 2 (the extra row shows the parent), and null data or a null child list gives 1.
        int size = 1;
        if (masteryData != null && masteryData.getChildren() != null) {
            size += (masteryData.getChildren().size() == 0 ? 1 : masteryData.getChildren().size());
        }
        return size;
    }

    public void setMasteryData(MasteryBean masteryData) {
        this.masteryData = masteryData;
        // A full rebind is used because the row count and every row's content may change with a
        // new bean.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the head and every later position is a child row, matching the
        // one-row offset in getItem.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_GRANDCHILD_CONDITION;
        }
    }
}
