/*
 * Checks the online frames screens against the frames server that AppTest starts: the category
 * list and its daily Room cache, the frames of one category, and downloading a frame to external
 * storage. Each test starts screens with start and next, waits for lists with listed, and reads
 * the paths the app requested from server.requests, which AppTest clears before every test. Room
 * reads and writes go through inBackground because they must run off the main thread. One test
 * swaps in a server with an empty catalogue and restores the shared one in finally, so later tests
 * still see the stubs/ data.
 */
package com.lanbenex.allinonephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.DataDao;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.DatabaseClient;
import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.PhotoItems;

import framesserver.FramesServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Categories and a category's frames from the frames server, cached in Room. */
public class OnlineFramesTest extends AppTest {
    /**
     * Path of the category call; categoryRequests keeps only requests starting with it, so frame
     * and image downloads are not counted.
     */
    static final String CATEGORIES = "/Apps/MAD/web/allinone/api/getCategories";

    /**
     * Waits, 10 s at most, until the stub catalogue's three categories are in the adapter and at
     * least one row is laid out.
     */
    static RecyclerView list(All_Photo_Frames_Category screen) throws Exception {
        return listed(screen, R.id.card_recycler_view, 3);
    }

    /**
     * Keeps the order of server.requests, so index 1 is the second category call the app made.
     */
    static List<String> categoryRequests() {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests) {
            if (request.startsWith(CATEGORIES)) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * Goes through DatabaseClient as the app does, so it sees the rows the screens wrote; call it
     * only inside inBackground.
     */
    DataDao dao() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().dataDao();
    }

    @Test
    public void categoriesAreFetchedStoredAndShownThenCachedForTheDay() throws Exception {
        // First start with no cache: one call with last_id=0, and the three categories are shown
        // in order and stored.
        RecyclerView list = list(start(All_Photo_Frames_Category.class));
        assertEquals(List.of("Birthday", "Love", "Nature"), texts(list));
        // The app name in connect_to is URL-encoded, spaces as %20.
        assertEquals(List.of(CATEGORIES + "?last_id=0&connect_to=All%20In%20One%20Photoframe"), categoryRequests());
        assertEquals(3, (int) inBackground(() -> dao().getCategoryDetails().size()));

        // A second start on the same day is served from Room, so the call count stays at 1.
        list(start(All_Photo_Frames_Category.class));
        assertEquals(1, categoryRequests().size());

        // On a later day only categories after the highest id stored are asked for.
        inBackground(() -> dao().UpdateLastDate("2000/01/01"));
        // With the stored date moved back, the next start calls again; the app is asynchronous, so
        // wait for the second call before reading it.
        start(All_Photo_Frames_Category.class);
        waitFor(() -> categoryRequests().size() == 2);
        // The highest stored id is 3; the trailing & makes sure a value such as last_id=30 would
        // not pass.
        assertTrue(categoryRequests().get(1).contains("last_id=3&"));
    }

