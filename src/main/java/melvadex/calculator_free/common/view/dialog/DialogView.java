/*
 * Full-screen scrim that lays out one dialog window as a BorderLayout: an optional title on top, a
 * scrolling message or radio group in the center, and an optional row of action buttons at the
 * bottom. onMeasure picks the widest window width that fits beside the side margins in fixed
 * steps, and onLayout rounds the window's own width up to a step and centers it. onDraw paints the
 * window shadow, rounded background and, when the content scrolls, divider lines at the scroll
 * area edges that still have content beyond them. A touch down on the scrim cancels the dialog,
 * while the window consumes its own touches.
 */
package melvadex.calculator_free.common.view.dialog;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.common.util.HorizontalGravity;
import melvadex.calculator_free.common.util.Shadow;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.OnScrollChangedListener;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.BorderLayout;
import melvadex.calculator_free.common.view.layout.FlowLayout;

import java.util.List;

final class DialogView extends ViewGroupBase{
    static final int TEXT_HORIZONTAL_INDENT = Metric.dp(24);
    static final int LIST_ITEM_VERTICAL_INDENT = Metric.dp(4);
    private static final int WINDOW_WIDTH_STEP = Metric.dp(56);
    /**
     * Five steps, which is 280dp.
     */
    private static final int WINDOW_MIN_WIDTH = 5 * WINDOW_WIDTH_STEP;
    private static final int WINDOW_MIN_HORIZONTAL_INDENT = Metric.dp(40);
    private static final int WINDOW_MIN_VERTICAL_INDENT = Metric.dp(24);
    private static final int WINDOW_SHADOW_ELEVATION = Metric.dp(24);
    private static final int TITLE_TOP_INDENT = Metric.dp(24);
    private static final int TITLE_BOTTOM_INDENT = Metric.dp(20);
    private static final int MESSAGE_VERTICAL_INDENT = Metric.dp(24);
    private static final int ACTIONS_HORIZONTAL_INDENT = Metric.dp(4);
    private static final int ACTIONS_VERTICAL_INDENT = Metric.dp(2);

    private final ScrollView mScrollView;
    private final Shadow mWindowShadow;
    private final BorderLayout mWindowLayout;
    private int mWindowMaxWidth;
    /**
     * Content height minus visible scroll height, set in onLayout; zero or less means the content
     * fits and no dividers are drawn.
     */
    private int mMaxScrollY;

