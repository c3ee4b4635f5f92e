package com.lorroVel.game;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone that runs the game under Robolectric: its GL driver (a GL20 that draws
 * nothing), its render thread (frames about every 16 ms of real time on a 1600x960 surface), its
 * touch screen (MotionEvents on libGDX's view) and its media decoder (every sound reports a
 * length, so MediaPlayer plays it). Coordinates are surface pixels, y down.
 */
public class Phone {
    private static final int WIDTH = 1600;
    private static final int HEIGHT = 960;
    private static final long FRAME_NANOS = 16_000_000L;

    private final AtomicInteger names = new AtomicInteger(1);
    private final Object gl = Proxy.newProxyInstance(Phone.class.getClassLoader(),
            new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> answer(method, args));
    private ActivityController<AndroidLauncher> controller;
    private AndroidGraphics graphics;
    private long lastFrame;

    public Phone() {
        // The decoder: every data source is a one-second sound that is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app as the launcher icon does, then gives it its surface and a first frame. */
    public Phone launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.setGL20((GL20) gl);
        graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
        frames(1);
        return this;
    }

    /** The surface changes size, as when the app is shown in a window of another size. */
    public void resize(int width, int height) {
        graphics.onSurfaceChanged((GL10) gl, width, height);
        frames(1);
    }

    /** Closes the app (paused, stopped, destroyed); its saved data stays on the phone. */
    public void close() {
        controller.pause().stop().destroy();
    }

    public Chicken_Class game() {
        return (Chicken_Class) controller.get().getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            long wait = lastFrame + FRAME_NANOS - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastFrame = System.nanoTime();
            graphics.onDrawFrame((GL10) gl);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs frames until the given screen shows, for at most ten seconds. */
    public void waitFor(Class<? extends Screen> screen) {
        for (int i = 0; i < 600 && !screen.isInstance(screen()); i++) {
            frames(1);
        }
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) over a few frames, then lifted. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        event.recycle();
        frames(1);
    }

    /** The GL driver: draws nothing, names objects, and reports shaders compiled and linked. */
    private Object answer(Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
            IntBuffer out = (IntBuffer) args[2];
            out.put(out.position(), GL20.GL_TRUE);
        } else if (name.equals("glGetString")) {
            return "OpenGL ES 2.0 stand-in";
        } else if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate"))) {
            return names.getAndIncrement();
        }
        if (type == int.class) {
            return 0;
        } else if (type == boolean.class) {
            return false;
        } else if (type == String.class) {
            return "";
        }
        return null;
    }
}
