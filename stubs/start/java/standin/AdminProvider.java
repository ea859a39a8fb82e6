/*
 * Stand-in for the admin settings app (outside code, not rebuilt): its content provider
 * content://com.melriro.admin.provider, which the SDK's AdminContentResolverWrapper reads for the launch extra
 * admin_data_id_key. Its rows come from the JSON file named by the start option (system property) admin.file, an
 * object of id -> admin data (e.g. {"7": {"id": 7, "name": "QA", "packageName": "x", "actions": [...]}}), read at
 * each query; StartApp.launch installs it when that option is set.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdminProvider extends ContentProvider {
    public static final String AUTHORITY = "com.melriro.admin.provider";

    /** The row whose id is the URI's last segment: columns id and admin_data_json; no such row, none. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(new String[]{"id", "admin_data_json"});
        try {
            JsonObject file = JsonParser.parseString(Files.readString(Path.of(System.getProperty("admin.file")))).getAsJsonObject();
            String id = uri.getLastPathSegment();
            if (file.has(id)) {
                rows.addRow(new Object[]{id, file.get(id).toString()});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
