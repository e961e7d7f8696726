// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {
    void show(android.content.Context context, android.graphics.Rect rect, Object listener);

    int[] getSuggestedSize(android.content.Context context);

    void onFinished();

    void destroy();
}
