/*
 * Stand-in for android-gif-drawable's GifDrawable (the real one decodes through a native library built only
 * for Android devices). Here the GIF's header and blocks are read in plain Java for its size, frame count,
 * loop count (NETSCAPE2.0 extension; 1 without it, 0 = forever) and duration (the sum of its frame delays).
 * It shows the first frame as BitmapFactory decodes it, or a solid grey box if that fails. An animated GIF
 * (more than one frame and a duration) runs from creation, as the real one does; it keeps time on the main
 * looper: at the end of each loop, after duration/speed of the clock, it tells its AnimationListeners, and it
 * stops after loopCount loops. No frames after the first are drawn.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {
    private static final int PLACEHOLDER_COLOR = 0xFF9E9E9E;

    private final int width;
    private final int height;
    private final int numberOfFrames;
    private final int duration;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = this::onLoopEnd;
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();

    private int loopCount = 1;
    private float speed = 1f;
    private boolean running;
    private int completedLoops;
    private long position; // ms into the current loop, while not running
    private long segmentStartUptime;
    private long segmentStartPosition;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        // Intrinsic width and height stay the GIF's own pixel size here, while the real
        // constructor from a resource scales them by the density of the resource's folder against
        // the screen's.
        this(readAll(res.openRawResource(id)));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        if (bytes.length < 13 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
            throw new IOException("not a GIF");
        }
        width = u16(bytes, 6);
        height = u16(bytes, 8);
        int pos = 13 + colorTableSize(bytes[10]);
        int frames = 0;
        long total = 0;
        int delay = 0;
        try {
            while (pos < bytes.length && bytes[pos] != 0x3B) {
                int block = bytes[pos++] & 0xFF;
                if (block == 0x21) { // extension
                    int label = bytes[pos++] & 0xFF;
                    if (label == 0xF9 && bytes[pos] >= 4) { // graphic control: delay in 1/100 s
                        delay = u16(bytes, pos + 2) * 10;
                    } else if (label == 0xFF && bytes[pos] == 11
                            && new String(bytes, pos + 1, 11, StandardCharsets.US_ASCII).equals("NETSCAPE2.0")
                            && bytes[pos + 12] >= 3 && bytes[pos + 13] == 1) {
                        loopCount = u16(bytes, pos + 14);
                    }
                    pos = skipSubBlocks(bytes, pos);
                } else if (block == 0x2C) { // image: descriptor, local colour table, LZW data
                    pos += 9 + colorTableSize(bytes[pos + 8]);
                    pos = skipSubBlocks(bytes, pos + 1);
                    frames++;
                    total += delay;
                    delay = 0;
                } else {
                    throw new IOException("GIF block 0x" + Integer.toHexString(block) + " unknown");
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // a truncated GIF keeps the frames read whole
        }
        if (frames == 0) {
            throw new IOException("GIF without frames");
        }
        numberOfFrames = frames;
        duration = (int) Math.min(Integer.MAX_VALUE, total);
        Bitmap frame = null;
        try {
            frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            // drawn as a placeholder box
        }
        firstFrame = frame;
        paint.setColor(PLACEHOLDER_COLOR);
        start();
    }

    /** True when the GIF has more than one frame and a duration, so it can run. */
    private boolean isAnimated() {
        return numberOfFrames > 1 && duration > 0;
    }

    /** The length of one loop in ms: the sum of the frame delays. */
    public int getDuration() {
        return duration;
    }

    /** How many loops it plays, 0 meaning forever. */
    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xFFFF) {
            throw new IllegalArgumentException("loop count must be in 0..65535");
        }
        this.loopCount = loopCount;
    }

    /** @param factor playback speed, 1 = the GIF's own; a loop then lasts getDuration() / factor */
    public void setSpeed(float factor) {
        if (!(factor > 0) || Float.isInfinite(factor)) {
            throw new IllegalArgumentException("speed factor must be positive: " + factor);
        }
        if (running) {
            position = currentPosition();
            segmentStartUptime = SystemClock.uptimeMillis();
            segmentStartPosition = position;
            speed = factor;
            scheduleLoopEnd();
        } else {
            speed = factor;
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Runs from where it stopped; after its last loop, from the start. Does nothing if not animated. */
    @Override
    public void start() {
        if (running || !isAnimated()) {
            return;
        }
        if (loopCount != 0 && completedLoops >= loopCount) {
            completedLoops = 0;
            position = 0;
        }
        running = true;
        segmentStartUptime = SystemClock.uptimeMillis();
        segmentStartPosition = position;
        scheduleLoopEnd();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        position = currentPosition();
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Goes back to the first frame and the first loop, and runs. */
    public void reset() {
        handler.removeCallbacks(loopEnd);
        running = false;
        completedLoops = 0;
        position = 0;
        start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        } else {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT in this stub; the real GifDrawable reports OPAQUE for a GIF without
        // transparency drawn at full alpha.
        return PixelFormat.TRANSLUCENT;
    }

    private long currentPosition() {
        if (!running) {
            return position;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - segmentStartUptime) * (double) speed);
        return Math.min(duration, segmentStartPosition + elapsed);
    }

    private void scheduleLoopEnd() {
        handler.removeCallbacks(loopEnd);
        handler.postDelayed(loopEnd, (long) Math.ceil((duration - segmentStartPosition) / (double) speed));
    }

    private void onLoopEnd() {
        int loop = completedLoops++;
        if (loopCount != 0 && completedLoops >= loopCount) {
            running = false;
            position = duration;
        } else {
            position = 0;
            segmentStartUptime = SystemClock.uptimeMillis();
            segmentStartPosition = 0;
            scheduleLoopEnd();
        }
        for (AnimationListener listener : listeners) {
            listener.onAnimationCompleted(loop);
        }
    }

    private static int u16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    /** Size of the colour table that a packed-fields byte announces (0 if none). */
    private static int colorTableSize(byte packed) {
        return (packed & 0x80) == 0 ? 0 : 3 * (1 << ((packed & 7) + 1));
    }

    private static int skipSubBlocks(byte[] bytes, int pos) {
        int size;
        do {
            size = bytes[pos] & 0xFF;
            pos += size + 1;
        } while (size != 0);
        return pos;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
