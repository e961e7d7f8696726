/*
 * Shows how well a student has mastered the sections of one chapter, and lets the student start
 * practice on a knowledge point or open a list of classmates working on the same material. The
 * screen gets its data through receiveCommand. Routes 1900 and 1902 pass a chapter to
 * ContentView.updateChapterMastery, which rebuilds the pager with one page per section. Each page
 * is a list with the section as a header row, followed by its child points, each with a mastery
 * percentage and a practice button. Each time a page is shown, message 1800 goes to the observer
 * with that page and section. The ranking reply on route 1903 is applied only while that page is
 * still current. Clicks send 1802 for practice and 1801 for the ranking list, and onDestroy2
 * clears the views.
 */
package com.galvevio.student.main.screen.mastery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.main.component.RecyclerViewPager.RecyclerViewPager;
import com.galvevio.student.main.component.button.MultiSszButton;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetUserKeypointBean;
import com.galvevio.student.service.net.bean.MasteryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 掌握度修炼
 */
public class ForcePracticeScreen extends DefaultScreen {

    /**
     * Created in createContentView. receiveCommand and onDestroy2 both use it without a null
     * check, so they rely on the content view having been built first.
     */
    private ContentView                                                   contentView;

    public ForcePracticeScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Supplies the fixed page and event identifiers that the base Screen uses for its statistics.
     */
    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("mastery_screen", "user_mastery_detail");
    }

    /**
     * Returning null leaves the screen without a base bottom bar. The ranking strip is part of
     * ContentView instead.
     */
    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    /**
     * Keeps the view in contentView as well as returning it, because later commands and onDestroy2
     * reach the pager and the bottom strip through that field.
     */
    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected MainActionBar createMainActionBar() {
        // The action bar gets this screen as its second argument and a fixed title. It is made
        // focusable and clickable so that touches stop at the bar.
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setFocusable(true);
        mainActionBar.setClickable(true);
        mainActionBar.setTitle("掌握度修炼");
        return mainActionBar;
    }


    /**
     * Handles three routes and hands every other route to the base class. The return value is true
     * for the three routes here, or the base class result otherwise.
     */
    @Override
    public boolean receiveCommand(int route, IContainer cargo, IContainer resultCargo) {

        // Only the default branch clears this flag, so a route matched here never reaches
        // super.receiveCommand.
        boolean handle = true;

        switch (route) {
            case 1900:
                // The chapter is read under key 16 and may be null. updateChapterMastery then
                // stores null and returns without touching the pager.
                MasteryBean chapterMastery = (MasteryBean) cargo.get(16);
                contentView.updateChapterMastery(chapterMastery);
                break;
            case 1902:
                // Route 1902 carries a keypoint bean under key 52. Only the first mastery in its
                // list is shown.
                GetUserKeypointBean getUserKeypointBean = (GetUserKeypointBean) cargo.get(52);
                contentView.updateCapterKeypoints(getUserKeypointBean);
                break;
            case 1903:
                // The cast unboxes to int, so this route needs key 119 to hold an Integer. A
                // missing value would throw here.
                int currentPager = (Integer) cargo.get(119);
                String rankingKey = (String) cargo.get(31);
                GetFollowUpRankingSummaryBean.DataBean rankingSummary = (GetFollowUpRankingSummaryBean.DataBean) cargo.get(43);
                // The page number is passed along so ContentView can discard replies for a page
                // the user has already left.
                contentView.updateRanking(currentPager, rankingKey, rankingSummary);
                break;
            default:
                handle = false;
        }

        if (!handle) {
            return super.receiveCommand(route, cargo, resultCargo);
        }

        return handle;
    }

    /**
     * Calls the base teardown first, then clears the title, drops the pager and hides the ranking
     * strip, so stale chapter data is not kept.
     */
    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        contentView.reset();
    }

    /**
     * A vertical column with a page indicator title, a weighted pager area and a fixed-height
     * bottom strip. The views are built in the constructor. A pager is attached on the first
     * non-null chapter and replaced on each later one.
     */
    class ContentView extends LinearLayout implements SszViewContract {

        /**
         * Used both as the pager border and to size each page. With a 360dp-wide screen, a page is
         * 360 − 2×21 = 318dp wide, so a page plus two borders fill the screen width.
         */
        private static final float      PAGER_BORDER_DP                              = 21;

        private TextView titleView;
        private FrameLayout pagerContainer;
        private BottomView bottomView;
        private RecyclerViewPager pager;
        private SectionPagersAdapter pagerAdapter;
        private MasteryBean chapterMastery;
        /**
         * The one-based page that is shown now. updatePagerIndicator sets it, and updateRanking
         * compares incoming ranking replies with it.
         */
        private int currentPage;

        /**
         * initComponent must run first, because initTheme and initLanguage both call setters on
         * titleView, which initComponent creates.
         */
        public ContentView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        /**
         * Detaches the pager from whatever parent holds it and clears the field, so the next
         * attachPager builds a new pager and a new adapter instead of reusing them.
         */
        private void removePager() {
            if (pager != null) {
                ViewParent viewParent = pager.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(pager);
                }
                pager = null;
            }
        }

        @Override
        public void initComponent() {
            setOrientation(VERTICAL);
            // With weightSum 1, the pager container below takes all the height left over after the
            // title and the bottom strip.
            setWeightSum(1f);

            titleView = new TextView(getContext());
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setGravity(Gravity.CENTER);
            int paddingRes = ResourcesManager.instance().dipToPx(15);
            titleView.setPadding(0, paddingRes, 0, paddingRes);
            titleView.setLayoutParams(titleViewParams);
            // The indicator text is kept to one line and cut with an ellipsis if it is too wide.
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            titleView.setClickable(true);

            pagerContainer = new FrameLayout(getContext());
            // A height of 0 with weight 1 is what makes the container fill the remaining space. A
            // fixed height here would leave a gap or push the bottom strip off screen.
            LinearLayout.LayoutParams pagerContainerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            pagerContainerParams.weight = 1f;
            pagerContainer.setLayoutParams(pagerContainerParams);

            bottomView = new BottomView(getContext());

            // The order of these addView calls is the order on screen: title on top, pager in the
            // middle, ranking strip at the bottom.
            addView(titleView);
            addView(pagerContainer);
            addView(bottomView);
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initLanguage() {
            // The title stays empty until updatePagerIndicator writes an "n/m" indicator.
            titleView.setText("");
        }

        @Override
        public void initTheme() {
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            titleView.setTextColor(Color.WHITE);
        }

        /**
         * Returns the view to its state before any chapter was loaded. It does not reset
         * currentPage, so a late ranking reply that matches the old page number can still show the
         * strip.
         */
        public void reset() {
            titleView.setText("");
            removePager();
            pagerAdapter = null;
            chapterMastery = null;
            bottomView.reset();
        }

        /**
         * Ignores a null bean or an empty mastery list, and leaves the current pager as it is.
         */
        public void updateCapterKeypoints(GetUserKeypointBean info) {
            if (null == info) {
                return;
            }

            // 只获取第一个mastery
            if (null == info.getMasteryList() || info.getMasteryList().isEmpty()) {
                return;
            }

            updateChapterMastery(info.getMasteryList().get(0));
        }

        public void updateChapterMastery(MasteryBean chapterMastery) {
            // The field is assigned before the null check, so a null chapter clears it. The
            // pager's position callback then returns early on any later swipe.
            this.chapterMastery = chapterMastery;

            if (null == chapterMastery) {
                return;
            }

            // Must run before the adapter is used, since pagerAdapter is created only inside
            // attachPager. The old pager is dropped first so the new chapter opens on page 1.
            removePager();
            attachPager();

            // A null children list is ignored by update, so the fresh adapter stays empty and the
            // indicator below gets a count of 0.
            pagerAdapter.update(this.chapterMastery.getChildren());

            // Always opens on page 1. For a chapter with three sections the title reads "1/3", and
            // the first section is reported to the observer.
            updatePagerIndicator(1, countSections(this.chapterMastery));
        }

        /**
         * Writes the "position/total" title and then reports the section on that page to the
         * observer. For position 2 of 3, the title becomes "2/3" and message 1800 carries page 2
         * with the second section.
         */
        public void updatePagerIndicator(int position, int numSects) {
            currentPage = position;
            // With no sections the title is blanked instead of showing "1/0".
            if (numSects == 0) {
                titleView.setText("");
            } else {
                titleView.setText(String.format("%d/%d", position, numSects));
            }

            // Converts the one-based page to the adapter's zero-based index. getItem returns null
            // past the end, so an empty chapter sends no message.
            MasteryBean sectionMastery = pagerAdapter.getItem(currentPage - 1);
            if (sectionMastery != null) {
                // The cargo carries the page under key 119 and the section under key 16. It is
                // released as soon as handleMessage returns.
                Cargo cargo = Cargo.obtain();
                cargo.put(119, currentPage);
                cargo.put(16, sectionMastery);
                observer.handleMessage(1800, cargo, null);
                cargo.release();
            }
        }

        /**
         * The observer answers message 1800 on route 1903. For example, the user asks for page 2
         * and swipes to page 3 before the reply arrives. The reply for page 2 then no longer
         * matches currentPage and is dropped, so the strip does not show another page's ranking.
         */
        public void updateRanking(int currentPager, String rankingKey, GetFollowUpRankingSummaryBean.DataBean rankingSummary) {
            if (currentPage == currentPager) {
                bottomView.updateRanking(rankingKey, rankingSummary);
            }
        }

        /**
         * Builds the pager and its adapter only when no pager exists, and then makes sure the
         * pager sits inside pagerContainer. After removePager this yields a fresh pager whose
         * position starts at the first page.
         */
        private void attachPager() {
            if (pager == null) {
                pager = new RecyclerViewPager(getContext());
                FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pager.setLayoutParams(pagerParams);
                pager.setBorderWidth(ResourcesManager.instance().dipToPx(PAGER_BORDER_DP));
                // pagerAdapter is replaced together with the pager, so it always belongs to the
                // pager that is attached now.
                pagerAdapter = new SectionPagersAdapter();
                pager.setAdapter(pagerAdapter);
                pager.setOnPositionListener(new RecyclerViewPager.OnPositionListener() {
                    @Override
                    public void onPosition(int position) {
                        //切换到对应Chapter的Section tab时
                        if (null == chapterMastery) {
                            return;
                        }
                        // The listener reports a zero-based position, so adding 1 gives the page
                        // shown in the title. Each swipe reports its section through
                        // updatePagerIndicator.
                        updatePagerIndicator(position + 1, countSections(chapterMastery));
                    }
                });
            }
            // The pager is reused until removePager drops it. It is re-added only when
            // detached, because adding a view that already has a parent throws.
            if (pager.getParent() == null) {
                pagerContainer.addView(pager);
            }
        }

        /**
         * Returns 0 for a null chapter or a null children list, so callers never need to check for
         * null themselves.
         */
        private int countSections(MasteryBean chapterMastery) {
            return null == chapterMastery || null == chapterMastery.getChildren()? 0 : chapterMastery.getChildren().size();
        }

        /**
         * One page per section of the chapter. It keeps its own list, so a later change to the
         * caller's list does not affect the pages until update is called again.
         */
        class SectionPagersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private List<MasteryBean> sections = new ArrayList<>();

            public void clear() {
                sections.clear();
                notifyDataSetChanged();
            }

            /**
             * Returns null instead of throwing when pos is at or past the end. For example,
             * getItem(0) on an empty list gives null.
             */
            public MasteryBean getItem(int pos) {
                if (pos < sections.size()) {
                    return sections.get(pos);
                }

                return null;
            }

            @Override
            public int getItemCount() {
                return sections.size();
            }

            /**
             * Every holder is a SectionPagerViewHolder, and binding passes the section at this
             * position to its page view.
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof SectionPagerViewHolder) {
                    ((SectionPagerViewHolder) holder).sectionPager.updateSectionKeypoints(sections.get(position));
                }
            }

            /**
             * There is only one view type. Each new holder wraps a fresh SectionPager, which
             * builds its own list and adapter.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SectionPagerViewHolder(new SectionPager(getContext()));
            }

            /**
             * A null list is ignored and the old pages stay. Otherwise the contents are replaced
             * and every page is redrawn.
             */
            public void update(List<MasteryBean> sections) {
                if (null != sections) {
                    this.sections.clear();
                    this.sections.addAll(sections);
                    notifyDataSetChanged();
                }
            }

            class SectionPagerViewHolder extends RecyclerView.ViewHolder {

                /**
                 * Keeps the typed SectionPager so binding can call updateSectionKeypoints without
                 * a cast.
                 */
                SectionPager sectionPager;

                public SectionPagerViewHolder(SectionPager itemView) {
                    super(itemView);
                    sectionPager = itemView;
                }
            }
        }

        /**
         * One pager page. It shows a white rounded list whose first row is the section and whose
         * other rows are the section's children.
         */
        class SectionPager extends FrameLayout implements SszViewContract {

            private RecyclerView        list;
            private SectionsAdapter     adapter;

            public SectionPager(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                // The width is the screen width minus the pager border on both sides, so one page
                // fills the space between the borders exactly. The height follows the pager.
                setLayoutParams(new RecyclerView.LayoutParams(
                    ScreenUtil.getScreenW(getContext()) - ResourcesManager.instance().dipToPx(PAGER_BORDER_DP) * 2,
                    ViewGroup.LayoutParams.MATCH_PARENT));

                int pagerPadding = ResourcesManager.instance().dipToPx(6);
                // The 6dp side padding leaves a visible gap between neighbouring pages inside the
                // page width.
                setPadding(pagerPadding, 0, pagerPadding, 0);

                list = new RecyclerView(getContext());
                LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                list.setLayoutParams(listParams);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                list.setLayoutManager(layoutManager);
                // Spaces the rows below the header. See ItemDecoration.
                list.addItemDecoration(new ItemDecoration());
                adapter = new SectionsAdapter();
                list.setAdapter(adapter);

                addView(list);
            }

            @Override
            public void initListener() {

            }

            @Override
            public void initLanguage() {

            }

            @Override
            public void initTheme() {
                // The rounded white background is set on the inner list and not on the page, so
                // the 6dp padding around it stays transparent.
                GradientDrawable listBg = new GradientDrawable();
                listBg.setColor(Color.WHITE);
                listBg.setCornerRadius(ResourcesManager.instance().dipToPx(4));
                list.setBackgroundDrawable(listBg);
            }

            /**
             * A null section leaves the list unchanged. The section is passed twice: as the header
             * and as the source of its children.
             */
            public void updateSectionKeypoints(MasteryBean section) {
                if (null == section) {
                    return;
                }

                adapter.update(section, section.getChildren());
            }

            /**
             * Row 0 is a header for the section. Each later row is a child point with a practice
             * button.
             */
            class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

                private static final int TYPE_TOP = 1;
                private static final int TYPE_ITEM = 2;

                private List<MasteryBean> items = new ArrayList<>();
                private MasteryBean       topMastery;

                @Override
                public int getItemCount() {
                    // The extra 1 is the header row. A section with three children gives 4 rows,
                    // and one with no children gives 2 rows.
                    return items.size() + 1;
                }

                @Override
                public int getItemViewType(int position) {
                    // Only position 0 is the header. Every other position maps to items[position −
                    // 1] when bound.
                    return 0 == position ? TYPE_TOP : TYPE_ITEM;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Item rows shift the position back by one, because the header takes row 0.
                    if (holder instanceof ItemViewHolder) {
                        ((ItemViewHolder) holder).itemPanel.update(items.get(position - 1));
                    } else if (holder instanceof TopViewHolder) {
                        ((TopViewHolder) holder).topPanel.update(topMastery);
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Two view types map to two holder classes. A view type other than these
                    // yields null.
                    if (viewType == TYPE_TOP) {
                        return new TopViewHolder(new TopView(getContext()));
                    } else if (viewType == TYPE_ITEM) {
                        return new ItemViewHolder(new ItemView(getContext()));
                    }

                    return null;
                }

                /**
                 * Stores the header section and rebuilds the child rows. A null list leaves the
                 * old rows in place, and no refresh is issued for the new header.
                 */
                public void update(MasteryBean topMastery, List<MasteryBean> items) {
                    this.topMastery = topMastery;
                    if (null != items) {
                        this.items.clear();
                        //没有子项时,把section本身作为唯一的条目
                        if (items.isEmpty()) {
                            // A section with no children still shows one practice row, which uses
                            // the section itself. Its id and title are then what startPractice
                            // sends.
                            this.items.add(this.topMastery);
                        } else {
                            this.items.addAll(items);
                        }

                        // A full refresh is used because both the header and the row count may
                        // have changed.
                        notifyDataSetChanged();
                    }
                }

                class TopViewHolder extends RecyclerView.ViewHolder {

                    /**
                     * Keeps the typed header view so binding can call update directly.
                     */
                    TopView topPanel;

                    public TopViewHolder(TopView itemView) {
                        super(itemView);
                        topPanel = itemView;
                    }
                }

                class ItemViewHolder extends RecyclerView.ViewHolder {

                    /**
                     * Keeps the typed row view so binding can call update directly.
                     */
                    ItemView itemPanel;

                    public ItemViewHolder(ItemView itemView) {
                        super(itemView);
                        itemPanel = itemView;
                    }
                }
            }

            /**
             * One practice row: a dotted title, a mastery line and a button whose style and text
             * follow the mastery value. Tapping anywhere on the row or on the button starts
             * practice on that point.
             */
            class ItemView extends LinearLayout implements SszViewContract {

                private LinearLayout    textColumn;
                private TextView        titleText;
                private TextView        scoreText;
                private MultiSszButton  actionButton;
                /**
                 * The point bound last. startPractice reads its id and title, so a click is only
                 * meaningful after update has been called with a non-null item.
                 */
                private MasteryBean item;

                public ItemView(Context context) {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                    initLanguage();
                }

                @Override
                public void initComponent() {
                    // The row fills the list width. With weightSum 1, the text column below takes
                    // whatever width the button leaves.
                    setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    setWeightSum(1f);

                    textColumn = new LinearLayout(getContext());
                    // A width of 0 with weight 1 lets the text column shrink for the button, so a
                    // long score line is ellipsized instead of pushing the button out.
                    LayoutParams textColumnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    textColumnParams.gravity = Gravity.CENTER_VERTICAL;
                    textColumnParams.weight = 1f;
                    textColumn.setLayoutParams(textColumnParams);
                    textColumn.setOrientation(LinearLayout.VERTICAL);

                    titleText = new TextView(getContext());
                    LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    titleTextParams.leftMargin = ResourcesManager.instance().dipToPx(20);
                    titleText.setLayoutParams(titleTextParams);
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                    scoreText = new TextView(getContext());
                    LayoutParams scoreTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    scoreTextParams.topMargin = ResourcesManager.instance().dipToPx(5);
                    // The 36dp left margin lines the score up under the title text, past the 20dp
                    // title margin, the 9sp dot and the 7dp drawable padding.
                    scoreTextParams.leftMargin = ResourcesManager.instance().dipToPx(36);
                    scoreText.setLayoutParams(scoreTextParams);
                    scoreText.setSingleLine();
                    scoreText.setEllipsize(TextUtils.TruncateAt.END);
                    scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

                    actionButton = new MultiSszButton(getContext());
                    LayoutParams actionButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    actionButtonParams.gravity = Gravity.CENTER_VERTICAL;
                    actionButtonParams.leftMargin = actionButtonParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                    actionButton.setLayoutParams(actionButtonParams);

                    textColumn.addView(titleText);
                    textColumn.addView(scoreText);

                    addView(textColumn);
                    addView(actionButton);
                }

                /**
                 * Both the whole row and the button trigger the same practice request. Each click
                 * is also reported to the analytics helper after the request is sent.
                 */
                @Override
                public void initListener() {
                    this.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startPractice();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            startPractice();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                @Override
                public void initLanguage() {
                    actionButton.setText("开始修炼");
                }

                @Override
                public void initTheme() {
                    titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

                    // An oval in the primary colour, 9sp on each side, is drawn to the left of the
                    // title as a bullet.
                    GradientDrawable dot = new GradientDrawable();
                    dot.setColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                    dot.setShape(GradientDrawable.OVAL);
                    final int wh = ResourcesManager.instance().spToPx(9);
                    dot.setSize(wh, wh);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
                    titleText.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));

                    scoreText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
                }

                /**
                 * Stores the item even when it is null. For a non-null item, it writes the title
                 * and a "掌握度：" label followed by the percentage in the primary colour, then
                 * chooses the button state.
                 */
                public void update(MasteryBean item) {
                    this.item = item;
                    if (null != item) {
                        titleText.setText(item.getTitle());
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("掌握度：");

                        SpannableString scoreSpanStr;
                        // Negative values are shown as 0.0%. Other values are printed with one
                        // decimal, so 72.46 becomes "72.5%". The %% prints a literal percent sign.
                        if (Float.compare(this.item.getNewX(), 0.f) < 0) {
                            scoreSpanStr = new SpannableString(String.format("%.1f%%", 0.f));
                        } else {
                            scoreSpanStr = new SpannableString(String.format("%.1f%%", this.item.getNewX()));
                        }
                        scoreSpanStr.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, scoreSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(scoreSpanStr);
                        scoreText.setText(builder);

                        // There are three button states. A value of 0 or less (including
                        // negatives) gets style 2 and "开始修炼". A value of 85 or more, for example
                        // 85.0, gets style 1 and "巩固修炼". Anything in between, for example 84.9,
                        // gets style 1 and "继续修炼".
                        if (Float.compare(this.item.getNewX(), 0.f) <= 0) {
                            actionButton.setButtonStyle(2);
                            actionButton.setText("开始修炼");
                        } else if (Float.compare(this.item.getNewX(), 85) >= 0) {
                            actionButton.setButtonStyle(1);
                            actionButton.setText("巩固修炼");
                        } else {
                            actionButton.setButtonStyle(1);
                            actionButton.setText("继续修炼");
                        }
                    }
                }

                /**
                 * Sends message 1802 with the bound item's id under key 31 and its title under key
                 * 145. The cargo is released right after the call.
                 */
                private void startPractice() {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(31, item.getId());
                    cargo.put(145, item.getTitle());
                    observer.handleMessage(1802, cargo, null);
                    cargo.release();
                }
            }

            /**
             * The header row: the section title in bold and centred, with an icon in the top-right
             * corner when the section is fully mastered.
             */
            class TopView extends FrameLayout implements SszViewContract {

                private TextView titleText;
                private ImageView statusIcon;

                public TopView(Context context) {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                    initLanguage();
                }

                @Override
                public void initComponent() {
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    statusIcon = new ImageView(getContext());
                    LayoutParams statusIconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    statusIconParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    statusIcon.setLayoutParams(statusIconParams);

                    titleText = new TextView(getContext());
                    LayoutParams titleTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleTextParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // The 35dp top and 40dp bottom margins give the header its height, because the
                    // FrameLayout wraps its content.
                    titleTextParams.topMargin = ResourcesManager.instance().dipToPx(35);
                    titleTextParams.bottomMargin = ResourcesManager.instance().dipToPx(40);
                    titleText.setLayoutParams(titleTextParams);
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(15));
                    titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    titleText.setGravity(Gravity.CENTER);
                    int titlePadding = ResourcesManager.instance().dipToPx(20);
                    titleText.setPadding(titlePadding, 0, titlePadding, 0);

                    addView(statusIcon);
                    addView(titleText);
                }

                @Override
                public void initLanguage() {

                }

                @Override
                public void initTheme() {
                    titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
                }

                @Override
                public void initListener() {

                }

                /**
                 * A null section leaves the previous header text and icon in place.
                 */
                public void update(MasteryBean item) {
                    if (null != item) {
                        titleText.setText(item.getTitle());

                        // Float.compare asks for exactly 100.0, so 99.99 shows no icon.
                        if (Float.compare(item.getNewX(), 100.f) == 0) {
                            statusIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_practice_success));
                        } else {
                            // The icon is cleared explicitly because header views are reused
                            // between pages. Without this, a completed section's icon would carry
                            // over to another section.
                            statusIcon.setImageDrawable(null);
                        }
                    }
                }
            }

            /**
             * Adds a 40dp bottom gap under every child row but not under the header. The header's
             * own 40dp bottom margin already spaces it from the first child.
             */
            class ItemDecoration extends RecyclerView.ItemDecoration {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Uses the adapter position, so the rule follows the data row and not the
                    // child's index on screen.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.bottom = ResourcesManager.instance().dipToPx(40);
                    }
                }
            }
        }

        /**
         * A 90dp strip with a background image and, centred on it, the count and avatars of
         * students working on the current section. Tapping it sends message 1801 with the last
         * ranking key.
         */
        class BottomView extends FrameLayout implements SszViewContract {

            private ImageView                   backgroundImage;
            private StudentsDoingItemView       studentsItem;
            /**
             * Set on every updateRanking call, even when the summary is empty. It stays null until
             * the first call, and the click handler sends whatever is stored.
             */
            private String                      rankingKey;

            public BottomView(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {
                // The fixed 90dp height is what the pager container's weight is measured against.
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(90)));

                backgroundImage = new ImageView(getContext());
                LayoutParams backgroundImageParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                backgroundImageParams.gravity = Gravity.BOTTOM;
                backgroundImage.setLayoutParams(backgroundImageParams);
                // CENTER_CROP lets the background fill the width and crop its overflow, anchored
                // to the bottom of the strip.
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                studentsItem = new StudentsDoingItemView(getContext());
                LayoutParams studentsItemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                studentsItemParams.gravity = Gravity.CENTER;
                studentsItem.setLayoutParams(studentsItemParams);

                addView(backgroundImage);
                addView(studentsItem);
            }

            @Override
            public void initListener() {
                // The cargo is filled with the current rankingKey at click time, not at setup
                // time, so the key from the latest ranking reply is the one sent.
                studentsItem.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Cargo cargo = Cargo.obtain();
                        cargo.put(31, rankingKey);
                        observer.handleMessage(1801, cargo, null);
                        cargo.release();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public void initLanguage() {

            }

            @Override
            public void initTheme() {
                backgroundImage.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_mastery_practice_bg));
            }

            /**
             * Hides the strip's content but keeps rankingKey. The next updateRanking decides
             * whether it shows again.
             */
            public void reset() {
                studentsItem.setVisibility(View.GONE);
            }

            /**
             * Shows the students only when the summary exists and its count is above 0. A count of
             * 0 or a null summary hides them.
             */
            public void updateRanking(String rankingKey, GetFollowUpRankingSummaryBean.DataBean rankingSummary) {
                this.rankingKey = rankingKey;
                if (null != rankingSummary && rankingSummary.getCount() > 0) {
                    studentsItem.setVisibility(View.VISIBLE);
                    studentsItem.update(rankingSummary);
                } else {
                    studentsItem.setVisibility(View.GONE);
                }
            }

            /**
             * A horizontal row of overlapping avatars followed by a white count line. It wraps its
             * content, so the frame can centre it.
             */
            class StudentsDoingItemView extends LinearLayout implements SszViewContract {

                private HeadsView                   headsView;
                private TextView                    countText;

                public StudentsDoingItemView(Context context) {
                    super(context);
                    initComponent();
                    initTheme();
                    initListener();
                    initLanguage();
                }

                @Override
                public void initComponent() {
                    setOrientation(LinearLayout.HORIZONTAL);
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    headsView = new HeadsView(getContext());
                    LayoutParams headsViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    headsViewParams.gravity = Gravity.CENTER_VERTICAL;
                    headsView.setLayoutParams(headsViewParams);

                    countText = new TextView(getContext());
                    LayoutParams countTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    countTextParams.gravity = Gravity.CENTER_VERTICAL;
                    countTextParams.leftMargin = ResourcesManager.instance().dipToPx(10);
                    countText.setLayoutParams(countTextParams);
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
                    countText.setSingleLine();
                    countText.setEllipsize(TextUtils.TruncateAt.END);

                    addView(headsView);
                    addView(countText);
                }

                @Override
                public void initLanguage() {

                }

                @Override
                public void initListener() {

                }

                @Override
                public void initTheme() {
                    countText.setTextColor(Color.WHITE);
                }

                /**
                 * Needs a non-null summary. updateRanking only calls it after checking the summary
                 * and a positive count.
                 */
                public void update(GetFollowUpRankingSummaryBean.DataBean rankingSummary) {
                    // Only a count of exactly 1 uses the shorter wording. For example, 1 gives
                    // "1位同学在做>>" and 5 gives "5位同学都在做>>".
                    if (1 == rankingSummary.getCount()) {
                        countText.setText(rankingSummary.getCount() + "位同学在做>>");
                    } else {
                        countText.setText(rankingSummary.getCount() + "位同学都在做>>");
                    }

                    // The avatar list is redrawn from scratch on each update, so avatars from an
                    // earlier section do not remain.
                    headsView.update(rankingSummary.getStudents());
                }

                /***
                 * 头像区域
                 */
                class HeadsView extends FrameLayout {

                    public HeadsView(Context context) {
                        super(context);
                    }

                    /**
                     * Rebuilds one circular avatar per student. Each is 28dp and shifted 20dp
                     * further right than the one before, so neighbours overlap by 8dp. Three
                     * students give left margins 0, 20 and 40dp and a total width of 68dp, with
                     * later avatars drawn on top.
                     */
                    public void update(List<GetFollowUpRankingSummaryBean.DataBean.StudentsBean> heads) {
                        // Removing the old views first keeps the row from growing each time a new
                        // ranking arrives.
                        removeAllViews();

                        int offset = ResourcesManager.instance().dipToPx(20);
                        for (int i = 0; i < heads.size(); ++i) {
                            GetFollowUpRankingSummaryBean.DataBean.StudentsBean item = heads.get(i);
                            SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
                            int headWh = ResourcesManager.instance().dipToPx(28);
                            FrameLayout.LayoutParams draweeViewParams = new FrameLayout.LayoutParams(headWh, headWh);
                            draweeViewParams.leftMargin = i * offset;

                            draweeView.setLayoutParams(draweeViewParams);

                            // A circular crop with a white border of 2px, a Fresco pixel value
                            // that does not scale with density, separates the overlapping avatars.
                            RoundingParams roundingParams = new RoundingParams();
                            roundingParams.setRoundAsCircle(true);
                            roundingParams.setBorderColor(Color.WHITE);
                            roundingParams.setBorderWidth(2);

                            // The same default head image is used while loading and after a
                            // failure. It is shown CENTER_INSIDE, while a loaded photo is
                            // FOCUS_CROP into the circle and fades in over 200ms.
                            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                                .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                                .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                                .setFadeDuration(200)
                                .setRoundingParams(roundingParams)
                                .build();
                            draweeView.setHierarchy(hierarchy);
                            addView(draweeView);
                            // The URI is set after the hierarchy and after addView, so the
                            // placeholder and rounding are already in place when loading starts.
                            draweeView.setImageURI(item.getAvatar());
                        }
                    }

                }
            }

        }
    }
}
