/*
 * Drives the app's video upload and downloads-gallery screens under Robolectric against a local
 * HTTP server, and checks both what the screens show and what the server ends up storing. Before
 * each test, setUp starts the server, logs in as user "1" and clears the two static upload flags
 * in AppConstants. The upload tests play the Post screen's part by writing AppConstants directly
 * (posted) and then build MainActivity. They then run the recorded UploadingService start by hand
 * (runService), because Robolectric records started services without running them. Failure paths
 * come from pointing the app.base_url system property at a port that stalls, refuses connections
 * or sends a fixed reply.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.MyGalleryActivity;
import com.jaltenor.fullscreen.downloader.activities.PlayVideoActivity;
import com.jaltenor.fullscreen.downloader.activities.SelectVideoActivity;
import com.jaltenor.fullscreen.downloader.activities.ShareVideoActivity;
import com.jaltenor.fullscreen.downloader.fcm.UploadingService;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.StubServer;

/** Pick a phone video, post it, the upload from the Home header, the downloads gallery and player. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    /**
     * Reassigned before each test; used for the cache directory, for the shadow that records
     * started and stopped services, and for granting permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        // The server is started first; later steps such as uploaded and the retry test read
        // Host.server and its base URL.
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        Host.login("1");
        // Both static flags are reset so that upload state written by an earlier test does not
        // carry into this one; posted sets isUploadVideo again where a test needs an upload.
        AppConstants.isUploadVideo = AppConstants.isUploadStarting = false;
    }

    /**
     * The Random is seeded with the size, so the same size always gives the same bytes; a size of
     * 0 gives the empty file used by anUploadTheServerRefusesSaysSo.
     */
    private File file(String name, int size) throws Exception {
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), b);
        return f;
    }

    /** Puts video files, with their lengths, into the phone's media store. */
    private File[] phoneVideos(long... lengths) throws Exception {
        File[] files = new File[lengths.length];
        Object[][] rows = new Object[lengths.length][];
        for (int i = 0; i < lengths.length; i++) {
            // Each clip gets 1000 + i bytes, so every clip has a different size and different
            // content.
            files[i] = file("clip" + i + ".mp4", 1000 + i);
            // Each row pairs the file path with its length as a string; for lengths 65000 and
            // 3725000 this gives (clip0 path, "65000") and (clip1 path, "3725000").
            rows[i] = new Object[]{files[i].getPath(), String.valueOf(lengths[i])};
        }
        // The provider instance is created by Robolectric, not by the test, so the rows reach it
        // only through this static field, which query reads each time it runs.
        Media.videos = rows;
        // Registers Media under MediaStore.AUTHORITY, so media-store queries made through the
        // app's content resolver reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return files;
    }

    /** The phone's media store: answers every query with the videos the test put in. */
    public static class Media extends ContentProvider {
        /**
         * Set by phoneVideos; query loops over it without a null check, so any test that makes the
         * media store be queried must call phoneVideos first (with no lengths for an empty store).
         */
        static Object[][] videos;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor.addRow fills values by position, so each row's path and length land in
            // the first two columns of whatever projection the caller passed; a projection that
            // does not have exactly two columns makes addRow throw. Selection, arguments and sort
            // order are not applied.
            MatrixCursor c = new MatrixCursor(columns);
            for (Object[] row : videos) c.addRow(row);
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String snackbar(Activity a) {
        TextView v = a.findViewById(android.support.design.R.id.snackbar_text);
        // Returns "" when no Snackbar text view is attached, so waitFor can poll this without a
        // null check.
        return v == null ? "" : v.getText().toString();
    }

    /** A view of the Home tab's upload header (MainActivity has views under the same ids). */
    private static <V extends View> V header(Activity main, int id) {
        return main.findViewById(R.id.rrHeader).findViewById(id);
    }

    /** What the Post screen leaves for the upload. */
    private static void posted(File clip) {
        // These values are the ones the upload tests later look for on the server's stored video,
        // and the ones postChecks... expects a real Post to leave behind.
        AppConstants.uploadFilePath = clip.getPath();
        AppConstants.selectedCategoryId = "2";
        AppConstants.uploadTitle = "My trip";
        AppConstants.videoDescription = "At the sea";
        // The tests build MainActivity after this and expect rrHeader to be visible and an
        // UploadingService start to be recorded.
        AppConstants.isUploadVideo = true;
    }

    /** Plays the system's part: runs the UploadingService the app started. */
    private void runService() {
        // Takes the oldest recorded service start and removes it from the record; if none was
        // recorded, s is null and the next line throws NullPointerException.
        Intent s = shadowOf(app).getNextStartedService();
        assertEquals(UploadingService.class.getName(), s.getComponent().getClassName());
        // create() followed by startCommand(flags 0, startId 1) runs onCreate and then
        // onStartCommand with the app's own intent, so the service sees the extras the app put
        // into it.
        Robolectric.buildService(UploadingService.class, s).create().startCommand(0, 1);
    }

    /**
     * Scans under the store's lock because the server's handler thread also locks the store and
     * adds videos while the app uploads; returns the first video with the title, or null when
     * there is none, which the failure tests assert.
     */
    private static StubServer.Video uploaded(String title) {
        StubServer.Store store = Host.server.store();
        synchronized (store) {
            for (StubServer.Video v : store.videos) if (v.title.equals(title)) return v;
        }
        return null;
    }

    @Test
    public void uploadTabListsPhoneVideosPreviewsTheTappedOneAndNextOpensPost() throws Exception {
        // 65000 ms is 1 min 5 s and 3725000 ms is 3725 s = 62 min 5 s, which the grid is expected
        // to show as 00:01:05 and 01:02:05.
        File[] clips = phoneVideos(65000, 3725000);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.llUploadVideo).performClick();
        SelectVideoActivity select = Host.next(SelectVideoActivity.class);
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 2));
        // The grid's texts also serve as the failure message, so a failed check prints what the
        // rows showed.
        assertTrue(Host.texts(grid), Host.texts(grid).contains("00:01:05 | 01:02:05"));

        // Row 1 holds the 3725000 ms clip, so the preview has to switch to clips[1].
        grid.getChildAt(1).performClick();
        VideoView preview = select.findViewById(R.id.videoView);
        assertTrue(Host.waitFor(() -> clips[1].getPath().equals(shadowOf(preview).getVideoPath())));
        assertTrue(preview.isPlaying());

        // Next must both start ShareVideoActivity and finish the picker.
        select.findViewById(R.id.txtNext).performClick();
        assertEquals(ShareVideoActivity.class.getName(), Host.started());
        assertTrue(select.isFinishing());
    }

    @Test
    public void withNoVideoOnThePhoneNextSaysSo() throws Exception {
        // Called with no lengths, so the media store answers with an empty cursor.
        phoneVideos();
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        select.findViewById(R.id.txtNext).performClick();
        assertTrue(Host.waitFor(() -> snackbar(select).equals("Please Pick Up Video")));
        // With nothing picked, Next only shows the snackbar and starts no activity.
        assertNull(Host.started());
    }

    @Test
    public void postChecksTitleCategoryAndDescriptionThenHandsTheVideoToTheUpload() throws Exception {
        File[] clips = phoneVideos(65000);
        Robolectric.buildActivity(SelectVideoActivity.class).setup().get().findViewById(R.id.txtNext).performClick();
        ShareVideoActivity post = Host.next(ShareVideoActivity.class);
        Spinner categories = post.findViewById(R.id.spSelectCat);
        // The test expects the prompt at position 0 and the server's categories after it, four
        // entries in all.
        assertTrue(Host.waitFor(() -> categories.getCount() == 4));
        assertEquals("Please Select Category", categories.getItemAtPosition(0));
        assertEquals("Love", categories.getItemAtPosition(2));
        EditText title = post.findViewById(R.id.etxVideoTitle), description = post.findViewById(R.id.etxVideoDescription);
        View postButton = post.findViewById(R.id.txtPost);

        // Each click fixes one more field, which checks the order of validation: title first, then
        // category (shown as a snackbar), then description.
        postButton.performClick();
        assertEquals("This field is required", String.valueOf(title.getError()));
        title.setText("My trip");
        postButton.performClick();
        assertTrue(Host.waitFor(() -> snackbar(post).equals("Please Select Category")));
        // Position 2 ("Love") is expected to map to category id "2", as asserted at the end.
        categories.setSelection(2);
        postButton.performClick();
        assertEquals("This field is required", String.valueOf(description.getError()));
        // The pick-video message must not appear, because a video was chosen on the previous
        // screen.
        assertFalse(Host.texts(post).contains("Please Pick Up Video"));
        description.setText("At the sea");
        postButton.performClick();

        // A valid Post finishes the screen and leaves the chosen values in AppConstants for the
        // Home header's upload.
        assertTrue(post.isFinishing());
        assertTrue(AppConstants.isUploadVideo);
        assertEquals(Arrays.asList(clips[0].getPath(), "2", "My trip", "At the sea"),
                Arrays.asList(AppConstants.uploadFilePath, AppConstants.selectedCategoryId, AppConstants.uploadTitle, AppConstants.videoDescription));
    }

    @Test
    public void homeHeaderUploadsThePostedVideoAndTheServerListsItForTheUploader() throws Exception {
        File clip = file("trip.mp4", 300000);
        posted(clip);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header is already visible before the service runs, because posted set isUploadVideo.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rrHeader).getVisibility());
        runService();

        assertTrue(Host.waitFor(() -> Host.texts(main).contains("Video Upload Successfully.")));
        assertEquals(View.GONE, main.findViewById(R.id.rrHeader).getVisibility());
        assertEquals(100, ((ProgressBar) header(main, R.id.uploadProgress)).getProgress());
        StubServer.Video v = uploaded("My trip");
        // userId "1" comes from the login in setUp; the category and description come from posted.
        assertEquals(Arrays.asList("1", "2", "At the sea"), Arrays.asList(v.userId, v.categoryId, v.description));
        synchronized (Host.server.store()) {
            // The server keeps uploads under "media/up/..." keys and returns its base URL plus
            // that key as videoUrl, so removing the base URL gives the key whose bytes must equal
            // the clip's bytes.
            assertArrayEquals(Files.readAllBytes(clip.toPath()), Host.server.store().uploads.get(v.videoUrl.replace(Host.server.baseUrl(), "")));
        }
        assertTrue(Host.texts(main).contains("My trip"));
    }

    @Test
    public void cancelStopsTheUploadAndTheNextResumeDoesNotStartItAgain() throws Exception {
        // Port 0 lets the OS choose a free port; the socket accepts the app's connection but never
        // answers, which keeps the upload in progress.
        try (ServerSocket stalled = new ServerSocket(0)) {
            System.setProperty("app.base_url", "http://127.0.0.1:" + stalled.getLocalPort() + "/");
            // 32 << 20 is 32 MiB (33554432 bytes); the test needs the upload to still be running
            // when cancel is clicked.
            posted(file("big.mp4", 32 << 20));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            runService();
            // accept waits up to 10 s for the app to connect and throws SocketTimeoutException if
            // it never does.
            stalled.setSoTimeout(10000);
            Socket peer = stalled.accept();
            ProgressBar bar = header(main, R.id.uploadProgress);
            // Some progress shows that bytes are flowing before the cancel.
            assertTrue(Host.waitFor(() -> bar.getProgress() > 0));

            header(main, R.id.imgCancel).performClick();
            // Cancel asks for confirmation; the positive button confirms it.
            Host.clickPositive();
            assertEquals(View.GONE, main.findViewById(R.id.rrHeader).getVisibility());
            assertEquals(UploadingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // After cancelling, the header is back to showing its cancel icon with retry hidden,
            // so a cancel is not shown the way a failure is.
            assertTrue(Host.waitFor(() -> header(main, R.id.imgCancel).getVisibility() == View.VISIBLE
                    && header(main, R.id.imgRetry).getVisibility() == View.GONE));
            assertTrue(bar.getProgress() < 100);
            // Closing the accepted socket ends the stalled connection before the activity is
            // resumed.
            peer.close();

            // pause then resume runs onResume again; the absence of any new service start and the
            // hidden header show that the cancelled upload is not restarted.
            controller.pause().resume();
            assertNull(shadowOf(app).getNextStartedService());
            assertEquals(View.GONE, main.findViewById(R.id.rrHeader).getVisibility());
        }
    }

    @Test
    public void aFailedUploadOffersRetryWhichSendsItAgain() throws Exception {
        int closed;
        // Binding and then closing the socket leaves a port that is free but not listening, so the
        // app's connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("app.base_url", "http://127.0.0.1:" + closed + "/");
        posted(file("trip.mp4", 5000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runService();
        View retry = header(main, R.id.imgRetry);
        assertTrue(Host.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        assertNull(uploaded("My trip"));

        // The base URL is pointed back at the real server before Retry, so the second attempt can
        // reach it.
        System.setProperty("app.base_url", Host.server.baseUrl());
        retry.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rrHeader).getVisibility());
        // Retry records a fresh service start, which runService then runs.
        runService();
        assertTrue(Host.waitFor(() -> Host.texts(main).contains("Video Upload Successfully.")));
        assertEquals("1", uploaded("My trip").userId);
    }

    @Test
    public void anUploadTheServerRefusesSaysSo() throws Exception {
        // StubServer's Upload_Video.php answers success=false when video_file is empty, and the
        // app is expected to show that as the failure message.
        posted(file("empty.mp4", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runService();
        assertTrue(Host.waitFor(() -> Host.texts(main).contains("Video Upload Failed.Please try Again")));
        assertNull(uploaded("My trip"));
    }

    @Test
    public void anUploadReplyThatIsNotJsonSaysItFailedAndOneWithoutTheVideoThatItWorked() throws Exception {
        // The first reply is HTML and cannot be parsed as JSON; the second is a success reply
        // whose video list is empty.
        String[] replies = {"<html>Bad gateway</html>", "{\"success\":true,\"message\":\"\",\"data\":{\"status_video_list\":[]}}"};
        String[] said = {"Video Upload Failed.Please try Again", "Video Upload Successfully."};
        for (int i = 0; i < replies.length; i++) {
            // Host.answering's return value becomes the base URL, so each pass uploads to a server
            // that sends only that reply.
            System.setProperty("app.base_url", Host.answering(replies[i]));
            posted(file("trip.mp4", 5000));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            runService();
            // Copied into an effectively final local so the lambda can capture it, since i keeps
            // changing.
            String expected = said[i];
            assertTrue(Host.waitFor(() -> snackbar(main).equals(expected)));
        }
    }

    @Test
    public void galleryListsDownloadsPlaysOneAndDeletesOneAfterConfirmation() throws Exception {
        // Two 10-byte files in the app's videos directory are what the gallery is expected to
        // list.
        File dir = new File(StorageUtils.getVideosDirectory(app));
        File a = new File(dir, "a.mp4"), b = new File(dir, "b.mp4");
        Files.write(a.toPath(), new byte[10]);
        Files.write(b.toPath(), new byte[10]);
        // Granted before the activity is built, so no permission prompt comes into play.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rvMyGalleryRecyclerView);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 2));

        grid.getChildAt(0).performClick();
        // The click only records an Intent; the player is then built from that same intent, so it
        // receives the same extras.
        Intent play = Host.nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
        VideoView video = (VideoView) ((ViewGroup) player.get().findViewById(R.id.wv_video)).getChildAt(0);
        // Either file is accepted, because the order of the rows is not fixed.
        assertTrue(Arrays.asList(a.getPath(), b.getPath()).contains(shadowOf(video).getVideoPath()));
        assertTrue(video.isPlaying());
        player.pause();
        assertFalse(video.isPlaying());
        player.get().findViewById(R.id.imgBack).performClick();
        assertTrue(player.get().isFinishing());

        // A long press is made from real touch events: DOWN, then the main looper is advanced past
        // the long-press timeout plus a 200 ms margin so the pending long-press callback fires,
        // then UP.
        View row = grid.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must not open the player; the confirmation it shows is then accepted.
        assertNull(Host.started());
        Host.clickPositive();
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 1));
        // One of the two files must be gone; which one depends on the order of the rows.
        assertFalse(a.exists() && b.exists());
    }

    @Test
    public void deletingTheLastGalleryVideoShowsTheEmptyMessageAgain() throws Exception {
        Files.write(new File(StorageUtils.getVideosDirectory(app), "a.mp4").toPath(), new byte[10]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rvMyGalleryRecyclerView);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 1));
        assertEquals(View.GONE, gallery.findViewById(R.id.txtMessages).getVisibility());
        // Here the long click is called directly rather than built from touch events.
        grid.getChildAt(0).performLongClick();
        Host.clickPositive();
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 0));
        // txtMessages is the empty-list message: it is hidden while a video is listed and shown
        // again once the last one is deleted.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txtMessages).getVisibility());
    }
}
