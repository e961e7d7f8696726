/*
 * Hosts an in-app notification page in a WebView, slides it into place, forwards touches to a
 * listener and dismisses it after a timer. a(Context) must run first: it creates or reuses the
 * WebView, installs the JavaScript bridge and loads the URL taken from the notification data,
 * returning false on any failure. b(Context) then starts the slide-in animation, the touch
 * handling and the auto-dismiss timer on that view, and c() detaches and destroys the WebView and
 * cancels the timer. The optional listener in b_3 hears when the animation ends, when the view is
 * touched and when auto-dismiss fires.
 */
package cn.jpush.android.u;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jpush.android.ac.j;
import cn.jpush.android.ac.l;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.webview.bridge.HostJsScope;

public class b {

    /**
     * Created on the first successful a(Context), reused by later calls and set back to null by
     * c(); b() returns it, so it is null before inflating and after release.
     */
    private WebView d;
    /**
     * Replaced by a new bridge on each a(Context); the same object goes to HostJsScope and is
     * exposed to the page as JPushWeb.
     */
    private cn.jpush.android.webview.bridge.d e;

    /**
     * Created lazily by the auto-dismiss setup and kept after c(), so repeated shows reuse one
     * instance.
     */
    private cn.jpush.android.v.c f;

    /**
     * May stay null; every callback checks it before use.
     */
    protected a b_3;
    protected cn.jpush.android.d.d a_4;
    cn.jpush.android.w.a c;


    public b(cn.jpush.android.w.a config, cn.jpush.android.d.d notificationData) {
        this.c = config;
        this.a_4 = notificationData;
    }

    private void a(final Context context, final View view) {
        // The value l.a returns for 94 is the start offset: if it returns 250, the view moves from
        // (0, -250) to (0, 0), coming in from above its final spot.
        int height = l.a(context, 94);
        Point view_start = new Point(0, -height);
        Point view_end = new Point(0, 0);
        // The same c.f() value is also part of the auto-dismiss delay, so the animation length
        // counts toward the total time on screen.
        long dur = (long) c.f();
        Logger.d("NotifyInAppBindWrapper", "slideIntoView startPoint: " + view_start + ", endPoint: " + view_end + ", toShowTime: " + dur);
        cn.jpush.android.u.a.a(view, view_start, view_end, dur, new cn.jpush.android.u.a.a_2() {
            @Override
            public void a() {
                Logger.d("NotifyInAppBindWrapper", "notify inapp show animation end");
                if (b_3 != null) {
                    b_3.a(context, view);
                }
            }
        });
    }

    private void c(final Context context, final View view) {
        cn.jpush.android.v.b onTouchListener;
        onTouchListener = new cn.jpush.android.v.b(this, null, new cn.jpush.android.v.b.a() {
            @Override
            public void a(View view, Object extra_data) {
                // Touches are passed on together with the notification data a_4, so the listener
                // receives the data behind this view.
                if (b.this.b_3 != null) {
                    b.this.b_3.a(context, view, a_4);
                }
            }

            @Override
            public boolean a(Object extra_data) {
                return true;
            }
        });
        view.setOnTouchListener(onTouchListener);
    }

    private void b(final Context context, final View view) {

        // One timer object is reused across shows; f() cancels through it.
        if (f == null) {
            f = new cn.jpush.android.v.c();
        }

        // the view is dismissed once the show animation plus the display time have passed
        long autoTickTime = (long) (c.e() + c.f());
        // For example, c.e() of 3000 and c.f() of 500 give 3500, which goes to the timer along
        // with 1000 as its third argument.
        Logger.d("NotifyInAppBindWrapper", "configAutoDismiss autoTickTime: " + autoTickTime);
        f.a(new cn.jpush.android.v.c.a() {
            @Override
            public void a() {
                // Release runs before the listener is told, so the view the listener gets has
                // already been detached and destroyed, and d is null by then.
                b.this.c();
                if (b_3 != null) {
                    b_3.a(context, view);
                }
            }
        }, autoTickTime, 1000);

    }


    // registered through reflection so the bridge is exposed to the page as "JPushWeb"
    private void e() {
        try {

            j.a(d, "addJavascriptInterface", new Class[]{Object.class, String.class}, new Object[]{e, "JPushWeb"});

        } catch (Throwable e) {
            // A failure is only logged; loading continues without the JPushWeb object being added
            // here.
            Logger.e("NotifyInAppBindWrapper", "addJavascriptInterface failed:" + e.toString());
        }
    }

    public cn.jpush.android.d.d a() {
        return this.a_4;
    }


    public void a(a listener) {
        this.b_3 = listener;
    }

