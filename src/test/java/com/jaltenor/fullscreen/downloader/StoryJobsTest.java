/*
 * Robolectric tests for the two story viewers: StoryHeaderActivity, opened from the header strip
 * in feed row 0, and StoryActivity, opened from the strip at AppConstants.storyRowPosition. open()
 * drives Home until story i of the chosen strip is bound, clicks it, stops Home, and builds the
 * viewer from the intent Home started. leave() must follow each open(), so the next open() can
 * restart the same Home controller. Most tests loop over both viewers, and view counts are checked
 * as per-story differences in the server's counters.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.RanDumUserFeedActivity;
import com.jaltenor.fullscreen.downloader.activities.StoryActivity;
import com.jaltenor.fullscreen.downloader.activities.StoryHeaderActivity;
import com.jaltenor.fullscreen.downloader.adapter.VideoFeedListAdapter;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.StubServer;

/** The two story viewers, opened from the Home feed's story strips. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {
    /**
     * Built once per test on the first open(), then restarted for each later pass.
     */
    private ActivityController<MainActivity> home;
    private ActivityController<? extends Activity> shownViewer;
    private Activity viewer;
    private RecyclerView pages;

    @Before
    public void setUp() {
        Host.startServer();
    }

    /** Starts Home, taps story i in the header strip (row 0) or the story strip, and brings up the viewer it starts. */
    private void open(boolean header, int i) {
        // restart() expects the controller stopped, which the previous open() did.
        if (home == null) home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        else home.restart().start().resume();
        RecyclerView feed = home.get().findViewById(R.id.recyclerListCategory);
        int row = header ? 0 : AppConstants.storyRowPosition;
        RecyclerView[] strip = new RecyclerView[1];
        // Each poll scrolls again and searches afresh, because the row and its strip may be
        // unbound until laid out; the one-slot array carries the strip out of the lambda.
        assertTrue(Host.waitFor(() -> {
            feed.scrollToPosition(row);
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(row);
            strip[0] = h == null ? null : h.itemView.findViewById(header ? R.id.storyHeaderRecyclerView : R.id.storyRecyclerview);
            return strip[0] != null && strip[0].isShown() && strip[0].findViewHolderForAdapterPosition(i) != null;
        }));
        strip[0].findViewHolderForAdapterPosition(i).itemView.performClick();
        // Home is paused and stopped as it would be when the viewer covers it.
        home.pause().stop();
        Class<? extends Activity> type = header ? StoryHeaderActivity.class : StoryActivity.class;
        Intent started = Host.nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the very intent Home sent keeps its extras, such as the starting position.
        shownViewer = Robolectric.buildActivity(type, started).setup();
        viewer = shownViewer.get();
        pages = viewer.findViewById(R.id.recyclerViewFeed);
        // Opening counts only once page i is fully visible and its progress bar has begun to move.
        assertTrue(Host.waitFor(() -> shown() == i && progress() > 0));
    }

    /** Lets the viewer's lifecycle run out after it finished or was left. */
    private void leave() {
        // Close, profile and back already finish the viewer; finishing is forced only otherwise.
        if (!viewer.isFinishing()) viewer.finish();
        shownViewer.pause().stop().destroy();
    }

    private int shown() {
        // Returns -1 while no page is fully visible, so waits comparing to a position keep polling
        // during a scroll.
        return ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    private View page() {
        return pages.getLayoutManager().findViewByPosition(shown());
    }

    private float progress() {
        return ((RoundCornerProgressBar) viewer.findViewById(R.id.storyProgressBar)).getProgress();
    }

    private static int[] views() {
        // The server's story list and videos are read under the store's lock.
        synchronized (Host.server.store()) {
            java.util.List<String> ids = Host.server.store().stories;
            int[] v = new int[ids.size()];
            for (int i = 0; i < v.length; i++) v[i] = Host.server.video(ids.get(i)).views;
            return v;
        }
    }

    /**
     * Example: before [3, 0, 5, 1, 1], now [3, 0, 6, 1, 1] gives "[0, 0, 1, 0, 0]".
     */
    private static String counted(int[] before) {
        int[] now = views();
        for (int i = 0; i < now.length; i++) now[i] -= before[i];
        return java.util.Arrays.toString(now);
    }

    /** The views the server counted since before: waits for them, then checks that no more come. */
    private void assertCounted(int[] before, int... added) {
        String want = java.util.Arrays.toString(added);
        // The wait's result is ignored; the one-second idle then catches late extra counts, and
        // the final assertEquals reports any difference.
        Host.waitFor(() -> want.equals(counted(before)));
        Host.idle(1000);
        assertEquals(want, counted(before));
    }

    private void tap(int area, int expectShown) {
        page().findViewById(area).performClick();
        // Both the visible page and the shared AppConstants.storyPosition must reach the expected
        // story.
        assertTrue(Host.waitFor(() -> shown() == expectShown && AppConstants.storyPosition == expectShown));
    }

    @Test
    public void tappedStoryOpensItsViewerAtThatStoryPlaysItAndCountsItOnce() {
        for (boolean header : new boolean[]{true, false}) {
            int[] before = views();
            open(header, 2);
            assertEquals(HomeFragment.storyList.get(2).username, ((TextView) page().findViewById(R.id.txtProfileName)).getText().toString());
            assertEquals(View.GONE, page().findViewById(R.id.progressBar).getVisibility());
            // Only the tapped story gains a view, and only one.
            assertCounted(before, 0, 0, 1, 0, 0);
            leave();
        }
    }

    @Test
    public void nextAndPreviousMoveOneStoryStopAtTheEndsAndTheStoryAdvancesByItself() {
        for (boolean header : new boolean[]{true, false}) {
            int[] before = views();
            open(header, 1);
            tap(R.id.leftView, 0);
            // A second left tap at the first story stays at 0.
            tap(R.id.leftView, 0);
            // Left alone, the first story ends and the viewer advances to 1 by itself.
            assertTrue(Host.waitFor(() -> shown() == 1));
            for (int i = 2; i <= 4; i++) tap(R.id.rightView, i);
            // A right tap on the last story stays there, and six idle seconds do not move past it.
            tap(R.id.rightView, 4);
            Host.idle(6000);
            assertEquals(4, shown());
            // Trace: open at 1 counts it, left to 0 counts 0, auto-advance counts 1 again, then 2,
            // 3 and 4 once each, giving 1, 2, 1, 1, 1.
            assertCounted(before, 1, 2, 1, 1, 1);
            leave();
        }
    }

    @Test
    public void uploaderOpensTheProfileCloseAndBackLeaveAndHomeShowsThatStoryAgain() {
        open(false, 3);
        page().findViewById(R.id.profileContainer).performClick();
        Intent profile = Host.nextStarted();
        assertEquals(RanDumUserFeedActivity.class.getName(), profile.getComponent().getClassName());
        // The profile activity gets the uploader of story 3 under the "userID" extra.
        assertEquals(HomeFragment.storyList.get(3).userId, profile.getStringExtra("userID"));
        assertTrue(viewer.isFinishing());
        leave();

        open(true, 1);
        page().findViewById(R.id.btnClose).performClick();
        assertTrue(viewer.isFinishing());
        leave();

        open(false, 4);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        leave();
        // On return, Home's story strip must have scrolled so story 4 is the last fully visible
        // item.
        home.restart().start().resume();
        RecyclerView feed = home.get().findViewById(R.id.recyclerListCategory);
        RecyclerView strip = feed.findViewHolderForAdapterPosition(AppConstants.storyRowPosition).itemView.findViewById(R.id.storyRecyclerview);
        assertTrue(Host.waitFor(() -> ((LinearLayoutManager) strip.getLayoutManager()).findLastCompletelyVisibleItemPosition() == 4));
    }

    @Test
    public void longPressPausesTheStoryAndReleasingResumesIt() {
        for (boolean header : new boolean[]{true, false}) {
            open(header, 0);
            View next = page().findViewById(R.id.rightView);
            int[] at = new int[2], origin = new int[2];
            next.getLocationInWindow(at);
            pages.getLocationInWindow(origin);
            long t = SystemClock.uptimeMillis();
            // Centre of the right tap area, in coordinates relative to the pages RecyclerView that
            // receives the event.
            float x = at[0] - origin[0] + next.getWidth() / 2f, y = at[1] - origin[1] + next.getHeight() / 2f;
            // A down with no up is held as a long press; progress must freeze and the page stay at
            // 0 for six seconds.
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            Host.idle(1000);
            float paused = progress();
            Host.idle(6000);
            // A delta of 0 demands exactly the same progress.
            assertEquals(paused, progress(), 0);
            assertEquals(0, shown());
            // The up keeps the down time t, ending the same gesture, and progress must move again.
            pages.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            assertTrue(Host.waitFor(() -> progress() > paused));
            assertEquals(0, shown());
            leave();
        }
    }

    @Test
    public void adStoryTakesTheNoAdPathAndRebindingAddsNoViews() {
        // An ad video with videoUrl "ads" is put second in the story list, so one right tap from
        // story 0 reaches it.
        synchronized (Host.server.store()) {
            StubServer.Video ad = new StubServer.Video();
            ad.videoId = "900";
            ad.userId = "1";
            ad.videoUrl = "ads";
            ad.statusCode = "0";
            Host.server.store().videos.add(ad);
            Host.server.store().stories.add(1, ad.videoId);
        }
        for (boolean header : new boolean[]{true, false}) {
            open(header, 0);
            tap(R.id.rightView, 1);
            Host.idle(500);
            // Rebinding the ad page must leave its container visible but empty, and the viewer
            // must still advance to story 2 by itself.
            pages.getAdapter().notifyDataSetChanged();
            Host.idle(500);
            ViewGroup ad = page().findViewById(R.id.linerContainer);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(0, ad.getChildCount());
            assertTrue(Host.waitFor(() -> shown() == 2));
            leave();
        }
    }

    @Test
    public void destroyedViewersLetGoOfTheirViews() {
        for (boolean header : new boolean[]{true, false}) {
            open(header, 0);
            leave();
        }
        // After destroy, both viewers must have cleared these static view references.
        assertNull(StoryHeaderActivity.storyHeaderRecyclerView);
        assertNull(StoryHeaderActivity.storyHeaderProgressBar);
        assertNull(StoryActivity.feedRecyclerView);
        assertNull(StoryActivity.storyProgressBar);
    }

    @Test
    public void backFromTheTopStripFirstThingAfterTheStartResumesHome() {
        // Clears the static strip reference so no story row is bound when the header viewer opens.
        VideoFeedListAdapter.MainViewHolder.storyRecyclerView = null; // as in a new process: no story row bound yet
        open(true, 1);
        viewer.onBackPressed();
        leave();
        home.restart().start().resume();
        // Coming back must not ask Home to scroll to the top, and the feed must show.
        assertFalse(AppConstants.shouldScrollToTop);
        assertTrue(home.get().findViewById(R.id.recyclerListCategory).isShown());
    }

    @Test
    public void backFromALaterStoryScrollsTheStoryRowToItAfterTheFeedMovedOn() {
        synchronized (Host.server.store()) {
            // Extra story ids make the story strip longer than one screen, so the last story needs
            // scrolling to.
            for (String id : new String[]{"1", "2", "4", "5", "6", "8", "9"}) Host.server.store().stories.add(id);
        }
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        RecyclerView feed = home.get().findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
        View storyRow = Host.row(feed, AppConstants.storyRowPosition);
        // Scrolls by half the story row's height past its top, so its strip still shows while the
        // next row gets bound.
        feed.scrollBy(0, storyRow.getTop() + storyRow.getHeight() / 2); // its strip still shows, the next row is bound
        Host.idle(300);
        home.pause().stop();
        open(false, 0);
        int last = HomeFragment.storyList.size() - 1;
        // Steps right through every story up to the last before going back.
        for (int i = 1; i <= last; i++) tap(R.id.rightView, i);
        viewer.onBackPressed();
        leave();
        home.restart().start().resume();
        // The row view captured before the viewer opened is reused to find the strip Home should
        // scroll to the last story.
        RecyclerView strip = storyRow.findViewById(R.id.storyRecyclerview);
        assertTrue(Host.waitFor(() -> ((LinearLayoutManager) strip.getLayoutManager()).findLastCompletelyVisibleItemPosition() == last));
    }
}
