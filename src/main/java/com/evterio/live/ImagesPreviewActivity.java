/*
 * Shows a list of image paths or URLs full screen, starting at a given index, through ImageShower.
 * start packs the list and the position into the Intent, and initData reads them back and finishes
 * the activity when the viewer is closed.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.utils.imageShower.CloseListener;
import com.evterio.base.utils.imageShower.ImageShower;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagesPreviewActivity extends BaseActivity {

    public static void start(Context context, List<String> images, int position){
        Intent intent = new Intent(context, ImagesPreviewActivity.class);
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("images", (ArrayList<String>)images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    protected void initViews(){

    }

    @Override
    protected int getLayoutId(){
        return R.layout.live_activity_images_preview_layout;
    }

    @Override
    protected void initData(){
        List<String> images = getIntent().getStringArrayListExtra("images");
        // A missing position extra defaults to the first image.
        int position = getIntent().getIntExtra("position", 0);

        // With a null or empty list no viewer is shown, and nothing finishes the activity.
        if(images != null && images.size() > 0){
            ImageShower imageShower = new ImageShower(this);
            imageShower.show(images, position, new CloseListener() {
                @Override
                public void onClose() {
                    ImagesPreviewActivity.this.finish();
                }
            });
        }
    }
}
