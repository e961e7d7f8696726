package com.sybelio.library.liveroom.player.texture.support;

import android.content.Context;

import com.sybelio.library.liveroom.player.texture.texture.EGLRenderType;
import com.sybelio.library.liveroom.player.texture.widget.SurfaceDisplayView;
import com.sybelio.library.liveroom.player.texture.widget.TextureDisplayView;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;

/**
 * Makes the display view for a render type: SURFACE gives a SurfaceView-backed view, TEXTURE a
 * TextureView-backed one. The render view inside is attached at once.
 */
public class TextureSurfaceViewFactory {

    public static TextureSurfaceView loadTextureViewHolder(Context context, EGLRenderType renderType, TextureShareContext shareContext, String token, boolean master) {
        TextureSurfaceView surfaceView;
        if (EGLRenderType.SURFACE.equals(renderType)) {
            surfaceView = new SurfaceDisplayView(context, shareContext, token, master);
        } else {
            surfaceView = new TextureDisplayView(context, shareContext, token, master);
        }
        surfaceView.texture();
        return surfaceView;
    }
}
