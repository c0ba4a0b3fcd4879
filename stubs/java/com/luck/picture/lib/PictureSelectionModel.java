// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel), which no registry
// serves in a support-library build: only the members this app calls, by their short names h and
// b handing on to the readable ones.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * The settings of one pick; {@link #forResult(int)} opens the picker.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** Same as {@link #maxSelectNum(int)}. */
    public PictureSelectionModel h(int max) {
        return maxSelectNum(max);
    }

    /** Opens the picker; the picked items come back to the fragment's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.TYPE_IMAGE) {
            intent.setType("image/*");
        } else if (mimeType == PictureMimeType.TYPE_VIDEO) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        selector.startForResult(intent, requestCode);
    }

    /** Same as {@link #forResult(int)}. */
    public void b(int requestCode) {
        forResult(requestCode);
    }
}
