package cn.welnovel.lhzm.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store (authority "media") as far as its gallery hands images on: each image the person picks in
 * the gallery is a row of external images, read by its uri (path in its data column, name, type, size) or opened.
 */
public class PhoneMediaStore extends ContentProvider {
    private static final List<File> images = new ArrayList<>();

    /** The image file as a row of the media store; its uri. */
    static Uri add(File image) {
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        images.add(image);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size());
    }

    private static File imageOf(Uri uri) {
        try {
            long id = ContentUris.parseId(uri);
            return id >= 1 && id <= images.size() ? images.get((int) id - 1) : null;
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
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File image = imageOf(uri);
        if (image == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        File image = imageOf(uri);
        return image == null ? null : image.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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
