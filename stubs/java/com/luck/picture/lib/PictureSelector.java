// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry serves
// in a support-library build: only the members this app calls. The picking itself is done by the
// system's document picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a media pick for a fragment or an activity and reads the picked items back out of the result intent.
 */
public final class PictureSelector {
    private static Context appContext;
    private final Fragment fragment;
    private final Activity activity;

    private PictureSelector(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment, null);
    }

    /** A pick whose result comes back to the activity's onActivityResult. */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(null, activity);
    }

    /** Starts describing a pick of the given kind (a PictureMimeType value). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        if (fragment.getContext() != null) {
            appContext = fragment.getContext().getApplicationContext();
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The items picked, read from the result intent; a file path where one can be found. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(new LocalMedia(pathOf(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(pathOf(data.getData())));
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && appContext != null) {
            Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // With no file path found, the uri string comes back, so a caller may get a content uri
        // where PictureSelector itself returns a file path.
        return uri.toString();
    }
}