    @Test
    public void aServerWithNoCategoriesIsAskedOnceNotOverAndOver() throws Exception {
        // An empty catalogue on the same port, so the app's proxy route still reaches it.
        File empty = Files.createTempDirectory("frames").toFile();
        Files.write(new File(empty, "frames.json").toPath(), "{\"categories\": [], \"frames\": []}".getBytes());
        server.stop();
        server = new FramesServer(empty, Integer.getInteger("frames.port"));
        try {
            start(All_Photo_Frames_Category.class);
            waitFor(() -> !categoryRequests().isEmpty());
            // Another 25 frames of 20 ms, about half a second, give the app time to repeat the
            // call if it would; exactly one call must be seen.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                frame();
            }
            assertEquals(1, categoryRequests().size());
        } finally {
            server.stop();
            startServer();
        }
    }

    @Test
    public void offlineWithNoCacheShowsNothingAndAsksNothing() throws Exception {
        // No active network and no cached categories: the screen must build no adapter and make no
        // request.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        All_Photo_Frames_Category screen = start(All_Photo_Frames_Category.class);
        // A non-null photoCategoryItemsList shows the screen has finished reading the cache; idle
        // then runs posted work before the adapter is checked.
        waitFor(() -> screen.photoCategoryItemsList != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) screen.findViewById(R.id.card_recycler_view)).getAdapter());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void categoryTapListsItsFramesDownloadsOneAndOpensIt() throws Exception {
        All_Photo_Frames_Category categories = start(All_Photo_Frames_Category.class);
        // Child 1 is Love; selection becomes 2, the cid later read back with getItemDetails(2).
        list(categories).getChildAt(1).performClick();
        assertEquals(2, All_Photo_Frames_Category.selection);
        All_Photo_Backend_Frames_Displasy frames = next(categories, All_Photo_Backend_Frames_Displasy.class);
        RecyclerView grid = listed(frames, R.id.bgGrid, 3);

        // Not downloaded yet: the download icon shows; a tap writes the file and marks the row.
        ImageView download = grid.getChildAt(0).findViewById(R.id.imageView_download);
        // A background on the download icon marks a frame not yet downloaded.
        assertNotNull(download.getBackground());
        grid.getChildAt(0).findViewById(R.id.main).performClick();
        // The file goes to the hidden .photoframestdh folder, named like the server image.
        File file = new File(Environment.getExternalStorageDirectory(), ".photoframestdh/love_1.png");
        // A download reopens the frames screen instead of opening the frame; the written file must
        // match the stub image's length.
        All_Photo_Backend_Frames_Displasy reopened = next(frames, All_Photo_Backend_Frames_Displasy.class);
        assertTrue(file.length() > 0);
        assertEquals(file.length(), new File("stubs/framesserver/images/love_1.png").length());
        // Row 0 of cid 2 is now marked downloaded, and its image_url holds the bare file name.
        PhotoItems row = inBackground(() -> dao().getItemDetails(2).get(0));
        assertEquals(1, row.getIsDownloaded());
        assertEquals("love_1.png", row.getImage_url());

        RecyclerView again = listed(reopened, R.id.bgGrid, 3);
        // A downloaded row has no icon background, and a tap now opens the frame with the file
        // name in img_url_new and a 240 px wide bitmap.
        assertNull(again.getChildAt(0).findViewById(R.id.imageView_download).getBackground());
        again.getChildAt(0).findViewById(R.id.main).performClick();
        All_Photo_Frame_Selected selected = next(reopened, All_Photo_Frame_Selected.class);
        assertEquals("love_1.png", selected.getIntent().getStringExtra("img_url_new"));
        assertEquals(240, All_Photo_Frame_Selected.bitmap_addphoto.getWidth());
        assertTrue(((ImageView) selected.findViewById(R.id.frame_image_select)).getDrawable() instanceof BitmapDrawable);
        // Back from the frame screen returns to the categories.
        click(selected, R.id.back);
        next(selected, All_Photo_Frames_Category.class);
    }

    @Test
    public void aStaleCategoryAsksForFramesAfterItsOwnNewestNotAnotherCategorys() throws Exception {
        // Love's frames (up to id 23) were fetched; Birthday's cache holds only frame 11, from an earlier day.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LastItemId", "23").putString("categoryID", "1").commit();
        // Frame 11 of cid 1, cached on an earlier day, so the screen asks the server again.
        PhotoItems cached = new PhotoItems();
        cached.setServer_id("11");
        cached.setCid("1");
        cached.setImage_url("birthday_1.png");
        cached.setLastDate("2000/01/01");
        inBackground(() -> {
            dao().insertItems(cached);
            return null;
        });
        listed(start(All_Photo_Backend_Frames_Displasy.class), R.id.bgGrid, 2);
        // The call must use 11, the newest id cached for cid 1, not the 23 in the LastItemId
        // preference.
        assertTrue(server.requests.contains("/Apps/MAD/web/allinone/api/getFrames?cid=1&last_id=11"));
    }

    @Test
    public void aFrameTheServerCannotSendStaysNotDownloaded() throws Exception {
        All_Photo_Frames_Category categories = start(All_Photo_Frames_Category.class);
        // Child 2 is Nature; its second frame is one the server cannot send.
        list(categories).getChildAt(2).performClick();
        All_Photo_Backend_Frames_Displasy frames = next(categories, All_Photo_Backend_Frames_Displasy.class);
        RecyclerView grid = listed(frames, R.id.bgGrid, 2);
        grid.getChildAt(1).findViewById(R.id.main).performClick();
        // The progress dialog closes when the download ends, whether or not it worked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed download opens no screen, writes no file and leaves the row at 0.
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".photoframestdh/nature_10.png").exists());
        assertEquals(0, (int) inBackground(() -> dao().getItemDetails(3).get(1).getIsDownloaded()));
    }
}
