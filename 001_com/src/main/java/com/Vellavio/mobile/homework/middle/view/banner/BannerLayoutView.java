/*
 * Sets up a banner layout with two side views and an image view, and loads a banner picture from a
 * URL into that image, showing a default drawable while it loads and on error. A click goes to
 * onClick, which builds an AspectJ join point and hands the SafeAspectJ around advice a closure
 * holding this view, the clicked view and the join point. It then reports the click to the Sensors
 * Data tracker. setBannerImage keeps the last URL it was given.
 */
package com.Vellavio.mobile.homework.middle.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BannerLayoutView extends RelativeLayout implements View.OnClickListener {

    // Static join point describing onClick, used by the SafeAspectJ around advice
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private View leftEmptyView;

    private View rightEmptyView;

    private ImageView bannerImage;

    private String imageUrl;

    private Context context;

    private View rootView;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        // This static part is built once in the static initializer, so every click reuses it; the
        // signature it describes is onClick taking one View named v and returning void.
        onClickStaticPart = (factory = new Factory("BannerLayoutView.java", BannerLayoutView.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.view.banner.BannerLayoutView", "android.view.View", "v", "",
                "void"), 61);
    }

    public BannerLayoutView(Context context) {
        this(context, null);
    }

    public BannerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns this layout with the inflated children added to
        // it, so the findViewById calls below search those children.
        rootView = LayoutInflater.from(context).inflate(R.layout.middle_banner_view_layout, this, true);
        initViews();
    }

    private void initViews() {
        leftEmptyView = rootView.findViewById(R.id.banner_left_empty_view);
        rightEmptyView = rootView.findViewById(R.id.banner_right_empty_view);
        bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
        if(!Utils.isStringEmpty(imageUrl)) {
            ImageLoader.with(context)
                    .url(imageUrl)
                    .placeHolder(R.drawable.middle_home_default_banner)
                    .error(R.drawable.middle_home_default_banner)
                    .into(bannerImage);
        }
    }

    // Original body of onClick, invoked through the around advice
    static final void aspectOnClick(BannerLayoutView view, View v, JoinPoint point) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point names this view as both this and target, with v as its single
            // argument, which matches the static part's signature.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable thrown) {
            // rethrow uses an unchecked cast, so any throwable from the advice or the tracker
            // propagates unchanged, including checked ones, and the returned value is never
            // actually produced.
            throw rethrow(thrown);
        }
    }

    public void setBannerImage(String url) {
        if(bannerImage != null) {
            if(!Utils.isStringEmpty(url)) {
                ImageLoader.with(context)
                        .url(url)
                        .placeHolder(R.drawable.middle_home_default_banner)
                        .error(R.drawable.middle_home_default_banner)
                        .into(bannerImage);
            }
        }
        // The URL is stored even when it is empty or when there is no image view yet; an empty URL
        // leaves whatever the image view already shows.
        imageUrl = url;
    }

    public void setOnDownListener(AutoDownloadImgView.OnDownLoadListener downloadListener) {

    }

    public void setImageRoundSize(int roundSize) {

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
