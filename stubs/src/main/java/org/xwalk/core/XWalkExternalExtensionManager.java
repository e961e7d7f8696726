// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core;

import android.app.Activity;
import android.content.Context;

public abstract class XWalkExternalExtensionManager {
    public abstract Context getViewContext();

    public abstract Activity getViewActivity();

    public abstract void loadExtension(String extensionPath);
}
