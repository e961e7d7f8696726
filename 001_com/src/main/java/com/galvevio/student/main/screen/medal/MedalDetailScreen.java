/*
 * Shows a full-screen medal detail overlay with no action bar or bottom bar. Its nested
 * ContentView lays out a close button, the medal icon with an animated star, the name, the achieve
 * date, the description, the holder count and a share button. updateData and setUnreadMedals set
 * the screen's medal field; ContentView.updateTheme redraws the medal widgets from that field, and
 * shareView gets the same medal for sharing. Given a queue of unread medals, each close or tap on
 * the content moves to the next one, and after the last one the observer is told to leave. The
 * share button hands both views to the observer in one message.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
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
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.component.SingleMedalShareView;
import com.galvevio.student.service.net.bean.MedalItemBean;
import com.galvevio.student.util.TimeUtil;

import java.util.LinkedList;
import java.util.List;

public class MedalDetailScreen extends Screen {

    /**
     * The medal on display; updateTheme reads this field directly, so it must hold a non-null
     * medal before updateTheme runs.
     */
    private MedalItemBean medal;

    private ContentView contentView;
    /**
     * Created here and not added to this screen's layout; it only receives medal data and is
     * passed along in the share message.
     */
    private SingleMedalShareView shareView;

    public MedalDetailScreen(Context context, IObserver observer) {
        super(context, observer);
        setAlpha(20);
        shareView = new SingleMedalShareView(context);
        shareView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected ViewGroup createContentView() {
        // Kept in contentView so that the outer methods and the nested listeners can reach the
        // same instance.
        contentView = new MedalDetailScreen.ContentView(getContext());
        return contentView;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        ScreenStatisticBean bean = new ScreenStatisticBean("user_screen", "medal_detail");
        return bean;
    }

    @Override
    protected View createStatusBarView() {
        return SystemBarCompat.getCustomStatusBarView(getContext(), ResourcesManager.instance().getColor(android.R
                .color.black));
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer result) {
        return false;
    }

    /**
     * Before createContentView has run, contentView is null and the list is ignored.
     */
    public void setUnreadMedals(List<MedalItemBean> unreadMedals) {
        if (contentView != null) {
            contentView.setUnreadMedals(unreadMedals);
        }
    }

    /**
     * Unlike setUnreadMedals, this does not check contentView, so createContentView must already
     * have run; a null medal is stored but nothing is redrawn.
     */
    public void updateData(boolean showShareButton, MedalItemBean medal) {
        this.medal = medal;
        if (medal != null) {
            contentView.updateTheme();
            shareView.updateUI(medal);
            // Called after updateTheme because updateTheme shows or hides the share button by the
            // medal's active flag; this call sets the final visibility.
            contentView.showShareButton(showShareButton);
        }
    }


    class ContentView extends LinearLayout implements SszViewContract {

        private ImageView closeButton;
        private TextView nameText;
        private TextView timeText;
        private TextView descText;
        private ShareButton shareButton;
        private ShowAlreadyHasPeople alreadyHasPeople;

        private MedalIconView medalIcon;
        private LinearLayout contentLayout;
        private SimpleDraweeView starEffect;
        /**
         * Medals not yet shown; poll removes the head each time one is displayed.
         */
        private LinkedList<MedalItemBean> unreadMedals = new LinkedList<>();

        public ContentView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            initComponent();
            initTheme();
            initListener();
        }

        /**
         * Example: with three unread medals, setUnreadMedals shows the first and leaves two
         * queued; two back events show the second and third, and a third back event sends -2 to
         * the observer. Advancing never calls showShareButton, so here the share button follows
         * only each medal's active flag.
         */
        public void handleBackEvent() {
            if (unreadMedals.size() > 0) {
                medal = unreadMedals.poll();
                contentView.updateTheme();
                shareView.updateUI(medal);
            } else {
                observer.handleMessage(-2, null, null);
            }
        }

        @Override
        public void initComponent() {
            // The whole column sits in a ScrollView, so content taller than the screen can scroll.
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT));
            contentLayout = new LinearLayout(getContext());
            contentLayout.setPadding(0, 0, 0, ResourcesManager.instance().dipToPx(20));
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.setOrientation(VERTICAL);

            closeButton = new ImageView(getContext());
            LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx
                    (23), ResourcesManager.instance().dipToPx(23));
            closeParams.leftMargin = ResourcesManager.instance().dipToPx(15);
            closeParams.topMargin = ResourcesManager.instance().dipToPx(20);

            nameText = new TextView(getContext());
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            nameParams.gravity = Gravity.CENTER;

            timeText = new TextView(getContext());
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            timeParams.topMargin = ResourcesManager.instance().dipToPx(10);
            timeParams.gravity = Gravity.CENTER;

            descText = new TextView(getContext());
            descText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            descParams.topMargin = ResourcesManager.instance().dipToPx(5);
            descParams.leftMargin = ResourcesManager.instance().dipToPx(24);
            descParams.rightMargin = ResourcesManager.instance().dipToPx(24);
            descParams.gravity = Gravity.CENTER;

            // A 300dp square frame holds the 240dp medal icon and the star animation; the star is
            // added second, so it is drawn over the icon.
            FrameLayout iconLayout = new FrameLayout(getContext());
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ResourcesManager.instance()
                    .dipToPx(300), ResourcesManager.instance().dipToPx(300));
            iconLayoutParams.gravity = Gravity.CENTER;

            medalIcon = new MedalIconView(getContext());
            // Layout for the icon's keep-time text: centred horizontally at the bottom, with a
            // 44dp bottom margin.
            FrameLayout.LayoutParams keepTimeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            keepTimeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            keepTimeParams.bottomMargin = ResourcesManager.instance().dipToPx(44);

            medalIcon.setIconLayoutParams(new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(240),
                    ResourcesManager.instance().dipToPx(240)))
                    .setKeepTimeSize(ResourcesManager.instance().spToPx(27))
                    .setKeetTimeLayoutParams(keepTimeParams);

            FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT);
            iconViewParams.gravity = Gravity.CENTER;

            starEffect = new SimpleDraweeView(getContext());

            Uri uri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.mipmap
                    .medal_detail_star);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();

            // FIT_XY stretches the star image to fill the whole frame.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType
                    (ScalingUtils.ScaleType
                            .FIT_XY)
                    .build();
            starEffect.setHierarchy(hierarchy);
            starEffect.setController(controller);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            starParams.gravity = Gravity.CENTER;

            iconLayout.addView(medalIcon, iconViewParams);
            iconLayout.addView(starEffect, starParams);

            alreadyHasPeople = new ShowAlreadyHasPeople(getContext());
            LinearLayout.LayoutParams alreadyHasPeopleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT);
            alreadyHasPeopleParams.gravity = Gravity.CENTER;
            alreadyHasPeopleParams.topMargin = ResourcesManager.instance().dipToPx(80);

            shareButton = new ShareButton(getContext(), observer);
            LinearLayout.LayoutParams shareTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT);
            shareTextParams.gravity = Gravity.CENTER;
            shareTextParams.leftMargin = ResourcesManager.instance().dipToPx(54.5f);
            shareButton.setTextLayoutParams(shareTextParams);

            LinearLayout.LayoutParams shareButtonParams = new LinearLayout.LayoutParams(ResourcesManager.instance()
                    .dipToPx(200), ResourcesManager.instance().dipToPx(44));
            shareButtonParams.topMargin = ResourcesManager.instance().dipToPx(20);
            shareButtonParams.gravity = Gravity.CENTER;

            // The order of these calls sets the vertical order: close button, icon, name, date,
            // description, holder count, share button.
            contentLayout.addView(closeButton, closeParams);
            contentLayout.addView(iconLayout, iconLayoutParams);
            contentLayout.addView(nameText, nameParams);
            contentLayout.addView(timeText, timeParams);
            contentLayout.addView(descText, descParams);
            contentLayout.addView(alreadyHasPeople, alreadyHasPeopleParams);
            contentLayout.addView(shareButton, shareButtonParams);

            scrollView.addView(contentLayout);
            addView(scrollView);
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initListener() {
            // A tap anywhere on the content column, not only on the close button, advances to the
            // next unread medal or leaves.
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleBackEvent();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The cargo gives the observer the on-screen content view and the share view
                    // together with a false flag, and it is released right after message 165 is
                    // handled.
                    Cargo cargo = Cargo.obtain();
                    cargo.put(33, contentView);
                    cargo.put(95, shareView);
                    cargo.put(96, false);
                    observer.handleMessage(165, cargo, null);
                    cargo.release();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleBackEvent();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void initTheme() {
            closeButton.setImageResource(R.mipmap.close);
            // An ARGB backdrop of black at about 90% opacity.
            setBackgroundColor(Color.parseColor("#E6000000"));

            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(30));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

            nameText.setTextColor(Color.WHITE);
            timeText.setTextColor(Color.parseColor("#99FFFFFF"));
            descText.setTextColor(Color.parseColor("#99FFFFFF"));
        }

        /**
         * A null list keeps the existing queue; otherwise the queue is replaced and its first
         * medal is shown at once.
         */
        public void setUnreadMedals(List<MedalItemBean> unreadMedals) {
            if (unreadMedals != null) {
                this.unreadMedals.clear();
                this.unreadMedals.addAll(unreadMedals);
                medal = this.unreadMedals.poll();
                contentView.updateTheme();
                shareView.updateUI(medal);
            }
        }

        public void showShareButton(boolean isShow) {
            if (isShow) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space at the bottom of
                // the column.
                shareButton.setVisibility(View.GONE);
            }
        }

        public void updateTheme() {
            // resetView runs first and bornAnimation last on every redraw, including each step
            // through the unread queue.
            medalIcon.resetView();
            String time = TimeUtil.getYYYY_MM_DD(medal.getAchieve_time());
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            if (!TextUtils.isEmpty(time)) {
                timeText.setText(time);
            }
            nameText.setText(medal.getName());
            descText.setText(medal.getDesc());
            alreadyHasPeople.setCount(medal.getStudent_count());

            // Inactive medals hide the star, date and share button and use the inactive picture;
            // when called from updateData, showShareButton can still override the button
            // afterwards.
            if (medal.isActive()) {
                starEffect.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                medalIcon.setImageURI(medal.getPic_active(), 4);
                // For type 1 the progress number is turned into text by string concatenation and
                // shown on the icon.
                if (medal.getType() == 1 && medal.isActive()) {
                    medalIcon.setKeepTimeOnText(medal.getProgress() + "");
                }
            } else {
                starEffect.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                medalIcon.setImageURI(medal.getPic_inactive(), 4);
            }
            medalIcon.bornAnimation();
        }
    }
}
