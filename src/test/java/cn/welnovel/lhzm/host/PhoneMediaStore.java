package cn.welnovel.lhzm.host;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;


import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store (authority "media") as far as its gallery hands images on: each image the person picks in
 * the gallery or the media scanner scans is a row of external images, and a clip (.mp4) the app adds by its path a row of
 * external video; a row is read by its uri (in its table or the files table) or its path (data column, name, type, size)
 * or opened; a delete request (Android 11+) opens the phone's consent screen, whose allow deletes the rows and their
 * files.
 */
public class PhoneMediaStore extends ContentProvider {
    /** The action of the consent screen a delete request opens; its clip data holds the rows' uris. */
    static final String DELETE_REQUEST = "media.DELETE_REQUEST";
    /** Row N is images[N - 1] (an image or a clip: the tables share the files table's ids); a deleted row leaves null. */
    private static final List<File> images = new ArrayList<>();

    /** The image or clip file as a row of the media store (the row it has, else a new one); its uri in its table. */
    static Uri add(File image) {
        if (!images.contains(image)) images.add(image);
        return ContentUris.withAppendedId(tableOf(image), images.indexOf(image) + 1);
    }

    /** A clip's table is external video, an image's external images. */
    private static Uri tableOf(File file) {
        return file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** The person allowed the delete request: its rows go, and their files. */
    static void delete(ClipData rows) {
        for (int i = 0; i < rows.getItemCount(); i++) {
            File image = imageOf(rows.getItemAt(i).getUri());
            if (image == null) continue;
            image.delete();
            images.set(images.indexOf(image), null);
        }
    }

    private static File imageOf(Uri uri) {
        try {
            long id = ContentUris.parseId(uri);
            File image = id >= 1 && id <= images.size() ? images.get((int) id - 1) : null;
            return image != null && (uri.getPath().startsWith(tableOf(image).getPath())
                    || uri.getPath().startsWith(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL).getPath())) ? image : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ((MediaStore.Images.Media.DATA + "=?").equals(selection)) {
            // the row whose path is given
            File byPath = new File(selectionArgs[0]);
            uri = images.contains(byPath) ? ContentUris.withAppendedId(uri, images.indexOf(byPath) + 1) : uri;
        }
        File image = imageOf(uri);
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (image == null) return cursor;
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case MediaStore.Images.Media._ID: row[i] = ContentUris.parseId(uri); break;
                case MediaStore.Images.Media.DATA: row[i] = image.getAbsolutePath(); break;
                case MediaStore.Images.Media.DISPLAY_NAME: row[i] = image.getName(); break;
                case MediaStore.Images.Media.MIME_TYPE: row[i] = getType(uri); break;
                case MediaStore.Images.Media.SIZE: row[i] = image.length(); break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return null;
        // MediaStore.createDeleteRequest: the intent of the phone's consent screen for the rows
        Intent consent = new Intent(DELETE_REQUEST);
        consent.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        // each request's own, as the phone's media provider makes it (an earlier request's is cancelled)
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File image = imageOf(uri);
        if (image == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        File image = imageOf(uri);
        return image == null ? null : image.getName().endsWith(".mp4") ? "video/mp4" : image.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // a file the app adds by its path becomes a row
        String path = values == null ? null : values.getAsString(MediaStore.MediaColumns.DATA);
        return path != null && new File(path).exists() ? add(new File(path)) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
