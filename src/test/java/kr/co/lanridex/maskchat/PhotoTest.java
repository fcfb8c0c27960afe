/*
 * Drives the chat app under Robolectric, against local stub servers, to check photo messages. It
 * covers sending a photo from the gallery and from the other entry of the plus menu, with separate
 * file and thumbnail uploads. It also checks the image bubbles, the swipeable full-screen viewer,
 * and saving the shown picture to external storage. Each test first calls openRoom, which builds a
 * fresh AppHost and a second user's ChatPeer. setUp and tearDown start and stop the servers around
 * each test, and tearDown closes the peer first. The photos field must match the number of
 * pictures in the phone's gallery, because pickFromGallery waits for exactly that many grid cells
 * before ticking any.
 */
package kr.co.lanridex.maskchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.syrara.frontier.ActivityChat;
import com.syrara.frontier.ActivityImageviewer;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.picChooser.ActivityCustomGallery;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a photo in a chat room (gallery and camera) and the full-screen image viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * Created anew by every openRoom call, so no app state carries over between tests.
     */
    private AppHost host;
    /**
     * Count of gallery pictures; a test that adds a picture after openRoom must raise it, as the
     * landscape test does.
     */
    private int photos;
    /**
     * Set only in openRoom; tearDown checks for null so a test failing before the peer exists
     * still stops the servers.
     */
    private ChatPeer peer;

    @Before
    public void setUp() {
        AppHost.startServers();
    }

    @After
    public void tearDown() throws Exception {
        if (peer != null) {
            peer.close();
        }
        AppHost.stopServers();
    }

    /**
     * Sends one photo from the gallery and one from the other plus-menu entry, then receives two
     * picture messages and deletes one of them.
     */
    @Test
    public void sendPhotoFromGalleryAndCamera() throws Exception {
        openRoom(3);
        pickFromGallery(0);

        // The peer's expected frame carries fileName as a JSON string in its own right, whose
        // items array describes the uploaded pieces.
        JSONArray items = new JSONObject(peer.expect(2, 15).getString("fileName")).getJSONArray("items");
        JSONObject item = items.getJSONObject(0);
        assertEquals("img", item.getString("type"));
        // The thumbnail must be a separate upload, not the full file sent twice.
        assertFalse(item.getString("file").equals(item.getString("thumb")));
        // Both names must resolve on the stub file server, which shows the upload finished before
        // the message went out.
        assertEquals(200, status("chat_files/" + item.getString("file")));
        assertEquals(200, status("chat_files/" + item.getString("thumb")));
        ImageView bubble = waitForBubbles(1).get(0);

        bubble.performClick();
        // The viewer counts as open only once its current page holds a decoded bitmap; back then
        // returns to the chat.
        host.pumpUntil(() -> host.top() instanceof ActivityImageviewer && shown() != null, 10000);
        host.back();

        host.click(R.id.buttonPlus);
        // Item 0 of the plus menu is the entry other than the gallery (item 1, as in
        // pickFromGallery); it must also produce an image item and a second bubble.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        host.pump();
        assertEquals("img", new JSONObject(peer.expect(2, 15).getString("fileName")).getJSONArray("items").getJSONObject(0).getString("type"));
        waitForBubbles(2);

        // user2 sends the picture back, then a picture message without items; deleting the first hands its row to the second
        receivePicture(new JSONObject().put("items", items).toString());
        receivePicture("");
        ListView list = host.view(R.id.listViewDialog);
        // Five rows: the opening text, the two sent photos and the two received pictures (1 + 2 +
        // 2).
        host.pumpUntil(() -> list.getCount() == 5, 15000);
        // Scrolling to the last row makes sure the received rows are laid out, since bubbles()
        // only sees visible children.
        list.setSelection(4);
        // Waits until the last two bubbles hold different bitmaps, so the received photo with
        // items has loaded its own picture.
        host.pumpUntil(() -> bitmap(bubbles().get(bubbles().size() - 2)) != bitmap(bubbles().get(bubbles().size() - 1)), 15000);
        View row = bubbles().get(bubbles().size() - 2);
        android.graphics.Bitmap received = bitmap((ImageView) row);
        // Bubbles sit inside the row layout; the long click has to reach the ListView's direct
        // child, so the loop climbs up to it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        host.pump();
        // Item 0 of the long-click menu, followed by the positive button of the confirmation,
        // deletes the message.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        host.pump();
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        host.pumpUntil(() -> list.getCount() == 4, 5000);
        // After the delete, the remaining last bubble reuses the row, and it must not keep showing
        // the deleted photo's bitmap.
        assertFalse(bitmap(bubbles().get(bubbles().size() - 1)) == received);
    }

    /**
     * Two gallery photos open in the viewer at the first; a left swipe moves to the second, and
     * saving writes exactly one decodable JPEG.
     */
    @Test
    public void viewSwipeAndSavePhoto() throws Exception {
        openRoom(2);
        pickFromGallery(0, 1);
        List<ImageView> bubbles = waitForBubbles(2);

        bubbles.get(0).performClick();
        host.pumpUntil(() -> host.top() instanceof ActivityImageviewer && shown() != null, 10000);
        android.graphics.Bitmap first = shown();
        swipe(-200);
        host.pumpUntil(() -> shown() != null && shown() != first, 10000);
        // Child index 1 proves the flipper advanced to the next photo and did not just reload the
        // first.
        assertEquals(1, ((ViewFlipper) host.view(R.id.viewFlipper1)).getDisplayedChild());

        host.click(R.id.buttonSaveImage);
        assertTrue(host.texts().contains("사진을 저장 하시겠습니까?"));
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("저장 되었습니다.", ShadowToast.getTextOfLatestToast());
        File[] saved = savedPictures();
        assertEquals(1, saved.length);
        // Saved files are named save_ plus digits, in the app-named folder that savedPictures
        // lists.
        assertTrue(saved[0].getName().matches("save_\\d+\\.jpg"));
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved[0].getPath()));
    }

    /**
     * With no media the gallery shows imgNoMedia and OK returns to the chat; with one photo,
     * backing out without a tick also sends nothing.
     */
    @Test
    public void galleryWithoutPickOrCancelledSendsNothing() throws Exception {
        openRoom(0);
        host.click(R.id.buttonPlus);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        host.pumpUntil(() -> host.top() instanceof ActivityCustomGallery, 5000);
        assertEquals(View.VISIBLE, host.view(R.id.imgNoMedia).getVisibility());
        host.click(R.id.btnGalleryOk);
        host.pumpUntil(() -> host.top() instanceof ActivityChat, 5000);

        // Installed after openRoom; photos is left alone here because pickFromGallery is not used.
        host.installPhotos(1);
        host.click(R.id.buttonPlus);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        host.pumpUntil(() -> host.top() instanceof ActivityCustomGallery && ((GridView) host.view(R.id.gridGallery)).getChildCount() == 1, 5000);
        assertEquals(View.GONE, host.view(R.id.imgNoMedia).getVisibility());
        // Waits until no thread whose class is named GalleryLoadThread is alive, so leaving the
        // gallery does not race its loader.
        host.pumpUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("GalleryLoadThread")), 5000);
        host.back();
        host.pumpUntil(() -> host.top() instanceof ActivityChat, 5000);
        // Extra pumping gives any stray send time to reach the peer before the checks.
        host.pumpFor(1000);
        assertEquals(0, bubbles().size());
        assertTrue(peer.frames.stream().noneMatch(f -> f.optInt("type") == 15));
    }

    /**
     * One photo in landscape must fit the screen, ignore swipes, write nothing on a declined save,
     * and report a failed save.
     */
    @Test
    public void viewerWithOnePhotoIgnoresSwipesAndDeclinedSaveWritesNothing() throws Exception {
        openRoom(1);
        host.photos.addPhoto("wide.jpg", 900, 300, android.graphics.Color.BLUE);   // newest, so the first cell
        // openRoom(1) installed one photo and one more was just added, so the grid holds two.
        photos = 2;
        pickFromGallery(0);
        // Landscape qualifiers are set before the viewer opens, so it lays out for the wide
        // screen.
        RuntimeEnvironment.setQualifiers("+land");
        waitForBubbles(1).get(0).performClick();
        host.pumpUntil(() -> host.top() instanceof ActivityImageviewer && shown() != null, 10000);
        android.graphics.Bitmap only = shown();
        ImageView image = (ImageView) ((ViewFlipper) host.view(R.id.viewFlipper1)).getCurrentView();
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        // matrix[0] is the horizontal scale; for the 900-pixel-wide photo, 900 times that scale
        // must not exceed the view width.
        assertTrue(matrix[0] * only.getWidth() <= image.getWidth());   // the wide photo fits the landscape screen
        swipe(-200);
        assertEquals(0, ((ViewFlipper) host.view(R.id.viewFlipper1)).getDisplayedChild());
        // Same instance: the one-page viewer neither moved nor reloaded the picture.
        assertSame(only, shown());

        host.click(R.id.buttonSaveImage);
        host.clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Checked before the blocking file below exists, so listFiles still sees a real or absent
        // folder.
        assertEquals(0, savedPictures().length);

        // A save whose file cannot be written (a plain file holds the folder's name) registers no picture and says so.
        File folder = new File(Environment.getExternalStorageDirectory(), host.app.getString(R.string.app_name));
        // A plain file with the folder's name keeps the save from creating its folder.
        folder.createNewFile();
        host.click(R.id.buttonSaveImage);
        host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Looks in the MediaStore for any image path under that folder; a failed save must add
        // none.
        try (android.database.Cursor c = host.app.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data LIKE ?", new String[] {folder + "/%"}, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals("저장에 실패 하였습니다. 다시 한번 시도하여 주십시오.", ShadowToast.getTextOfLatestToast());

        host.click(R.id.buttonGoHome);
        assertTrue(host.top() instanceof ActivityChat);
    }

    // --- steps

    /** Signs in user1 with n photos on the phone; user2 opens a room with user1 and writes; user1 opens it. */
    private void openRoom(int photos) throws Exception {
        // Each call replaces host, then seeds the gallery before launch so the app sees the photos
        // from the start.
        host = new AppHost();
        host.installPhotos(photos);
        this.photos = photos;
        host.launch();
        host.type(R.id.editTextUserID, "user1@test.com");
        host.type(R.id.editTextPassword, "test1234");
        host.click(R.id.buttonLogin);
        host.pumpUntil(() -> host.top() instanceof ActivityMain, 20000);

        // The second user connects on its own socket and asks for a two-member room; the reply
        // frame carries the room's index.
        peer = new ChatPeer(host, "user2@test.com", "test2345");
        peer.send(2, 4, new JSONObject().put("reqKey", "3").put("memberList", "user1@test.com,user2@test.com")
                .put("roomType", "0").put("orgSeq", "1").put("autoDelete", "0"));
        long roomIdx = Long.parseLong(peer.expect(2, 5).getString("roomIdx"));
        // A first text from the second user makes the room known to the app before it is opened
        // directly.
        peer.send(2, 14, new JSONObject().put("msgKey", "user2@test.com" + System.currentTimeMillis()).put("roomIdx", String.valueOf(roomIdx))
                .put("mType", "0").put("cType", "0").put("contents", "사진 보내줘").put("fileName", ""));
        while (!"3".equals(peer.expect(2, 17).getString("type"))) {
            // the server's own ack comes first; "3" is the app's receipt
        }
        // Opens the room straight away instead of tapping through the room list, then waits until
        // the greeting is on screen.
        ChatLauncher.startChat(host.top(), 0, roomIdx, "", 0, 0, 0);
        host.pumpUntil(() -> host.top() instanceof ActivityChat && host.texts().contains("사진 보내줘"), 10000);
    }

    /** buttonPlus, "갤러리", ticks the given cells of the gallery and confirms. */
    private void pickFromGallery(int... cells) {
        host.click(R.id.buttonPlus);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Waits for exactly photos cells so getChildAt(cell) exists for every index asked for.
        host.pumpUntil(() -> host.top() instanceof ActivityCustomGallery
                && ((GridView) host.view(R.id.gridGallery)).getChildCount() == photos, 10000);
        GridView grid = host.view(R.id.gridGallery);
        for (int cell : cells) {
            // Uses the cell index as position and id alike; several cells tick several photos
            // before OK sends them together.
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        host.click(R.id.btnGalleryOk);
        host.pumpUntil(() -> host.top() instanceof ActivityChat, 5000);
    }

    private void receivePicture(String fileName) throws Exception {
        // nanoTime keeps msgKey unique when two pictures are sent back to back; the room index
        // comes from the open chat screen.
        peer.send(2, 14, new JSONObject().put("msgKey", "user2@test.com" + System.nanoTime()).put("roomIdx", String.valueOf(((ActivityChat) host.top()).getRoomIdx()))
                .put("mType", "0").put("cType", "1").put("contents", "").put("fileName", fileName));
    }

    /**
     * Casts without a check; callers wait first until the drawable is a BitmapDrawable.
     */
    private static android.graphics.Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Waits until n image bubbles of the room show their thumbnails, and returns them. */
    private List<ImageView> waitForBubbles(int n) {
        host.pumpUntil(() -> {
            List<ImageView> b = bubbles();
            return b.size() == n && b.stream().allMatch(v -> v.getDrawable() instanceof BitmapDrawable);
        }, 15000);
        return bubbles();
    }

    /**
     * Only laid-out children are scanned, so scrolled-away rows are missed; isShown skips the
     * hidden image view of text rows.
     */
    private List<ImageView> bubbles() {
        List<ImageView> out = new ArrayList<>();
        ListView list = host.top().findViewById(R.id.listViewDialog);
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.imageViewContents);
            if (image != null && image.isShown()) {
                out.add((ImageView) image);
            }
        }
        return out;
    }

    /** The bitmap of the viewer's displayed picture, or null while it loads. */
    private android.graphics.Bitmap shown() {
        ViewFlipper flipper = host.view(R.id.viewFlipper1);
        ImageView image = (ImageView) flipper.getCurrentView();
        // A placeholder that is not a BitmapDrawable counts as still loading.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** A horizontal drag on the viewer's displayed picture (negative dx: to the left). */
    private void swipe(float dx) {
        // Down at (300, 400), a move halfway and up at 300 + dx over 100 ms; for dx = -200 the x
        // goes 300, 200, 100.
        View image = ((ViewFlipper) host.view(R.id.viewFlipper1)).getCurrentView();
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx / 2, 400, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 400, 0));
        host.pump();
    }

    private File[] savedPictures() {
        // The folder under external storage is named after app_name; listFiles gives null when it
        // is missing or is a plain file, and that maps to an empty array.
        File dir = new File(Environment.getExternalStorageDirectory(), host.app.getString(R.string.app_name));
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private static int status(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/" + path).openConnection();
        try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null) {
            return c.getResponseCode();
        }
    }
}
