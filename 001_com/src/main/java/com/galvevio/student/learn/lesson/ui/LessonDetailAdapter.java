/*
 * Turns a mixed list of lesson-detail models into RecyclerView rows. getItemViewType maps each
 * model's class to a TYPE constant, createHolder inflates the matching layout into one of five
 * inner holders, and bindHolder hands the model to that holder's bind. Holders rebuild their star,
 * history-row and status views in code on each bind, clearing old children first because holders
 * are recycled. Row clicks become calls on the single LessonDetailAdapterListener set through
 * setListener. Holders read the model back from the view tag stored during bind, so bind must run
 * before a click can be handled.
 */
package com.galvevio.student.learn.lesson.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.utils.SkxDrawableHelper;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.base.ModelViewHolder;
import com.galvevio.student.learn.lesson.model.ItemTipsModel;
import com.galvevio.student.learn.lesson.model.LessonReportModel;
import com.galvevio.student.learn.lesson.model.SectionModel;
import com.galvevio.student.learn.lesson.model.TestHistoryModel;
import com.galvevio.student.learn.lesson.model.TopTipsModel;
import com.galvevio.student.service.storage.StorageService;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list: setModels copies into it, so later changes to the caller's list are not
     * seen until setModels is called again.
     */
    private List<IModel> models = new ArrayList<>();

    private Context context;
    /**
     * Receives every click callback and may be null, so each holder checks it before calling.
     */
    private LessonDetailAdapterListener listener;

    public LessonDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole content and rebinds every visible row, with no per-item change animation.
     */
    public void setModels(@NonNull List<IModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Maps a TYPE constant to a holder whose layout is inflated against the parent but not
     * attached, leaving attachment to RecyclerView. A value outside the five constants yields
     * null.
     */
    public ModelViewHolder createHolder(ViewGroup viewGroup, int i) {
        ModelViewHolder modelViewHolder = null;
        switch (i) {
            case TYPE.TOP_TIPS:
                modelViewHolder = new TopTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.lesson_detail_item_top_tips, viewGroup, false));
                break;
            case TYPE.ITEM_TITLE:
                modelViewHolder = new ItemTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.lesson_detail_item_title, viewGroup, false));
                break;
            case TYPE.ITEM_SECTION:
                modelViewHolder = new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.lesson_detail_item_section, viewGroup, false));
                break;
            case TYPE.ITEM_TEST_HISTORY:
                modelViewHolder = new TestHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.lesson_detail_item_more_test, viewGroup, false));
                break;
            case TYPE.ITEM_REPORT:
                modelViewHolder = new LessonReportViewHolder(LayoutInflater.from(context).inflate(R.layout.lesson_detail_item_report, viewGroup, false));
            default:
                break;
        }
        return modelViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ModelViewHolder) holder, i);
    }

    /**
     * Binds the model at position i, then adjusts the row's bottom margin.
     */
    public void bindHolder(ModelViewHolder holder, int i) {
        holder.bind(models.get(i));
        // Leave room below the last item for the bottom guide view
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The check uses the list position, so whichever row is last at bind time gets 90dp. A
        // recycled holder that was last before would keep that margin, so it is reset to 0 when it
        // exactly equals 90dp; any other margin from the layout is kept.
        if (i == getItemCount() - 1) {
            layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(90);
        } else if (layoutParams.bottomMargin == ResourcesManager.instance().dipToPx(90)) {
            layoutParams.bottomMargin = 0;
        }
        // Reassigning the params makes the view lay itself out again with the changed margin.
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * The type is chosen by the model's class, checked in this order.
     */
    @Override
    public int getItemViewType(int position) {
        IModel model = models.get(position);
        if (model instanceof TopTipsModel) {
            return TYPE.TOP_TIPS;
        } else if (model instanceof ItemTipsModel) {
            return TYPE.ITEM_TITLE;
        } else if (model instanceof SectionModel) {
            return TYPE.ITEM_SECTION;
        } else if (model instanceof TestHistoryModel) {
            return TYPE.ITEM_TEST_HISTORY;
        } else if (model instanceof LessonReportModel) {
            return TYPE.ITEM_REPORT;
        }
        // Any other model class gets the base adapter's default of 0, the same value as TOP_TIPS,
        // so createHolder builds a top-tips holder for it.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setListener(LessonDetailAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised by row clicks. The id given to onSectionClicked is the section model's
     * remark value.
     */
    public interface LessonDetailAdapterListener {
        void onSectionClicked(String id, String title);

        void onTestClicked(TestHistoryModel.Test test);

        void onHistoryClicked(TestHistoryModel historyModel);

        void onReportClicked();
    }

    /**
     * View-type ids that must stay distinct, because createHolder and getItemViewType both switch
     * on them.
     */
    private static class TYPE {
        public static final int TOP_TIPS = 0;

        public static final int ITEM_TITLE = 1;

        public static final int ITEM_SECTION = 2;

        public static final int ITEM_TEST_HISTORY = 3;

        public static final int ITEM_REPORT = 4;
    }

    /**
     * Header row showing a title, an HTML subtitle, an optional intro line and a row of filled and
     * grey stars.
     */
    private class TopTipsViewHolder extends ModelViewHolder implements View.OnClickListener {

        TextView titleText;

        TextView introText;

        TextView tipsText;

        LinearLayout starLayout;

        public TopTipsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            introText = (TextView) itemView.findViewById(R.id.text_intro);
            tipsText = (TextView) itemView.findViewById(R.id.text_tips);
            starLayout = (LinearLayout) itemView.findViewById(R.id.layout_star);

        }

        @Override
        public void bind(IModel model) {
            TopTipsModel topTipsModel = ((TopTipsModel) model);
            titleText.setText(topTipsModel.getTitle());
            tipsText.setText(Html.fromHtml(topTipsModel.getSubtitle()));
            // The intro shows the button text and is removed from layout entirely when that text
            // is empty.
            if (TextUtils.isEmpty(topTipsModel.getButtonText())) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
                introText.setText(topTipsModel.getButtonText());
            }
            // The model's two padding values serve as star counts: the first is the filled count
            // and the second is the total.
            fillStars(starLayout, topTipsModel.getPaddingTop(), topTipsModel.getPaddingBottom());
        }

        /**
         * Draws num1 filled stars, then num2 - num1 grey ones. For example, 3 and 5 give three
         * yellow and two grey stars. If num2 is not above num1, only the filled stars appear.
         * Children are removed first because the holder may be rebound.
         */
        private void fillStars(LinearLayout layout, int num1, int num2) {
            layout.removeAllViews();
            for (int i = 0; i < num1; i++) {
                layout.addView(createStar(layout.getContext(), true));
            }
            for (int i = 0; i < num2 - num1; i++) {
                layout.addView(createStar(layout.getContext(), false));
            }
        }

        private ImageView createStar(Context context, boolean filled) {
            ImageView imageView = new ImageView(context);
            // Each star is 20x19dp with a 10dp left gap, converted to pixels for the current
            // density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(20), ResourcesManager.instance().dipToPx(19));
            layoutParams.leftMargin = ResourcesManager.instance().dipToPx(10);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(filled ? R.mipmap.ic_star_yellow : R.mipmap.ic_star_grey);
            return imageView;
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Plain title row showing the text of an ItemTipsModel.
     */
    private class ItemTitleViewHolder extends ModelViewHolder {
        TextView titleText;

        public ItemTitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
        }

        @Override
        public void bind(IModel model) {
            ItemTipsModel itemTipsModel = (ItemTipsModel) model;
            titleText.setText(itemTipsModel.getText());
        }
    }

    /**
     * Section row with a title, optional coloured right-hand text, partly filled star icons and a
     * background chosen by difficulty. Tapping the whole row reports the section.
     */
    private class SectionViewHolder extends ModelViewHolder implements View.OnClickListener {
        TextView tipsRight;

        TextView title;

        LinearLayout starsContainer;

        View divider;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tipsRight = (TextView) itemView.findViewById(R.id.text_tips_right);
            title = (TextView) itemView.findViewById(R.id.text_title);
            starsContainer = (LinearLayout) itemView.findViewById(R.id.container_stars);
            divider = itemView.findViewById(R.id.divider);

            // The listener is set once here; the section to report is read from the tag on each
            // click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(IModel model) {
            SectionModel sectionModel = (SectionModel) model;
            // Stored so onClick can recover the model currently bound to this recycled view.
            itemView.setTag(sectionModel);
            title.setText(sectionModel.getTitle());
            // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the
            // same either way.
            divider.setVisibility(sectionModel.isFinished() ? View.VISIBLE : View.INVISIBLE);
            if (!TextUtils.isEmpty(sectionModel.getSubtitle())) {
                // getScore is applied directly as the text colour int.
                tipsRight.setTextColor(sectionModel.getScore());
                tipsRight.setText(sectionModel.getSubtitle());
                tipsRight.setVisibility(View.VISIBLE);
            } else {
                tipsRight.setVisibility(View.INVISIBLE);
            }

            starsContainer.removeAllViews();
            // Each star's getCount value is passed as the tint colour and getRating as the filled
            // fraction.
            for (SectionModel.Star star : sectionModel.getStars()) {
                starsContainer.addView(createStar(star.getCount(), star.getRating()));
            }
            // 0 selects the top-row background, 1 the middle one, and any other value the bottom
            // one.
            switch (sectionModel.getDifficulty()) {
                case 0:
                    itemView.setBackgroundResource(R.drawable.item_ripple_top);
                    break;
                case 1:
                    itemView.setBackgroundResource(R.drawable.item_ripple);
                    break;
                default:
                    itemView.setBackgroundResource(R.drawable.item_ripple_bottom);
                    break;
            }


        }

        /**
         * Builds a 15dp icon whose background is the untinted shape. Its foreground is the same
         * shape tinted with color and clipped from the left to the rated width.
         */
        private ImageView createStar(int color, float rating) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(15), ResourcesManager.instance().dipToPx(15));
            layoutParams.rightMargin = ResourcesManager.instance().dipToPx(10);
            imageView.setLayoutParams(layoutParams);
            // setBackground exists only from API 16; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(ResourcesManager.instance().getDrawable(R.drawable.ic_right_bg));
            } else {
                imageView.setBackgroundDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_right_bg));
            }
            Drawable d1 = SkxDrawableHelper.tintDrawable(ResourcesManager.instance().getDrawable(R.drawable.ic_right_bg), color);

            // Clip the tinted icon horizontally so only the rated fraction shows
            ClipDrawable clip = new ClipDrawable(d1, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // ClipDrawable levels run from 0 to 10000, so rating is treated as a fraction. A
            // rating of 0.5 gives 5000 and shows the left half, and 1 shows the whole tinted icon.
            int rate = (int) (rating * 10000);
            clip.setLevel(rate);
            imageView.setImageDrawable(clip);
            ((ClipDrawable) imageView.getDrawable()).setLevel(rate);
            return imageView;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the model from the latest bind.
            SectionModel model = (SectionModel) v.getTag();
            // When the subtitle is present and differs from the literal shown, false is stored
            // under the section's remark key. A null subtitle or that exact text leaves storage
            // unchanged.
            if (null != model && model.getSubtitle() != null && !model.getSubtitle().equals("待批改")) {
                StorageService.getsInstance().putBoolean(model.getRemark(), false);
            }
            // The listener is called only when both remark and title are present, with the remark
            // sent as the id.
            if (listener != null && model != null && model.getRemark() != null && model.getTitle() != null) {
                listener.onSectionClicked(model.getRemark(), model.getTitle());
            }
        }

    }

    /**
     * Test-history row made of a main button for the whole history and a list of past tests built
     * in code, each test row clickable.
     */
    private class TestHistoryViewHolder extends ModelViewHolder implements View.OnClickListener {

        CustomButton button;

        LinearLayout historyContainer;

        TextView tipsText;

        public TestHistoryViewHolder(View itemView) {
            super(itemView);
            button = (CustomButton) itemView.findViewById(R.id.button_test);
            historyContainer = (LinearLayout) itemView.findViewById(R.id.container_history);
            tipsText = (TextView) itemView.findViewById(R.id.text_tips);

            // The button and every history row share this holder as their click listener; onClick
            // tells them apart by comparing against button.
            button.setOnClickListener(this);
        }

        @Override
        public void bind(IModel model) {
            TestHistoryModel historyModel = (TestHistoryModel) model;
            // The tag lets onClick recover the bound model.
            button.setTag(historyModel);
            button.setText(historyModel.getDate());
            // The button is enabled only while the history is not passed.
            button.setEnabled(!historyModel.isPassed());
            if (!TextUtils.isEmpty(historyModel.getName())) {
                tipsText.setText(historyModel.getName());
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsText.setVisibility(View.GONE);
            }
            historyContainer.removeAllViews();
            // A non-empty test list puts a triangle image first, then one row per test. A null or
            // empty list hides the container.
            if (historyModel.getTests() != null && !historyModel.getTests().isEmpty()) {
                historyContainer.addView(createDivider());
                for (int i = 0; i < historyModel.getTests().size(); i++) {
                    TestHistoryModel.Test test = historyModel.getTests().get(i);
                    // isLast decides whether the row gets a bottom-rounded background.
                    boolean isLast = i == historyModel.getTests().size() - 1;
                    historyContainer.addView(createHistoryRow(test, i, isLast));
                }
                historyContainer.setVisibility(View.VISIBLE);
            } else {
                historyContainer.setVisibility(View.GONE);
            }
        }

        private ImageView createDivider() {
            ImageView image = new ImageView(context);
            image.setImageResource(R.mipmap.ic_triangle_grey);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(20), ResourcesManager.instance().dipToPx(12));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(layoutParams);
            return image;
        }

        /**
         * Rows alternate background by index: odd indexes are white and even ones translucent
         * grey. The last row instead uses a bottom-rounded drawable picked by the same parity. For
         * example, with three tests, index 2 is last and even, so it gets the grey bottom
         * drawable.
         */
        private ViewGroup createHistoryRow(TestHistoryModel.Test test, int position, boolean isLast) {
            LinearLayout layout = new LinearLayout(context);
            if (isLast) {
                if (position % 2 != 0) {
                    layout.setBackgroundResource(R.drawable.button_normal_bg_bottom);
                } else {
                    layout.setBackgroundResource(R.drawable.raddius_bottom_bg_grey);
                }
            } else {
                layout.setBackgroundColor(position % 2 != 0 ? 0xffffffff : Color.parseColor("#80EEEEEE"));
            }
            // Each row is 54dp tall and full width, with 20dp padding on both sides and children
            // centred vertically.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(54));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            int padding = ResourcesManager.instance().dipToPx(20);
            layout.setPadding(padding, 0, padding, 0);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(layoutParams);
            // The test is stored as the tag so onClick can pass it to onTestClicked.
            layout.setTag(test);
            layout.setOnClickListener(this);

            CustomButton stageBtn = new CustomButton(context);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(32), ResourcesManager.instance().dipToPx(24));
            stageBtn.setGravity(Gravity.CENTER);
            stageBtn.setTextColor(Color.parseColor("#AAAAAA"));
            stageBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            stageBtn.setSolidColor(Color.parseColor("#EEEEEE"));
            stageBtn.setLayoutParams(btnParams);
            // The badge shows the one-based index, so the first test reads 1.
            stageBtn.setText(String.valueOf(position + 1));
            stageBtn.setRadius(12);

            layout.addView(stageBtn);

            TextView descText = new TextView(context);
            // Zero width with weight 1 lets the description take all the width left between the
            // badge and the optional time label.
            LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParam.weight = 1;
            descParam.leftMargin = descParam.rightMargin = ResourcesManager.instance().dipToPx(18);
            descText.setTextColor(Color.parseColor("#444444"));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // getTestId is parsed as HTML, so any markup in it is rendered rather than shown as
            // text.
            descText.setText(Html.fromHtml(test.getTestId()));
            descText.setLayoutParams(descParam);

            layout.addView(descText);

            // The time label is appended only when non-empty; otherwise the description runs up to
            // the right padding.
            if (!TextUtils.isEmpty(test.getTimeLabel())) {

                TextView leftText = new TextView(context);
                leftText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                leftText.setTextColor(Color.parseColor("#444444"));
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                leftText.setText(test.getTimeLabel());

                layout.addView(leftText);
            }
            return layout;
        }

        @Override
        public void onClick(View v) {
            // The main button sends the whole model to onHistoryClicked. Any other view is a
            // history row whose tag is one Test.
            if (v == button) {
                TestHistoryModel testHistoryModel = (TestHistoryModel) v.getTag();
                if (testHistoryModel != null && listener != null) {
                    listener.onHistoryClicked(testHistoryModel);
                }
            } else {
                TestHistoryModel.Test test = (TestHistoryModel.Test) v.getTag();
                if (test != null && listener != null) {
                    listener.onTestClicked(test);
                }
            }
        }
    }

    /**
     * Report row showing a status word taken from the model's status; only statuses 1 and 2 make
     * it respond to taps.
     */
    private class LessonReportViewHolder extends ModelViewHolder implements View.OnClickListener {
        TextView statusText;

        public LessonReportViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.text_right);
        }

        @Override
        public void bind(IModel model) {
            LessonReportModel reportModel = (LessonReportModel) model;
            itemView.setTag(reportModel);
            switch (reportModel.getStatus()) {
                case 0: // 未开启
                    statusText.setText("未开启");
                    // Removing the listener means taps on a recycled row that was clickable before
                    // no longer reach onClick.
                    itemView.setOnClickListener(null);
                    break;
                case 1: // 可填写
                    statusText.setText("可填写");
                    itemView.setOnClickListener(this);
                    break;
                case 2: // 已完成
                    statusText.setText("已完成");
                    itemView.setOnClickListener(this);
                    break;
                // Other statuses leave the text and listener from the holder's previous bind in
                // place.
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            LessonReportModel reportModel = (LessonReportModel) v.getTag();
            // The status is checked again from the tag, so only 1 and 2 reach the listener. Case 2
            // shares case 1's call, and falling into default only breaks.
            switch (reportModel.getStatus()) {
                case 1:
                case 2:
                    if (listener != null) {
                        listener.onReportClicked();
                    }

                default:
                    break;
            }
        }
    }
}
