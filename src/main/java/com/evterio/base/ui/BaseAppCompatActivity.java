/*
 * Base activity that reads the PUT_GRAY preference during creation and, when it is true, draws the
 * whole window in grayscale.
 */
package com.evterio.base.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evterio.base.storage.prefs.AppPreferences;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An absent key counts as false, so colors stay normal by default.
        boolean isGray = AppPreferences.getInstance().getBoolean("PUT_GRAY", false);
        if (isGray){
            // Render the whole window in grayscale
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(colorFilter);
            // The filter sits on a hardware layer of the decor view, so every view in the window
            // is drawn through it.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE,paint);
        }
        super.onCreate(savedInstanceState);
    }

}
