package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import app.live.tasks.TaskDispatcher;

/**
 * Loading indicator of jumping bars, redrawn by a background loop while it is shown.
 */
public class MusicLoadingView extends View {
    private static final int BAR_COUNT = 4;
    public final RectF rect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public volatile boolean running;
    public float width;
    public int frameRate = 8;

    public MusicLoadingView(Context context) {
        this(context, null);
    }

    public MusicLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        rect.set(0, 0, w, h);
    }

    // Starts the redraw loop (TaskDispatcher case 6) on its own thread.
    public void start() {
        if (!running) {
            running = true;
            new Thread(new TaskDispatcher(this, 6)).start();
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = (rect.right - rect.left) / (BAR_COUNT * 2 - 1);
        float height = getHeight();
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = rect.left + i * 2 * barWidth;
            float top = height * (0.2f + 0.7f * random.nextFloat());
            canvas.drawRect(left, top, left + barWidth, height, paint);
        }
    }
}
