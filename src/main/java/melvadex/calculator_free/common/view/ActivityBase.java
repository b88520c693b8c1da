/*
 * Base activity that builds its whole view tree inside a single RootLayout and styles the system
 * bars. The final onCreate calls onPreCreateContent, which creates the root once, lets a subclass
 * fill it through onCreateContent and sets it as content; onStart then colors the bars once per
 * instance from four overridable getters. Resume and pause register and clear the activity with
 * App. Permission requests use one request code and one stored listener, which receives the single
 * grant result.
 */
package melvadex.calculator_free.common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.PluralsRes;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.view.layout.StackLayout;

public abstract class ActivityBase extends Activity {
    private static final int PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Created on the first onPreCreateContent call and reused after that, so onCreateContent fills
     * it only once per instance.
     */
    private RootLayout mRootLayout;
    private boolean mWindowDecorViewConfigured = false;
    private OnPermissionRequestResultListener mOnPermissionRequestResultListener;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreateContent();
    }

    protected void onPreCreateContent() {
        // Without this flag, the bar colors set in setSystemBarColors do not take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mRootLayout == null) {
            mRootLayout = new RootLayout(this);
            onCreateContent(mRootLayout);
        }
        setContentView(mRootLayout);
    }

    public final RootLayout getRootLayout() {
        return mRootLayout;
    }

    protected void onCreateContent(RootLayout root) {}

    @Override
    protected void onStart() {
        super.onStart();
        // The flag limits this to the first start of the instance; restarts after a stop keep the
        // colors unless setSystemBarColors is called directly.
        if (!mWindowDecorViewConfigured) {
            mWindowDecorViewConfigured = true;
            setSystemBarColors();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.getInstance().setCurrentActivity(null);
        App.getInstance().flushHttpCache();
    }

    public void setSystemBarColors() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        // These flags let the content lay out behind both bars; RootLayout's inset handling
        // decides how far it keeps clear of them.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // A DARK content type sets the light-bar flag, which makes the system draw dark icons on
        // that bar. The status bar flag exists from M and the navigation bar one from O, so
        // earlier releases keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getStatusBarContentColorType() == ColorType.DARK)
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getNavigationBarContentColorType() == ColorType.DARK)
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        Window window = getWindow();
        window.setStatusBarColor(getStatusBarBackgroundColor());
        window.setNavigationBarColor(getNavigationBarBackgroundColor());
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    protected int getStatusBarBackgroundColor() {
        return Colors.sStatusBarBackground;
    }

    protected ColorType getStatusBarContentColorType() {
        return Colors.sStatusBarContentType;
    }

    protected int getNavigationBarBackgroundColor() {
        return Colors.sNavigationBarBackground;
    }

    protected ColorType getNavigationBarContentColorType() {
        return Colors.sNavigationBarContentType;
    }

    public final String getQuantityString(@PluralsRes int pluralsResId, int quantity) {
        // The quantity is passed twice, once to pick the plural form and once as its format
        // argument, so a number placeholder in the plural text shows that quantity.
        return getResources().getQuantityString(pluralsResId, quantity, quantity);
    }

    public final boolean hasPermission(String permission) {
        // Below M, permissions are granted at install, so the check is always true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPermission(String permission, OnPermissionRequestResultListener listener) {
        // Only one listener is held: a second request made before the first result arrives
        // replaces it, and that result then reaches the newer listener.
        mOnPermissionRequestResultListener = listener;
        requestPermissions(new String[]{permission}, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Results with another request code, or with an empty result array (as on a cancelled
        // request), are ignored, and so are those reaching an activity recreated since the
        // request, which holds no listener.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length == 1 && mOnPermissionRequestResultListener != null)
            mOnPermissionRequestResultListener.onRequestPermissionResult(grantResults[0]);
    }

    public interface OnPermissionRequestResultListener {
        void onRequestPermissionResult(int result);
    }

    public final static class RootLayout extends StackLayout {
        private int mHorizontalNavigationBarDividerColor = Colors.sNavigationBarDivider;
        private int mVerticalNavigationBarDividerColor = Colors.sNavigationBarDivider;
        /**
         * When a flag is set, the inset on the matching side is zeroed so content extends under
         * that navigation bar. The vertical flag covers the left and right sides, and the
         * horizontal flag covers the bottom.
         */
        private boolean mHorizontalNavigationBarIncluded = false;
        private boolean mVerticalNavigationBarIncluded = false;
        /**
         * Null until insets are first dispatched, which happens only from Lollipop on;
         * dispatchDraw draws no dividers while it is null.
         */
        private Rect mWindowInsets;

        RootLayout(Context context) {
            super(context);
            setBackgroundColor(Colors.sActivityBackground);
            setFitsSystemWindows(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        public void setHorizontalNavigationBarDividerColor(int color) {
            mHorizontalNavigationBarDividerColor = color;
            invalidate();
        }

        public void setVerticalNavigationBarDividerColor(int color) {
            mVerticalNavigationBarDividerColor = color;
            invalidate();
        }

        public void setHorizontalNavigationBarIncluded(boolean included) {
            mHorizontalNavigationBarIncluded = included;
            requestLayout();
            invalidate();
        }

        public void setVerticalNavigationBarIncluded(boolean included) {
            mVerticalNavigationBarIncluded = included;
            requestLayout();
            invalidate();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
            // Top is always zero, so content runs under the status bar. Each other side keeps the
            // system inset unless its navigation bar is included, and the replaced insets are what
            // this view and its children then receive.
            mWindowInsets = new Rect(mVerticalNavigationBarIncluded ? 0 : insets.getSystemWindowInsetLeft(), 0,
                                     mVerticalNavigationBarIncluded ? 0 : insets.getSystemWindowInsetRight(),
                                     mHorizontalNavigationBarIncluded ? 0 : insets.getSystemWindowInsetBottom());
            insets = insets.replaceSystemWindowInsets(mWindowInsets);
            return super.dispatchApplyWindowInsets(insets);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (mWindowInsets == null) return;

            int width = getWidth(), height = getHeight();
            // Each divider sits just inside a bar, at the edge that touches the content. For
            // example, height 1000, bottom inset 48 and thickness 1 give a bottom strip from y 952
            // to 953. A side with zero inset puts its strip outside the view bounds, for example x
            // -1 to 0, so nothing shows.
            canvas.drawRect(mWindowInsets.left - Metrics.DIVIDER_THICKNESS, 0, mWindowInsets.left, height,
                            Temps.paint(mVerticalNavigationBarDividerColor));
            canvas.drawRect(width - mWindowInsets.right, 0, width - mWindowInsets.right + Metrics.DIVIDER_THICKNESS, height,
                            Temps.paint(mVerticalNavigationBarDividerColor));
            canvas.drawRect(mWindowInsets.left, height - mWindowInsets.bottom, width - mWindowInsets.right, height - mWindowInsets.bottom + Metrics.DIVIDER_THICKNESS,
                            Temps.paint(mHorizontalNavigationBarDividerColor));
        }
    }
}
