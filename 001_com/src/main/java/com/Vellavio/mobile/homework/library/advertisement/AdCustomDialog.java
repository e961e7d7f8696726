/*
 * Shows a full-width ad dialog built by its nested Builder, which collects texts, listeners, the
 * ad item, an image URL and a base image size; build copies these into the dialog's fields. Views
 * are looked up and filled only in onCreate, so all setup must happen before the dialog is first
 * shown, and after build only the two listeners can be replaced. The dialog type picks between the
 * two-button row and the single confirm button. Every tap goes through onClick to the listeners
 * and then to click tracking.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;

public class AdCustomDialog extends BaseDialog implements View.OnClickListener {
    private final static String TAG = AdCustomDialog.class.getSimpleName();
    private YrLogger mLogger = new YrLogger(TAG);

    /**
     * Kept to read the side-margin dimension when sizing the image in onCreate.
     */
    private Context mContext;
    /**
     * Copied from the builder and applied in onCreate; both are false when the builder setters are
     * not called.
     */
    private boolean isCancelable;
    private boolean isCanceledOnTouchOutside;
    private String negativeText;
    private String positiveText;
    /**
     * Chooses which button layout onCreate shows; set through Builder.setDialogType.
     */
    private DialogType type;
    private String dialogTitle;
    private String dialogDesc;
    /**
     * Label of the single confirm button, the one the SINGLE and MULTIPLE layouts show.
     */
    private String confirmButtonText;
    /**
     * 自动下载图片的URL
     */
    private String dialogAutoDownloadImgUrl;
    /**
     * 图片的基准宽，基准高
     * 所用于计算自动下载图片的高度
     */
    private int basePixelWidth;
    /**
     * Both base values must be positive for onCreate to resize the image view; with the builder
     * default of 0 the layout's own size is kept.
     */
    private int basePixelHeight;
    /**
     * 自动下载图片控件
     */
    private AutoDownloadImgView mAutoDownloadImgView;
    /**
     * May be null, since onClick checks it before each call; setDialogListener can replace it
     * after build.
     */
    private DialogOnClickListener listener;
    /**
     * Extra callback for the confirm button only, called after listener.doPositive.
     */
    private DialogSingleClickListener singleClickListener;
    /**
     * The ad handed back through doPositive, so the listener knows which ad was accepted.
     */
    private AdvertisementItem mItem;

    /**
     * 取消按钮
     */
    private Button mNegativeButton;

    /**
     * 确定按钮
     */
    private Button mPositiveButton;

    /**
     * 标题TextView
     */
    private TextView mTitleTextView;

    /**
     * 描述TextView
     */
    private TextView mDescTextView;
    /**
     * 确定按钮区域
     */
    private LinearLayout mButtonLinearLayout;
    private Button mConfirmButton;

    private ImageView mCloseImageView;
    /**
     * SINGLE and MULTIPLE both show only the confirm button and differ only in how many
     * description lines fit; DOUBLE shows the negative and positive row.
     */
    public enum DialogType {
        DOUBLE,MULTIPLE,SINGLE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        // Transparent window background, so only the layout's own drawing is visible around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams param = win.getAttributes();
        // Forces the window to the full screen width; the height keeps its existing value.
        param.width = DeviceInfo.getScreenWidth();
        win.setAttributes(param);

        setContentView(R.layout.middle_advertisement_dialog);

        // Applies the cancel flags captured from the builder; ShowAdDialogManager passes false for
        // both, so neither back nor an outside tap closes it.
        this.setCancelable(isCancelable);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mAutoDownloadImgView = (AutoDownloadImgView)findViewById(R.id.middle_advertisement_dialog_autodownloadimgview);
        mNegativeButton = (Button) findViewById(R.id.middle_advertisement_dialog_negative_button);
        mPositiveButton = (Button) findViewById(R.id.middle_advertisement_dialog_positive_button);
        mTitleTextView = (TextView) findViewById(R.id.middle_new_dialog_title_tv);
        mDescTextView = (TextView) findViewById(R.id.middle_new_dialog_desc_tv);
        mButtonLinearLayout = (LinearLayout) findViewById(R.id.middle_new_dialog_ll);
        mConfirmButton = (Button) findViewById(R.id.middle_advertisement_dialog_button);
        mCloseImageView = (ImageView) findViewById(R.id.middle_advertisement_dialog_close_iv);
        // Scales the image view to the screen width minus both side margins and keeps the base
        // aspect ratio; the guard also avoids dividing by zero. Example: screen 1080 px, margin 40
        // px, base 600x400 gives width 1000 and height 1000*400/600 = 666 after integer division.
        if(basePixelWidth > 0 && basePixelHeight > 0){
            ViewGroup.LayoutParams layoutParams = mAutoDownloadImgView.getLayoutParams();
            // getDimension returns pixels as a float; the int cast truncates the whole result.
            int width = (int) (DeviceInfo.getScreenWidth() - mContext.getResources().getDimension(R.dimen.middle_advertisement_dialog_margin_left_and_right_dimen)*2);
            layoutParams.width = width;
            layoutParams.height = width * basePixelHeight/basePixelWidth;
            mAutoDownloadImgView.setLayoutParams(layoutParams);
        }

        switch (type){
            case SINGLE:
                // INVISIBLE rather than GONE keeps the hidden area's space in the layout, so both
                // layouts have the same height.
                mButtonLinearLayout.setVisibility(View.INVISIBLE);
                mConfirmButton.setVisibility(View.VISIBLE);
                // The single layout limits the description to one line; MULTIPLE below allows up
                // to four.
                mDescTextView.setSingleLine();
                break;
            case DOUBLE:
                mButtonLinearLayout.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.INVISIBLE);
                break;
            case MULTIPLE:
                mButtonLinearLayout.setVisibility(View.INVISIBLE);
                mConfirmButton.setVisibility(View.VISIBLE);
                mDescTextView.setMaxLines(4);
                break;
            default:
                mButtonLinearLayout.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.INVISIBLE);
                break;
        }

        mTitleTextView.setText(dialogTitle);
        mDescTextView.setText(dialogDesc);
        // An empty title or description is hidden with GONE, so no blank gap remains where it
        // would be.
        mTitleTextView.setVisibility(Utils.isStringEmpty(dialogTitle) ? View.GONE : View.VISIBLE);
        mDescTextView.setVisibility(Utils.isStringEmpty(dialogDesc) ? View.GONE : View.VISIBLE);


        // All three buttons get their texts even when the chosen type hides them; texts not set in
        // the builder stay null.
        mNegativeButton.setText(negativeText);
        mPositiveButton.setText(positiveText);
        mConfirmButton.setText(confirmButtonText);
        // Every clickable view routes to this dialog's onClick, which tells them apart by view id.
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        mCloseImageView.setOnClickListener(this);
        // Starts loading the image through AutoDownloadImgView using the URL taken from the
        // builder.
        mAutoDownloadImgView.setUrl(dialogAutoDownloadImgUrl);
    }

    /**
     * Private so dialogs are made only through Builder.build; every builder field is copied once
     * here, so later builder changes do not reach a dialog already built.
     */
    private AdCustomDialog(Builder builder) {
        super(builder.context);

        this.mContext =  builder.context;
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.dialogAutoDownloadImgUrl = builder.autoDownloadImgUrl;
        this.basePixelWidth = builder.basePixelWidth;
        this.basePixelHeight = builder.basePixelHeight;
        this.negativeText = builder.negativeText;
        this.positiveText = builder.positiveText;
        this.type = builder.type;
        this.dialogTitle = builder.dialogTitle;
        this.dialogDesc = builder.dialogDesc;
        this.listener = builder.listener;
        this.singleClickListener = builder.singleClickListener;
        this.confirmButtonText = builder.confirmButtonText;
        this.mItem = builder.item;
    }

    /**
     * Takes effect on the next tap, because onClick reads the field on every call.
     */
    public void setDialogListener(DialogOnClickListener listener){
        this.listener = listener;
    }
    public void setDialogSimpleListener(DialogSingleClickListener singleClickListener){
        this.singleClickListener = singleClickListener;
    }
    /**
     * The close icon behaves like the negative button, and the confirm button like the positive
     * one; the confirm button also calls the single-click listener. With no listener, a tap only
     * triggers tracking. This method never dismisses the dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.middle_advertisement_dialog_negative_button) {
            if (listener != null){
                listener.doNegative(AdCustomDialog.this);
            }
        } else if (id == R.id.middle_advertisement_dialog_positive_button) {
            if (listener != null){
                listener.doPositive(AdCustomDialog.this,mItem);
            }
        } else if (id == R.id.middle_advertisement_dialog_button) {
            if (listener != null){
                listener.doPositive(AdCustomDialog.this,mItem);
            }
            // On the confirm button, doPositive runs before clickConfirm.
            if (singleClickListener != null){
                singleClickListener.clickConfirm();
            }
        } else if (id == R.id.middle_advertisement_dialog_close_iv) {
            if (listener != null){
                listener.doNegative(AdCustomDialog.this);
            }
        }
        // Tracking runs after the callbacks, for every tap including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fluent builder: each setter stores one value and returns this; unset fields keep Java
     * defaults (null, false, 0), and build does no checks.
     */
    public static final class Builder {
        private Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private String negativeText;
        private String positiveText;
        private DialogType type;
        private String dialogTitle;
        private String dialogDesc;
        private String confirmButtonText;
        /**
         * 自动下载图片的URL
         */
        private String autoDownloadImgUrl;
        /**
         * 图片的基准宽，基准高
         * 所用于计算自动下载图片的高度
         */
        private int basePixelWidth;
        private int basePixelHeight;
        private DialogOnClickListener listener;
        private DialogSingleClickListener singleClickListener;
        private AdvertisementItem item;
        public Builder(Context context) {
            this.context = context;
        }

        public AdCustomDialog build() {
            // Each call makes a new dialog from the builder's current values, so one builder can
            // produce several dialogs.
            AdCustomDialog dialog = new AdCustomDialog(this);
            return dialog;
        }

        public Builder setAutoDownloadImgUrl(String autoDownloadImgUrl) {
            this.autoDownloadImgUrl = autoDownloadImgUrl;
            return this;
        }

        /**
         * Reference size of the image; only the ratio of the two values affects the final view
         * height.
         */
        public Builder setBasePixel(int width,int height) {
            this.basePixelWidth = width;
            this.basePixelHeight = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public Builder setDialogDesc(String dialogDesc) {
            this.dialogDesc = dialogDesc;
            return this;
        }

        public Builder setDialogListener(DialogOnClickListener listener){
            this.listener = listener;
            return this;
        }

        public Builder setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setDialogType(DialogType type) {
            this.type = type;
            return this;
        }

        public Builder setMiddleAdItemInfo(AdvertisementItem item) {
            this.item = item;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setSingleDialogListener(DialogSingleClickListener singleClickListener){
            this.singleClickListener = singleClickListener;
            return this;
        }
    }
}
