package think.kaptan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kaptan.server.DataServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would, against the data server stand-in: its launcher screen, with the
 * main looper and the screen's frames driven until each step is done.
 */
public final class KaptanSoapRun {

    private static boolean serverStarted;
    /** What would have stopped the app on a device: an exception no code of it caught. */
    private static final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

    private KaptanSoapRun() {
    }

    public static MainActivity start() throws IOException {
        if (!serverStarted) {
            DataServer.startAsProxy();
            serverStarted = true;
        }
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getActiveVisualiser() != null ? true : null);
        settle(main);
        return main;
    }

    /** Taps a view and waits until what it started has finished loading. */
    public static void tap(MainActivity main, View view) {
        if (!view.isEnabled()) {
            throw new IllegalStateException("a disabled view takes no tap");
        }
        view.performClick();
        settle(main);
    }

    /** Opens the side menu and taps the section's row, scrolled into view as a finger would. */
    public static void chooseSection(MainActivity main, int index) {
        tap(main, main.findViewById(R.id.showSideMenuButton));
        ListView rows = (ListView) main.getSideMenuFragment().getView().findViewById(R.id.listView);
        rows.setSelection(index);
        frames(main, 100);
        View row = rows.getChildAt(index - rows.getFirstVisiblePosition());
        rows.performItemClick(row, index, rows.getItemIdAtPosition(index));
        settle(main);
    }

    /** Taps the map where it shows the position, as a finger does. */
    public static void tapMap(MainActivity main, LatLng position) {
        View surface = main.getMapFragment().getView();
        Point at = main.getMapView().getProjection().toScreenLocation(position);
        long time = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, at.x, at.y, 0));
        settle(main);
    }

    /**
     * Taps the picker's slot the given number of places from the middle one, as a finger does; a
     * side slot scrolls to the middle before it is chosen.
     */
    public static void tapPicker(MainActivity main, View picker, int offset) {
        float x = picker.getWidth() / 2f + offset * picker.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, 10, 0));
        frames(main, 1500);
        settle(main);
    }

    /** Chooses an item of the dialog on show. */
    public static void chooseInDialog(MainActivity main, int item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        frames(main, 100);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
        settle(main);
    }

    /** Waits until the section shown has loaded, with the screen's frames drawn meanwhile. */
    public static void settle(MainActivity main) {
        frames(main, 400);
        waitFor(() -> main.getActiveVisualiser().getIsUpdating() ? null : true);
        // Images arrive from Picasso's threads: the looper must stay quiet for a while.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                frames(main, 16);
                quietSince = System.currentTimeMillis();
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        frames(main, 400);
        if (!crashes.isEmpty()) {
            throw new IllegalStateException("the app crashed", crashes.get(0));
        }
    }

    /** Draws the screen frame by frame for the given device time, as the display would. */
    public static void frames(MainActivity main, long millis) {
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < millis / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(bitmap));
        }
    }

    /** Lets the main looper and the background work run until the condition gives a value. */
    public static <T> T waitFor(Callable<T> until) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = until.call();
                if (value != null) {
                    return value;
                }
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("timed out");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
