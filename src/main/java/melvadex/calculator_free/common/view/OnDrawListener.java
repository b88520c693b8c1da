/*
 * Callback interface with one method that receives a Canvas to draw on.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onDraw(Canvas canvas);
}
