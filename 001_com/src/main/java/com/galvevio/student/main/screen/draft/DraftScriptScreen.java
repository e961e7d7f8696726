/*
 * Presents the sketch surface as a screen of its own, with a custom toolbar in place of the base
 * action bar and bottom bar, which are disabled by returning null. A vertical container holds the
 * fixed-height toolbar above a DraftScript that fills the rest, both on transparent backgrounds.
 * The toolbar's clear, undo and redo icons reach the screen's contentView field, which calls
 * DraftScript's clearAll, revokeLast and restoreLast. The close icon sends -2 to the observer. On
 * entry, a tip dialog about two-finger panning is shown once, guarded by a stored flag.
 */
package com.galvevio.student.main.screen.draft;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.dialog.TipsWithImageDialog;
import com.galvevio.student.service.storage.StorageService;

public class DraftScriptScreen extends Screen {

    private ContentView contentView;

    public DraftScriptScreen(Context context, IObserver observer) {
        super(context, observer);
        setAlpha(89);
        setSwipeBackEnable(false);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("DraftScriptScreen");
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        // Built once and reused, so repeated calls return the same view together with the drawing
        // it holds.
        if (contentView == null) {
            contentView = new ContentView(getContext());
        }
        return contentView;
    }

    @Override
    protected void onEnter() {
        buildLayout();
    }

    private void buildLayout() {
        // The flag is stored before the dialog is shown, so the tip is skipped on later entries
        // for as long as the stored flag persists.
        if (!StorageService.getsInstance().getStudentFirstDoubleSwipe()) {
            StorageService.getsInstance().setStudentFirstDoubleSwipe(true);
            TipsWithImageDialog dialog = new TipsWithImageDialog(getContext(), observer);
            dialog.setCenterImage(R.drawable.double_swipe);
            // The text tells the user to drag with two fingers to reveal more of the area,
            // matching DraftScript's pan gesture.
            dialog.setTips("双指拖动，显示更多区域");
            dialog.show();
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer stickyData, IContainer data) {
        // No commands are handled here; every command gets false.
        return false;
    }

    private class ContentView extends LinearLayout implements SszViewContract {
        private DraftScriptMainActionBar actionBar;
        private DraftScript drawView;

        /**
         * Components are created before theme and listeners are applied, because both of those act
         * on the views initComponent makes.
         */
        public ContentView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
        }

        public void clearAllDraft() {
            drawView.clearAll();
        }

        @Override
        public void initComponent() {
            actionBar = new DraftScriptMainActionBar(getContext());
            // The bar takes the shared action-bar height, and the draw view's MATCH_PARENT height
            // then fills whatever the vertical layout leaves below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourcesManager.instance().getDimension(R.dimen.main_action_bar_height));
            actionBar.setLayoutParams(params);

            drawView = new DraftScript(getContext());

            LinearLayout.LayoutParams drawViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            drawView.setLayoutParams(drawViewParams);

            addView(actionBar);
            addView(drawView);
        }

        @Override
        public void initListener() {
            // Swallows clicks on the action bar so they do not reach views below
            actionBar.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void initTheme() {
            setOrientation(LinearLayout.VERTICAL);

            // Both backgrounds are transparent, so whatever lies behind this screen shows through
            // around the strokes.
            drawView.setBackgroundColor(Color.TRANSPARENT);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void initLanguage() {

        }

        /**
         * Toolbar hooks for redo and undo that delegate straight to the drawing view's stroke list
         * and redo stack.
         */
        public void restoreLastDraftStep() {
            drawView.restoreLast();
        }

        public void revokeLastDraftStep() {
            drawView.revokeLast();
        }
    }

    /**
     * Uses a FrameLayout so the close icon and the icon group can be pinned to opposite ends of
     * the bar by gravity.
     */
    private class DraftScriptMainActionBar extends FrameLayout implements SszViewContract {

        private ImageView closeButton;
        private ActionButtonGroup actionButtons;

        public DraftScriptMainActionBar(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
        }

        @Override
        public void initComponent() {
            closeButton = new ImageView(getContext());
            // The close icon is 16dp wide, takes the full bar height and sits 20dp from the left
            // edge.
            LayoutParams closeLayoutParams = new LayoutParams(
                    ResourcesManager.instance().dipToPx(16),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            closeLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            closeLayoutParams.leftMargin = ResourcesManager.instance().dipToPx(20);
            closeButton.setLayoutParams(closeLayoutParams);


            actionButtons = new ActionButtonGroup(getContext());
            LayoutParams buttonsLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            buttonsLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            actionButtons.setLayoutParams(buttonsLayoutParams);

            addView(closeButton);
            addView(actionButtons);
        }

        @Override
        public void initListener() {
            closeButton.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Close passes -2 and no containers to the observer; it does not clear the
                    // drawing itself.
                    observer.handleMessage(-2, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void initTheme() {
            setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            closeButton.setImageResource(R.mipmap.ic_close);
        }

        @Override
        public void initLanguage() {

        }

        /**
         * A horizontal row of clear, undo and redo icons, each 23 by 21.5 dp, right-aligned in the
         * bar.
         */
        private class ActionButtonGroup extends LinearLayout {
            private ImageView deleteAllButton;
            private ImageView revokeButton;
            private ImageView restoreButton;

            public ActionButtonGroup(Context context) {
                super(context);
                initComponent();
                initTheme();
                initListener();
            }

            public void initComponent() {
                deleteAllButton = new ImageView(getContext());
                LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(
                        ResourcesManager.instance().dipToPx(23),
                        ResourcesManager.instance().dipToPx(21.5f)


                );
                deleteLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(25);
                deleteAllButton.setLayoutParams(deleteLayoutParams);

                revokeButton = new ImageView(getContext());
                LinearLayout.LayoutParams revokeLayoutParams = new LinearLayout.LayoutParams(
                        ResourcesManager.instance().dipToPx(23),
                        ResourcesManager.instance().dipToPx(21.5f));
                revokeLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(25);
                revokeButton.setLayoutParams(revokeLayoutParams);

                restoreButton = new ImageView(getContext());
                LinearLayout.LayoutParams restoreLayoutParams = new LinearLayout.LayoutParams(
                        ResourcesManager.instance().dipToPx(23),
                        ResourcesManager.instance().dipToPx(21.5f));
                // The last icon's 15dp margin sets the gap to the bar's right edge, while the 25dp
                // margins before it space the icons apart.
                restoreLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(15);
                restoreButton.setLayoutParams(restoreLayoutParams);

                addView(deleteAllButton);
                addView(revokeButton);
                addView(restoreButton);
            }

            public void initListener() {
                deleteAllButton.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // contentView is read only at click time. While ContentView's constructor
                        // is building this group, the field is still null, so it must not be used
                        // any earlier.
                        contentView.clearAllDraft();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                revokeButton.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Undo moves the newest stroke onto DraftScript's redo stack.
                        contentView.revokeLastDraftStep();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                restoreButton.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Redo re-appends the most recently undone stroke, if there is one.
                        contentView.restoreLastDraftStep();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void initTheme() {
                setOrientation(LinearLayout.HORIZONTAL);
                // Vertical centring keeps the 21.5dp-tall icons in the middle of the full-height
                // group.
                setGravity(Gravity.CENTER_VERTICAL);

                deleteAllButton.setImageResource(R.mipmap.draft_scrip_delete_all);
                revokeButton.setImageResource(R.mipmap.draft_script_revoke);
                restoreButton.setImageResource(R.mipmap.draft_script_restore);
            }
        }
    }

}
