// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core.extension;

import android.app.Activity;
import android.content.Context;

import org.xwalk.core.XWalkExternalExtensionManager;
import org.xwalk.core.XWalkNativeExtensionLoader;

/**
 * Keeps the given context for both view getters, and loadExtension ignores its path and does
 * nothing.
 */
public class XWalkExternalExtensionManagerImpl extends XWalkExternalExtensionManager {
    private final Context mContext;
    @SuppressWarnings("unused")
    private final XWalkNativeExtensionLoader mNativeExtensionLoader = new XWalkNativeExtensionLoader();

    public XWalkExternalExtensionManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public Activity getViewActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    @Override
    public void loadExtension(String extensionPath) {
    }
}
