package com.jaltenor.fullscreen.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import backend.StubServer;

/** Test and start support: the stub backend on this machine, the main looper, the next screen. */
public final class Host {
    public static StubServer server;

    public static StubServer startServer() {
        if (server != null) server.stop();
        server = StubServer.start(0);
        System.setProperty("app.base_url", server.baseUrl());
        try { // FileProvider caches its roots, which lie in the previous test's folders
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** Runs the main looper (advancing its clock) until cond holds or 10 s pass. */
    public static boolean waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (cond.call()) return true;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Runs the main looper for a second of real time, letting in any answer still on its way. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A server on this machine that answers every request with the given text; its base URL. */
    public static String answering(String body) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            while (ex.getRequestBody().read(new byte[8192]) >= 0) {
            }
            byte[] b = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    /** Runs the main looper for the given simulated time, letting network callbacks in. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and brings it up. */
    public static <T extends Activity> T next(final Class<T> type) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(type.getSimpleName() + " not started");
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The first view of the given type in the tree. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the shown TextViews, top to bottom. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static void png(Activity a, String path) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static final String USER = "com.webvedant.video_status.database.user.";

    /** What a login leaves in the prefs for the other screens: is_login and the user id. */
    public static void login(String userId) {
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "is_login", true);
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), USER + "id", userId);
    }

    /** Reads the stub backend's store under its lock. */
    public static <T> T locked(Supplier<T> read) {
        synchronized (server.store()) {
            return read.get();
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits for the app to start an activity; its intent. */
    public static Intent waitStarted() {
        Intent[] i = new Intent[1];
        if (!waitFor(() -> (i[0] = nextStarted()) != null)) throw new AssertionError("no activity started");
        return i[0];
    }

    /** The class of the activity started next, or null. */
    public static String started() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for a shown AlertDialog. */
    public static AlertDialog dialog() {
        if (!waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())) {
            throw new AssertionError("no dialog shown");
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens a video panel's top-bar menu and picks Report; the report dialog. */
    public static Dialog openReport(View menuButton) {
        menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.id_Report));
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the shown dialog's positive button; the dialog hands the click on through the main looper. */
    public static void clickPositive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        if (!waitFor(() -> list.findViewHolderForAdapterPosition(position) != null)) throw new AssertionError("no row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pull to refresh: what the SwipeRefreshLayout calls at the end of the gesture. */
    public static void refresh(View swipe) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Clicks a tab of MainActivity's bars and waits for the fragment it shows; that fragment's view. */
    public static View tab(MainActivity m, int tab, Class<? extends Fragment> type) {
        m.findViewById(tab).performClick();
        if (!waitFor(() -> type.isInstance(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container)))) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return m.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** A media server on this machine that sends the start of one file, then stalls until released (10 s at most). */
    public static ServerSocket stalledDownload(CountDownLatch release) throws Exception {
        ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket s = slow.accept()) {
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 20000\r\n\r\n".getBytes("US-ASCII"));
                out.write(new byte[10000]);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                out.write(new byte[10000]);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        return slow;
    }
}
