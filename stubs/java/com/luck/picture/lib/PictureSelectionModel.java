// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel), which no registry
// serves in a support-library build: only the members this app calls.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The settings of one pick; {@link #forResult(int)} opens the picker.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int cropWidth;
    private int cropHeight;
    private List<LocalMedia> selected;
    private int videoMaxSecond;
    private int videoMinSecond;
    private int recordVideoSecond;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /**
     * The size the picked images are to be cropped to. The system picker offers no cropping, so
     * this stand-in keeps the size and hands the images back as they are.
     */
    public PictureSelectionModel cropWH(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    /**
     * The items already picked. The system picker cannot show them as chosen, so this stand-in
     * only keeps the list; the new pick replaces it.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        this.selected = selected;
        return this;
    }

    /**
     * The longest and shortest video that may be picked, and the longest that may be recorded, in
     * seconds. The system picker offers no such limits, so this stand-in keeps them only.
     */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        videoMinSecond = seconds;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        recordVideoSecond = seconds;
        return this;
    }

    /** Opens the picker; the picked items come back to the fragment's (or activity's) onActivityResult. */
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
        // Only whether more than one item may be picked reaches the system picker, which sets no
        // upper count, so more than maxSelectNum items can come back; PictureSelector itself stops
        // the user at that number.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        selector.startForResult(intent, requestCode);
    }
}
