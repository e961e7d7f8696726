/*
 * Renders the chapter detail screen as one RecyclerView of mixed rows: a progress summary, pairs
 * of lesson cards, pairs of paper cards, section headings and a bottom tips line. setItems
 * replaces the whole list. getItemViewType maps each model's class to a TYPE constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches on the holder's
 * class and casts the model at the same position. Lesson and paper taps go to the registered
 * Callback. Taps on LOCKED or COMING_SOON lessons instead rewrite lesson states inside the shared
 * model objects and redraw every row.
 */
package com.galvevio.student.learn.chapter.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.chapter.model.BottomTipsModel;
import com.galvevio.student.learn.chapter.model.LessonListModel;
import com.galvevio.student.learn.chapter.model.PaperListModel;
import com.galvevio.student.learn.chapter.model.SummaryModel;
import com.galvevio.student.learn.chapter.model.TitleModel;
import com.galvevio.student.learn.lesson.dialog.QQGroupDialog;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate layouts, to create the plain TextView rows and to build the dialog opened
     * from the tips row.
     */
    private Context context;
    /**
     * The adapter's own list. setItems copies the references into it, but the LessonModel objects
     * stay shared with the caller and refreshLessonStates changes them in place.
     */
    private List<IModel> items = new ArrayList<>();
    /**
     * May be null. Every click path checks it before calling.
     */
    private Callback callback;

    /**
     * The values a LessonModel state may hold. A state outside 0 to 4 matches no case in bindCard,
     * so only the name, number and dark name color are set for it.
     */
    public static class STATUS {
        public static final int COMPLETED = 0;
        public static final int START_LEARNING = 1;
        public static final int CONTINUE_LEARNING = 2;
        public static final int LOCKED = 3;
        public static final int COMING_SOON = 4;
    }

    /**
     * View types returned by getItemViewType and handled by onCreateViewHolder.
     */
    public static class TYPE {
        public static final int SUMMARY = 0;
        public static final int LESSON_LIST = 1;
        public static final int BOTTOM_TIPS = 2;
        public static final int SECTION = 3;
        public static final int PAPER_LIST = 4;
    }

    public ChapterDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the list, then rebinds every visible row with notifyDataSetChanged, which
     * also applies the last-row margin to the new last row.
     */
    public void setItems(@NonNull List<IModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any IModel class other than these five falls back to LESSON_LIST, so the item list must
        // contain only the handled model classes for the cast in onBindViewHolder to hold.
        IModel model = items.get(position);
        if (model instanceof LessonListModel)
            return TYPE.LESSON_LIST;
        if (model instanceof SummaryModel)
            return TYPE.SUMMARY;
        if (model instanceof BottomTipsModel)
            return TYPE.BOTTOM_TIPS;
        if (model instanceof TitleModel)
            return TYPE.SECTION;
        if (model instanceof PaperListModel)
            return TYPE.PAPER_LIST;
        return TYPE.LESSON_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the five TYPE values produce a holder; any other view type leaves it null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE.SUMMARY:
                holder = new SummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_detail_item_summary, parent, false));
                break;
            case TYPE.LESSON_LIST:
                holder = new LessonViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_detail_item_lesson_list, parent, false));
                break;
            case TYPE.BOTTOM_TIPS:
                // The tips row and the section row are bare TextViews styled in their holders'
                // constructors, with no layout file.
                holder = new BottomTipsViewHolder(new TextView(context));
                break;
            case TYPE.SECTION:
                holder = new TitleViewHolder(new TextView(context));
                break;
            case TYPE.PAPER_LIST:
                holder = new PaperViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_detail_item_paper_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model cast in each branch relies on getItemViewType having picked this holder type
        // for the same model class at this position.
        if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder summaryHolder = (SummaryViewHolder)holder;
            SummaryModel summaryModel = (SummaryModel)items.get(position);
            summaryHolder.bind(summaryModel.getTitle(), summaryModel.getTips(), summaryModel.getPercent(), summaryModel.getOldPercent());
        } else if (holder instanceof LessonViewHolder) {
            LessonViewHolder lessonHolder = (LessonViewHolder)holder;
            LessonListModel item = (LessonListModel)items.get(position);
            lessonHolder.bind(item);
        } else if (holder instanceof BottomTipsViewHolder) {
            BottomTipsViewHolder bottomHolder = (BottomTipsViewHolder)holder;
            BottomTipsModel bind = (BottomTipsModel)items.get(position);
            bottomHolder.bind(bind);
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder sectionHolder = (TitleViewHolder)holder;
            TitleModel bind = (TitleModel)items.get(position);
            sectionHolder.bind(bind);
        } else if (holder instanceof PaperViewHolder) {
            PaperViewHolder paperHolder = (PaperViewHolder)holder;
            PaperListModel item = (PaperListModel)items.get(position);
            paperHolder.bind(item);
        }

        // Only the last item gets extra bottom space; reset it on recycled views
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        // A TextView created with new and no parent has no layout params yet, so default
        // WRAP_CONTENT RecyclerView params are made here.
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // For example, with 6 items the row at position 5 gets the 90dp margin.
        if (position == getItemCount() - 1) {
            params.bottomMargin = ResourcesManager.instance().dipToPx(90f);
        } else {
            // Only a margin of exactly 90dp is reset. A recycled former last row loses its extra
            // space, while any other bottom margin on a row is kept.
            if (params.bottomMargin == ResourcesManager.instance().dipToPx(90f)) {
                params.bottomMargin = 0;
            }
        }
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Binds the title, the tips and a percent figure that either counts up from the previous value
     * or is shown directly.
     */
    private class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView percentView;
        TextView tipsView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            tipsView = itemView.findViewById(R.id.text_tips);
            percentView = itemView.findViewById(R.id.text_percent);
        }

        public void bind(String title, String tips, int percent, int oldPercent) {
            titleView.setText(title);
            tipsView.setText(tips);
            // -1 means there is no previous value to animate from
            if (oldPercent != -1) {
                // For example, oldPercent 40 and percent 65 make the text count from 40% to 65%
                // over one second.
                animatePercent(oldPercent, percent);
            } else {
                setPercentText(percent);
            }
        }

        private void animatePercent(int oldPercent, int newPercent) {
            // ofInt produces whole numbers, and each update rewrites the text through
            // setPercentText.
            ValueAnimator animator = ValueAnimator.ofInt(oldPercent, newPercent);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int)animation.getAnimatedValue();
                    setPercentText(value);
                }
            });
            animator.start();
        }

        private void setPercentText(int percent) {
            // For example, 65 becomes "65%", and the span covers only the last character, so the
            // percent sign is drawn at 57% of the text size.
            String value = percent + "%";
            SpannableString spannableString = new SpannableString(value);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.57f);
            spannableString.setSpan(sizeSpan, value.length() - 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            percentView.setText(spannableString);
        }
    }

    /**
     * One listener serves both cards and their learn buttons. Each clickable view is tagged with
     * its LessonModel, so onClick can tell which lesson was tapped.
     */
    private class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView leftCard;
        CardView rightCard;

        public LessonViewHolder(View itemView) {
            super(itemView);
            leftCard = itemView.findViewById(R.id.lesson_left);
            rightCard = itemView.findViewById(R.id.lesson_right);
        }

        public void bind(LessonListModel model) {
            // INVISIBLE keeps the missing card's space in the layout, unlike GONE.
            if (model.getLeft() != null) {
                leftCard.setVisibility(View.VISIBLE);
                bindCard(leftCard, model.getLeft());
            } else {
                leftCard.setVisibility(View.INVISIBLE);
            }
            if (model.getRight() != null) {
                rightCard.setVisibility(View.VISIBLE);
                bindCard(rightCard, model.getRight());
            } else {
                rightCard.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Looks up the card's child views on each bind and sets the tag and listener before the
         * state switch, so taps in every state reach onClick.
         */
        private void bindCard(CardView card, LessonListModel.LessonModel model) {
            TextView numView = card.findViewById(R.id.text_lesson_num);
            TextView nameView = card.findViewById(R.id.text_lesson_name);
            TextView buttonView = card.findViewById(R.id.button_learn);
            TextView lockText = card.findViewById(R.id.text_lock_tips);
            ImageView imgLock = card.findViewById(R.id.image_lock);
            LinearLayout layoutStars = card.findViewById(R.id.layout_percent);

            card.setOnClickListener(this);
            card.setTag(model);

            nameView.setText(model.getName());
            numView.setText("课时" + model.getLessonNumber());

            // The dark name color is reset first because a recycled card may have been greyed by a
            // LOCKED or COMING_SOON binding.
            nameView.setTextColor(Color.parseColor("#444444"));
            switch (model.getState()) {
                // Completed cards hide the button and show stars. A tap on the card still reaches
                // the callback through onClick's default branch.
                case STATUS.COMPLETED:
                    buttonView.setVisibility(View.INVISIBLE);
                    imgLock.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.INVISIBLE);
                    layoutStars.setVisibility(View.VISIBLE);
                    card.setCardBackgroundColor(Color.WHITE);
                    fillStars(layoutStars, model.getFilledStars(), model.getTotalStars());
                    break;
                case STATUS.START_LEARNING:
                    buttonView.setText("开始学习");
                    // The button gets the same tag as the card, so tapping either one gives
                    // onClick the same model.
                    buttonView.setOnClickListener(this);
                    buttonView.setTag(model);

                    buttonView.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.INVISIBLE);
                    layoutStars.setVisibility(View.INVISIBLE);
                    card.setCardBackgroundColor(Color.WHITE);
                    break;
                case STATUS.CONTINUE_LEARNING:
                    buttonView.setText("继续学习");
                    buttonView.setOnClickListener(this);
                    buttonView.setTag(model);

                    buttonView.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.INVISIBLE);
                    layoutStars.setVisibility(View.INVISIBLE);
                    card.setCardBackgroundColor(Color.WHITE);
                    break;
                // A tap on a locked card moves it to COMING_SOON through onClick, which swaps the
                // lock icon for the lock tip text.
                case STATUS.LOCKED:
                    nameView.setTextColor(Color.parseColor("#AAAAAA"));

                    imgLock.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.INVISIBLE);
                    layoutStars.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.INVISIBLE);
                    card.setCardBackgroundColor(Color.parseColor("#EDF0F5"));
                    break;
                // Shows the tip text in place of the lock icon. Tapping again returns the lesson
                // to LOCKED.
                case STATUS.COMING_SOON:
                    nameView.setTextColor(Color.parseColor("#AAAAAA"));

                    imgLock.setVisibility(View.INVISIBLE);
                    buttonView.setVisibility(View.INVISIBLE);
                    layoutStars.setVisibility(View.INVISIBLE);
                    lockText.setVisibility(View.VISIBLE);
                    card.setCardBackgroundColor(Color.parseColor("#EDF0F5"));
                    break;
            }
        }

        /**
         * Removes the old stars first because a recycled layout still holds the previous binding's
         * stars. If num exceeds total, the second loop runs zero times and only num yellow stars
         * appear.
         */
        private void fillStars(LinearLayout layout, int num, int total) {
            layout.removeAllViews();
            for (int i = 0; i < num; i++) {
                layout.addView(createStarView(layout.getContext(), true));
            }
            for (int i = 0; i < total - num; i++) {
                layout.addView(createStarView(layout.getContext(), false));
            }
        }

        private ImageView createStarView(Context context, boolean light) {
            ImageView imageView = new ImageView(context);
            // Each star is 20 by 19 dp with 5dp on both sides, so each one takes 30dp of width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(20f), ResourcesManager.instance().dipToPx(19f));
            params.leftMargin = params.rightMargin = ResourcesManager.instance().dipToPx(5f);
            imageView.setLayoutParams(params);
            imageView.setImageResource(light ? R.mipmap.ic_star_yellow : R.mipmap.ic_star_grey);
            return imageView;
        }

        @Override
        public void onClick(View view) {
            // The tag is set in bindCard on both the card and the button.
            LessonListModel.LessonModel model = (LessonListModel.LessonModel)view.getTag();
            switch (model.getState()) {
                // A LOCKED tap shows the tip on this lesson and hides it on any other lesson. A
                // COMING_SOON tap hides it. COMPLETED, START_LEARNING and CONTINUE_LEARNING taps
                // go to the callback.
                case STATUS.LOCKED:
                    refreshLessonStates(model.getLessonKey(), true);
                    break;
                case STATUS.COMING_SOON:
                    refreshLessonStates(model.getLessonKey(), false);
                    break;
                default:
                    if (callback != null) {
                        callback.onLessonClick(model);
                    }
            }
        }

        // Toggles the lock tip of the clicked lesson; at most one lesson shows it at a time
        private void refreshLessonStates(String key, boolean toLocked) {
            // Walks every lesson row and changes the shared models, so the new states survive view
            // recycling until setItems supplies fresh models. The later notifyDataSetChanged then
            // redraws all rows.
            for (int i = 0; i < items.size(); i++) {
                IModel item = items.get(i);
                if (item instanceof LessonListModel) {
                    LessonListModel listModel = (LessonListModel)item;
                    if (toLocked) {
                        if (listModel.getLeft() != null) {
                            refreshLessonState(listModel.getLeft(), key);
                        }
                        if (listModel.getRight() != null) {
                            refreshLessonState(listModel.getRight(), key);
                        }
                    } else {
                        if (listModel.getLeft() != null) {
                            clearLessonState(listModel.getLeft(), key);
                        }
                        if (listModel.getRight() != null) {
                            clearLessonState(listModel.getRight(), key);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * For example, if lesson A is COMING_SOON and B is LOCKED and B is tapped, B becomes
         * COMING_SOON and A returns to LOCKED. Lessons in other states are left untouched.
         */
        private void refreshLessonState(LessonListModel.LessonModel lesson, String lessonKey) {
            if (lesson.getLessonKey().equals(lessonKey)) {
                lesson.setState(STATUS.COMING_SOON);
            } else {
                if (lesson.getState() == STATUS.COMING_SOON) {
                    lesson.setState(STATUS.LOCKED);
                }
            }
        }

        /**
         * Only the lesson with the matching key changes. The others already have no tip, because
         * refreshLessonState allows at most one COMING_SOON lesson.
         */
        private void clearLessonState(LessonListModel.LessonModel lesson, String lessonKey) {
            if (lesson.getLessonKey().equals(lessonKey)) {
                lesson.setState(STATUS.LOCKED);
            }
        }
    }

    /**
     * One listener serves both paper cards. Each card is tagged with its PaperModel, and every
     * tap, whatever the status, is forwarded to the callback.
     */
    private class PaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView leftCard;
        CardView rightCard;

        public PaperViewHolder(View itemView) {
            super(itemView);
            leftCard = itemView.findViewById(R.id.paper_left);
            rightCard = itemView.findViewById(R.id.paper_right);
        }

        /**
         * As with lessons, INVISIBLE keeps the empty side's space.
         */
        public void bind(PaperListModel model) {
            if (model.getLeft() != null) {
                leftCard.setVisibility(View.VISIBLE);
                bindCard(leftCard, model.getLeft());
            } else {
                leftCard.setVisibility(View.INVISIBLE);
            }
            if (model.getRight() != null) {
                rightCard.setVisibility(View.VISIBLE);
                bindCard(rightCard, model.getRight());
            } else {
                rightCard.setVisibility(View.INVISIBLE);
            }
        }

        private void bindCard(CardView card, PaperListModel.PaperModel model) {
            TextView titleView = card.findViewById(R.id.text_title);
            TextView statusView = card.findViewById(R.id.text_status);
            TextView giftView = card.findViewById(R.id.text_free_gift);

            // TextUtils.isEmpty treats null and "" alike, and both hide the gift label.
            if (TextUtils.isEmpty(model.getGiftText())) {
                giftView.setVisibility(View.INVISIBLE);
            } else {
                giftView.setVisibility(View.VISIBLE);
                giftView.setText(model.getGiftText());
            }

            titleView.setText(model.getTitle());
            // An unknown status, including the unset 0, falls to the default and reuses the
            // START_TEST label.
            switch (model.getStatus()) {
                case PaperListModel.PaperModel.STATUS.START_TEST:
                    statusView.setText("开始测试");
                    break;
                case PaperListModel.PaperModel.STATUS.RE_TEST:
                    statusView.setText("继续测试");
                    break;
                case PaperListModel.PaperModel.STATUS.WAITING_REVIEW:
                    statusView.setText("等待批改");
                    break;
                case PaperListModel.PaperModel.STATUS.REVIEWED:
                    statusView.setText("查看报告");
                    break;
                default:
                    statusView.setText("开始测试");
                    break;
            }
            card.setTag(model);
            card.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            PaperListModel.PaperModel tag = (PaperListModel.PaperModel)view.getTag();
            if (callback != null) {
                callback.onPaperClick(tag);
            }
        }
    }

    /**
     * Styles the TextView once in the constructor because the holder is reused across binds. Each
     * tap creates and shows a new dialog from the adapter's context.
     */
    private class BottomTipsViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public BottomTipsViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView;
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = ResourcesManager.instance().dipToPx(20f);
            // There is no bottom padding. When this row is last, its bottom space comes from the
            // 90dp margin set in onBindViewHolder.
            textView.setPadding(padding, padding, padding, 0);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new QQGroupDialog(context).show();
                }
            });
        }

        public void bind(BottomTipsModel bind) {
            textView.setText(bind.getText());
        }
    }

    /**
     * Section headings use bold 18sp light text. The 40dp top padding separates them from the row
     * above, and the 8dp bottom padding sits above the section's cards.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView;
            textView.setTextColor(Color.parseColor("#F4F4F4"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Passing the current typeface keeps its family and only adds bold.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            int padding = ResourcesManager.instance().dipToPx(20f);
            textView.setPadding(padding, ResourcesManager.instance().dipToPx(40f), padding, ResourcesManager.instance().dipToPx(8f));
        }

        public void bind(TitleModel bind) {
            textView.setText(bind.getText());
        }
    }

    /**
     * onLessonClick fires only for lessons that are not LOCKED or COMING_SOON. onPaperClick fires
     * for any paper card.
     */
    public interface Callback {
        void onLessonClick(LessonListModel.LessonModel model);

        void onPaperClick(PaperListModel.PaperModel model);
    }
}
