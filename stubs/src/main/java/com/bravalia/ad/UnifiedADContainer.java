// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedADContainer extends FrameLayout {
    public UnifiedADContainer(Context context) {
        super(context);
    }

    public UnifiedADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
