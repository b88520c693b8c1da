/*
 * View geometry helpers that work in window coordinates: a visibility test against the window's
 * decor view, the offset between two views, and a recursive redraw request over a view tree.
 */
package melvadex.calculator_free.common.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * The view's context must itself be an Activity, or the cast throws ClassCastException.
     * Partial overlap counts as visible: a 100 px wide view at x = -50 still reaches x = 50, so it
     * passes.
     */
    public static boolean isVisibleInWindow(View view) {

        if (!view.isShown()) return false;

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];

        View windowView = ((Activity) view.getContext()).getWindow().getDecorView();

        if (viewX >= windowView.getWidth()) return false;
        if (viewY >= windowView.getHeight()) return false;

        if (viewX + view.getWidth() <= 0) return false;
        if (viewY + view.getHeight() <= 0) return false;

        return true;
    }

    /**
     * Subtracts relativeTo's window position from the view's, e.g. (120, 40) minus (100, 10) gives
     * (20, 30).
     */
    public static Point relativeLocation(View view, View relativeTo) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int[] locationRelative = new int[2];
        relativeTo.getLocationInWindow(locationRelative);
        return new Point(location[0] - locationRelative[0], location[1] - locationRelative[1]);
    }

    public static void invalidateGroup(ViewGroup group) {
        group.invalidate();
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                invalidateGroup((ViewGroup) child);
            } else {
                child.invalidate();
            }
        }
    }

}
