/*
 * Robolectric tests that drive MainActivity's home feed and its video overlay panel against the
 * stub backend, which is started fresh before each test. Each test builds MainActivity and polls
 * the main looper through Host.waitFor until rows are bound. It then clicks views and checks
 * either the screen or the stub's store (view counts, likes, follows, reports), reading the store
 * under its lock. Several tests hold the store's monitor so the next page is held back, which lets
 * them observe the app while a request is in flight. App state is read straight from static fields
 * such as HomeFragment.videoList, HomeFragment.seed and MainActivity.overlayView.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.SearchVideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.activities.SocialLoginActivity;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.fragment.PopularFragment;
import com.jaltenor.fullscreen.downloader.fragment.RanDumUserFragment;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.viewcomponent.player.WV_VideoPLayer;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubServer;

/** The Home tab and MainActivity's video panel, started as the splash starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set by start(); the tests that switch tabs or go back reassign feed, because the home list
     * view is rebuilt.
     */
    private MainActivity main;
    private RecyclerView feed;

    /**
     * Restarts the stub backend for every test. Descriptions are set under the store's lock so the
     * panel test can expect the text "About <title>".
     */
    @Before
    public void setUp() {
        Host.startServer();
        synchronized (Host.server.store()) {
            for (StubServer.Video v : Host.server.store().videos) v.description = "About " + v.title;
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the home fragment and its
     * list already exist on return.
     */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        feed = main.findViewById(R.id.recyclerListCategory);
    }

    /**
     * " Views - " appears only in a bound video row, so this waits for real items rather than an
     * empty or loading list.
     */
    private void startWithFeed() {
        start();
        assertTrue(Host.waitFor(() -> Host.texts(feed).contains(" Views - ")));
    }

    /**
     * Panel views are looked up in MainActivity's static overlayView, not in the activity's
     * content.
     */
    private static <T extends View> T panel(int id) {
        return MainActivity.overlayView.findViewById(id);
    }

    /**
     * View counts change on the server thread, so they are read under the store lock.
     */
    private static int views(String videoId) {
        return Host.locked(() -> Host.server.video(videoId).views);
    }

    @Test
    public void homeFeedShowsRowsAndStoryStrips() {
        startWithFeed();
        Video first = (Video) HomeFragment.videoList.get(0);
        String shown = Host.texts(feed);
        // The row's texts joined by Host.texts in order: title, username, then "<n> Views -
        // <posted time>".
        assertTrue(shown, shown.contains(first.title + " | " + first.username + " | " + first.randomViewVideo + " Views - " + first.newsPostedTime));
        // The first page holds 10 videos.
        assertEquals(10, HomeFragment.videoList.size());
        View row = Host.row(feed, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.storyHeaderRecyclerLayout).getVisibility());
        RecyclerView strip = row.findViewById(R.id.storyHeaderRecyclerView);
        // The story strip fills in after the row is shown, so this waits for its 5 items to be
        // laid out.
        assertTrue(Host.waitFor(() -> strip.getAdapter().getItemCount() == 5 && strip.getChildCount() > 0));
        assertEquals(View.GONE, main.findViewById(R.id.NoDataFound).getVisibility());
    }

    @Test
    public void failedFirstPageShowsNoDataAndRetryLoadsAgain() {
        // Nulling the field stops Host.startServer from stopping this server a second time, and
        // the base URL still points at the dead port, so the first page fails.
        Host.server.stop();
        Host.server = null;
        start();
        View noData = main.findViewById(R.id.NoDataFound);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE));
        // The adapter stays attached even when the first page fails, so a retry can fill it.
        assertSame(HomeFragment.videoAdapter, feed.getAdapter());
        // A new server and base URL; the retry below is expected to reach it.
        Host.startServer();
        main.findViewById(R.id.btnRetry).performClick();
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.GONE && Host.texts(feed).contains(" Views - ")));
    }

    @Test
    public void firstPageWithoutItsListShowsNoData() throws Exception {
        // Points the app at a server that answers every request with success but no video list.
        System.setProperty("app.base_url", Host.answering("{\"success\":true,\"data\":{}}"));
        start();
        View noData = main.findViewById(R.id.NoDataFound);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE));
        assertSame(HomeFragment.videoAdapter, feed.getAdapter());
    }

    @Test
    public void refreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage() throws Exception {
        startWithFeed();
        // While this thread holds the store's monitor the stub cannot answer, so the next-page
        // request and the refresh are both in flight together.
        synchronized (Host.server.store()) { // holds the next page back until after the refresh
            feed.scrollBy(0, 100000);
            // Index 10 holds null, the loading row added when the end of the list is reached.
            assertNull(HomeFragment.videoList.get(10));
            Host.refresh(main.findViewById(R.id.swipeContainer));
        }
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
        // Runs another second so that a late next-page answer would show up as more than 10 items.
        Host.settle();
        assertEquals(10, HomeFragment.videoList.size());
    }

    @Test
    public void loadMoreStopsAtAShortPageAndRefreshStartsAgainWithANewSeed() throws Exception {
        startWithFeed();
        // Pages grow the list to 20 and then 23; the 3-item page is short. Waiting for the
        // progress bar to hide makes sure the next scroll is not issued while a load is still
        // running.
        for (int size : new int[]{20, 23}) {
            feed.scrollBy(0, 100000);
            assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == size && main.findViewById(R.id.rlvGlobalProgressbar).getVisibility() == View.GONE));
        }
        feed.scrollBy(0, 100000);
        // After a short page, a further scroll loads nothing.
        assertEquals(23, HomeFragment.videoList.size());
        int seed = HomeFragment.seed;
        Host.refresh(main.findViewById(R.id.swipeContainer));
        // Refresh picks a new seed at once, before its first page arrives.
        assertNotEquals(seed, HomeFragment.seed);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
    }

    @Test
    public void tappingAVideoPlaysItWithDetailsCountsItAndListsRelatedOnes() {
        startWithFeed();
        Video v = (Video) HomeFragment.videoList.get(0);
        int before = views(v.videoId);
        // Opening a video should start playback, add one view on the server and fill the related
        // list.
        Host.row(feed, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(((WV_VideoPLayer) panel(R.id.wv_video)).isCurrentPlay());
        RecyclerView related = panel(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> views(v.videoId) == before + 1 && related.getChildCount() > 0));
        panel(R.id.btnDescription).performClick();
        String panel = Host.texts(MainActivity.overlayView);
        assertTrue(panel, panel.contains(v.title + " | " + v.randomViewVideo + " Views | About " + v.title + " | @" + v.username));
        assertTrue(panel, panel.contains(v.totalLikes + " | ") && panel.contains("Comments " + v.totalComments));

        String relatedTitle = ((TextView) related.getChildAt(0).findViewById(R.id.txtVideoName)).getText().toString();
        StubServer.Video r = null;
        // Related rows carry no id, so the stub video is found by its title.
        for (StubServer.Video x : Host.server.store().videos) if (x.title.equals(relatedTitle)) r = x;
        int relatedBefore = views(r.videoId);
        related.getChildAt(0).performClick();
        assertEquals(relatedTitle, ((TextView) panel(R.id.txtVideoName)).getText().toString());
        String relatedId = r.videoId;
        assertTrue(Host.waitFor(() -> views(relatedId) == relatedBefore + 1));
        // The first video's count stays at before + 1: opening the related one counts only that
        // video.
        assertEquals(before + 1, views(v.videoId));

        panel(R.id.imgBack).performClick();
        // The back button hides the overlay panel.
        assertEquals(View.GONE, MainActivity.overlayView.getVisibility());
    }

    @Test
    public void panelLikesCommentsFollowsAndReportsWhenLoggedIn() {
        StubServer.Store store = Host.server.store();
        Video v = openVideoNewToUser2();
        RecyclerView comments = panel(R.id.recyclerComment);
        // The panel's comment list is expected to hold exactly totalComments entries.
        int count = Integer.parseInt(v.totalComments);
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == count));

        panel(R.id.llLike).performClick();
        // The store keys likes and follows as "<userId>:<id>"; a second tap removes the like.
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.contains("2:" + v.videoId))));
        panel(R.id.llLike).performClick();
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.likes.contains("2:" + v.videoId))));

        panel(R.id.txtComment).performClick();
        AlertDialog dialog = Host.dialog();
        Host.find(dialog.getWindow().getDecorView(), EditText.class).setText("Nice one");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The posted comment shows up in the list and the comment count rises by one.
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == count + 1 && Host.texts(comments).contains("Nice one")));
        assertTrue(Host.texts(MainActivity.overlayView).contains("Comments " + (count + 1)));

        TextView follow = panel(R.id.txtFollow);
        follow.performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.follows.contains("2:" + v.userId)) && follow.getText().toString().equals("Following")));
        follow.performClick();
        // Unfollowing asks first; the positive button confirms.
        Host.clickPositive();
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.follows.contains("2:" + v.userId)) && follow.getText().toString().equals("Follow")));

        Dialog report = Host.openReport(panel(R.id.llTopBarMenu));
        ((RadioGroup) report.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        report.findViewById(R.id.txtReport).performClick();
        assertTrue(Host.waitFor(() -> {
            synchronized (store) {
                // Exactly one report, for this video, with that reason.
                return store.reports.size() == 1 && store.reports.get(0).videoId.equals(v.videoId) && store.reports.get(0).reasonId.equals("2");
            }
        }));
    }

    @Test
    public void panelActionsOpenTheLoginWhenLoggedOut() {
        startWithFeed();
        // Opens the panel directly on item 0 without tapping a row.
        main.openVideoAt(0, HomeFragment.videoList);
        for (View v : new View[]{panel(R.id.llLike), panel(R.id.txtFollow), panel(R.id.txtComment), main.findViewById(R.id.llUploadVideo),
                main.findViewById(R.id.llNotification), main.findViewById(R.id.llUser)}) {
            v.performClick();
            // nextStarted takes the oldest recorded start, so each view is checked against the
            // intent that its own click started.
            Intent started = Host.nextStarted();
            assertEquals(SocialLoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void downloadShowsProgressThenSharesTheFile() throws Exception {
        startWithFeed();
        main.openVideoAt(0, HomeFragment.videoList);
        View download = panel(R.id.imgDownload);
        panel(R.id.llShare).performClick();
        // Sharing before a download starts nothing.
        assertNull(Host.nextStarted());
        download.performClick();
        // The download button stays disabled while the download runs.
        assertFalse(download.isEnabled());
        // The file is saved in the videos directory under the video's cache key.
        File file = new File(StorageUtils.getVideosDirectory(main), ((Video) HomeFragment.videoList.get(0)).buildCacheKey());
        TextView progress = panel(R.id.textViewProgressFifteen);
        assertTrue(Host.waitFor(() -> file.isFile() && progress.getText().toString().startsWith("Downloading : ")));
        assertFalse(download.isEnabled());

        panel(R.id.llShare).performClick();
        Intent share = Host.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the downloaded file as its stream extra.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        panel(R.id.llWhatsApp).performClick();
        // No WhatsApp package is installed yet, so nothing starts; after it is installed, the
        // intent is addressed to it.
        assertNull(Host.nextStarted());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsApp);
        panel(R.id.llWhatsApp).performClick();
        assertEquals("com.whatsapp", Host.nextStarted().getPackage());
    }

    @Test
    public void cancelStopsADownloadInProgress() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // The stalled server sends 10000 of 20000 bytes and then waits on the latch, so the
        // download stays in progress until cancel is tapped.
        ServerSocket slow = Host.stalledDownload(cancelled);
        synchronized (Host.server.store()) {
            // Every video's media URL is pointed at the stalled server.
            for (StubServer.Video v : Host.server.store().videos) v.videoUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/v.mp4";
        }
        startWithFeed();
        main.openVideoAt(0, HomeFragment.videoList);
        View download = panel(R.id.imgDownload), cancel = panel(R.id.imgCancel);
        download.performClick();
        assertTrue(Host.waitFor(() -> cancel.getVisibility() == View.VISIBLE));
        cancel.performClick();
        // Releases the stalled server thread so it can finish once cancel has been tapped.
        cancelled.countDown();
        assertTrue(Host.waitFor(() -> download.isEnabled() && download.getVisibility() == View.VISIBLE
                && panel(R.id.llDownloadCell).getVisibility() == View.GONE));
        // Cancelling leaves no partial file behind.
        assertFalse(new File(StorageUtils.getVideosDirectory(main), ((Video) HomeFragment.videoList.get(0)).buildCacheKey()).exists());
        // Frees the port.
        slow.close();
    }

    @Test
    public void bottomBarSwitchesTabsOpensScreensAndReselectingHomeScrollsToTop() {
        startWithFeed();
        main.findViewById(R.id.llSearch).performClick();
        assertEquals(SearchVideoListByCLActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tab(main, R.id.txtTabPopular, PopularFragment.class);
        // Returning to Home builds a new fragment view, so feed must be looked up again.
        feed = Host.tab(main, R.id.llHome, HomeFragment.class).findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> Host.texts(feed).contains(" Views - ")));
        feed.scrollBy(0, 1500);
        LinearLayoutManager layout = (LinearLayoutManager) feed.getLayoutManager();
        // A 1500-pixel scroll moves the first visible row past position 0.
        assertTrue(Host.waitFor(() -> layout.findFirstVisibleItemPosition() > 0));
        main.findViewById(R.id.llHome).performClick();
        // Tapping Home while it is already shown scrolls its list back to the top.
        assertTrue(Host.waitFor(() -> layout.findFirstVisibleItemPosition() == 0));
    }

    @Test
    public void reselectingHomeWhileTheNextPageLoadsScrollsUpAndKeepsLoading() {
        startWithFeed();
        synchronized (Host.server.store()) { // holds the next page back: its loading row stays in the list
            feed.scrollBy(0, 100000);
            assertNull(HomeFragment.videoList.get(10));
            // Home is reselected while the loading row is still in the list.
            main.findViewById(R.id.llHome).performClick();
            Host.idle(300);
        }
        // Once the store is released, the held page still arrives, growing the list to 20.
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 20));
    }

    @Test
    public void backFromAnUploaderStartsTheFeedAgainAtPageOne() {
        startWithFeed();
        feed.scrollBy(0, 100000);
        // Waits until page two has fully replaced its loading row.
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 20 && !HomeFragment.videoList.contains(null)));
        Host.row(feed, 0).findViewById(R.id.txtUserNameMain).performClick();
        assertTrue(Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RanDumUserFragment));
        // Going back rebuilds the home feed at page one: 10 items. A further scroll must load page
        // two again.
        main.onBackPressed();
        feed = main.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10 && !HomeFragment.videoList.contains(null)));
        feed.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 20));
    }

    @Test
    public void deletedVideoBroadcastRemovesItFromTheFeed() {
        startWithFeed();
        Video gone = (Video) HomeFragment.videoList.get(1);
        // A local broadcast carrying a video id removes that video from the list, taking it from
        // 10 items to 9.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.webvedant.video_status.fragment.update.profile.video.fragment")
                .putExtra(AppConstants.EXTRA_VIDEO_ID, gone.videoId));
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 9 && !HomeFragment.videoList.contains(gone)));
    }

    @Test
    public void panelLikeAndFollowTappedBeforeTheVideoInfoArrivesLikeAndFollow() {
        StubServer.Store store = Host.server.store();
        Video v = openVideoNewToUser2();
        // The taps come straight after opening, before the panel's video info has arrived; both
        // the like and the follow must still reach the store.
        panel(R.id.llLike).performClick();
        panel(R.id.txtFollow).performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.contains("2:" + v.videoId) && store.follows.contains("2:" + v.userId))));
    }

    /** Logged in as user 2, the feed shown: opens the panel on the first video that is not user 2's and that user 2 neither likes nor follows. */
    private Video openVideoNewToUser2() {
        // The login is written to prefs before the activity starts.
        Host.login("2");
        startWithFeed();
        StubServer.Store store = Host.server.store();
        int i = 0;
        // The lock keeps the likes and follows sets from changing while the loop reads them.
        synchronized (store) {
            for (Video w; (w = (Video) HomeFragment.videoList.get(i)).userId.equals("2")
                    || store.likes.contains("2:" + w.videoId) || store.follows.contains("2:" + w.userId); ) i++;
        }
        main.openVideoAt(i, HomeFragment.videoList);
        return (Video) HomeFragment.videoList.get(i);
    }
}
