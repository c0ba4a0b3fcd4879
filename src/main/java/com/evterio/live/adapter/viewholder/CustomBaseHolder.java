/*
 * Holds the font-size choice shared by the chat row holders. Subclasses read largeFont in bindData
 * and apply either largeFontSize or smallFontSize in sp units. The base bindData does nothing.
 */
package com.evterio.live.adapter.viewholder;

import android.view.View;

import com.evterio.ui.chat.BaseChatViewHolder;

public class CustomBaseHolder extends BaseChatViewHolder {
    protected boolean largeFont = false;

    protected int largeFontSize = 19;
    protected int smallFontSize = 15;


    public CustomBaseHolder(View view, boolean isLargeFont) {
        super(view);
        this.largeFont = isLargeFont;
    }

    /**
     * The flag is read only inside bindData, so a change shows on rows bound after this call.
     */
    public void setLargeFont(boolean largeFont){
        this.largeFont = largeFont;
    }


    @Override
    public void bindData(Object object, int position) {
        // nothing to do
    }
}
