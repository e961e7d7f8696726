/*
 * A web view that serves local resources to its pages, reports scroll position to one listener,
 * and links itself to the nearest ScrollLayout ancestor when attached. Local requests go first to
 * OrcSourceLoader with the URL path and its keyPoint query parameter. Only when that returns null
 * do they go to SourceLoader with the path alone. Each scroll change is classed as page end, page
 * top or mid-page, and at most one listener callback fires for it.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.sybelio.library.papercalculaterecognition.manager.OrcSourceLoader;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.webkit.BaseWebView;

import java.io.InputStream;

public class OrcWebView extends BaseWebView {

    private OnScrollChangeListener scrollChangeListener;

    /**
     * onScrollChanged also receives the current vertical scroll offset as its last argument; the
     * top and end callbacks do not.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int fromLeft, int fromTop, int newLeft, int newTop,int scorllHeigth);
        void onPageTop(int fromLeft, int fromTop, int newLeft, int newTop);
        void onPageEnd(int fromLeft, int fromTop, int newLeft, int newTop);
    }

    public OrcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return true;
    }

    @Override
    public InputStream getLocalInputStream(Uri url){
        // getQueryParameter gives null when the URL has no keyPoint, and that null is passed on to
        // the loader as it is.
        InputStream inputStream = OrcSourceLoader.getInstance().getInputStreamForLocal(url.getPath(), url.getQueryParameter("keyPoint"));
        if (inputStream != null){
            return inputStream;
        }
        // This fallback is reached only when the first loader returned null.
        return SourceLoader.getInstance().getInputStreamForLocal(url.getPath());
    }

    @Override
    protected boolean isOpenLoadLocalResBelow21(){
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks up the parent chain and registers with the first ScrollLayout found only, stopping
        // the search there; with no such ancestor nothing is registered.
        ViewParent parent = getParent();
        while (parent!=null){
            if (parent instanceof ScrollLayout){
                ((ScrollLayout)parent).setAssociatedWebView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Page end means the scaled content height is within one pixel of the visible bottom
        // (height plus scrollY). For example, content 1000 at scale 2 gives 2000; with height 800
        // and scrollY 1200 the difference is 0. This test comes first, so content that exactly
        // fills the view at scrollY 0 reports end rather than top.
        if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY()))<1){
            if (scrollChangeListener!=null){
                scrollChangeListener.onPageEnd(l,t,oldl,oldt);
            }
        }else if (getScrollY() == 0) {
            if (scrollChangeListener!=null){
                scrollChangeListener.onPageTop(l,t,oldl,oldt);
            }
        }else {
            if (scrollChangeListener!=null){
                scrollChangeListener.onScrollChanged(l,t,oldl,oldt,getScrollY());
            }
        }
    }

    /**
     * Only one listener is held: a later call replaces it, and null stops all scroll callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener){
        this.scrollChangeListener = scrollChangeListener;
    }
}
