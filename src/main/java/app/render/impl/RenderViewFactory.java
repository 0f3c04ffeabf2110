package app.render.impl;

import app.render.base.BaseDialog;
import app.render.base.RenderView;

import android.content.Context;

import com.github.tvbox.osc.player.render.SurfaceRenderView;

import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Picks the render view implementation by a fixed integer type chosen at construction.
 */
public final class RenderViewFactory extends BaseDialog
{
    public final int renderType;

    public RenderViewFactory(int renderType)
    {
        this.renderType = renderType;
    }

    @Override
    public final RenderView createRenderView(Context context)
    {
        switch (renderType)
        {
            // Only type 0 gives a SurfaceRenderView; every other value, including negatives, falls
            // back to TextureRenderView.
            case 0:
                return new SurfaceRenderView(context);
            default:
                break;
        }
        return new TextureRenderView(context);
    }
}
