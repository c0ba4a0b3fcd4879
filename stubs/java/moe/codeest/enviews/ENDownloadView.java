/*
 * Stand-in for ENViews' download view (the library is not served): a player's loading mark that
 * turns while loading. Its state is 0 before it starts, 1 while it runs.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    private int currentState;

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Spins the whole view once; the library's view draws its own loading animation.
     */
    public void start() {
        currentState = 1;
        animate().rotationBy(360f).setDuration(1000).start();
    }

    public void reset() {
        currentState = 0;
        animate().cancel();
        setRotation(0f);
    }
}
