// Stand-in for com.felipecsl.gifimageview.library.GifImageView (GIF view library): an ImageView that decodes GIF bytes and plays the frames on its own thread.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView implements Runnable {
    /** Whether the animation should run; clearing it ends the thread. */
    public volatile boolean animating;
    /** The decoded GIF, or null when the bytes are not one. */
    public GifDecoder gifDecoder;
    /** The animation thread. */
    public Thread animationThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        gifDecoder = GifDecoder.read(bytes);
    }

    @Override
    public void run() {
        GifDecoder decoder = gifDecoder;
        while (animating && decoder != null) {
            Bitmap frame = decoder.frames.get(decoder.index);
            int delay = decoder.delays.get(decoder.index);
            decoder.index = (decoder.index + 1) % decoder.frames.size();
            mainHandler.post(() -> setImageBitmap(frame));
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
        super.onDetachedFromWindow();
    }
}
