package com.jaltenor.fullscreen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.jaltenor.fullscreen.downloader.activities.VideoListByCLActivity;
import com.jaltenor.fullscreen.downloader.database.PrefsHelper;
import com.jaltenor.fullscreen.downloader.fragment.HomeFragment;
import com.jaltenor.fullscreen.downloader.fragment.RanDumUserFragment;
import com.jaltenor.fullscreen.downloader.h.Video;
import com.jaltenor.fullscreen.downloader.utils.AppConstants;
import com.jaltenor.fullscreen.downloader.utils.UiUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import backend.StubServer;

/** Issue 6: profiles, follow lists, notifications and profile editing. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static final String KEY = "com.webvedant.video_status.database.user.";
    private StubServer.Store store;

    @Before
    public void setUp() {
        store = Host.startServer().store();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The prefs SocialLoginActivity stores after UserLogin.php. */
    private static void login(String id, String name, String bio) {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean(app, "is_login", true);
        PrefsHelper.putString(app, KEY + "id", id);
        PrefsHelper.putString(app, KEY + "profile_img.name.id", name);
        PrefsHelper.putString(app, KEY + "profile_img.bio.id", bio);
    }

    private <T> T locked(Callable<T> read) throws Exception {
        synchronized (store) {
            return read.call();
        }
    }

    /** Adds n users (ids from "100") who follow user 1. */
    private void addFollowersOf1(int from, int n) {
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

    private static void refresh(View swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Scrolls to the end until the list holds each size in turn; past the end it asks no more, even when the server has more. */
    private static void pagesThenStops(RecyclerView list, Runnable addMore, int... sizes) {
        for (int size : sizes) {
            list.scrollBy(0, 100000);
            assertTrue("expected " + size + ", have " + list.getAdapter().getItemCount(), Host.waitFor(() -> list.getAdapter().getItemCount() == size));
        }
        list.scrollBy(0, 100000);
        settle();
        addMore.run();
        list.scrollBy(0, 100000);
        settle();
        assertEquals(sizes[sizes.length - 1], list.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickPositive() {
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String started() {
        Intent i = Host.nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The profile fragment shown in the activity's fragment_container, once its header has loaded. */
    private static View profile(AppCompatActivity a, String username) {
        View[] root = new View[1];
        assertTrue(Host.waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            root[0] = f instanceof RanDumUserFragment ? ((RanDumUserFragment) f).rootView : null;
            return root[0] != null && Host.texts(root[0].findViewById(R.id.header)).contains("@" + username);
        }));
        return root[0];
    }

    private static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    @Test
    public void feedUploaderOpensProfileWithHeaderGridLoadMoreAndRefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> HomeFragment.videoList.size() == 10));
        int i = 0;
        while (!((Video) HomeFragment.videoList.get(i)).userId.equals("1")) i++;
        synchronized (store) {
            store.settings.pageSize = 3;
        }
        row(feed, i).findViewById(R.id.txtUserNameMain).performClick();
        View root = profile(main, "asha");
        assertEquals("Asha Rao | @asha | Follow | 7 | Videos | 3223 | Views | 3 | Followers | 2 | Following | ", Host.texts(root.findViewById(R.id.header)));
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        pagesThenStops(grid, () -> Host.server.user("1").name = "Asha R", 6, 7);

        refresh(root.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> Host.texts(root.findViewById(R.id.header)).startsWith("Asha R | ") && grid.getAdapter().getItemCount() == 3));
    }

    @Test
    public void categoryRowUploaderOpensProfileActivity() {
        UiUtils.cachedTitle = "1";
        UiUtils.cachedMessage = "";
        VideoListByCLActivity category = Robolectric.buildActivity(VideoListByCLActivity.class).setup().get();
        RecyclerView list = category.findViewById(R.id.recyclerListCategory);
        assertTrue(Host.waitFor(() -> Host.texts(list).startsWith("Morning laugh")));
        row(list, 0).findViewById(R.id.txtUserNameMain).performClick();
        RanDumUserFeedActivity a = Host.next(RanDumUserFeedActivity.class);
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).startsWith("Asha Rao | @asha | Follow | 7 | ")
                && ((RecyclerView) a.findViewById(R.id.recyclerUserFeed)).getAdapter().getItemCount() == 7));
        a.findViewById(R.id.imgBackMain).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownProfileSettingsOpensEditProfileAndGallery() {
        login("1", "Asha Rao", "");
        MainActivity main = openTab(R.id.llUser);
        View root = profile(main, "asha");
        assertEquals(View.GONE, root.findViewById(R.id.txtFollowMain).getVisibility());
        root.findViewById(R.id.imgSetting).performClick();
        UserSettingsActivity settings = Host.next(UserSettingsActivity.class);
        settings.findViewById(R.id.txtEditProfile).performClick();
        assertEquals(UserProfileActivity.class.getName(), started());
        settings.findViewById(R.id.txtMyGallery).performClick();
        assertEquals(MyGalleryActivity.class.getName(), started());
        settings.findViewById(R.id.imgBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void followAndUnfollowTheOwnerAfterLoggingIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "3");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        TextView follow = a.findViewById(R.id.txtFollowMain), followers = a.findViewById(R.id.txtFollowersCount);
        assertTrue(Host.waitFor(() -> followers.getText().toString().equals("1")));
        follow.performClick();
        assertEquals(SocialLoginActivity.class.getName(), started());
        assertTrue(follow.isEnabled());

        login("2", "Ben Cole", "");
        follow.performClick();
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following") && followers.getText().toString().equals("2")));
        assertTrue(locked(() -> store.follows.contains("2:3")));
        follow.performClick();
        clickPositive();
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Follow") && followers.getText().toString().equals("1")));
        assertFalse(locked(() -> store.follows.contains("2:3")));
    }

    @Test
    public void followListsPageRefreshFollowFromARowAndOpenAProfile() throws Exception {
        login("2", "Ben Cole", "");
        addFollowersOf1(100, 27);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).contains("@asha")));
        a.findViewById(R.id.llFollowing).performClick();
        FollowListActivity following = Host.next(FollowListActivity.class);
        assertTrue(Host.waitFor(() -> Host.texts(following.getWindow().getDecorView()).equals("Following | @ben | Ben Cole | Follow | @chen | Chen Li | ")));

        a.findViewById(R.id.llFollowers).performClick();
        FollowListActivity followers = Host.next(FollowListActivity.class);
        RecyclerView fans = followers.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 10));
        assertEquals("Followers", ((TextView) followers.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.INVISIBLE, row(fans, 0).findViewById(R.id.txtFollow).getVisibility());
        pagesThenStops(fans, () -> addFollowersOf1(200, 15), 20, 30);
        refresh(followers.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> fans.getAdapter().getItemCount() == 10));

        TextView follow = row(fans, 1).findViewById(R.id.txtFollow);
        follow.performClick();
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Following")));
        assertTrue(locked(() -> store.follows.contains("2:3")));
        row(fans, 2).findViewById(R.id.rlUSerCell).performClick();
        profile(followers, "dara");
    }

    @Test
    public void gridVideoPlaysInTheOwnProfilePanelWithItsActions() throws Exception {
        login("1", "Asha Rao", "");
        MainActivity main = openTab(R.id.llUser);
        View root = profile(main, "asha");
        RecyclerView grid = root.findViewById(R.id.recyclerUserFeed);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        row(grid, 0).findViewById(R.id.cell_category).performClick();
        RecyclerView comments = root.findViewById(R.id.recyclerComment), related = root.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3 && related.getAdapter().getItemCount() > 0));
        assertEquals("Morning laugh", ((TextView) root.findViewById(R.id.txtVideoName)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.txtFollow).getVisibility());

        root.findViewById(R.id.llLike).performClick();
        assertTrue(Host.waitFor(() -> locked(() -> store.likes.contains("1:1"))));

        root.findViewById(R.id.txtComment).performClick();
        assertTrue(Host.waitFor(() -> Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null));
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("So fun");
        clickPositive();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 4 && Host.texts(comments).startsWith("asha  | Just now | So fun")));
        row(comments, 0).findViewById(R.id.llCommentsCell).performLongClick();
        clickPositive();
        assertTrue(Host.waitFor(() -> comments.getAdapter().getItemCount() == 3 && locked(() -> store.comments.size() == 6)));

        root.findViewById(R.id.llTopBarMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.id_Report));
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radio_group)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtReport).performClick();
        assertTrue(Host.waitFor(() -> locked(() -> store.reports.size() == 1 && store.reports.get(0).videoId.equals("1"))));

        root.findViewById(R.id.imgDownload).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).contains("Complete")));
        root.findViewById(R.id.llShare).performClick();
        Intent[] share = new Intent[1];
        assertTrue(Host.waitFor(() -> (share[0] = Host.nextStarted()) != null));
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertNotNull(share[0].getParcelableExtra(Intent.EXTRA_STREAM));

        root.findViewById(R.id.llVideoMoreOption).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        assertTrue(Host.waitFor(() -> locked(() -> Host.server.video("1") == null) && grid.getAdapter().getItemCount() == 6));
        assertEquals(View.GONE, root.findViewById(R.id.draggable_view).getVisibility());
    }

    @Test
    public void relatedVideoOfAnotherUserLeavesTheProfileOwnerInPlace() throws Exception {
        login("2", "Ben Cole", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RanDumUserFeedActivity.class).putExtra("userID", "1");
        RanDumUserFeedActivity a = Robolectric.buildActivity(RanDumUserFeedActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerUserFeed), related = a.findViewById(R.id.recyclerListRelatedVideos);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 7));
        row(grid, 0).findViewById(R.id.cell_category).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(related).contains("Beach walk")));
        int views = locked(() -> Host.server.video("7").views);
        for (int i = 0; ; i++) {
            if (((TextView) row(related, i).findViewById(R.id.txtVideoName)).getText().toString().equals("Beach walk")) {
                row(related, i).findViewById(R.id.card_view).performClick();
                break;
            }
        }
        assertTrue(Host.waitFor(() -> locked(() -> Host.server.video("7").views == views + 1)));
        TextView follow = a.findViewById(R.id.txtFollow);
        assertTrue(Host.waitFor(() -> follow.getText().toString().equals("Follow")));
        follow.performClick();
        assertTrue(Host.waitFor(() -> locked(() -> store.follows.contains("2:3")) && follow.getText().toString().equals("Following")));
        assertTrue(Host.texts(a.findViewById(R.id.header)).contains("@asha | Following | 7 | Videos | 3223 | Views | 3 | "));

        a.findViewById(R.id.imgBack).performClick();
        a.findViewById(R.id.llFollowers).performClick();
        assertEquals("1", Host.nextStarted().getStringExtra("userID"));
        refresh(a.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> Host.texts(a.findViewById(R.id.header)).contains("@asha") && grid.getAdapter().getItemCount() == 7));
    }

    @Test
    public void notificationsTabLoadsMoreRefreshesAndPlaysTheTappedVideo() throws Exception {
        login("1", "Asha Rao", "");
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
        MainActivity main = openTab(R.id.llNotification);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.recyclerListFollow) != null));
        RecyclerView list = main.findViewById(R.id.recyclerListFollow);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));
        assertTrue(Host.texts(list).startsWith("Ben Cole commented on your video. | 1 hour ago | Chen Li liked your video. | "));
        pagesThenStops(list, () -> {
            synchronized (store) {
                for (int i = 0; i < 15; i++) store.notifications.add(store.notifications.get(5));
            }
        }, 20, 28);
        refresh(main.findViewById(R.id.swipeContainer));
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));

        row(list, 2).performClick();
        assertEquals(View.VISIBLE, MainActivity.overlayView.getVisibility());
        assertEquals("Cat surprise", ((TextView) MainActivity.overlayView.findViewById(R.id.txtVideoName)).getText().toString());
    }

    @Test
    public void editProfileShowsTheCacheRefreshesSavesAndRequiresAName() throws Exception {
        login("1", "Cached Name", "Cached bio");
        Activity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        settings.findViewById(R.id.txtEditProfile).performClick();
        UserProfileActivity edit;
        synchronized (store) {
            edit = Host.next(UserProfileActivity.class);
            assertEquals("Cached Name | Cached bio | ", Host.texts(edit.findViewById(R.id.etxName)) + Host.texts(edit.findViewById(R.id.etxUserBio)));
        }
        EditText name = edit.findViewById(R.id.etxName), bio = edit.findViewById(R.id.etxUserBio);
        assertTrue(Host.waitFor(() -> (name.getText() + "|" + bio.getText()).equals("Asha Rao|Short clips every day")));
        assertEquals("asha@example.com", ((TextView) edit.findViewById(R.id.txtUserEmail)).getText().toString());

        name.setText("Asha Q");
        bio.setText("New bio");
        edit.findViewById(R.id.txtProfileSave).performClick();
        assertTrue(Host.waitFor(() -> locked(() -> "Asha Q|New bio".equals(Host.server.user("1").name + "|" + Host.server.user("1").bio))));
        assertTrue(Host.waitFor(() -> "Asha Q".equals(PrefsHelper.getString(edit, KEY + "profile_img.name.id"))));

        name.setText(" ");
        edit.findViewById(R.id.txtProfileSave).performClick();
        assertNotNull(name.getError());
        settle();
        assertEquals("Asha Q", locked(() -> Host.server.user("1").name));
    }
}
