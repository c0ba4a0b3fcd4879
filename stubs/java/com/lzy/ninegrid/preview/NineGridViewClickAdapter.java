// Stand-in for the NineGridView library (com.lzy.ninegrid.preview.NineGridViewClickAdapter), which
// no registry serves: only the members this app calls.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a grid's pictures; a tap on one tells the click listener and then opens the
 * full-screen preview at that picture.
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;
    private ClickListener clickListener;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Called by the grid when the picture at index is tapped. */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        if (clickListener != null) {
            clickListener.onClick();
        }
        Context host = context != null ? context : this.context;
        Intent intent = new Intent(host, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) new ArrayList<>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        if (!(host instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        host.startActivity(intent);
    }

    /** Told when a picture of the grid is tapped. */
    public interface ClickListener {
        void onClick();
    }
}
