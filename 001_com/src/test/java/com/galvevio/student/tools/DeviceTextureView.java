package com.galvevio.student.tools;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * What a phone's TextureView does and Robolectric's leaves out (it draws no hardware layer): once the view is on
 * the screen it has its SurfaceTexture and hands it to its listener (onSurfaceTextureAvailable), which a video
 * player waits for before it plays. Used with {@code @Config(shadows = DeviceTextureView.class)}.
 */
@Implements(TextureView.class)
public class DeviceTextureView extends ShadowTextureView {
    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        view.post(() -> {
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            if (!view.isAvailable() && listener != null && view.isAttachedToWindow()) {
                SurfaceTexture texture = new SurfaceTexture(false);
                ReflectionHelpers.setField(view, "mSurface", texture);
                listener.onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
            }
        });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
