/*
 * Builds the "me" page of the student app's main pager entirely in code. The page is a vertical
 * stack of an optional status-bar view, a message action bar and a scroll view holding a
 * notification tips bar and a list of rows. The constructor builds all views before it attaches
 * click listeners. Each click forwards an integer code, and sometimes a Cargo, to the shared
 * IObserver and then records the click for analytics. Callers drive state afterwards through
 * update, showItem, showItemState, showNewMedalState and showRedDotGuide. Several nested view
 * classes supply the rows, the header, the action bar and the version footer.
 */
package com.galvevio.student.main.screen.main.person;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.RoundColorDrawable;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.ActionBar;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.NavigationBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.ActionBarListener;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.NotificationTipsBar;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view of the page. It also acts as the MainActionBarListener of its own action bar, so
 * clicks in that bar come back into this class.
 */
public class PersonPagerItemView extends LinearLayout implements MainActionBarListener{

    /**
     * Height of the action bar in dp. It is converted to pixels in createActionBar.
     */
    private static final float ACTION_BAR_HEIGHT_DP = 56;

    /**
     * Left inset in dp of every divider line, so that dividers start a little in from the left
     * edge of the screen.
     */
    private static final float DIVIDER_MARGIN_DP = 13;

    /**
     * 版本升级红点
     */

    public static final int RED_DOT_VERSION = 1;

    /**
     * 我要反馈红点
     */
    public static final int RED_DOT_FEEDBACK = 2;

    /**
     * 小老师批改红点
     */
    public static final int RED_DOT_TEACHER = 3;

    /**
     * Row identifiers accepted by showItem and showItemState. Their values 4 to 6 do not overlap
     * the red-dot constants 1 to 3.
     */
    public static final int ITEM_TEACHER = 4;

    public static final int ITEM_ORDER = 5;

    public static final int ITEM_COURSE = 6;

    /**
     * Restricts the itemType parameters of showItem and showItemState to the ITEM_ constants at
     * lint time.
     */
    @IntDef({
            ITEM_TEACHER,
            ITEM_ORDER,
            ITEM_COURSE
    })
    public @interface ItemType {
    }

    /**
     * Restricts showRedDotGuide to the RED_DOT_ constants at lint time.
     */
    @IntDef({
            RED_DOT_VERSION,
            RED_DOT_FEEDBACK,
            RED_DOT_TEACHER
    })
    public @interface RedDotType {
    }

    /**
     * Single child container of scrollView, because ScrollView accepts only one direct child. It
     * holds tipsBar and then listLayout.
     */
    private ScrollView scrollView;

    private LinearLayout contentLayout;

    /**
     * Kept so that update can push the unread message count into the badge of the bar.
     */
    private MessageMainActionBar messageActionBar;

    private LinearLayout listLayout; //是整个组件的主要内容控件
    private NotificationTipsBar tipsBar;
    private TopView topView;
    /**
     * Row views built by createContentView. They are kept as fields because bindListeners and the
     * public state setters address them directly.
     */
    private ItemView medalItem;
    private ItemView classItem;
    private ItemView orderItem;
    private ItemView rankItem;
    private ItemView activitiesItem; //活动
    private ItemView teacherItem;
    private ItemView courseItem;
    private ItemView feedbackItem;
    private ItemView shareItem;
    private ItemView versionItem;
    private ItemView logoutItem;
    /**
     * Version footer under the list. The share click also hands it to the observer.
     */
    private ContactView contactView;


    /**
     * Receiver of every click code this page sends. It must be non-null, because the listeners
     * call it without a check.
     */
    private IObserver observer;

