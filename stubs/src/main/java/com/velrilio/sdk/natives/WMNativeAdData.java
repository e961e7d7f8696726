// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {
    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public abstract int getAdPatternType();

    public abstract int getInteractionType();

    public abstract boolean isExpressAd();

    public abstract List<?> getImageList();

    public abstract void destroy();

    public int getNetworkId() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public void render() {
    }

    public View getExpressAdView() {
        return null;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender) {
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
    }
}
