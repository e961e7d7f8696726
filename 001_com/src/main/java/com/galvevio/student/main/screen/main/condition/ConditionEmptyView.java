/*
 * A plain view that only fills itself with gray; it has no content or behaviour of its own.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ConditionEmptyView extends View {
    public ConditionEmptyView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
