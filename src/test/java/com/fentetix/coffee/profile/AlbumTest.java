/*
 * Robolectric test of the photo album reached from the profile editor, against a fresh
 * StandInServer. Photos are added by tapping the grid's add cell, choosing the album entry, and
 * answering the picker request with a generated square JPEG of the wanted size. Each step is
 * checked both on the screen's private photos list and on the photos that ProfileUsers.user
 * reports for the mobile. The test then opens the large viewer, deletes the second photo, and
 * drives the album through to destroy so the editor shows the new count.
 */
package com.fentetix.coffee.profile;

import static com.fentetix.coffee.profile.ProfileUsers.field;
import static com.fentetix.coffee.profile.ProfileUsers.tap;
import static com.fentetix.coffee.profile.ProfileUsers.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.support.v4.view.ViewPager;

import com.fentetix.coffee.Host;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_BigAlbumsScanActivity;
import com.fentetix.coffee.activity.Coffee_SmallAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the photos list, by field name, from the object ProfileUsers.user answers for this
     * mobile.
     */
    private static List<?> photos(StandInServer server, String mobile) throws Exception {
        return (List<?>) field(ProfileUsers.user(server, mobile), "photos");
    }

    /** How many photos the album screen holds. */
    private static int shown(Activity album) {
        try {
            // Wraps the reflection's checked exceptions so it can serve inside BooleanSupplier
            // conditions.
            return ((List<?>) field(album, "photos")).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the add cell, chooses "from album" and picks a photo of this size. */
    private static void addPhoto(Activity album, int size, java.util.function.BooleanSupplier then) throws Exception {
        GridView grid = album.findViewById(R.id.small_album_lv);
        // The add cell follows the photos, so its position equals the count: with two photos
        // shown, it is at index 2.
        int add = shown(album);
        // A wait with a condition that never holds, taken before each grid click.
        Host.runUntil(() -> false, 550);
        grid.performItemClick(grid.getChildAt(add), add, add);
        tapInDialog("从相册中选择");
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        // The picker request is answered with RESULT_OK and a file Uri of a size-by-size JPEG made
        // by ProfileUsers.jpeg.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ProfileUsers.jpeg(size, size))));
        // Each caller passes its own expected outcome, since a refused photo and an accepted one
        // show differently.
        assertTrue(Host.runUntil(then, 15000));
    }

    @Test
    public void photosAreAddedViewedAndDeleted() throws Exception {
        ProfileUsers.login(server, "13800000008");
        Activity edit = ProfileUsers.openEditor();
        tap(edit.findViewById(R.id.me_edit_my_album_lay));
        Intent opened = shadowOf(edit).getNextStartedActivity();
        assertEquals(Coffee_SmallAlbumActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is kept so the test can later drive the album through pause, stop and
        // destroy.
        ActivityController<Coffee_SmallAlbumActivity> screen = Robolectric.buildActivity(Coffee_SmallAlbumActivity.class, opened).setup();
        Activity album = screen.get();
        Host.runUntil(() -> false, 600);

        // A 300-pixel photo is refused with a snackbar and never reaches the server; the 900 and
        // 1000 pixel photos are each added.
        addPhoto(album, 300, () -> Host.screen(album).contains("#snackbar_text"));
        assertEquals(0, photos(server, "13800000008").size());
        addPhoto(album, 900, () -> shown(album) == 1);
        addPhoto(album, 1000, () -> shown(album) == 2);
        assertEquals(2, photos(server, "13800000008").size());

        GridView grid = album.findViewById(R.id.small_album_lv);
        Host.runUntil(() -> false, 550);
        // Tapping the second photo opens the large viewer at page 1, matching the tapped index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity big = Host.startNext(album);
        assertTrue(big instanceof Coffee_BigAlbumsScanActivity);
        assertEquals(1, ((ViewPager) big.findViewById(R.id.coffee_big_albums_scan_viewpager)).getCurrentItem());
        tap(big.findViewById(R.id.coffee_big_albums_scan_close));
        assertTrue(big.isFinishing());

        Object first = photos(server, "13800000008").get(0);
        // The long-click listener is called directly with the second photo's cell and index.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        tapInDialog("删除");
        assertTrue(Host.runUntil(() -> Host.screen(album).contains("照片删除成功！"), 10000));
        assertEquals(1, photos(server, "13800000008").size());
        // The photo that remains on the server is the one that was first before the delete, so
        // only the tapped photo went.
        assertEquals(first, photos(server, "13800000008").get(0));

        album.finish();
        // The album is finished and driven through to destroy; only then is the editor expected to
        // show a count of 1 and its first photo slot.
        screen.pause().stop().destroy();
        assertTrue(Host.runUntil(() -> "1".equals(ProfileUsers.text(edit, R.id.me_edit_album_photo_count)), 10000));
        assertTrue(edit.findViewById(R.id.me_edit_album_photo_1).isShown());
    }
}
