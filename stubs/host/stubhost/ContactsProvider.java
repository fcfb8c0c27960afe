// Stands in for the phone's contacts provider (content://com.android.contacts) under Robolectric.
// A plain ContentProvider over a small in-memory phone book: it answers the queries the app makes on
// ContactsContract.Contacts.CONTENT_URI (one row per contact) and on ContactsContract.CommonDataKinds.Phone.CONTENT_URI
// (one row per phone number, with display_name and data1 = number), sorted by display_name when asked.
package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ContactsProvider extends ContentProvider {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    /** The phone book: {display name, phone number}. */
    private final List<String[]> book = new ArrayList<>();

    @Override
    public boolean onCreate() {
        add("서울상사", "02-100-0001");
        add("이영희", "010-2222-2222");
        add("박민수", "010-3333-3333");
        return true;
    }

    private void add(String name, String phone) {
        book.add(new String[] {name, phone});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and its arguments are ignored, so every query returns the whole
        // book; the real contacts provider applies them.
        List<String[]> rows = new ArrayList<>(book);
        if (sortOrder != null && sortOrder.startsWith(ContactsContract.Contacts.DISPLAY_NAME)) {
            rows.sort(Comparator.comparing(r -> r[0]));
        }
        boolean phones = uri.getPath() != null && uri.getPath().startsWith("/data/phones");
        String[] columns = phones
                ? new String[] {ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}
                : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            cursor.addRow(phones ? new Object[] {i + 1, r[0], r[1]} : new Object[] {i + 1, r[0]});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only phone book");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI here; the real provider returns the MIME type of a contacts or phones
        // URI.
        return null;
    }
}
