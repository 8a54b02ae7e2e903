/*
 * Robolectric tests that drive the browsing screens against a local stub backend. They cover the
 * Popular, Language and category lists with paging, pull-to-refresh, retry after failure and empty
 * replies, plus the category search, playback with related videos and view counts, downloading,
 * cancelling and sharing a video, and the uploader's profile. setUp starts the server and grants
 * the storage permissions before each test. Tests choose the backend by setting the app.base_url
 * system property, which AppConfig reads each time it builds the base URL. They change the
 * server's videos and settings only while holding its Store lock.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.RanDumUserFeedActivity;
import com.jaltenor.fullscreen.downloader.activities.SearchVideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.activities.VideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.fragment.LanguageFragment;
import com.jaltenor.fullscreen.downloader.fragment.PopularFragment;
import com.jaltenor.fullscreen.downloader.fragment.RanDumUserFragment;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() {
        Host.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Host.texts renders a view tree's texts in order, each followed by " | ", as the expected
     * strings below show.
     */
    private static String text(Activity a, int id) {
        return Host.texts(a.findViewById(id));
    }

    /**
     * The UiUtils ids are static, so they stay set for later code in the same process until
     * overwritten. The returned activity has its first video, "Morning laugh", already tapped.
     */
    private static VideoListByCLActivity playFirst() {
        UiUtils.videoListCategoryId = "1";
        UiUtils.videoListLanguageId = "";
        VideoListByCLActivity a = Robolectric.buildActivity(VideoListByCLActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> Host.texts(list).startsWith("Morning laugh")));
        Host.row(list, 0).findViewById(R.id.cell_category).performClick();
        return a;
    }

    @Test
    public void popularTabPagesScrollsUpRefreshesPlaysAndOpensUploader() throws Exception {
        StubServer.Store store = Host.server.store();
        // Settings are changed under the store lock, as is every change to server state in these
        // tests.
        synchronized (store) {
            // Five items per page, so the first load shows 5 and one scroll to the end brings the
            // total to 8.
            store.settings.pageSize = 5;
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = Host.tab(m, R.id.txtTabPopular, PopularFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 5));
        list.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 8));
        // Tapping the already selected Popular tab must scroll the list back to its first item.
        m.findViewById(R.id.txtTabPopular).performClick();
        assertTrue(Host.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0));
        synchronized (store) {
            // After popularViews is raised to 2000, a refresh must replace the list with the
            // server's new 3-item result instead of appending to it.
            store.settings.popularViews = 2000;
        }
        Host.refresh(tab.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        View first = Host.row(list, 0);
        String title = ((TextView) first.findViewById(R.id.txtVideoName)).getText().toString();
        // The tapped row's title must appear in the player panel.
        first.findViewById(R.id.cell_category).performClick();
        View panel = m.findViewById(R.id.draggable_view);
        assertEquals(title, ((TextView) panel.findViewById(R.id.txtVideoName)).getText().toString());
        // The uploader name opens RanDumUserFragment, and its userID argument must equal the
        // userId of every stored video with the played title.
        Host.row(list, 0).findViewById(R.id.txtUserNameMain).performClick();
        assertTrue(Host.waitFor(() -> m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RanDumUserFragment));
        String userId = m.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString("userID");
        synchronized (store) {
            for (StubServer.Video v : store.videos) if (v.title.equals(title)) assertEquals(v.userId, userId);
        }
    }

    @Test
    public void popularTabStartsAgainAtPageOneAfterBackFromAnUploader() {
        synchronized (Host.server.store()) {
            Host.server.store().settings.pageSize = 3;
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three per page: 3 at first, 6 after one scroll.
        RecyclerView list = Host.tab(m, R.id.txtTabPopular, PopularFragment.class).findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 6));
        Host.row(list, 0).findViewById(R.id.txtUserNameMain).performClick();
        assertTrue(Host.waitFor(() -> m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RanDumUserFragment));
        // Going back from the uploader rebuilds the Popular list, so the list is looked up again.
        // It must restart at page one and still page on to 6.
        m.onBackPressed();
        RecyclerView again = m.findViewById(R.id.recyclerListCategory);
        // A child count above 0 shows that rows were laid out, not just loaded.
        assertTrue(Host.waitFor(() -> again.getAdapter().getItemCount() == 3 && again.getChildCount() > 0));
        again.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> again.getAdapter().getItemCount() == 6));
    }

    @Test
    public void popularAndLanguageTabsShowNoDataForAReplyWithoutItsListOrAFailure() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the activity starts, so the tab's own request gets a reply whose data object
        // is empty.
        System.setProperty("app.base_url", Host.answering("{\"success\":true,\"data\":{}}"));
        View tab = Host.tab(m, R.id.txtTabPopular, PopularFragment.class), noData = tab.findViewById(R.id.NoDataFound);
        RecyclerView list = tab.findViewById(R.id.recyclerListCategory);
        // An empty reply still shows NoDataFound and installs the banner-wrapped adapter.
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE && list.getAdapter() instanceof AdmobBannerRecyclerAdapterWrapper));
        // The refresh goes to a URL that the test expects to fail.
        System.setProperty("app.base_url", "http://127.0.0.1:1/");
        Host.refresh(tab.findViewById(R.id.swipeContainer));
        // The refresh drops the wrapped adapter at once; the failure must then bring back
        // NoDataFound and the wrapper.
        assertFalse(list.getAdapter() instanceof AdmobBannerRecyclerAdapterWrapper);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE && list.getAdapter() instanceof AdmobBannerRecyclerAdapterWrapper));

        System.setProperty("app.base_url", Host.answering("{\"success\":true,\"data\":{}}"));
        View languages = Host.tab(m, R.id.txtTabLanguage, LanguageFragment.class);
        // The Language tab must handle the same empty reply by showing NoDataFound.
        assertTrue(Host.waitFor(() -> languages.findViewById(R.id.NoDataFound).getVisibility() == View.VISIBLE));
    }

    @Test
    public void popularRefreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage() throws Exception {
        synchronized (Host.server.store()) {
            Host.server.store().settings.pageSize = 3;
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = Host.tab(m, R.id.txtTabPopular, PopularFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Runs the same held-page refresh check that the category list test uses.
        refreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage(list, tab.findViewById(R.id.swipeContainer));
    }

    /** The list shows its first page of 3; pulls to refresh while the next page is held back. */
    private static void refreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage(RecyclerView list, View swipe) throws Exception {
        synchronized (Host.server.store()) { // holds the next page back until after the refresh
            list.scrollBy(0, 100000);
            // The first page of 3, plus one more item added while the next page is still pending.
            assertEquals(4, list.getAdapter().getItemCount());
            Host.refresh(swipe);
        }
        assertTrue(Host.waitFor(() -> list.getAdapter() instanceof AdmobBannerRecyclerAdapterWrapper && list.getAdapter().getItemCount() == 3));
        // Still 3 after Host.settle: the held-back page must not be appended to the refreshed
        // list.
        Host.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** How many receivers the Home, Popular and Language tabs' local broadcasts have. */
    private static int[] tabReceivers() throws Exception {
        // LocalBroadcastManager keeps its registrations in the private mActions map, keyed by
        // action, with a list of receivers per action; a missing action counts as 0.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        Map<?, ?> byAction = (Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) {
            // Action names are built from the tab names home, popular and language.
            List<?> l = (List<?>) byAction.get("com.webvedant.video_status.fragment." + new String[]{"home", "popular", "language"}[i] + ".fragment");
            n[i] = l == null ? 0 : l.size();
        }
        return n;
    }

    @Test
    public void tabsSwitchedAwayLeaveNoReceiverBehind() throws Exception {
        // The baseline is taken before the activity starts, so only this test's registrations are
        // compared.
        int[] before = tabReceivers();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tab(m, R.id.txtTabPopular, PopularFragment.class);
        Host.tab(m, R.id.txtTabLanguage, LanguageFragment.class);
        Host.tab(m, R.id.txtTabHome, HomeFragment.class);
        Host.tab(m, R.id.txtTabPopular, PopularFragment.class);
        // After Popular, Language, Home and Popular again, only the Popular tab now shown holds
        // one receiver, and the others are back at their baselines.
        assertArrayEquals(new int[]{before[0], before[1] + 1, before[2]}, tabReceivers());
    }

    @Test
    public void languageTabRetriesAfterAFailureAndOpensALanguage() throws Exception {
        // The first load goes to a URL the test expects to fail, which shows NoDataFound with the
        // retry button.
        System.setProperty("app.base_url", "http://127.0.0.1:1/");
        View tab = Host.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.txtTabLanguage, LanguageFragment.class);
        assertTrue(Host.waitFor(() -> tab.findViewById(R.id.NoDataFound).getVisibility() == View.VISIBLE));
        // Retry goes to the stub server's own base URL.
        System.setProperty("app.base_url", Host.server.baseUrl());
        tab.findViewById(R.id.btnRetry).performClick();
        RecyclerView grid = tab.findViewById(R.id.recyclerListLanguage);
        assertTrue(Host.waitFor(() -> Host.texts(grid).equals("English | Hindi | Spanish | ")));
        // A refresh must replace the three languages, not append a second copy.
        Host.refresh(tab.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> Host.texts(grid).equals("English | Hindi | Spanish | ")));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The second cell, Hindi, opens the video list titled with that language.
        Host.row(grid, 1).performClick();
        VideoListByCLActivity v = Host.next(VideoListByCLActivity.class);
        assertEquals("Hindi", ((Toolbar) v.findViewById(R.id.toolbar)).getTitle());
        assertTrue(Host.waitFor(() -> Host.texts(v.findViewById(R.id.recyclerListCategory)).startsWith("Rainy day")));
    }

    @Test
    public void searchFiltersCategoriesAndOpensTheTappedOne() {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.llSearch).performClick();
        SearchVideoListByCLActivity s = Host.next(SearchVideoListByCLActivity.class);
        RecyclerView list = s.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> Host.texts(list).equals("Funny | Love | Motivation | ")));
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("MOT", false);
        // The query "MOT" keeps only "Motivation", so matching ignores case.
        assertTrue(Host.waitFor(() -> Host.texts(list).equals("Motivation | ")));
        // The tapped category opens its video list titled with its name.
        Host.row(list, 0).performClick();
        VideoListByCLActivity v = Host.next(VideoListByCLActivity.class);
        assertEquals("Motivation", ((Toolbar) v.findViewById(R.id.toolbar)).getTitle());
        assertTrue(Host.waitFor(() -> Host.texts(v.findViewById(R.id.recyclerListCategory)).startsWith("Rainy day")));
    }

    @Test
    public void categoryListRetriesLoadsMoreAndRefreshes() throws Exception {
        StubServer.Store store = Host.server.store();
        synchronized (store) {
            store.settings.pageSize = 5;
        }
        System.setProperty("app.base_url", "http://127.0.0.1:1/");
        UiUtils.videoListCategoryId = "1";
        UiUtils.videoListLanguageId = "";
        VideoListByCLActivity a = Robolectric.buildActivity(VideoListByCLActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerListCategory);
        // With the failing URL nothing loads: NoDataFound shows and the adapter is empty.
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.NoDataFound).getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getItemCount());
        System.setProperty("app.base_url", Host.server.baseUrl());
        a.findViewById(R.id.btnRetry).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(list).startsWith("Morning laugh")));
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 8));
        synchronized (store) {
            // Renamed under the lock, so the refresh below must show the new title.
            Host.server.video("1").title = "Morning laugh again";
        }
        Host.refresh(a.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> Host.texts(list).startsWith("Morning laugh again")));
        // The refresh keeps only the new first page of 5 and drops the second page.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryListRefreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage() throws Exception {
        StubServer.Store store = Host.server.store();
        synchronized (store) {
            store.settings.pageSize = 3;
        }
        UiUtils.videoListCategoryId = "1";
        UiUtils.videoListLanguageId = "";
        VideoListByCLActivity a = Robolectric.buildActivity(VideoListByCLActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerListCategory);
        // Waits for the banner wrapper too, since the shared check expects it after the refresh.
        assertTrue(Host.waitFor(() -> list.getAdapter() instanceof AdmobBannerRecyclerAdapterWrapper && list.getAdapter().getItemCount() == 3));
        refreshWhileTheNextPageLoadsKeepsOnlyTheNewFirstPage(list, a.findViewById(R.id.swipeContainer));
    }

    @Test
    public void tappedVideoPlaysWithRelatedAndEachPlayIsCounted() {
        VideoListByCLActivity a = playFirst();
        assertEquals(View.VISIBLE, a.findViewById(R.id.draggable_view).getVisibility());
        // The bottom cell must show the title with 1520 views, and the related list must start
        // with "Best friends" in Love at 340 views.
        assertTrue(Host.waitFor(() -> text(a, R.id.rrBottomDataCell).startsWith("Morning laugh | 1520 Views")));
        RecyclerView related = a.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> Host.texts(related).startsWith("Best friends | Love | 340 Views")));
        // Tapping the related video swaps the two: it plays, and the first video becomes the
        // related one.
        Host.row(related, 0).performClick();
        assertTrue(Host.waitFor(() -> text(a, R.id.rrBottomDataCell).startsWith("Best friends | 340 Views")
                && Host.texts(related).startsWith("Morning laugh")));
        synchronized (Host.server.store()) {
            // Each of the two plays was counted once on the server: 1520 to 1521 and 340 to 341.
            assertEquals(1521, Host.server.video("1").views);
            assertEquals(341, Host.server.video("2").views);
        }
    }

    @Test
    public void downloadedVideoIsSharedToEachApp() {
        VideoListByCLActivity a = playFirst();
        View root = a.getWindow().getDecorView();
        // Sharing before downloading must ask for a download.
        a.findViewById(R.id.imgWhatsApp).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("Please Download Video")));
        a.findViewById(R.id.imgDownload).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("Complete")));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progressBarFifteen)).getProgress());
        assertFalse(a.findViewById(R.id.imgDownload).isEnabled());
        // The 1044-byte file expected for video 1 is saved whole as 1.mp4.
        assertEquals(1044, new File(StorageUtils.getVideosDirectory(a), "1.mp4").length());
        // With no target app installed, sharing shows the not-installed message.
        a.findViewById(R.id.imgShareHike).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(root).contains("Application is not currently installed")));
        int[] buttons = {R.id.imgWhatsApp, R.id.imgShareInsta, R.id.imgShareFacebook, R.id.imgShareFbMesanger, R.id.imgShareHike, R.id.imgShareAll};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.facebook.orca", "com.bsb.hike", null};
        // Once its app package is installed, each button must send ACTION_SEND aimed at that
        // package with the saved file as the stream. The last button, Share All, sends with no
        // package.
        for (int i = 0; i < buttons.length; i++) {
            if (apps[i] != null) {
                PackageInfo app = new PackageInfo();
                app.packageName = apps[i];
                shadowOf(a.getPackageManager()).installPackage(app);
            }
            a.findViewById(buttons[i]).performClick();
            // Host.waitStarted supplies the intent that the share started.
            Intent sent = Host.waitStarted();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/1.mp4"));
        }
    }

    @Test
    public void runningDownloadIsCancelled() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // The video URL is pointed at a socket from Host.stalledDownload, which is expected to
        // hold the download open until the latch counts down.
        try (ServerSocket slow = Host.stalledDownload(cancelled)) {
            synchronized (Host.server.store()) {
                Host.server.video("1").videoUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/1.mp4";
            }
            VideoListByCLActivity a = playFirst();
            a.findViewById(R.id.imgDownload).performClick();
            // While the download runs, the cancel icon shows and the download button is disabled.
            assertTrue(Host.waitFor(() -> a.findViewById(R.id.imgCancel).getVisibility() == View.VISIBLE));
            assertFalse(a.findViewById(R.id.imgDownload).isEnabled());
            assertTrue(text(a, R.id.llDownloadCell).startsWith("Downloading : "));
            a.findViewById(R.id.imgCancel).performClick();
            // Released only after the cancel tap, so the download is still running when it is
            // cancelled.
            cancelled.countDown();
            assertTrue(Host.waitFor(() -> a.findViewById(R.id.llDownloadCell).getVisibility() == View.GONE));
            // Cancelling re-enables the download button.
            assertTrue(a.findViewById(R.id.imgDownload).isEnabled());
            // Cancelling must leave no file, partial or complete, in the videos folder.
            assertEquals(0, new File(StorageUtils.getVideosDirectory(a)).list().length);
        }
    }

    /** The uploader's profile activity, opened from the category screen. */
    @Test
    public void uploaderOpensProfileAndBackMinimizesThenLeaves() {
        // From the category screen, the uploader name opens the profile activity with the video's
        // userId, and its header and 7 feed items must load.
        VideoListByCLActivity a = playFirst();
        Host.row(a.findViewById(R.id.recyclerListCategory), 0).findViewById(R.id.txtUserNameMain).performClick();
        RanDumUserFeedActivity profile = Host.next(RanDumUserFeedActivity.class);
        assertEquals(Host.locked(() -> Host.server.video("1").userId), profile.getIntent().getStringExtra("userID"));
        assertTrue(Host.waitFor(() -> Host.texts(profile.findViewById(R.id.header)).startsWith("Asha Rao | @asha | Follow | 7 | ")
                && ((RecyclerView) profile.findViewById(R.id.recyclerUserFeed)).getAdapter().getItemCount() == 7));
        // The profile's back icon finishes the profile activity.
        profile.findViewById(R.id.imgBackMain).performClick();
        assertTrue(profile.isFinishing());
        // The first back press only hides the player panel; the second finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.draggable_view).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        try (ServerSocket slow = Host.stalledDownload(release)) {
            synchronized (Host.server.store()) {
                Host.server.video("1").videoUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/1.mp4";
            }
            // Written before the screen opens, so video 2 is already on disk when it is played.
            File downloaded = new File(StorageUtils.getVideosDirectory(RuntimeEnvironment.getApplication()), "2.mp4");
            Files.write(downloaded.toPath(), new byte[10]);
            VideoListByCLActivity a = playFirst();
            RecyclerView related = a.findViewById(R.id.recyclerListRelatedVideos);
            assertTrue(Host.waitFor(() -> Host.texts(related).startsWith("Best friends")));
            a.findViewById(R.id.imgDownload).performClick();
            assertTrue(Host.waitFor(() -> a.findViewById(R.id.imgCancel).getVisibility() == View.VISIBLE));
            // Video 2 is opened while video 1's download is still held open.
            Host.row(related, 0).performClick();
            release.countDown();
            Host.idle(1000);
            // After the held download is released, the button must stay disabled because video 2
            // is already downloaded.
            assertFalse(a.findViewById(R.id.imgDownload).isEnabled());
            a.findViewById(R.id.imgShareAll).performClick();
            // Share All must send video 2's own file, through the FileProvider authority made of
            // the package name plus ".provider".
            assertEquals(FileProvider.getUriForFile(a, a.getPackageName() + ".provider", downloaded), Host.waitStarted().getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
