/*
 * Picks the player's render view from an integer fixed at construction: 0 gives a
 * SurfaceRenderView, and any other value gives a TextureRenderView.
 */
package app.render.impl;

import android.content.Context;

import com.github.tvbox.osc.player.render.SurfaceRenderView;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.TextureRenderView;

public final class RenderViewFactory extends xyz.doikki.videoplayer.render.RenderViewFactory
{
    /**
     * Final, so each factory always builds the same kind of view.
     */
    public final int renderType;

    public RenderViewFactory(int renderType)
    {
        this.renderType = renderType;
    }

    @Override
    public final IRenderView createRenderView(Context context)
    {
        switch (renderType)
        {
            case 0:
                return new SurfaceRenderView(context);
            default:
                break;
        }
        return new TextureRenderView(context);
    }
}
