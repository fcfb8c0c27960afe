// Stands in for the phone's MediaStore images provider (content://media/external/images/media) under Robolectric.
// A plain ContentProvider over one SQLite table of image rows (_id, _data, mime_type, date_added): it answers the
// gallery's and the camera result's queries, the inserts of the camera intent and of a saved picture, and opens a
// row's file for the camera app to write into. The host fills it with a few real JPEG files (installPhotos).
package stubhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaImagesProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    private SQLiteDatabase db;
    private long clock = System.currentTimeMillis() / 1000;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, date_added INTEGER)");
        return true;
    }

    /** The camera folder of the phone's storage. */
    public static File cameraDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        return dir;
    }

    /** Writes a JPEG of the given size and colour to the file, as a camera would. */
    public static void writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bitmap.recycle();
    }

    /** Adds a picture taken earlier: a JPEG file in the camera folder and its row. */
    public Uri addPhoto(String name, int width, int height, int color) throws IOException {
        File file = new File(cameraDir(), name);
        writeJpeg(file, width, height, color);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", "image/jpeg");
        return insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** A new row; without a file path it gets a new file name in the camera folder, as the phone's provider does. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("_data")) {
            row.put("_data", new File(cameraDir(), "IMG_" + (clock + 1) + ".jpg").getAbsolutePath());
        }
        if (!row.containsKey("mime_type")) {
            row.put("mime_type", "image/jpeg");
        }
        row.put("date_added", ++clock);
        long id = db.insert("images", null, row);
        return ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("images", new String[] {"_data"}, "_id = ?", new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The URI is ignored, so an item URI updates whatever the selection matches; the real
        // MediaStore limits the change to that row.
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This also ignores an item URI's id and leaves the file on disk, whereas the real
        // MediaStore also deletes the row's file.
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always image/jpeg, even for the collection URI; the real provider answers a directory
        // type there and the row's mime type for an item.
        return "image/jpeg";
    }
}
