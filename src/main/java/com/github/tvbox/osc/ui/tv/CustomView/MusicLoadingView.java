package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

/**
 * A loading view that TaskDispatcher case 6 redraws every 1000 / frameRate ms while running is set.
 */
public class MusicLoadingView extends View {
    public final RectF rect = new RectF();
    /**
     * volatile, so a change made on one thread is seen by the thread that redraws.
     */
    public volatile boolean running;
    public float width;
    public int frameRate;

    public MusicLoadingView(Context context) {
        super(context);
    }
}