    public boolean a(Context context) {

        // A null context or null notification data returns false before any WebView is created.
        if (context == null || a_4 == null) {
            Logger.w("NotifyInAppBindWrapper", "unexpected error param is null");
            return false;
        }

        try {

            // The page to load comes from the bb field of the notification data; a null or empty
            // value returns false.
            final String url = a_4.bb;
            if (TextUtils.isEmpty(url)) {
                Logger.w("NotifyInAppBindWrapper", "url is empty, wb inflate failed.");
                return false;
            }

            // A WebView left from an earlier call is reused; only its scrollbars, settings, bridge
            // and clients are reapplied below.
            if (d == null) {
                d = new WebView(context);
                d.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

            d.setHorizontalScrollBarEnabled(false);
            d.setVerticalScrollBarEnabled(false);
            d.setScrollbarFadingEnabled(true);
            d.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings settings = d.getSettings();
            cn.jpush.android.ac.a.c(settings);
            cn.jpush.android.ac.a.a(d);
            cn.jpush.android.ac.a.a(settings);

            final Activity activity = cn.jpush.android.v.a.a(context);

            // Installed before loadUrl so the helper is in place when the page starts loading.
            HostJsScope.setWebViewHelper(e = new cn.jpush.android.webview.bridge.d(activity, a_4));

            // Below API 17 no JPushWeb object is added here; only the chrome client set below,
            // built with the same name and HostJsScope, is installed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Logger.d("NotifyInAppBindWrapper", "Android sdk version greater than or equal to 17, Java—Js interact by annotation!");
                e();
            }

            d.setWebViewClient(new WebViewClient());
            d.setWebChromeClient(new cn.jpush.android.webview.bridge.a("JPushWeb", HostJsScope.class, null, null));
            // Returning true means loading has started, not that the page has finished; later load
            // errors are not reported by this method.
            d.loadUrl(url);
            Logger.d("NotifyInAppBindWrapper", "wb inflate completed, url: " + url);
            return true;

        } catch (Throwable e) {
            // Any throwable during setup is logged and turned into false.
            Logger.w("NotifyInAppBindWrapper", "wb inflate failed, " + e.getMessage());
        }

        return false;
    }

    public View b() {
        return d;
    }

    public void b(Context context) {

        try {
            View view = b();
            cn.jpush.android.w.a config = d();

            // If a(Context) never succeeded, or c() has already released the view, nothing is
            // started.
            if (config == null || view == null) {
                Logger.w("NotifyInAppBindWrapper", "startViewAnimation param is null, view:" + view + "config:" + config);
                return;
            }

            a(context, view);

            c(context, view);

            b(context, view);

        } catch (Throwable e) {
            Logger.w("NotifyInAppBindWrapper", "start in-app with animation error. " + e.getMessage());
        }
    }

    private void f() {
        // Does nothing if auto-dismiss was never set up.
        if (f != null) {
            f.a();
        }
    }

    public void c() {

        try {

            if (d != null) {

                ViewParent viewParent = d.getParent();
                if (viewParent != null) {
                    try {
                        Logger.d("NotifyInAppBindWrapper", "wb parent view " + viewParent);
                        // A parent that is not a ViewGroup fails this cast; the inner catch lets
                        // the rest of the teardown still run.
                        ViewGroup parent_group = (ViewGroup) viewParent;
                        parent_group.removeView(d);
                    } catch (Throwable e) {
                        Logger.w("NotifyInAppBindWrapper", "release - parent not viewGroup");
                    }
                }

                WebSettings settings = d.getSettings();
                settings.setJavaScriptEnabled(false);
                d.clearCache(true);
                d.clearHistory();
                d.clearView();
                d.removeAllViews();
                d.clearSslPreferences();
                d.destroy();
                // Clearing the field makes b() return null and lets the next a(Context) build a
                // fresh WebView.
                d = null;
            }

            // The timer is cancelled even when there was no WebView to release.
            f();

            Logger.d("NotifyInAppBindWrapper", "wb release completed.");

        } catch (Throwable e) {
            Logger.w("NotifyInAppBindWrapper", "wb destroy failed. error: " + e.getMessage());
        }
    }


    public cn.jpush.android.w.a d() {
        return this.c;
    }


    // callbacks for the shown view and for touches on it
    public interface a {

        /**
         * Called when the slide-in animation ends and again when auto-dismiss fires, each time
         * with the shown view.
         */
        void a(Context context, View view);

        /**
         * Called on a touch with the touched view and, as the extra argument, the notification
         * data.
         */
        void a(Context context, View view, Object extra_data);

    }


}
