/*
 * Loads a banner express ad layer by layer. A request for the slot's current layer is sent through
 * a dispatch policy candidate to the caller-supplied loadListener, and a failure may start this
 * method again for a further layer. The caller's listener is wrapped. The wrapper's onError checks
 * for a further layer first and reports the error only when there is none or the error does not
 * qualify for fallback. Loaded ads pass straight through. Every retry reuses the same listener and
 * loadListener, so the caller gets an error only when the chain stops.
 */
package com.torvalia.adsdk.lib.provider.layer.wrapper;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.layer.BaseAdLayerWrapper;
import com.torvalia.adsdk.lib.provider.layer.ILayerAdLoadListener;
import com.torvalia.adsdk.lib.provider.listener.NativeExpressAdListenerOnMainWrapper;
import com.torvalia.adsdk.lib.utils.Logger;

public class BannerExpressAdLayerWrapper extends BaseAdLayerWrapper {
  public static void handlerLevelReq(
      final DispatchManager dispatchManager,
      final AdSlot adSlot,
      final PtgAdNative.NativeExpressAdListener listener,
      ILayerAdLoadListener<AdSlot, NativeExpressAdListenerOnMainWrapper> loadListener) {
    // The package-name check runs only when an SDK config exists; a null config skips it. A failed
    // check reports error 50023 to the caller's listener directly, bypassing the fallback wrapper,
    // so no further layer is tried. Because retries re-enter this method, the check is repeated
    // for each layer.
    if (dispatchManager.getSdkConfig() != null && !dispatchManager.getSdkConfig().checkPackageName()) {
      Logger.e("\u5305\u540d\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5305\u540d\uff01");
      listener.onError(new AdErrorImpl(50023, "\u5305\u540d\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5305\u540d\uff01"));
      return;
    }
    NativeExpressAdListenerOnMainWrapper listenerOnMainWrapper =
        new NativeExpressAdListenerOnMainWrapper(new PtgAdNative.NativeExpressAdListener() {
          @Override
          public void onError(AdError adError) {
            // The result of hasNextLevel acts as a gate and as the argument to buildNextAdSlot.
            // For example, 2 is handed on with the failed slot, while 0 or less sends the error to
            // the caller unchanged.
            int nextLevel = hasNextLevel(adSlot, dispatchManager);
            if (nextLevel > 0 && needReqNextLevelAd(adError)) {
              Logger.d("LAYER_REQUEST", "---> req err,req next layer...");
              // fall back to the next layer
              handlerLevelReq(dispatchManager, buildNextAdSlot(adSlot, nextLevel), listener,loadListener);
            } else {
              Logger.d("LAYER_REQUEST", "---> req err,return result...");
              listener.onError(adError);
            }
          }

          @Override
          public void onNativeExpressAdLoad(PtgNativeExpressAd nativeAd) {
            listener.onNativeExpressAdLoad(nativeAd);
          }
        });

    // The lookup gets the wrapper rather than the caller's listener, so anything it reports on it
    // passes through the fallback logic above. A null candidate ends this call without starting a
    // load.
    DispatchPolicyCandidate dispatchPolicyCandidate =
        checkAndGetDispatchPolicyCandidate(dispatchManager, adSlot, listenerOnMainWrapper);
    if (dispatchPolicyCandidate == null) {
      return;
    }
    Logger.d("LAYER_REQUEST", "start req ... layer: " + adSlot.getCurrentReqLayer());
    // The wrapper passed here is what later either delivers the result or recurses into the next
    // layer.
    loadListener.loadAd(adSlot, dispatchPolicyCandidate, listenerOnMainWrapper);
  }
}
