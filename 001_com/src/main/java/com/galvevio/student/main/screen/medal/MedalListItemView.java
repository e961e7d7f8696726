/*
 * Lays out a white horizontal row of up to three equal-width medal cells, each with an icon, a
 * title and, when the constructor flag asks for it, a streak subtitle. setupData stores the list,
 * resets every cell to shown and then fills cells by index, so cell i shows list entry i. Cells
 * past the end of the list are either collapsed or shrunk to a short blank, depending on the entry
 * point. Each cell's tag holds its index, which the click handler uses to look up the stored bean
 * and report it to the observer given at construction.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.ArrayList;
import java.util.List;

public class MedalListItemView extends LinearLayout implements SszViewContract {
    /**
     * Fixed at ITEM_COUNT cells, created once and reused across setupData calls.
     */
    private List<ItemView> itemViews = new ArrayList<>();
    /**
     * Read by every ItemView while it is built, so it must be set before initComponent runs; when
     * false the subtitle view is never created.
     */
    private boolean showKeepTime;
    private static final int ITEM_COUNT = 3;
    private IObserver observer;
    /**
     * Kept so clicks can map a cell's index back to its bean; null until setupData runs.
     */
    private List<MedalItemBean> medalItems;

    public MedalListItemView(Context context, IObserver observer, boolean showKeepTimeInItemView) {
        super(context);
        this.showKeepTime = showKeepTimeInItemView;
        this.observer = observer;
        initComponent();
        initTheme();
    }

    @Override
    public void initComponent() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            ItemView itemView = new ItemView(getContext());
            // The index tag is what onClick reads to find the bean.
            itemView.setTag(i);
            // Zero width with weight 1 splits the row evenly among the cells that are not GONE.
            LayoutParams itemViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            itemViewParams.weight = 1.0f;
            itemViewParams.gravity = Gravity.CENTER;
            itemViews.add(itemView);
            addView(itemView, itemViewParams);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTheme() {
        setBackgroundColor(0xffffffff);
        setOrientation(HORIZONTAL);
    }

    /**
     * Undoes both hiding modes a previous setupData may have left: GONE on the cell and the shrunk
     * STATE_HIDDEN layout.
     */
    public void resetViews() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            itemViews.get(i).setVisibility(VISIBLE);
            itemViews.get(i).updateTheme(ItemView.STATE_SHOWN);
            itemViews.get(i).medalIcon.resetView();
        }
    }

    /**
     * @param isProfileEntry    是否是从个人主页入口进来
     * @param itemDataList      勋章列表数据源
     */
    public void setupData(boolean isProfileEntry, List<MedalItemBean> itemDataList) {
        // The list must not be null and must hold at most three entries, because a fourth would
        // make itemViews.get throw IndexOutOfBoundsException.
        medalItems = itemDataList;
        resetViews();
        for (int i = 0; i < medalItems.size(); i++) {
            MedalItemBean bean = medalItems.get(i);
            // Lit medals use the active picture, others the inactive one.
            String imageUriStr = bean.isActive() ? bean.getPic_active() : bean.getPic_inactive();
            itemViews.get(i).setupItem(imageUriStr, bean.getName(), bean.getProgress(), bean.isActive(),bean.getType());
        }

        if (medalItems.size() < 3) {
            // With two items on the profile entry, the third cell is GONE and the other two share
            // the row in halves; elsewhere it keeps its third of the width but is shrunk, so the
            // filled cells keep their positions.
            if (isProfileEntry) {
                for (int i = medalItems.size(); i < 3; i++) {
                    itemViews.get(i).setVisibility(GONE);
                }
            } else {
                for (int i = medalItems.size(); i < 3; i++) {
                    itemViews.get(i).updateTheme(ItemView.STATE_HIDDEN);
                }
            }
        }
    }

    @Override
    public void initLanguage() {

    }

    /**
     * Inner rather than static because it reads showKeepTime, medalItems and observer from the
     * row.
     */
    class ItemView extends LinearLayout implements SszViewContract, View.OnClickListener {
        private MedalIconView medalIcon;
        private TextView titleView;
        private TextView subtitleView;
        public static final int STATE_HIDDEN = 1;
        public static final int STATE_SHOWN = 2;

        public ItemView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
        }

        @Override
        public void initComponent() {
            medalIcon = new MedalIconView(getContext());
            // The same 90dp square and 18dp margin that MedalIconView sets by default.
            FrameLayout.LayoutParams iconViewParames = new FrameLayout.LayoutParams(ResourcesManager.instance()
                    .dipToPx(90), ResourcesManager.instance().dipToPx(90));
            iconViewParames.topMargin = ResourcesManager.instance().dipToPx(18);
            medalIcon.setIconLayoutParams(iconViewParames);
            addView(medalIcon, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            titleView = new TextView(getContext());
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            addView(titleView, titleParams);

            // subtitleView exists only when showKeepTime is true, which is why every use of it
            // checks the same flag.
            if (showKeepTime) {
                subtitleView = new TextView(getContext());
                LayoutParams subParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                subParams.topMargin = ResourcesManager.instance().dipToPx(1.5f);
                addView(subtitleView, subParams);
            }
        }

        @Override
        public void initListener() {
            setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Cargo cargo = Cargo.obtain();
            // v is this cell, so the tag is the index set in the row's initComponent.
            int position = (int) v.getTag();
            boolean isActive = false;
            // Clicks on cells with no bean, such as a shrunk blank, send no message but are still
            // tracked below.
            if (medalItems != null && medalItems.size() > position) {
                MedalItemBean bean = medalItems.get(position);
                isActive = bean.isActive();
                // The bean and its active flag travel together in one Cargo to the observer.
                cargo.put(88, bean);
                cargo.put(94, isActive);
                observer.handleMessage(164, cargo, null);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void initTheme() {
            // 14sp converted to pixels, hence COMPLEX_UNIT_PX below.
            int smallTextSize = ResourcesManager.instance().spToPx(14);
            setGravity(Gravity.CENTER);


            setOrientation(LinearLayout.VERTICAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            titleView.setTextColor(Color.parseColor("#444444"));
            if (showKeepTime) {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                subtitleView.setTextColor(Color.parseColor("#6DC898"));
            }
        }

        @Override
        public void initLanguage() {

        }

        /**
         * A grey title and, when there is a subtitle, the "未点亮" label replace the lit colors.
         */
        public void setUnactiveStyle() {
            titleView.setTextColor(Color.parseColor("#878787"));
            if (showKeepTime) {
                subtitleView.setText("未点亮");
                subtitleView.setTextColor(Color.parseColor("#878787"));
            }
        }

        public void setupItem(String imageUrlStr, String titleStr, int keepTime, boolean isLighted, int type) {
            // Colors are reset first because a reused cell may still carry the grey of an earlier
            // unlit medal.
            medalIcon.resetView();
            applyTextColors();
            if (!isLighted) {    //未点亮
                setUnactiveStyle();
            } else if (keepTime > 0) {
                if(type == 1) {  //周勋章
                    medalIcon.setKeepTimeOnText(keepTime + "");
                }
            }

            // A lit medal with keepTime 0 still gets "连续0周" in the subtitle, though no caption on
            // the icon.
            if (isLighted) {
                if (showKeepTime) {
                    subtitleView.setText("连续"+keepTime+"周");
                }
            }

            // The grid always asks for the 180 thumbnail.
            medalIcon.setImageURI(imageUrlStr, MedalIconView.TYPE_THUMBNAIL_180);
            titleView.setText(titleStr);
        }

        /**
         * The argument is a state constant, not an index; it reads the layout params the row gave
         * this cell, so it is only called after the cell has been added.
         */
        public void updateTheme(int position) {
            if (position == STATE_HIDDEN) {
                medalIcon.updateTheme(position);
                titleView.setVisibility(GONE);
                LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                // 20 is a raw pixel height, not dp; the icon and title are gone, while the
                // subtitle, if any, stays visible.
                layoutParams.height = 20;
                this.setLayoutParams(layoutParams);
            } else if (position == STATE_SHOWN) {
                medalIcon.updateTheme(position);
                titleView.setVisibility(VISIBLE);
                LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
                // Restores the natural height that STATE_HIDDEN replaced.
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                this.setLayoutParams(layoutParams);
            }
        }

        /**
         * The same lit colors that initTheme applies.
         */
        private void applyTextColors() {
            titleView.setTextColor(Color.parseColor("#444444"));
            if (showKeepTime) {
                subtitleView.setTextColor(Color.parseColor("#6DC898"));
            }
        }

    }
}