    /**
     * The order of calls matters: bindListeners dereferences the fields that initViews assigns, so
     * it must run after initViews.
     */
    public PersonPagerItemView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        initViews();
        initExtras();
        bindListeners();
    }

    /**
     * 创建分离线布局
     */
    private View getDivideLine() {
        // One-pixel-high full-width line. With DIVIDER_MARGIN_DP at 13, its left margin is
        // dipToPx(13), so it starts 13dp in from the left edge.
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = ResourcesManager.instance().dipToPx(DIVIDER_MARGIN_DP);

        view.setLayoutParams(params);
        view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
        return view;
    }

    /**
     * Lets the owner ask the tips bar to re-evaluate itself, for example when the page is shown
     * again.
     */
    public void checkNotificationTipsBar() {
        tipsBar.checkSelf();
    }

    /**
     * Reached when MainActionBar forwards a back-button click. In MessageNavigationBar that button
     * shows the message icon, so this click becomes code 145 to the observer.
     */
    @Override
    public void onMainActionBackButtonClick() {
        observer.handleMessage(145, null, null);
    }

    /**
     * Toggles a row between VISIBLE and GONE. A GONE row takes no space in listLayout. Values
     * other than the three ITEM_ constants are ignored.
     */
    public void showItem(@ItemType int itemType, boolean show) {
        switch (itemType) {
            case ITEM_ORDER:
                orderItem.setVisibility(show ? VISIBLE : GONE);
                break;
            case ITEM_TEACHER:
                teacherItem.setVisibility(show ? VISIBLE : GONE);
                break;
            case ITEM_COURSE:
                courseItem.setVisibility(show ? VISIBLE : GONE);
            default:
                break;
        }
    }

    /**
     * Writes text into the right-hand label of a row. Only ITEM_TEACHER is handled; any other type
     * leaves every row unchanged.
     */
    public void showItemState(@ItemType int itemType, String state) {
        switch (itemType) {
            case ITEM_TEACHER:
                teacherItem.getRightText().setText(state);
                break;
            default:
                break;
        }

    }

    /**
     * When show is true, the medal row gets a count message with the number embedded, for example
     * 3, and its red dot is shown. When show is false, the text is cleared and the dot is hidden.
     * The medal click listener clears both again.
     */
    public void showNewMedalState(boolean show, int count) {
        if (show) {
            medalItem.getRightText().setText("你有" + count + "个新勋章");
            medalItem.setDotGuideVisibility(true);

        } else {
            medalItem.getRightText().setText("");
            medalItem.setDotGuideVisibility(false);
        }

    }

    /**
     * Shows the red dot on the chosen row. For RED_DOT_VERSION it also sets the "new version" text
     * through showVersionState. An unknown type matches no case and changes nothing.
     */
    public void showRedDotGuide(@RedDotType int redDotType) {
        switch (redDotType) {
            case RED_DOT_VERSION:
                versionItem.setDotGuideVisibility(true);
                showVersionState(true);
                break;
            case RED_DOT_FEEDBACK:
                feedbackItem.setDotGuideVisibility(true);
                break;
            case RED_DOT_TEACHER:
                teacherItem.setDotGuideVisibility(true);
                break;
        }
    }

    /**
     * Sets or clears the right-hand text of the version row. The version click listener hides the
     * dot but does not clear this text.
     */
    public void showVersionState(boolean show) {
        if (show) {
            versionItem.getRightText().setText("发现新版本");
        } else {
            versionItem.getRightText().setText("");
        }
    }


    /**
     * Fills the header and the visibility of some rows from a profile. A null profile leaves the
     * whole page unchanged.
     */
    public void update(GetProfileBean.ProfileBean profileBean) {
        if (profileBean == null) {
            return;
        }

        topView.getIcon().setImageURI(profileBean.getAvatar());
        // Falls back to the phone number when the username is null or empty.
        String name = TextUtils.isEmpty(profileBean.getUsername()) ? profileBean.getPhone() : profileBean.getUsername();
        topView.setName(name);
        // Joins the school and group names with a comma, skipping null or empty parts. School "A"
        // with group "B" gives "A,B", only group "B" gives "B", and neither gives "".
        StringBuilder builder = new StringBuilder();
        if (profileBean.getSchool() != null && !TextUtils.isEmpty(profileBean.getSchool().getName())) {
            builder.append(profileBean.getSchool().getName());
        }
        if (profileBean.getGroup() != null && !TextUtils.isEmpty(profileBean.getGroup().getName())) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(profileBean.getGroup().getName());
        }

        topView.setmSchoolClass(builder.toString());

        // The badge is touched only when message data is present, so a profile without it keeps
        // the previous count.
        if (profileBean.getMessageBean() != null) {
            messageActionBar.setMessageCount(profileBean.getMessageBean().getUnreadCount());
        }
        // A flag value of 1 shows the row. Any other value, including 0, hides it.
        showItem(ITEM_ORDER, profileBean.getShowMyOrder() == 1);
        showItem(ITEM_COURSE, profileBean.getShowMyCourse() == 1);
    }

    /**
     * Builds the top bar at a fixed 56dp height. The right-hand action buttons are hidden, so only
     * the message icon, its badge and the centred title remain.
     */
    private View createActionBar() {
        int actionBarHeight = ResourcesManager.instance().dipToPx(ACTION_BAR_HEIGHT_DP);

        messageActionBar = new MessageMainActionBar(getContext(), this);
        messageActionBar.hideActionBar();
        messageActionBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight));
        messageActionBar.setTitle("我");

        return messageActionBar;
    }

    /**
     * Creates every row, labels it and adds the rows in display order. Creation order and display
     * order differ, so reordering rows means editing the addView sequence.
     */
    private View createContentView() {
        Context context = getContext();

        // 初始化私有变量
        listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listLayout.setOrientation(VERTICAL);

        // A 12dp top margin on the medal, course and feedback rows opens a visual gap that starts
        // a new group. The other rows sit flush against their dividers.
        medalItem = createItem(ResourcesManager.instance().dipToPx(12));
        classItem = createItem(0);
        rankItem = createItem(0);
        orderItem = createItem(0);
        teacherItem = createItem(0);
        activitiesItem = createItem(0);
        courseItem = createItem(ResourcesManager.instance().dipToPx(12));
        feedbackItem = createItem(ResourcesManager.instance().dipToPx(12));
        shareItem = createItem(0);
        versionItem = createItem(0);
        logoutItem = createItem(0);


        // 设置信息
        medalItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_medal), "我的勋章");
        classItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_class), "我的班级");
        rankItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_rank), "全班排行榜");
        orderItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_order), "我的订单");
        // The order and course rows start hidden. Only update or showItem can reveal them.
        orderItem.setVisibility(GONE);
        courseItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_course), "我的课程");
        courseItem.setVisibility(GONE);
        teacherItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_teacher), "小老师批改");
        // Gives the teacher row's right-hand status text its own colour, distinct from the default
        // sub-text colour set in ItemView.applyStyle.
        teacherItem.getRightText().setTextColor(Color.parseColor("#6DC898"));
        feedbackItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_feedback), "我要反馈");
        shareItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_share_app), "推荐给小伙伴");
        versionItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_version_update), "版本更新");
        logoutItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_logout), "退出登录");
        activitiesItem.setDisplay(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_activities), "活动");

        contactView = new ContactView(getContext());
        LinearLayout.LayoutParams contactViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 30dp gap between the last row and the version footer.
        contactViewParams.topMargin = ResourcesManager.instance().dipToPx(30f);
        contactView.setLayoutParams(contactViewParams);


        // The list alternates items and divider lines. No divider is put before courseItem or
        // feedbackItem because their 12dp top margins already separate the groups.
        topView = new TopView(getContext());
        listLayout.addView(topView);
        listLayout.addView(medalItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(classItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(rankItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(orderItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(teacherItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(activitiesItem);
        listLayout.addView(courseItem);
        listLayout.addView(feedbackItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(shareItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(versionItem);
        listLayout.addView(getDivideLine());
        listLayout.addView(logoutItem);
        listLayout.addView(contactView);
        return listLayout;
    }

    /**
     * Stacks the page vertically. The status bar is added only when SystemBarCompat returns a
     * view, so on some devices the action bar is the first child.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        View statusBar = SystemBarCompat.getCustomStatusBarView(getContext(),
                ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
        if (statusBar != null) {
            addView(statusBar);
        }
        addView(createActionBar());

        scrollView = new ScrollView(getContext());
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The tips bar sits above the list inside the same scroll container, so it scrolls away
        // together with the rows.
        tipsBar = new NotificationTipsBar(getContext());
        contentLayout.addView(tipsBar);
        contentLayout.addView(createContentView());

        scrollView.addView(contentLayout);
        addView(scrollView);
    }

    /**
     * Each listener sends its own integer code to the observer. Rows that carry a red dot also
     * hide it locally, and every handler ends with the analytics click-tracking call.
     */
    private void bindListeners() {

        tipsBar.setOnTipsBarClickedListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(160, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the header sends code 107.
        this.topView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(107, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.classItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(27, null, null);
                Click.statisticMessage(observer, "m_class");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.shareItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Builds a Cargo holding the footer view under key 33 for code 190. The Cargo is
                // released as soon as handleMessage returns.
                Cargo attachCargo = Cargo.obtain();
                attachCargo.put(33, contactView);
                observer.handleMessage(190, attachCargo, null);
                attachCargo.release();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.versionItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(121, null, null);
                // The dot is hidden right after the observer is told. The "new version" text set
                // by showVersionState stays in place.
                versionItem.setDotGuideVisibility(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.logoutItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(24, null, null);
                Click.statisticMessage(observer, "m_logout");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.rankItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                observer.handleMessage(140, null, null);
                Click.statisticMessage(observer, "m_rank");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        this.medalItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Sends code 163 with the value false under key 153. It then resets the medal row
                // to its idle look: dark text colour, no dot and empty text. The text colour reset
                // matters because showNewMedalState does not set a colour.
                Cargo cargo = Cargo.obtain();
                cargo.put(153, false);
                observer.handleMessage(163, cargo, null);
                cargo.release();
                medalItem.getRightText().setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_dark));
                medalItem.setDotGuideVisibility(false);
                medalItem.getRightText().setText("");
                Click.statisticMessage(observer, "m_medal");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.feedbackItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(197, null, null);
                // Feedback and teacher clicks clear their own red dots, mirroring what
                // showRedDotGuide set.
                feedbackItem.setDotGuideVisibility(false);
                Click.statisticMessage(observer, "m_feedback");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.orderItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(220, null, null);
                Click.statisticMessage(observer, "m_order");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.courseItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                observer.handleMessage(224, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.teacherItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                observer.handleMessage(206, null, null);
                teacherItem.setDotGuideVisibility(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.activitiesItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                observer.handleMessage(222, null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initExtras() {
    }

    /**
     * Every row is full width and 60dp tall. Only the top margin varies: callers pass 0 or a pixel
     * value already converted from dp.
     */
    private ItemView createItem(int topMargin) {
        ItemView item = new ItemView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(60));
        params.topMargin = topMargin;
        item.setLayoutParams(params);

        return item;
    }

    /**
     * One list row: a 24dp icon with a small red dot pinned to its top-right corner, a title that
     * fills the middle, and a right-hand label followed by an arrow.
     */
    private class ItemView extends LinearLayout {

        private static final float ICON_SIZE_DP = 24;
        private static final float TEXT_MARGIN_DP = 8;

        /**
         * The icon and the red dot share a FrameLayout so that the dot can overlap the icon's
         * corner.
         */
        private FrameLayout iconFrame;
        private ImageView iconView;
        private ImageView redDot;
        private TextView titleText;
        private TextView rightText;

        public ItemView(Context context) {
            super(context);

            initLayout();
            applyStyle();
        }

        private void initLayout() {
            Context context = getContext();
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            // The icon frame is inset 15dp from the left edge of the row.
            iconFrame = new FrameLayout(getContext());
            LinearLayout.LayoutParams iconFrameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconFrameParams.leftMargin = ResourcesManager.instance().dipToPx(15);
            iconFrame.setLayoutParams(iconFrameParams);

            iconView = new ImageView(context);
            FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(ICON_SIZE_DP),
                    ResourcesManager.instance().dipToPx(ICON_SIZE_DP));
            iconView.setLayoutParams(iconViewParams);

            // The red dot starts GONE and changes only through setDotGuideVisibility.
            redDot = new ImageView(getContext());
            FrameLayout.LayoutParams redDotParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            redDotParams.gravity = Gravity.TOP | Gravity.RIGHT;
            redDot.setLayoutParams(redDotParams);
            redDot.setVisibility(GONE);

            titleText = new TextView(context);
            // A weight of 1 makes the title take all the width left between the icon and the
            // right-hand label, pushing the label to the right edge.
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1);
            titleTextParams.leftMargin = ResourcesManager.instance().dipToPx(TEXT_MARGIN_DP);
            titleTextParams.rightMargin = ResourcesManager.instance().dipToPx(TEXT_MARGIN_DP);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            titleText.setLayoutParams(titleTextParams);

            rightText = new TextView(getContext());
            LinearLayout.LayoutParams rightTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rightTextParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            rightText.setLayoutParams(rightTextParams);
            rightText.setGravity(Gravity.CENTER_VERTICAL);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            iconFrame.addView(iconView);
            iconFrame.addView(redDot);
            addView(iconFrame);
            addView(titleText);
            addView(rightText);
        }

        /**
         * Styles the row. The ripple background gives touch feedback, and the red dot is drawn as
         * a 7dp oval filled with the red-dot colour.
         */
        private void applyStyle() {
            setBackgroundResource(R.drawable.item_ripple);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(ResourcesManager.instance().getColor(R.color.red_dot_color));
            int size = ResourcesManager.instance().dipToPx(7);
            drawable.setSize(size, size);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            redDot.setImageDrawable(drawable);

            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            Drawable rightDrawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws a drawable only with bounds already set, so the arrow is
            // given its own intrinsic size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rightText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            rightText.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(12));
            rightText.setCompoundDrawables(null, null, rightDrawable, null);

        }

        /**
         * Exposes the right-hand label so the page can set its text and colour directly.
         */
        public TextView getRightText() {
            return rightText;
        }

        /**
         * The icon is applied as a background, so it is stretched to the fixed 24dp square of
         * iconView.
         */
        public void setDisplay(Drawable drawable, String text) {
            iconView.setBackgroundDrawable(drawable);
            titleText.setText(text);
        }

        public void setDotGuideVisibility(boolean visible) {
            if (visible) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(GONE);
            }
        }
    }

    /**
     * Left empty because createActionBar hides the action buttons, leaving none to click.
     */
    @Override
    public void onMainActionButtonClick(int actionType, View view) {

    }

    /**
     * Action bar that places the message-icon navigation bar at the right and keeps a typed handle
     * to it for the badge.
     */
    private class MessageMainActionBar extends MainActionBar {

        /**
         * Assigned inside createNavigationBar, which runs from the MainActionBar constructor
         * through buildLayout. It has no field initializer, so Java keeps that value after super()
         * returns; adding "= null" here would wipe it.
         */
        private MessageNavigationBar messageNavigationBar;

        public MessageMainActionBar(Context context, MainActionBarListener listener) {
            super(context, listener);
        }

        @Override
        protected NavigationBar createNavigationBar() {
            messageNavigationBar = new MessageNavigationBar(getContext(), this);
            return messageNavigationBar;
        }

        /**
         * Replaces the parent layout. The navigation bar is aligned to the right edge with an 8dp
         * margin, and the action bar gets no alignment rule, so it sits at the left. The title is
         * added between them, as in the parent.
         */
        @Override
        protected void buildLayout() {
            rootLayout = new RelativeLayout(getContext());
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            navigationBar = createNavigationBar();
            RelativeLayout.LayoutParams navigationParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            navigationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            navigationParams.rightMargin = ResourcesManager.instance().dipToPx(8);
            navigationBar.setLayoutParams(navigationParams);

            actionBar = new ActionBar(getContext(), this);
            RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
            );
            actionBar.setLayoutParams(actionParams);

            rootLayout.addView(navigationBar);
            rootLayout.addView(createTitleView());
            rootLayout.addView(actionBar);

            addView(rootLayout);
        }

        /**
         * Forwards to the badge. Callers must wait until construction has finished, which has
         * created messageNavigationBar.
         */
        public void setMessageCount(int count) {
            messageNavigationBar.setMessageCount(count);
        }
    }

    /**
     * Navigation bar whose back-button slot shows the message icon, with an unread-count badge
     * over the icon's top-right corner.
     */
    public class MessageNavigationBar extends NavigationBar {

        private TextView badgeView;
        private FrameLayout iconContainer;

        public MessageNavigationBar(Context context, NavigationBarListener listener) {
            super(context, listener);
        }

        /**
         * Builds a 48dp square icon area holding a 20dp centred icon and the badge, followed by a
         * title. The backButton, titleView and container fields it assigns are inherited from
         * NavigationBar.
         */
        @Override
        protected void initViews() {

            Context context = getContext();

            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);

            iconContainer = new FrameLayout(context);
            LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(48),
                    ResourcesManager.instance().dipToPx(48)
            );
            iconContainer.setLayoutParams(iconContainerParams);

            backButton = new ImageView(context);
            int iconSize = ResourcesManager.instance().dipToPx(20);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            imageParams.gravity = Gravity.CENTER;
            backButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_message));
            backButton.setLayoutParams(imageParams);

            badgeView = new TextView(context);
            badgeView.setPadding(ResourcesManager.instance().dipToPx(5), 0, ResourcesManager.instance().dipToPx(5), 0);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            badgeParams.topMargin = ResourcesManager.instance().dipToPx(4);
            badgeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            badgeView.setLayoutParams(badgeParams);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBackgroundDrawable(new RoundColorDrawable(Color.RED));
            // The badge starts INVISIBLE with no text until setMessageCount is called.
            badgeView.setVisibility(INVISIBLE);

            titleView = new TextView(context);
            LinearLayout.LayoutParams navigationTextParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            titleView.setLayoutParams(navigationTextParams);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(20);

            iconContainer.addView(backButton);
            iconContainer.addView(badgeView);
            container.addView(iconContainer);
            container.addView(titleView);

            addView(container);

        }

        /**
         * Exactly 0 hides the badge and clears its text. Above 99 it shows "99+", so 150 gives
         * "99+". Any other value is shown as plain text, so 5 gives "5" and -1 gives "-1".
         */
        public void setMessageCount(int count) {
            if (count == 0) {
                badgeView.setText("");
                badgeView.setVisibility(INVISIBLE);
            } else if (count > 99) {
                badgeView.setVisibility(VISIBLE);
                badgeView.setText("99+");
            } else {
                badgeView.setVisibility(VISIBLE);
                badgeView.setText(count + "");
            }
        }
    }

    /**
     * Bar with a navigation bar, a centred single-line title and an action-button bar. Clicks from
     * the two child bars are forwarded to the MainActionBarListener passed in.
     */
    public class MainActionBar extends FrameLayout implements ActionBarListener, NavigationBarListener {
        private static final float TITLE_TEXT_SIZE_SP = 18;
        private TextView titleView;
        private MainActionBarListener listener;
        protected RelativeLayout rootLayout;
        protected NavigationBar navigationBar;
        protected ActionBar actionBar;

        /**
         * buildLayout runs inside this constructor, so subclass overrides of buildLayout and
         * createNavigationBar execute before any subclass constructor body.
         */
        public MainActionBar(Context context, MainActionBarListener listener) {
            super(context);
            this.listener = listener;
            buildLayout();
            applyBackground();
        }

        private void applyBackground() {
            setBackgroundColor(getBackgroundColor());
        }

        /**
         * The background colour and the title colour are protected hooks, so subclasses can
         * recolour the bar without rebuilding it.
         */
        protected int getBackgroundColor() {
            return ResourcesManager.instance().getColor(R.color.colorPrimary);
        }

        /**
         * The title fills the whole bar with 16dp side margins and centred text. A long title is
         * cut in the middle with an ellipsis rather than wrapping.
         */
        protected View createTitleView() {
            titleView = new TextView(getContext());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleParams.leftMargin = titleParams.rightMargin = ResourcesManager.instance().dipToPx(16);
            titleView.setLayoutParams(titleParams);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(TITLE_TEXT_SIZE_SP));
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setTextColor(getTitleColor());

            return titleView;
        }

        /**
         * Factory hook called from buildLayout. MessageMainActionBar overrides it to supply its
         * message navigation bar.
         */
        protected NavigationBar createNavigationBar() {
            return new NavigationBar(getContext(), this);
        }

        /**
         * Default layout: the navigation bar at the left and the action bar aligned to the right,
         * with the title view added between them.
         */
        protected void buildLayout() {
            rootLayout = new RelativeLayout(getContext());
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            navigationBar = createNavigationBar();
            navigationBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            actionBar = new ActionBar(getContext(), this);
            RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            actionBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            actionBar.setLayoutParams(actionBarParams);

            rootLayout.addView(navigationBar);
            rootLayout.addView(createTitleView());
            rootLayout.addView(actionBar);

            addView(rootLayout);

        }

        public void hideActionBar() {
            actionBar.setVisibility(GONE);
        }

        public void hideNavigationBar() {
            navigationBar.setVisibility(GONE);
        }

        /**
         * Both callbacks simply relay to the listener given at construction, which must be
         * non-null.
         */
        @Override
        public void onActionButtonClick(int actionButtonType, View actionButton) {
            listener.onMainActionButtonClick(actionButtonType, actionButton);
        }

        @Override
        public void onBackButonClick() {
            listener.onMainActionBackButtonClick();
        }

        /**
         * Wraps a single button in a one-element list so that both setters go through
         * ActionBar.setActionButtons.
         */
        public void setActionButton(ActionButton button) {
            List<ActionButton> list = new ArrayList<>(1);
            list.add(button);
            setActionButtons(list);
        }

        public void setActionButtons(List<ActionButton> actionButtons) {
            actionBar.setActionButtons(actionButtons);
        }

        public void setNavigationTitle(String title) {
            navigationBar.setNavigation(title);
        }

        /**
         * The null check covers a subclass whose buildLayout never calls createTitleView; in that
         * case the title is silently ignored.
         */
        public void setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }


        protected int getTitleColor() {
            return Color.WHITE;
        }
    }

    /**
     * Profile header: a 50dp circular avatar, a column with the name and the school/class line,
     * and a right arrow, all in a 110dp tall clickable strip.
     */
    private class TopView extends FrameLayout {

        private LinearLayout container;
        private SimpleDraweeView avatarView;
        private LinearLayout textContainer;
        private TextView nameText;
        private TextView schoolText;
        private ImageView arrowView;

        public TopView(Context context) {
            super(context);

            initLayout();
            applyStyle();
        }

        private void initLayout() {
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().dipToPx(110)));

            // Vertically centred row with 15dp side insets that holds the avatar, the text column
            // and the arrow.
            container = new LinearLayout(getContext());
            FrameLayout.LayoutParams container_params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container_params.gravity = Gravity.CENTER_VERTICAL;
            container_params.leftMargin = container_params.rightMargin = ResourcesManager.instance().dipToPx(15);
            container.setLayoutParams(container_params);

            avatarView = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams avatarViewParams = new LinearLayout.LayoutParams(
                    ResourcesManager.instance().dipToPx(50),
                    ResourcesManager.instance().dipToPx(50));
            avatarViewParams.gravity = Gravity.CENTER_VERTICAL;
            avatarView.setLayoutParams(avatarViewParams);

            // Crops the avatar to a circle with a 2px light border. The same header image serves
            // as placeholder while loading and as fallback on failure, both scaled CENTER_INSIDE.
            // A loaded image is cropped with FOCUS_CROP.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorderColor(Color.parseColor("#E9E9E9"));
            roundingParams.setBorderWidth(2);
            GenericDraweeHierarchy draweeHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    .setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                    .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRoundingParams(roundingParams)
                    .build();
            avatarView.setHierarchy(draweeHierarchy);

            textContainer = new LinearLayout(getContext());
            // Zero width with a weight of 1 lets the text column take the space between the avatar
            // and the arrow. Long names and school lines are then ellipsised at the end instead of
            // pushing the arrow off the screen.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            textParams.weight = 1;
            textParams.leftMargin = textParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textContainer.setLayoutParams(textParams);
            textContainer.setOrientation(LinearLayout.VERTICAL);

            nameText = new TextView(getContext());
            LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameTextParams.gravity = Gravity.CENTER_VERTICAL;
            nameText.setLayoutParams(nameTextParams);
            nameText.setSingleLine();
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            nameText.setIncludeFontPadding(false);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(18));
            nameText.setTypeface(null, Typeface.BOLD);

            schoolText = new TextView(getContext());
            LinearLayout.LayoutParams schoolTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            schoolTextParams.gravity = Gravity.CENTER_VERTICAL;
            schoolTextParams.topMargin = ResourcesManager.instance().dipToPx(5);
            schoolText.setLayoutParams(schoolTextParams);
            schoolText.setIncludeFontPadding(false);
            schoolText.setSingleLine();
            schoolText.setEllipsize(TextUtils.TruncateAt.END);
            schoolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            arrowView = new ImageView(getContext());
            LinearLayout.LayoutParams arrowViewParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowViewParams.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(arrowViewParams);
            arrowView.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_right));

            textContainer.addView(nameText);
            textContainer.addView(schoolText);
            container.addView(avatarView);
            container.addView(textContainer);
            container.addView(arrowView);
            addView(container);

        }

        private void applyStyle() {
            setBackgroundResource(R.drawable.item_ripple);
            nameText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
            schoolText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        }

        /**
         * Returned so that update can load the avatar URI straight into the drawee view.
         */
        public SimpleDraweeView getIcon() {
            return avatarView;
        }

        public void setName(String name) {
            nameText.setText(name);
        }

        public void setmSchoolClass(String schoolClass) {
            schoolText.setText(schoolClass);
        }

    }

    /**
     * Footer that shows the current app version centred between two horizontal rules, with a
     * second text line below it.
     */
    private class ContactView extends LinearLayout {

        private RelativeLayout containerLayout;
        private View leftLine;
        private View rightLine;
        private TextView versionText;
        private TextView titleText;


        public ContactView(Context context) {
            super(context);
            initLayout();
            bindText();
        }

        private void initLayout() {
            setOrientation(LinearLayout.VERTICAL);
            containerLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            containerLayoutParams.leftMargin = containerLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            containerLayout.setLayoutParams(containerLayoutParams);

            titleText = new TextView(getContext());
            // The title needs this id because both rules position themselves relative to it with
            // LEFT_OF and RIGHT_OF.
            titleText.setId(R.id.person_pager_contact_title_text_id);
            RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleTextParams.leftMargin = titleTextParams.rightMargin = ResourcesManager.instance().dipToPx(15);
            titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText.setLayoutParams(titleTextParams);
            titleText.setIncludeFontPadding(false);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));

            leftLine = new View(getContext());
            // Declared MATCH_PARENT but bounded by the LEFT_OF rule, so the left rule fills the
            // space from the container's left edge up to the title. The right rule mirrors this on
            // the other side.
            RelativeLayout.LayoutParams leftLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            leftLineParams.addRule(RelativeLayout.LEFT_OF, R.id.person_pager_contact_title_text_id);
            leftLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
            leftLine.setLayoutParams(leftLineParams);

            rightLine = new View(getContext());
            RelativeLayout.LayoutParams rightLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            rightLineParams.addRule(RelativeLayout.RIGHT_OF, R.id.person_pager_contact_title_text_id);
            rightLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightLine.setLayoutParams(rightLineParams);

            containerLayout.addView(titleText);
            containerLayout.addView(leftLine);
            containerLayout.addView(rightLine);

            // Second line under the title. It is set to empty text in bindText, is single-line and
            // is ellipsised in the middle if longer content is ever set.
            versionText = new TextView(getContext());
            LinearLayout.LayoutParams versionTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            versionTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            versionTextParams.topMargin = ResourcesManager.instance().dipToPx(12);
            versionTextParams.bottomMargin = ResourcesManager.instance().dipToPx(12);
            versionText.setLayoutParams(versionTextParams);
            versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            versionText.setIncludeFontPadding(false);
            versionText.setSingleLine();
            versionText.setEllipsize(TextUtils.TruncateAt.MIDDLE);


            addView(containerLayout);
            addView(versionText);

        }

        /**
         * Colours the title and rules and builds the title from the app version name that AppUtil
         * reads. It runs once, from the constructor.
         */
        private void bindText() {
            titleText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            titleText.setText("当前版本(v" + AppUtil.getAppVersionName(getContext()) + ")");
            leftLine.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
            rightLine.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
            versionText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
            versionText.setText("");
        }
    }

}
