/*
 * Pins the generic view factory to UiManager and Screen. Its three overrides only delegate to the
 * base class, so clearing, creating and fetching screens follow BaseViewFactory unchanged.
 */
package com.galvevio.base.controler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.Screen;

public class ViewFactory<T extends Screen> extends BaseViewFactory<UiManager, Screen, T> {
    public ViewFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
    }

    @Override
    public void clearScreen(@NonNull T screen, boolean gc) {
        super.clearScreen(screen, gc);
    }

    @Nullable
    @Override
    public Screen createScreen(@NonNull Class<T> screenClazz) {
        return super.createScreen(screenClazz);
    }

    @Nullable
    @Override
    public Screen getScreen(@NonNull Class<T> screenClazz, boolean cache) {
        return super.getScreen(screenClazz, cache);
    }
}
