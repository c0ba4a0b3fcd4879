/*
 * Adds vertical spacing around chat items and fades out messages near the top edge. onDraw runs
 * before the children draw and opens an offscreen layer the size of the list, so the children are
 * drawn into it. onDrawOver runs after them and masks that layer with a gradient in DST_IN mode,
 * then restores the canvas to savedLayerId, which composites the result. The two callbacks must
 * pair up in this order, because savedLayerId is shared between them.
 */
package com.evterio.ui.chat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 聊天室消息区域的样式修饰
 */


public class ChatDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;
    private int shadeWidth;
    private int savedLayerId;
    private Xfermode xfermode;
    private LinearGradient gradient;
    Paint paint;

    ChatDecoration(int itemSpacing, int shadeWidth) {
        this.itemSpacing = itemSpacing;
        this.shadeWidth = shadeWidth;
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode( xfermode);
        // The gradient runs vertically from transparent at y=0 to opaque gray at y=100, and CLAMP
        // keeps it opaque below 100.
        gradient = new LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.GRAY}, null, Shader.TileMode.CLAMP);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets itemSpacing below it, and only adapter position 0 also gets it on top.
        outRect.bottom = itemSpacing;
        if (parent.getChildAdapterPosition( view) == 0) {
            //增加第一条数据距离顶部的距离
            outRect.top = itemSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw( c, parent, state);

        // A layer is saved on every frame. It stays open while the children draw and is closed in
        // onDrawOver.
        savedLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);


    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver( c, parent, state);
        paint.setXfermode( xfermode);
        paint.setShader(gradient);
        // DST_IN keeps the drawn content scaled by the gradient's alpha. Content at y=0 vanishes,
        // content around y=50 is partly faded, and content from y=100 to 200 is kept in full.
        c.drawRect(0, 0, parent.getRight(), 200, paint);
        paint.setXfermode(null);
        c.restoreToCount(savedLayerId);
    }
}