    DialogView(final Dialog dialog) {
        mScrollView = new ScrollView();
        mScrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override public void onScrollChanged(int currScroll, int prevScroll) {
                // Redraws only when the scroll reaches or leaves the top or the bottom, because
                // only then do the dividers change; moving from 10 to 20 with a maximum of 100
                // does nothing.
                if (mMaxScrollY > 0 && (currScroll == 0 && prevScroll != 0 ||
                        currScroll != 0 && prevScroll == 0 ||
                        currScroll == mMaxScrollY && prevScroll != mMaxScrollY ||
                        currScroll != mMaxScrollY && prevScroll == mMaxScrollY)) {
                    invalidate();
                }
            }
        });

        mWindowShadow = new Shadow(WINDOW_SHADOW_ELEVATION, Color.sDialogWindowShadow);

        mWindowLayout = new BorderLayout();

        mWindowLayout.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Do nothing, just to prevent from closing the dialog
                return true;
            }
        });

        mWindowLayout.setCenterView(mScrollView);
        addView(mWindowLayout);

        setBackgroundColor(Color.sDialogScrim);
        // A ViewGroup skips onDraw unless this is cleared, and the window background and dividers
        // are drawn there.
        setWillNotDraw(false);

        String title = dialog.getTitle();
        if (title != null) {
            Label titleLabel = new Label(title, TextPaint.sDialogTitle);
            titleLabel.setPadding(TEXT_HORIZONTAL_INDENT, TITLE_TOP_INDENT, TEXT_HORIZONTAL_INDENT, TITLE_BOTTOM_INDENT);

            mWindowLayout.setTopView(titleLabel);
        }

        String message = dialog.getMessage();
        if (message != null) {
            Label messageLabel = new Label(dialog.getMessage(), TextPaint.sDialogMessage);
            // The top padding is dropped under a title, because the title label already has bottom
            // padding.
            messageLabel.setPadding(TEXT_HORIZONTAL_INDENT, title == null ? MESSAGE_VERTICAL_INDENT : 0, TEXT_HORIZONTAL_INDENT, MESSAGE_VERTICAL_INDENT);

            mScrollView.addView(messageLabel);
        } else {
            // Without a message, the center shows the dialog's radio group instead.
            mScrollView.addView(dialog.getRadioGroupView());
        }

        List<Action> actions = dialog.getActions();
        if (actions != null) {
            FlowLayout actionsLayout = new FlowLayout();
            actionsLayout.setChildrenHorizontalGravity(HorizontalGravity.RIGHT);
            actionsLayout.setPadding(ACTIONS_HORIZONTAL_INDENT, ACTIONS_VERTICAL_INDENT, ACTIONS_HORIZONTAL_INDENT, ACTIONS_VERTICAL_INDENT);
            for (Action action : actions) {
                actionsLayout.addView(new Button(getContext(), action));
            }

            mWindowLayout.setBottomView(actionsLayout);
        }

        // Any touch that reaches the scrim is consumed, and a press there cancels the dialog.
        setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) dialog.cancel();
                return true;
            }
        });
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Counts how many width steps fit inside the side margins; in dp terms, a 600 wide screen
        // leaves 520, giving 9 steps, or 504.
        int windowMaxWidthStepCount = (int) Math.floor((float) (MeasureSpec.getSize(widthMeasureSpec) - 2 * WINDOW_MIN_HORIZONTAL_INDENT) / WINDOW_WIDTH_STEP);
        // On narrow screens the 280dp minimum wins even if it eats into the margins.
        mWindowMaxWidth = Math.max(WINDOW_MIN_WIDTH, WINDOW_WIDTH_STEP * windowMaxWidthStepCount);

        // Kept at least 1 so the window's height spec stays positive on very short screens.
        int windowMaxHeight = Math.max(1, MeasureSpec.getSize(heightMeasureSpec) - 2 * WINDOW_MIN_VERTICAL_INDENT);
        // AT_MOST lets the window wrap its content up to these limits.
        mWindowLayout.measure(MeasureSpec.makeMeasureSpec(mWindowMaxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(windowMaxHeight, MeasureSpec.AT_MOST));

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rounds the measured width up to a whole step, then clamps it to the minimum and the
        // maximum; a measured 300dp becomes 6 steps, or 336dp, if the maximum allows it.
        int windowWidth = Math.min(mWindowMaxWidth, Math.max(WINDOW_MIN_WIDTH, (int) Math.ceil((float) mWindowLayout.getMeasuredWidth() / WINDOW_WIDTH_STEP) * WINDOW_WIDTH_STEP));
        int windowHeight = mWindowLayout.getMeasuredHeight();
        // Centers the window horizontally and vertically within this view.
        int windowLeft = Math.round(0.5f * (right - left - windowWidth));
        int windowTop = Math.round(0.5f * (bottom - top - windowHeight));
        mWindowLayout.layout(windowLeft, windowTop, windowLeft + windowWidth, windowTop + windowHeight);

        // The shadow is resized to match the window each layout pass.
        mWindowShadow.onSourceSizeChanged(windowWidth, windowHeight);

        // Uses the scroll view's single child as the content height.
        mMaxScrollY = mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight();
    }

    @Override protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the window's corner so the shadow, background and dividers are drawn
        // in window coordinates.
        canvas.translate(mWindowLayout.getLeft(), mWindowLayout.getTop());

        mWindowShadow.draw(0, 0, canvas);
        int windowWidth = mWindowLayout.getWidth();
        // The background is painted here, before the ViewGroup draws its children, so it sits
        // behind them.
        canvas.drawRoundRect(Metric.rectF(0, 0, windowWidth, mWindowLayout.getHeight()), Metric.RECTANGLE_ROUNDING, Metric.RECTANGLE_ROUNDING, Color.paint(Color.sDialogWindowBackground));

        if (mMaxScrollY > 0) {
            int scrollY = mScrollView.getScrollY();
            // The top divider appears only under a title, once the content has scrolled off the
            // top.
            if (mWindowLayout.getTopView() != null && scrollY > 0) {
                int scrollViewTop = mScrollView.getTop();
                canvas.drawRect(0, scrollViewTop - Metric.DIVIDER_THICKNESS, windowWidth, scrollViewTop, Color.paint(Color.sDivider));
            }
            // The bottom divider appears only above the actions, while more content remains below.
            if (mWindowLayout.getBottomView() != null && scrollY < mMaxScrollY) {
                int scrollViewBottom = mScrollView.getBottom();
                canvas.drawRect(0, scrollViewBottom, windowWidth, scrollViewBottom + Metric.DIVIDER_THICKNESS, Color.paint(Color.sDivider));
            }
        }

        canvas.restore();
    }
}
