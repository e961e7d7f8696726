/*
 * Shows a profile picture as a circle with a 4-pixel border and a placeholder image, and, when
 * enabled, turns a click into a message to an IObserver carrying both the normal and an enlarged
 * image URL. Every constructor ends in setupObserver, which builds the hierarchy and installs the
 * click listener. setImageURI records each URL so the click handler can send it with its large
 * form.
 */
package com.galvevio.student.main.component.fresco;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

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
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class ProfileDraweeView extends SimpleDraweeView implements SszViewContract {

    /**
     * May be null; a click then only runs the tracking call.
     */
    private IObserver observer;
    /**
     * Defaults to false, so clicks send nothing until setClickToBigProfile(true).
     */
    private boolean clickToBigProfile;
    private String imageUrl;
    private String bigImageUrl;

    public ProfileDraweeView(Context context) {
        super(context);
        setupObserver(null);
    }

    public ProfileDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        setupObserver(null);
    }

    public ProfileDraweeView(Context context, IObserver observer) {
        super(context);
        setupObserver(observer);

    }

    public ProfileDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupObserver(null);
    }

    /**
     * defStyleAttr and defStyleRes are ignored; both constructors delegate to the two-argument
     * one.
     */
    public ProfileDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public ProfileDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    @Override
    public void initComponent() {
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        params.setBorderColor(Color.parseColor("#E9E9E9"));
        // RoundingParams takes the border width in pixels.
        params.setBorderWidth(4);
        // Replaces any hierarchy the superclass constructor set up, including one passed in or
        // built from XML attributes.
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setRoundingParams(params)
                .build());
    }

    @Override
    public void initListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // bigImageUrl is non-empty exactly when imageUrl is, so the two URL checks pass or
                // fail together.
                if (observer != null && clickToBigProfile && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(bigImageUrl)) {
                    // obtain and release bracket the handleMessage call; the cargo holds the large
                    // URL, the normal URL and a fixed title under keys 155 to 157.
                    Cargo cargo = Cargo.obtain();
                    cargo.put(155, bigImageUrl);
                    cargo.put(156, imageUrl);
                    cargo.put(157, "头像");
                    observer.handleMessage(3300, cargo, null);
                    cargo.release();
                }
                // Tracking runs on every click, whether or not a message was sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Nothing here depends on language or theme; this method and initTheme exist to meet
     * SszViewContract.
     */
    @Override
    public void initLanguage() {

    }

    @Override
    public void initTheme() {

    }

    public void setClickToBigProfile(boolean clickToBigProfile) {
        this.clickToBigProfile = clickToBigProfile;
    }

    @Override
    public void setImageURI(String uri) {
        // Stored before loading, so a click during the load already has both URLs; e.g. "a.jpg"
        // gives bigImageUrl "a.jpg_big".
        this.imageUrl = uri;
        this.bigImageUrl = toBigImageUrl(uri);
        super.setImageURI(uri);
    }

    public void setObserver(IObserver observer) {
        this.observer = observer;
    }

    private void setupObserver(IObserver observer) {
        // The listener reads this field at click time, so setObserver can still change the target
        // later.
        this.observer = observer;
        initComponent();
        initListener();
    }

    private String toBigImageUrl(String url) {
        // Null or empty input gives an empty string, never "_big" on its own.
        return TextUtils.isEmpty(url) ? "" : url + "_big";
    }
}
