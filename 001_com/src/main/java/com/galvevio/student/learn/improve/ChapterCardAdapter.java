/*
 * Shows chapters as fixed-size cards in a RecyclerView, with one placeholder card when the chapter
 * list is empty. Each card shows a chapter's tabs as a row of text views with dividers between
 * them. The selected tab's progress drives the ChapterCardRingView and the label on the learn
 * button. Tapping a tab moves the selection. Tapping the learn button reports the chapter, the
 * selected tab id and every tab id to the Callback given to setCallback. The context captured in
 * onCreateViewHolder is shared by all holders.
 */
package com.galvevio.student.learn.improve;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty and is never null; an empty list switches the adapter to the single placeholder
     * card.
     */
    private List<ChapterCardViewBean> chapters = new ArrayList<>();
    private Callback callback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCardViewHolder viewHolder;
        // Must be assigned before any holder is built, because the holder constructors read
        // context for the screen width and for the views they create.
        context = parent.getContext();
        // Type 0 comes only from an empty list and gets the placeholder layout; any other type
        // gets the chapter card.
        switch (viewType) {
            case 0:
                viewHolder = new NotingViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_card_nothing, parent, false));
                break;
            default:
                viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_card_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind, and when there is data each position maps straight
        // to a chapter.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindChapter(chapters.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no chapters, every position reports type 0, matching the one placeholder row
        // counted by getItemCount.
        if (chapters.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row shows: 0 chapters give 1 row, 3
        // chapters give 3.
        if (chapters.size() == 0) {
            return 1;
        } else {
            return chapters.size();
        }
    }

    private abstract class BaseCardViewHolder extends RecyclerView.ViewHolder {

        public BaseCardViewHolder(View itemView) {
            super(itemView);
            layoutItemView(itemView);
        }

        private void layoutItemView(View view) {
            // Each card is as wide as the screen less two 21-unit margins from dipToPx, and 317
            // units tall, with 6 units of padding on every side. These params replace the ones set
            // by inflation.
            view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtil.getScreenW(context) - 2 * ResourcesManager.instance().dipToPx(21), ResourcesManager.instance().dipToPx(317)));

            int padding = ResourcesManager.instance().dipToPx(6);
            view.setPadding(padding, padding, padding, padding);
        }
    }

    private class NotingViewHolder extends BaseCardViewHolder {

        public NotingViewHolder(View itemView) {
            super(itemView);
        }
    }


    private class ItemViewHolder extends BaseCardViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ChapterCardRingView ringView;
        private CustomButton learnButton;
        private LinearLayout tabContainer;

        private ChapterCardViewBean chapter;

        /**
         * Index into both the chapter's tabs and tabViews; dividers go only into tabContainer, so
         * the two lists stay aligned.
         */
        private int selectedIndex = 0;
        private List<TextView> tabViews = new ArrayList<>();

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            learnButton = (CustomButton) itemView.findViewById(R.id.button_learn);
            tabContainer = (LinearLayout) itemView.findViewById(R.id.layout_tab_container);

            initRingView();
            learnButton.setOnClickListener(this);
        }

        private void initRingView() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the ring between the tab row and the learn button, centred horizontally, with
            // 15 units above and below. MATCH_PARENT height lets it fill the space between them.
            params.addRule(RelativeLayout.ABOVE, R.id.button_learn);
            params.addRule(RelativeLayout.BELOW, R.id.layout_tab_container);

            params.bottomMargin = params.topMargin = ResourcesManager.instance().dipToPx(15);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            ringView = new ChapterCardRingView(context);
            ringView.setLayoutParams(params);
            ((RelativeLayout) itemView.findViewById(R.id.card_content)).addView(ringView);
        }

        public void bindChapter(ChapterCardViewBean chapter) {
            this.chapter = chapter;
            titleView.setText(chapter.getTitle());

            // Holders are recycled, so the tabs, view list and selection from a previous chapter
            // are cleared first. A chapter with no tabs leaves an empty row, and the ring and
            // button text keep their old values.
            tabContainer.removeAllViews();
            tabViews.clear();
            selectedIndex = 0;
            if (chapter.getTabs() == null || chapter.getTabs().size() == 0) {
                return;
            }
            for (int i = 0; i < chapter.getTabs().size(); i++) {
                ChapterCardViewBean.ChapterTab tab = chapter.getTabs().get(i);
                TextView tabView = createTabView(i);
                tabView.setText(tab.getName());
                // Dividers go before every tab except the first, so n tabs get n-1 dividers.
                if (i != 0) {
                    tabContainer.addView(createDivider());
                } else { //第一个要设置成选中的样式
                    tabView.setTextColor(Color.parseColor("#6DC898"));
                    ringView.setProgress(tab.getProgress());
                    // The percent is truncated to choose the label: 0.004 gives 0 and the start
                    // label, while 0.01 gives 1 and the continue label.
                    int progress = (int)(tab.getProgress() * 100f);
                    if (progress == 0){
                        learnButton.setText("开始学习");
                    }else{
                        learnButton.setText("继续学习");
                    }
                }
                tabContainer.addView(tabView);
                tabViews.add(tabView);
            }
        }

        private TextView createTabView(int index) {
            TextView tabView = new TextView(context);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabView.setTextColor(Color.parseColor("#AAAAAA"));
            int horizontalPadding = ResourcesManager.instance().dipToPx(19);
            int verticalPadding = ResourcesManager.instance().dipToPx(3);
            tabView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tabView.setTag(index);
            tabView.setOnClickListener(this);
            return tabView;
        }

        private View createDivider() {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(1), ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = ResourcesManager.instance().dipToPx(3);
            view.setLayoutParams(params);
            view.setBackgroundColor(Color.parseColor("#D0D0D0"));
            return view;
        }

        @Override
        public void onClick(View v) {
            if (v == learnButton) {
                // Does nothing without a callback or tabs. Tab ids are collected in list order,
                // and the selected tab's id is sent with them.
                if (callback != null && chapter.getTabs() != null && chapter.getTabs().size() > 0) {
                    List<Integer> tabIds = new ArrayList<>();
                    for (ChapterCardViewBean.ChapterTab tab : chapter.getTabs()) {
                        tabIds.add(tab.getId());
                    }
                    callback.onStudyRequested(chapter.getTitle(), chapter.getChapterId(), chapter.getTabs().get(selectedIndex).getId(), tabIds);
                }
            } else {
                // Any view other than the learn button is a tab carrying its Integer index tag.
                // Every tab is recoloured, and the ring and label follow the new selection by the
                // same rule as bindChapter.
                selectedIndex = (int) v.getTag();
                for (int i = 0; i < tabViews.size(); i++) {
                    TextView tabView = tabViews.get(i);
                    if (i == selectedIndex) {
                        ChapterCardViewBean.ChapterTab tab = chapter.getTabs().get(i);
                        tabView.setTextColor(Color.parseColor("#6DC898"));
                        ringView.setProgress(tab.getProgress());
                        int progress = (int)(tab.getProgress() * 100f);
                        if (progress == 0){
                            learnButton.setText("开始学习");
                        }else{
                            learnButton.setText("继续学习");
                        }
                    } else {
                        tabView.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Called when the learn button is pressed on a chapter with tabs, and only if a callback has
     * been set.
     */
    public interface Callback {
        void onStudyRequested(String chapterTitle,String chapterId, int tabId, List<Integer> allTabId);
    }
}
