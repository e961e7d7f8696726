/*
 * Shows a captured photo for review on a black screen, with the photo area filling all height
 * above a bottom row of three buttons. The screen's observer drives it through receiveCommand:
 * command 2900 attaches the image view and shows a tip from args key 148, and command 2902 puts a
 * Bitmap from key 105 into that view. Button taps travel back to the observer as messages 2900,
 * 2901 and 2902 with no payload. After the first measure pass, the photo area's width and height
 * go out as message 2903 under keys 149 and 150. On exit the content view detaches the photo,
 * hides the tip and re-arms that one-time size report.
 */
package com.galvevio.student.main.screen.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;

public class PhotoOperaSelectScreen extends Screen {
    /**
     * Created in createContentView; receiveCommand and onExit dereference it without a null check,
     * so both rely on that method having run first.
     */
    private ContentView contentView;

    public PhotoOperaSelectScreen(Context context, IObserver observer) {
        super(context, observer);
        setSwipeBackEnable(false);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("PhotoOperaSelectScreen");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected View createStatusBarView() {
        // Black, to match the black backgrounds of the content view and the button row.
        return SystemBarCompat.getCustomStatusBarView(getContext(), Color.BLACK);
    }

    @Override
    protected BottomBar createBottomBar() {
        // The bottom button row is part of the content view itself.
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected void onExit() {
        super.onExit();
        // Clears the photo, tip and size-report flag so the next showing starts from an empty
        // photo container.
        contentView.sszReset();
    }

    @Override
    public boolean receiveCommand(int id, IContainer args, IContainer result) {
        // Stays true for the two handled ids; any other id returns false as not handled here.
        boolean resultB = true;
        switch (id) {
            // This command must precede 2902, since the image view is attached only by init.
            // Sending it twice without an exit in between adds a view that already has a parent,
            // which Android rejects with an IllegalStateException.
            case 2900:
                contentView.init();
                // The value at key 148 must be a String or null; any other type throws
                // ClassCastException here.
                String tip = (String) args.get(148);
                contentView.showTip(tip);
                break;
            case 2902:
                // A null value clears the displayed image but leaves the view attached.
                Bitmap photo = (Bitmap) args.get(105);
                contentView.showPhoto(photo);
                break;
            default:
                resultB = false;
                break;
        }
        return resultB;
    }

    /**
     * Vertical layout with weight sum 1: the photo frame gets weight 1 and height 0, so it takes
     * whatever height the button row leaves.
     */
    class ContentView extends LinearLayout implements SszViewContract, SszResetContract {
        private FrameLayout photoContainer;
        private ImageView photoView;
        private OperaView operaView;
        private TextView tipView;

        /**
         * Guards reportSize so that it fires once per showing; sszReset clears it.
         */
        private boolean doneCallbackSize = false;

        public ContentView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        private void removePhoto() {
            // The bitmap is dropped before the view is detached, so the detached view keeps no
            // reference to the last photo.
            photoView.setImageBitmap(null);
            photoContainer.removeView(photoView);
        }

        private void addPhoto() {
            photoContainer.addView(photoView);
        }

        /**
         * The container fills the weighted frame, so the size is the screen content minus the
         * button row. For example, a 1080x1920 content area with a 150px row reports 1080x1770.
         */
        private void reportSize() {
            Cargo cargo = Cargo.obtain();
            cargo.put(149, photoContainer.getMeasuredWidth());
            cargo.put(150, photoContainer.getMeasuredHeight());
            observer.handleMessage(2903, cargo, null);
            // The cargo is released as soon as handleMessage returns, so the observer must read
            // both values during that call.
            cargo.release();
        }

        public void init() {
            addPhoto();
        }

        @Override
        public void initComponent() {
            setOrientation(VERTICAL);
            setWeightSum(1);
            LinearLayout.LayoutParams lp;
            FrameLayout fl = new FrameLayout(getContext());
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            fl.setLayoutParams(lp);

            photoContainer = new FrameLayout(getContext());
            photoContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            photoView = new ImageView(getContext());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER_VERTICAL;
            photoView.setLayoutParams(flp);
            // CENTER_INSIDE only shrinks, never enlarges, and keeps the aspect ratio, so a small
            // photo stays at its own size in the middle.
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            tipView = new TextView(getContext());
            flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.BOTTOM;
            tipView.setLayoutParams(flp);
            tipView.setTextColor(Color.WHITE);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
            int padding = ResourcesManager.instance().dipToPx(11);
            tipView.setPadding(0, padding, 0, padding);
            tipView.setGravity(Gravity.CENTER);
            // Alpha 0x4D (77 of 255, about 30%) black strip behind the white tip text.
            tipView.setBackgroundColor(Color.parseColor("#4D000000"));
            tipView.setVisibility(GONE);

            operaView = new OperaView(getContext());

            // The tip is added after the photo container, so it draws on top of the photo along
            // the frame's bottom edge.
            fl.addView(photoContainer);
            fl.addView(tipView);

            addView(fl);
            addView(operaView);
        }

        @Override
        public void initListener() {
            // Each button maps to one outgoing message id; these ids match the command ids the
            // screen receives, but here they flow toward the observer.
            operaView.setOnOperaListener(new OperaView.OnOperaListener() {
                @Override
                public void onReCamera() {
                    observer.handleMessage(2900, null, null);
                }

                @Override
                public void onEdit() {
                    observer.handleMessage(2901, null, null);
                }

                @Override
                public void onConfirm() {
                    observer.handleMessage(2902, null, null);
                }
            });
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initTheme() {
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The superclass measures first, so photoContainer's measured size is valid when
            // reportSize reads it.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // report the photo area size once after the first measure
            if (!doneCallbackSize) {

                // The flag is set before reporting, so a layout request made while the observer
                // handles 2903 cannot send a second report.
                doneCallbackSize = true;

                reportSize();

            }

        }

        public void showPhoto(Bitmap photo) {
            photoView.setImageBitmap(photo);
        }

        public void showTip(CharSequence tip) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(tip);
        }

        @Override
        public void sszReset() {
            removePhoto();
            tipView.setVisibility(View.GONE);
            operaView.sszReset();
            // Only re-arms the report; it is sent again on the next measure pass after the view is
            // shown.
            doneCallbackSize = false;
        }
    }

    /**
     * Three buttons placed in one FrameLayout by gravity: left, center and right. Their tap events
     * go to the single OnOperaListener.
     */
    static class OperaView extends FrameLayout implements SszViewContract, SszResetContract {

        private TextView reCameraButton;
        private TextView editButton;
        private TextView confirmButton;

        private OnOperaListener operaListener;

        public OperaView(Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {
            // The params carry no weight, so inside ContentView this row keeps its wrap-content
            // height.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            reCameraButton = createButton(Gravity.LEFT, "重拍");
            editButton = createButton(Gravity.CENTER, "编辑");
            confirmButton = createButton(Gravity.RIGHT, "使用照片");

            addView(reCameraButton);
            addView(editButton);
            addView(confirmButton);

        }

        @Override
        public void initListener() {
            reCameraButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Taps before a listener is set do nothing, but they still reach the click
                    // tracking call below.
                    if (operaListener != null) {
                        operaListener.onReCamera();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (operaListener != null) {
                        operaListener.onEdit();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (operaListener != null) {
                        operaListener.onConfirm();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void initTheme() {
            setBackgroundColor(Color.BLACK);
        }

        /**
         * Each button is wrap-content, so its height is the 16sp text line plus 17dp of padding
         * above and below, and its touch area is the text width plus 16dp on each side.
         */
        private TextView createButton(int gravity, CharSequence text) {
            TextView textView = new TextView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            textView.setLayoutParams(lp);
            int hPadding = ResourcesManager.instance().dipToPx(16);
            int vPadding = ResourcesManager.instance().dipToPx(17);
            textView.setPadding(hPadding, vPadding, hPadding, vPadding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            return textView;
        }

        /**
         * Only one listener is held; a later call replaces the earlier one.
         */
        public void setOnOperaListener(OnOperaListener operaListener) {
            this.operaListener = operaListener;
        }

        /**
         * Intentionally empty; ContentView.sszReset calls it as part of its own reset.
         */
        @Override
        public void sszReset() {

        }

        /**
         * One callback per button, with no arguments; the receiver must already know the photo in
         * question.
         */
        public interface OnOperaListener {
            void onReCamera();

            void onEdit();

            void onConfirm();
        }
    }
}
