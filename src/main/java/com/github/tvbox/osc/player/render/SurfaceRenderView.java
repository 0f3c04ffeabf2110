/*
 * Sizes a SurfaceView for the video through MeasureHelper and passes its surface holder to an
 * attached player. The holder callback registered in the constructor drives the link:
 * surfaceCreated hands the holder to the player, and surfaceDestroyed clears it with null. A
 * player attached after the surface already exists is not given the holder by this view. release
 * unregisters the callback and drops the player.
 */
package com.github.tvbox.osc.player.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.MeasureHelper;

/**
 * DKPlayer render view on a SurfaceView: the player draws into its surface while it exists, and
 * the view keeps the video's size and scale type.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private AbstractPlayer player;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        this.player = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A zero or negative size is ignored, so the last valid size keeps driving layout.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // The degree goes both to the measurement and to the view's own rotation.
        measureHelper.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        measureHelper.setScreenScale(scaleType);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    // A SurfaceView's pixels are not readable from the view.
    @Override
    public Bitmap doScreenShot() {
        return null;
    }

    @Override
    public void release() {
        // Once the callback is removed, later surface events no longer reach the dropped player.
        getHolder().removeCallback(this);
        player = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureHelper returns the width in [0] and the height in [1], fitted to the scale type
        // and the video size.
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created before attachToPlayer finds no player and is not passed on.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // The player gets a null display so it stops drawing into the surface being torn down.
            player.setDisplay(null);
        }
    }
}
