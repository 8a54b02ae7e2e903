/*
 * Covers profiles, follow lists, notifications, the video panel and profile editing against a
 * fresh stub server started before each test. Tests change the store only inside
 * synchronized(store) blocks and read it through Host.locked. Holding the store's lock while
 * tapping keeps a server reply back, so the screen can be checked in the state between the tap and
 * the reply. Paging is set by store.settings.pageSize and driven by scrolling to the end. The
 * shared helpers pagesThenStops, refreshWhileTheNextPageLoads, cancelOffline, ownPanel and
 * relatedRow let one scenario run on the profile activity, on the profile tab of MainActivity and
 * on the follow list screens.
 */
package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltenor.fullscreen.downloader.activities.FollowListActivity;
import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.MyGalleryActivity;
import com.jaltenor.fullscreen.downloader.activities.RanDumUserFeedActivity;
import com.jaltenor.fullscreen.downloader.activities.SocialLoginActivity;
import com.jaltenor.fullscreen.downloader.activities.UserProfileActivity;
import com.jaltenor.fullscreen.downloader.activities.UserSettingsActivity;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.fragment.FollowListFragment;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.fragment.NotificationFragment;
import com.jaltenor.fullscreen.downloader.fragment.RanDumUserFragment;
import com.jaltenor.fullscreen.downloader.model.Video;
import com.jaltenor.fullscreen.downloader.utils.StorageUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

