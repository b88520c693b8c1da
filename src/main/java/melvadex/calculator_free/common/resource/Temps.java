/*
 * Keeps one shared RectF, Path and anti-aliased Paint that callers overwrite in place instead of
 * allocating new ones. rectF and paint set the shared object and return it, so a returned value
 * holds only until the next call changes it.
 */
package melvadex.calculator_free.common.resource;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Contains temporary objects for reusing without reallocation.
 */
@SuppressWarnings({"CanBeFinal", "WeakerAccess"})
public final class Temps {

    public static final RectF sRectF = new RectF();
    public static final Path sPath = new Path();
    public static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static RectF rectF(float left, float top, float right, float bottom) {
        sRectF.set(left, top, right, bottom);
        return sRectF;
    }

    public static Paint paint(int color) {
        sPaint.setColor(color);
        return sPaint;
    }
}