/** Profiles, follow lists, notifications and profile editing. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Reassigned when a test stops and restarts the server; lambdas read the field through this,
     * so later checks see the new server's store.
     */
    private StubServer.Store store;

    @Before
    public void setUp() {
        // startServer returns the server, whose store is kept for direct edits and checks.
        store = Host.startServer().store();
        // External storage read and write are granted up front for the download and share flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Adds n users (ids from "100") who follow user 1. */
    private void addFollowersOf1(int from, int n) {
        // Store edits happen under its lock, as everywhere in these tests. For example, (100, 27)
        // adds users 100 to 126 and the entries "100:1" to "126:1", in the follower:followed form
        // the follow checks use.
        synchronized (store) {
            for (int i = from; i < from + n; i++) {
                StubServer.User u = new StubServer.User();
                u.userId = String.valueOf(i);
                u.username = "fan" + i;
                u.name = "Fan " + i;
                store.users.add(u);
                store.follows.add(i + ":1");
            }
        }
    }

    /** Scrolls to the end until the list holds each size in turn; past the end it asks no more, even when the server has more. */
    private static void pagesThenStops(RecyclerView list, Runnable addMore, int... sizes) {
        // One large scroll per expected size: with pages of 10 and sizes 20, 30, the list grows
        // 10, 20, 30.
        for (int size : sizes) {
            list.scrollBy(0, 100000);
            assertTrue("expected " + size + ", have " + list.getAdapter().getItemCount(), Host.waitFor(() -> list.getAdapter().getItemCount() == size));
        }
        // After the last page one more scroll and a settle; then addMore puts more on the server,
        // and a further scroll must still leave the count at the last size.
        list.scrollBy(0, 100000);
        Host.settle();
        addMore.run();
        list.scrollBy(0, 100000);
        Host.settle();
        assertEquals(sizes[sizes.length - 1], list.getAdapter().getItemCount());
    }

    /** The profile fragment shown in the activity's fragment_container, once its header has loaded. */
    private static View profile(AppCompatActivity a, String username) {
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] root = new View[1];
        assertTrue(Host.waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Only a RanDumUserFragment counts; any other fragment yields null and the wait goes
            // on.
            root[0] = f instanceof RanDumUserFragment ? ((RanDumUserFragment) f).rootView : null;
            // The header holding "@" + username marks the profile as loaded, not just shown.
            return root[0] != null && Host.texts(root[0].findViewById(R.id.header)).contains("@" + username);
        }));
        return root[0];
    }

    @Test
    public void feedUploaderOpensProfileWithHeaderGridLoadMoreAndRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerListCategory);
        // The first feed page holds 10 entries in the static HomeFragment.videoList.
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
        int[] at = {-1};
        assertTrue(Host.waitFor(() -> { // the first page is in the random seed's order: load more until a video of user 1 is in
            for (int j = 0; j < HomeFragment.videoList.size(); j++) {
                Object v = HomeFragment.videoList.get(j);
                // The loop keeps overwriting, so at[0] ends at the last video of user 1 in the
                // list.
                if (v instanceof Video && ((Video) v).userId.equals("1")) at[0] = j;
            }
            // Scrolls for another page only while no video of user 1 has turned up.
            if (at[0] < 0) feed.scrollBy(0, 100000);
            return at[0] >= 0;
        }));
        synchronized (store) {
            // Set after the feed has loaded, so only the profile grid loads in pages of 3.
            store.settings.pageSize = 3;
        }
        Host.row(feed, at[0]).findViewById(R.id.txtUserNameMain).performClick();
        View root = profile(main, "asha");
        // Texts come joined with " | ", one after each view, so the string ends with a separator.
        assertEquals("Asha Rao | @asha | Follow | 7 | Videos | 3223 | Views | 3 | Followers | 2 | Following | ", Host.texts(root.findViewById(R.id.header)));
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        // Seven videos at 3 a page load as 3, 6, 7; the rename stands in as the server change that
        // must not show until the refresh.
        pagesThenStops(grid, () -> Host.server.user("1").name = "Asha R", 6, 7);

        Host.refresh(root.findViewById(R.id.swipeContainer));
        // The refresh reloads the header, now "Asha R", and resets the grid to its first page of
        // 3.
        assertTrue(Host.waitFor(() -> Host.texts(root.findViewById(R.id.header)).startsWith("Asha R | ") && grid.getAdapter().getItemCount() == 3));
    }

    @Test
    public void ownProfileSettingsOpensEditProfileAndGallery() {
        // Logged in as user 1, so the profile tab shows the user's own profile.
        Host.login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tab(main, R.id.llUser, RanDumUserFragment.class);
        View root = profile(main, "asha");
        // On the own profile the follow button is GONE.
        assertEquals(View.GONE, root.findViewById(R.id.txtFollowMain).getVisibility());
        root.findViewById(R.id.imgSetting).performClick();
        UserSettingsActivity settings = Host.next(UserSettingsActivity.class);
        settings.findViewById(R.id.txtEditProfile).performClick();
        // Edit profile and gallery are only checked as started activities, not built.
        assertEquals(UserProfileActivity.class.getName(), Host.started());
        settings.findViewById(R.id.txtMyGallery).performClick();
        assertEquals(MyGalleryActivity.class.getName(), Host.started());
        settings.findViewById(R.id.imgBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void followAndUnfollowTheOwnerAfterLoggingIn() throws Exception {
        // Opened logged out on user 3, whose one follower the wait below expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "3");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        TextView follow = a.findViewById(R.id.txtFollowMain), followers = a.findViewById(R.id.txtFollowersCount);
        assertTrue(Host.waitFor(() -> followers.getText().toString().equals("1")));
        follow.performClick();
        // A logged-out follow goes to the login screen and must leave the button enabled for a
        // later tap.
        assertEquals(SocialLoginActivity.class.getName(), Host.started());
        assertTrue(follow.isEnabled());

        Host.login("2");
        follow.performClick();
        // After logging in as 2, the follow is stored as "2:3" and the count goes from 1 to 2.
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following") && followers.getText().toString().equals("2")));
        assertTrue(Host.locked(() -> store.follows.contains("2:3")));
        follow.performClick();
        // Unfollowing asks for confirmation first; the positive button confirms it.
        Host.clickPositive();
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Follow") && followers.getText().toString().equals("1")));
        assertFalse(Host.locked(() -> store.follows.contains("2:3")));
    }

    @Test
    public void followListsPageRefreshFollowFromARowAndOpenAProfile() throws Exception {
        Host.login("2");
        // User 1 has 3 followers in the seed, so with these 27 there are 30: pages of 10, 20 and
        // 30.
        addFollowersOf1(100, 27);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).contains("@asha")));
        a.findViewById(R.id.llFollowing).performClick();
        FollowListActivity following = Host.next(FollowListActivity.class);
        // User 1 follows ben and chen; only chen's row shows a Follow button.
        assertTrue(Host.waitFor(() -> Host.texts(following).equals("Following | @ben | Ben Cole | Follow | @chen | Chen Li | ")));

        a.findViewById(R.id.llFollowers).performClick();
        FollowListActivity followers = Host.next(FollowListActivity.class);
        RecyclerView fans = followers.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 10));
        assertEquals("Followers", ((TextView) followers.findViewById(R.id.txtTitle)).getText().toString());
        // INVISIBLE, not GONE: the first follower row keeps its button's space but shows none.
        assertEquals(View.INVISIBLE, Host.row(fans, 0).findViewById(R.id.txtFollow).getVisibility());
        // After 30 the list stops, even though 15 more followers (200 to 214) are added.
        pagesThenStops(fans, () -> addFollowersOf1(200, 15), 20, 30);
        Host.refresh(followers.findViewById(R.id.swipeContainer));
        // The refresh drops the loaded pages and goes back to the first 10.
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 10));

        TextView follow = Host.row(fans, 1).findViewById(R.id.txtFollow);
        follow.performClick();
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following")));
        // Row 1 is user 3, so the follow tapped there is stored as "2:3".
        assertTrue(Host.locked(() -> store.follows.contains("2:3")));
        Host.row(fans, 2).findViewById(R.id.rlUSerCell).performClick();
        // Row 2 opens dara's profile inside the follow list screen.
        profile(followers, "dara");
    }

    @Test
    public void gridVideoPlaysInTheOwnProfilePanelWithItsActions() throws Exception {
        Host.login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tab(main, R.id.llUser, RanDumUserFragment.class);
        View root = profile(main, "asha");
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        // User 1 has 7 videos; row 0 is Morning laugh, video 1.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        RecyclerView comments = root.findViewById(R.id.recyclerComment), related = root.findViewById(R.id.recyclerListRelatedVideos);
        // The panel is ready once its 3 comments and some related videos are in.
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3 && related.getAdapter().getItemCount() > 0));
        assertEquals("Morning laugh", ((TextView) root.findViewById(R.id.txtVideoName)).getText().toString());
        // The follow button in the panel is hidden for the user's own video.
        assertEquals(View.GONE, root.findViewById(R.id.txtFollow).getVisibility());

        root.findViewById(R.id.llLike).performClick();
        // Likes are stored as user:video, here user 1 on video 1.
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.contains("1:1"))));

        root.findViewById(R.id.txtComment).performClick();
        Host.find(Host.dialog().getWindow().getDecorView(), EditText.class).setText("So fun");
        Host.clickPositive();
        // The new comment comes first, by asha and stamped "Just now".
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 4 && Host.texts(comments).startsWith("asha  | Just now | So fun")));
        Host.row(comments, 0).findViewById(R.id.llCommentsCell).performLongClick();
        Host.clickPositive();
        // Long-clicking the new comment and confirming deletes it: 3 rows again and 6 comments in
        // the store.
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3 && Host.locked(() -> store.comments.size() == 6)));

        Dialog report = Host.openReport(root.findViewById(R.id.llTopBarMenu));
        ((RadioGroup) report.findViewById(R.id.radio_group)).getChildAt(0).performClick();
        report.findViewById(R.id.txtReport).performClick();
        // The report is checked by its video id.
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.reports.size() == 1 && store.reports.get(0).videoId.equals("1"))));
        // Run on the same panel, so the store already holds the one report above.
        reportWithoutAReasonIsRefused(root.findViewById(R.id.llTopBarMenu));

        root.findViewById(R.id.imgDownload).performClick();
        // The download is finished once the screen shows "Complete".
        assertTrue(Host.waitFor(() -> Host.texts(main).contains("Complete")));
        root.findViewById(R.id.llShare).performClick();
        Intent share = Host.waitStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the downloaded file as EXTRA_STREAM.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        root.findViewById(R.id.llVideoMoreOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 is the delete; it removes video 1 on the server, shrinks the grid from 7 to
        // 6 and hides the panel.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        assertTrue(Host.waitFor(() -> Host.locked(() -> Host.server.video("1") == null) && grid.getAdapter().getItemCount() == 6));
        assertEquals(View.GONE, root.findViewById(R.id.draggable_view).getVisibility());
    }

    /** A second report with no reason picked asks for one and sends nothing. */
    private void reportWithoutAReasonIsRefused(View menuButton) {
        // The report dialog opens with no reason chosen here.
        Host.openReport(menuButton).findViewById(R.id.txtReport).performClick();
        assertEquals("Select any One", ShadowToast.getTextOfLatestToast());
        // Gives any request that was sent time to arrive before the reports are counted.
        Host.idle(300);
        assertEquals(1, (int) Host.locked(() -> store.reports.size()));
    }

    @Test
    public void reportFromAnotherUsersProfileNeedsAReasonEachTime() {
        Host.login("2");
        Robolectric.buildActivity(MainActivity.class).setup(); // the reasons come from MainActivity
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        Dialog report = Host.openReport(a.findViewById(R.id.llTopBarMenu));
        ((RadioGroup) report.findViewById(R.id.radio_group)).getChildAt(2).performClick();
        report.findViewById(R.id.txtReport).performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.reports.size() == 1 && store.reports.get(0).reasonId.equals("3"))));
        reportWithoutAReasonIsRefused(a.findViewById(R.id.llTopBarMenu));
    }

    @Test
    public void relatedVideoOfAnotherUserLeavesTheProfileOwnerInPlace() throws Exception {
        Host.login("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed), related = a.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(related).contains("Beach walk")));
        // Views of Beach walk, video 7, are read before the tap; opening it must add exactly one.
        int views = Host.locked(() -> Host.server.video("7").views);
        relatedRow(a.getWindow().getDecorView(), "Beach walk").performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> Host.server.video("7").views == views + 1)));
        TextView follow = a.findViewById(R.id.txtFollow);
        // The follow button now follows video 7's owner, user 3, whom user 2 does not follow yet.
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Follow")));
        follow.performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.follows.contains("2:3")) && follow.getText().toString().equals("Following")));
        // The header still shows asha and her counts: following the video's owner leaves the
        // profile owner in place.
        assertTrue(Host.texts(a.findViewById(R.id.header)).contains("@asha | Following | 7 | Videos | 3223 | Views | 3 | "));

        a.findViewById(R.id.imgBack).performClick();
        a.findViewById(R.id.llFollowers).performClick();
        // With the panel closed, the followers list opens for user 1, the profile owner, not user
        // 3.
        assertEquals("1", Host.nextStarted().getStringExtra("userID"));
        Host.refresh(a.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).contains("@asha") && grid.getAdapter().getItemCount() == 7));
    }

    @Test
    public void notificationsTabLoadsMoreRefreshesAndPlaysTheTappedVideo() throws Exception {
        Host.login("1");
        // Adds 25 notifications for user 1 to the 3 seeded ones, for 28 in all.
        synchronized (store) {
            for (int i = 0; i < 25; i++) {
                StubServer.Notification n = new StubServer.Notification();
                n.userId = "1";
                n.fromUserId = "2";
                n.videoId = "5";
                n.message = "Ben Cole liked your video.";
                n.notificationTime = i + " days ago";
                store.notifications.add(n);
            }
        }
        View tab = Host.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.llNotification, NotificationFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));
        // The seeded notifications come first, ahead of the 25 added here.
        assertTrue(Host.texts(list).startsWith("Ben Cole commented on your video. | 1 hour ago | Chen Li liked your video. | "));
        pagesThenStops(list, () -> {
            synchronized (store) {
                // After the last page, 15 more copies of entry 5 go to the server and must not be
                // loaded.
                for (int i = 0; i < 15; i++) store.notifications.add(store.notifications.get(5));
            }
        }, 20, 28);
        Host.refresh(tab.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));

        // Row 2 plays Cat surprise in MainActivity's static overlay view.
        Host.row(list, 2).performClick();
        assertEquals(View.VISIBLE, MainActivity.overlayView.getVisibility());
        assertEquals("Cat surprise", ((TextView) MainActivity.overlayView.findViewById(R.id.txtVideoName)).getText().toString());
    }

    /** The fragment shown in the activity's fragment_container, once it is of the given type. */
    private static <T extends Fragment> T shown(AppCompatActivity a, Class<T> type) {
        // Waits for the type, then looks the fragment up again to return it cast.
        assertTrue(Host.waitFor(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container))));
        return type.cast(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Pulls to refresh while the next page is held back: the list ends with the new first page alone. */
    private void refreshWhileTheNextPageLoads(RecyclerView list, View swipe, int firstPage) throws Exception {
        // Holding the store lock keeps the next page's reply back until the refresh has started.
        synchronized (store) {
            list.scrollBy(0, 100000);
            Host.refresh(swipe);
        }
        // The count must reach the first page alone, so the late page is not appended after the
        // refresh.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == firstPage));
        // Settles, then checks again in case the held page still lands.
        Host.settle();
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    @Test
    public void profileTabGridFollowersAndNotificationsRefreshWhileTheNextPageLoadsAndShowAReplyWithoutItsList() throws Exception {
        Host.login("1");
        addFollowersOf1(100, 27);
        synchronized (store) {
            // Grid pages of 3; the 12 copies of notification 0 plus the 3 seeded give 15, so the
            // tab has a second page.
            store.settings.pageSize = 3;
            for (int i = 0; i < 12; i++) store.notifications.add(store.notifications.get(0));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tab(main, R.id.llUser, RanDumUserFragment.class);
        View root = profile(main, "asha");
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        refreshWhileTheNextPageLoads(grid, root.findViewById(R.id.swipeContainer), 3);
        synchronized (store) {
            // Back to 10 before the followers list, whose 30 followers then page as 10, 20, 30.
            store.settings.pageSize = 10;
        }

        root.findViewById(R.id.llFollowers).performClick();
        View followers = shown(main, FollowListFragment.class).getView();
        RecyclerView fans = followers.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 10));
        refreshWhileTheNextPageLoads(fans, followers.findViewById(R.id.swipeContainer), 10);
        // Nothing is added here; the list must still stop at 30.
        pagesThenStops(fans, () -> { }, 20, 30);
        // Points the app at a server answering success with an empty data object, a reply with no
        // list; the screen must show NoDataFound.
        System.setProperty("app.base_url", Host.answering("{\"success\":true,\"data\":{}}"));
        Host.refresh(followers.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> followers.findViewById(R.id.NoDataFound).getVisibility() == View.VISIBLE));
        // Restores the stub server's address for the notifications tab.
        System.setProperty("app.base_url", Host.server.baseUrl());

        View tab = Host.tab(main, R.id.llNotification, NotificationFragment.class);
        RecyclerView list = tab.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));
        refreshWhileTheNextPageLoads(list, tab.findViewById(R.id.swipeContainer), 10);
        System.setProperty("app.base_url", Host.answering("{\"success\":true,\"data\":{}}"));
        Host.refresh(tab.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> tab.findViewById(R.id.NoDataFound).getVisibility() == View.VISIBLE));
    }

    @Test
    public void profileFollowButtonsStayUsableWhenLoggedOutAndBeforeTheProfileLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
        View root;
        // Also keeps the follow request back while the profile has not loaded.
        synchronized (store) { // holds the profile back
            Host.row(feed, 0).findViewById(R.id.txtUserNameMain).performClick();
            root = shown(main, RanDumUserFragment.class).rootView;
            TextView follow = root.findViewById(R.id.txtFollowMain);
            follow.performClick();
            // Logged out, the follow tap goes to login and the button stays enabled.
            assertEquals(SocialLoginActivity.class.getName(), Host.started());
            assertTrue(follow.isEnabled());
            Host.login("2");
            follow.performClick();
            // Logged in as 2, the tap opens a dialog; cancelling it must leave the button enabled.
            Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.idle(100);
            assertTrue(follow.isEnabled());
        }
        // Logged out again before the panel opens, so the panel's follow tap also goes to login.
        PrefsHelper.putBoolean(main, "is_login", false);
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() > 0));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        TextView follow = root.findViewById(R.id.txtFollow);
        follow.performClick();
        assertEquals(SocialLoginActivity.class.getName(), Host.started());
        assertTrue(follow.isEnabled());
    }

    @Test
    public void relatedVideoOfAnotherUserInTheProfileTabLeavesTheOwnerInPlace() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ownPanel logs in user 1 and opens Morning laugh with Beach walk among the related
        // videos.
        View root = ownPanel(main, "Beach walk");
        int views = Host.locked(() -> Host.server.video("7").views);
        relatedRow(root, "Beach walk").performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> Host.server.video("7").views == views + 1)));
        TextView follow = root.findViewById(R.id.txtFollow);
        // User 1 follows video 7's owner, user 3, so the button shows Following.
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following")));
        follow.performClick();
        Host.clickPositive();
        // The confirmed unfollow removes "1:3" and the button goes back to Follow.
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.follows.contains("1:3")) && follow.getText().toString().equals("Follow")));

        root.findViewById(R.id.imgBack).performClick();
        root.findViewById(R.id.llFollowers).performClick();
        // The followers list opens for the profile owner, user 1.
        assertEquals("1", shown(main, FollowListFragment.class).getArguments().getString("userID"));
    }

    @Test
    public void panelLoadsItsStatusWhenRelatedFailsAndAFailedDownloadCanBeTriedAgain() throws Exception {
        Host.login("1");
        synchronized (store) {
            // Points video 1's download at an address the test expects to fail, so the panel shows
            // Error.
            Host.server.video("1").videoUrl = "http://127.0.0.1:1/1.mp4";
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tab(main, R.id.llUser, RanDumUserFragment.class);
        View root = profile(main, "asha");
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed), comments = root.findViewById(R.id.recyclerComment);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.server.stop(); // the related videos' request fails; the requests after it reach a new server
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        // Keeps the new server's store; later checks read the field through the lambdas.
        store = Host.startServer().store();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3));
        root.findViewById(R.id.llLike).performClick();
        // The like reaches the restarted server even though the related videos' request failed.
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.contains("1:1"))));

        ImageView download = root.findViewById(R.id.imgDownload);
        download.performClick();
        assertTrue(Host.waitFor(() -> Host.texts(main).contains("Error")));
        // After the failed download the icon is the download drawable again and the button is
        // enabled, so it can be tried again.
        assertEquals(R.drawable.download, shadowOf(download.getDrawable()).getCreatedFromResId());
        assertTrue(download.isEnabled());
    }

    @Test
    public void editProfileShowsTheCacheRefreshesSavesAndRequiresAName() throws Exception {
        Host.login("1");
        // Cached values stand in for what the server will return.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), Host.USER + "profile_img.name.id", "Cached Name");
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), Host.USER + "profile_img.bio.id", "Cached bio");
        Activity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        settings.findViewById(R.id.txtEditProfile).performClick();
        UserProfileActivity edit;
        // While the store lock keeps the profile back, the fields show the cached name and bio.
        synchronized (store) {
            edit = Host.next(UserProfileActivity.class);
            assertEquals("Cached Name | Cached bio | ", Host.texts(edit.findViewById(R.id.etxName)) + Host.texts(edit.findViewById(R.id.etxUserBio)));
        }
        EditText name = edit.findViewById(R.id.etxName), bio = edit.findViewById(R.id.etxUserBio);
        // Once the server answers, the cached values are replaced by the stored ones.
        assertTrue(Host.waitFor(() -> (name.getText() + "|" + bio.getText()).equals("Asha Rao|Short clips every day")));
        assertEquals("asha@example.com", ((TextView) edit.findViewById(R.id.txtUserEmail)).getText().toString());

        name.setText("Asha Q");
        bio.setText("New bio");
        edit.findViewById(R.id.txtProfileSave).performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> "Asha Q|New bio".equals(Host.server.user("1").name + "|" + Host.server.user("1").bio))));
        // The saved name also goes to the prefs cache.
        assertTrue(Host.waitFor(() -> "Asha Q".equals(PrefsHelper.getString(edit, Host.USER + "profile_img.name.id"))));

        name.setText(" ");
        edit.findViewById(R.id.txtProfileSave).performClick();
        // A name of only a space is refused with an error on the field.
        assertNotNull(name.getError());
        Host.settle();
        // The settle lets any request arrive; the server name is still "Asha Q".
        assertEquals("Asha Q", Host.locked(() -> Host.server.user("1").name));
    }

    /** The profile screen of the user, once its grid has loaded; its first video plays from grid row 0. */
    private static RanDumUserFeedActivity profileOf(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", userId);
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed);
        // Only waits for a first grid page, of any size.
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() > 0));
        return a;
    }

    @Test
    public void likeAndFollowTappedBeforeTheVideoInfoArrivesLikeAndFollow() {
        Host.login("2");
        RanDumUserFeedActivity a = profileOf("3");
        int likes = Host.locked(() -> store.likes.size());
        Host.row(a.findViewById(R.id.recyclerUserFeed), 0).findViewById(R.id.cell_category).performClick();
        // Like and follow are tapped right after the video opens, before its info arrives; both
        // must still reach the server.
        a.findViewById(R.id.llLike).performClick();
        a.findViewById(R.id.txtFollow).performClick();
        // One more like and the follow "2:3" in the store.
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.size() == likes + 1 && store.follows.contains("2:3"))));
    }

    @Test
    public void relatedTapEmptiesTheListAtOnceTheMenuFollowsTheShownVideoAndARefusedDeleteKeepsIt() {
        Host.login("1");
        RanDumUserFeedActivity a = profileOf("1");
        Host.row(a.findViewById(R.id.recyclerUserFeed), 0).findViewById(R.id.cell_category).performClick();
        relatedTapEmptiesTheListAtOnceTheMenuFollowsTheShownVideoAndARefusedDeleteKeepsIt(a.getWindow().getDecorView());
    }

    /** User 1's panel, open on Morning laugh: City lights, user 1's own, opens from the related list. */
    private void relatedTapEmptiesTheListAtOnceTheMenuFollowsTheShownVideoAndARefusedDeleteKeepsIt(View root) {
        // The panel is open on Morning laugh, and City lights shows in the related list.
        RecyclerView related = root.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> Host.texts(related).contains("City lights")));
        // Row 5 of the related list must be City lights.
        View own = Host.row(related, 5);
        assertEquals("City lights", ((TextView) own.findViewById(R.id.txtVideoName)).getText().toString());
        // With the store locked, City lights' related list cannot arrive; the old rows must be
        // gone at once, 0 children.
        synchronized (store) { // holds the related list of City lights back: the old rows go at once
            own.findViewById(R.id.card_view).performClick();
            Host.idle(300);
            assertEquals(0, related.getChildCount());
        }
        // After the lock is released, the new related list starts with Morning laugh.
        assertTrue(Host.waitFor(() -> Host.texts(related).startsWith("Morning laugh")));
        root.findViewById(R.id.llVideoMoreOption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // City lights is user 1's own video, so the menu has item 0, the delete.
        assertNotNull(menu.getMenu().findItem(0));

        Host.login("2"); // the server refuses to delete another user's video
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        Host.idle(1000);
        // The refused delete leaves the panel visible and video 13 on the server.
        assertEquals(View.VISIBLE, root.findViewById(R.id.draggable_view).getVisibility());
        assertNotNull(Host.locked(() -> Host.server.video("13")));
    }

    @Test
    public void aDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable() throws Exception {
        // The supplier opens video 1 on the profile screen; the tab test passes its own.
        aDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable(() -> {
            RanDumUserFeedActivity a = profileOf("1");
            Host.row(a.findViewById(R.id.recyclerUserFeed), 0).findViewById(R.id.cell_category).performClick();
            return a.getWindow().getDecorView();
        });
    }

    /** Video 1's download, held back by a stalled server, runs when Best friends (video 2, downloaded before) opens from the related list. */
    private void aDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable(Supplier<View> openVideo1) throws Exception {
        // The stalled server holds the download until the latch is counted down;
        // try-with-resources closes its socket.
        CountDownLatch release = new CountDownLatch(1);
        try (ServerSocket slow = Host.stalledDownload(release)) {
            synchronized (store) {
                Host.server.video("1").videoUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/1.mp4";
            }
            // Writing 10 bytes as 2.mp4 in the videos directory marks video 2 as downloaded before
            // the test starts.
            File downloaded = new File(StorageUtils.getVideosDirectory(RuntimeEnvironment.getApplication()), "2.mp4");
            Files.write(downloaded.toPath(), new byte[10]);
            View root = openVideo1.get();
            root.findViewById(R.id.imgDownload).performClick();
            // The cancel icon shows that video 1's download is running.
            assertTrue(Host.waitFor(() -> root.findViewById(R.id.imgCancel).getVisibility() == View.VISIBLE));
            relatedRow(root, "Best friends").performClick();
            // Lets the stalled download go on only after Best friends is open.
            release.countDown();
            Host.idle(1000);
            // Best friends is downloaded, so its download button stays disabled despite video 1's
            // download ending.
            assertFalse(root.findViewById(R.id.imgDownload).isEnabled());
            root.findViewById(R.id.llShare).performClick();
            Context c = root.getContext();
            // The share sends the existing 2.mp4 through the FileProvider with the package name +
            // ".provider" authority.
            assertEquals(FileProvider.getUriForFile(c, c.getPackageName() + ".provider", downloaded), Host.waitStarted().getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void offlineFollowCancelClosesOnlyTheDialogAndTheNextTapFollows() {
        Host.login("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).contains("@asha")));
        a.findViewById(R.id.llFollowers).performClick();
        FollowListActivity followers = Host.next(FollowListActivity.class);
        RecyclerView fans = followers.findViewById(R.id.recyclerListFollow);
        // Without added followers, user 1 has the 3 seeded ones; row 1 is user 3.
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 3));
        TextView follow = Host.row(fans, 1).findViewById(R.id.txtFollow);
        cancelOffline(followers, follow::performClick);
        // Back online, the same button follows, storing "2:3".
        follow.performClick();
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.follows.contains("2:3")) && follow.getText().toString().equals("Following")));
    }

    @Test
    public void profileScreenFollowBeforeItsProfileLoadsRefreshWhileTheNextPageLoadsAndPanelStatusWhenRelatedFails() throws Exception {
        Host.login("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a;
        // Also sets pages of 3 before the screen loads its grid.
        synchronized (store) { // holds the profile back
            store.settings.pageSize = 3;
            a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
            TextView follow = a.findViewById(R.id.txtFollowMain);
            follow.performClick();
            // Cancelling the dialog of a follow tapped before the profile loads must leave the
            // button enabled.
            Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.idle(100);
            assertTrue(follow.isEnabled());
        }
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed), comments = a.findViewById(R.id.recyclerComment);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        // Refresh while the grid's second page is held back; only the first 3 must remain.
        refreshWhileTheNextPageLoads(grid, a.findViewById(R.id.swipeContainer), 3);

        Host.server.stop(); // the related videos' request fails; the requests after it reach a new server
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        store = Host.startServer().store();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3));
        a.findViewById(R.id.llLike).performClick();
        // The check runs on the new server's store, read through the reassigned field.
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.likes.contains("2:1"))));
    }

    /** Taps while offline and cancels the no-network dialog: only that dialog closes. */
    private static void cancelOffline(Activity a, Runnable tap) {
        ConnectivityManager network = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back at the end.
        NetworkInfo online = network.getActiveNetworkInfo();
        // No active network, so the tap must bring up the no-network dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        tap.run();
        // The negative button cancels; the idle and the check show the activity was not closed
        // with it.
        Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(300);
        assertFalse(a.isFinishing());
        // Back online for the steps that follow.
        shadowOf(network).setActiveNetworkInfo(online);
    }

    @Test
    public void offlineCancelOfAFollowLikeDeleteOrCommentDeleteClosesOnlyItsDialog() {
        Host.login("2");
        RanDumUserFeedActivity a = profileOf("1");
        TextView follow = a.findViewById(R.id.txtFollowMain);
        // User 2 already follows user 1, so this is an unfollow with a confirmation.
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following")));
        cancelOffline(a, () -> {
            follow.performClick();
            Host.clickPositive();
        });
        // After the offline cancel, the button is enabled and the real unfollow goes through.
        assertTrue(follow.isEnabled());
        follow.performClick();
        Host.clickPositive();
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.follows.contains("2:1")) && follow.getText().toString().equals("Follow")));

        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed), comments = a.findViewById(R.id.recyclerComment);
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3));
        // A like while offline, cancelled.
        cancelOffline(a, () -> a.findViewById(R.id.llLike).performClick());
        // Row 0 is the logged-in user's own comment, which the long-click offers to delete.
        View mine = Host.row(comments, 0).findViewById(R.id.llCommentsCell);
        cancelOffline(a, mine::performLongClick);
        mine.performLongClick();
        // The delete is confirmed online, then cancelled at the offline dialog.
        cancelOffline(a, Host::clickPositive);
        // As user 1, the owner, the video's delete can be tried offline and cancelled.
        Host.login("1");
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3));
        cancelOffline(a, () -> {
            a.findViewById(R.id.llVideoMoreOption).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        });
        // Nothing reached the server: video 1 and its 6 comments are still there.
        assertTrue(Host.locked(() -> Host.server.video("1") != null && store.comments.size() == 6));
    }

    @Test
    public void commenterNamesShowAsWritten() {
        synchronized (store) {
            // Set as "<ben>", the name must show exactly as written.
            Host.server.user("2").username = "<ben>";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed), comments = a.findViewById(R.id.recyclerComment);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3));
        // On failure the message is the comments' text.
        assertTrue(Host.texts(comments), Host.texts(comments).startsWith("<ben>  | 1 hour ago | Ha, so good"));
    }

    /** The own profile tab of user 1 with the panel open on its first grid video (Morning laugh) and the related list in. */
    private static View ownPanel(MainActivity main, String relatedTitle) {
        // Logs in user 1 itself, so callers need not.
        Host.login("1");
        Host.tab(main, R.id.llUser, RanDumUserFragment.class);
        View root = profile(main, "asha");
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed), related = root.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        Host.row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(related).contains(relatedTitle)));
        return root;
    }

    /** The related row with the given title. */
    private static View relatedRow(View root, String title) {
        RecyclerView related = root.findViewById(R.id.recyclerListRelatedVideos);
        // There is no upper bound: the title must be in the related list.
        for (int i = 0; ; i++) {
            View row = Host.row(related, i);
            if (((TextView) row.findViewById(R.id.txtVideoName)).getText().toString().equals(title)) return row.findViewById(R.id.card_view);
        }
    }

    @Test
    public void profileTabRelatedTapEmptiesTheListAtOnceTheMenuFollowsTheShownVideoAndARefusedDeleteKeepsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        relatedTapEmptiesTheListAtOnceTheMenuFollowsTheShownVideoAndARefusedDeleteKeepsIt(ownPanel(main, "City lights"));
    }

    @Test
    public void profileTabLikeAndFollowTappedBeforeTheVideoInfoArrivesLikeAndFollow() {
        View root = ownPanel(Robolectric.buildActivity(MainActivity.class).setup().get(), "Dance off");
        relatedRow(root, "Dance off").performClick(); // user 4's video: user 1 neither likes it nor follows 4
        root.findViewById(R.id.llLike).performClick();
        root.findViewById(R.id.txtFollow).performClick();
        // Dance off is video 8, of user 4: the like "1:8" and the follow "1:4".
        assertTrue(Host.waitFor(() -> Host.locked(() -> store.likes.contains("1:8") && store.follows.contains("1:4"))));
    }

    @Test
    public void profileTabDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable() throws Exception {
        // The same scenario as the profile screen test, on the own profile tab of MainActivity.
        aDownloadRunningWhenADownloadedVideoOpensLeavesThatVideoSharable(() -> ownPanel(Robolectric.buildActivity(MainActivity.class).setup().get(), "Best friends"));
    }

    @Test
    public void profileTabOfflineCancelOfAnActionClosesOnlyItsDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = ownPanel(main, "Best friends");
        cancelOffline(main, () -> {
            root.findViewById(R.id.llVideoMoreOption).performClick(); // delete
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        });
        cancelOffline(main, () -> root.findViewById(R.id.llLike).performClick());

        relatedRow(root, "Best friends").performClick(); // ben's video, with a comment of user 1; user 1 follows ben
        TextView follow = root.findViewById(R.id.txtFollow);
        RecyclerView comments = root.findViewById(R.id.recyclerComment);
        // The panel is loaded once it shows Following and the one comment of user 1.
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following") && comments.getAdapter().getItemCount() == 1));
        View comment = Host.row(comments, 0).findViewById(R.id.llCommentsCell);
        comment.performLongClick();
        // Makes sure the delete confirmation is up before the network goes off.
        Host.dialog();
        cancelOffline(main, Host::clickPositive); // the delete confirmed offline
        cancelOffline(main, comment::performLongClick);
        cancelOffline(main, () -> {
            follow.performClick();
            Host.clickPositive(); // unfollow confirmed offline
        });
        assertTrue(follow.isEnabled());
        follow.performClick();
        Host.clickPositive();
        // Back online, the unfollow removes "1:2" and the button shows Follow.
        assertTrue(Host.waitFor(() -> !Host.locked(() -> store.follows.contains("1:2")) && follow.getText().toString().equals("Follow")));
    }
}
