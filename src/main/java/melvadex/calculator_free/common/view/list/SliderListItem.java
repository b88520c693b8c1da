/*
 * A list row that shows a text line above a horizontal slider whose value is stored as a step
 * index from 0 to a maximum step count. The value seen from outside is stepIndex * step *
 * maxValue, with step equal to 1 / maxStepCount, and both the value setter and touch handling
 * round and clamp into that index range. A touch first has to move past a distance threshold to
 * start scrolling; after that each move snaps the thumb to the nearest step and notifies the
 * listener when the index changes. Measuring comes from SimpleListItem, with the text and icon
 * offsets overridden to make room for the track.
 */
package melvadex.calculator_free.common.view.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;

public class SliderListItem extends SimpleListItem
{
    private float mMaxValue = 1f;

    private int mMaxStepCount = 1;
    private float mStep = 1f;
    private int mStepCount = 0;

    private float mTouchX;

    private OnValueChangeListener mOnValueChangeByTouchListener;

    public SliderListItem(Context context)
    {
        super(context);
    }

    /**
     * The text goes into the secondary text slot of the base row.
     */
    public void setText(int resId, Object... formatArgs)
    {
        setSecondaryText(getContext().getString(resId, formatArgs));
    }

    public void setText(String text)
    {
        setSecondaryText(text);
    }

    /**
     * The step index is kept, so getSliderValue reflects the new maximum at once and the thumb
     * does not move.
     */
    public void setSliderMaxValue(float maxValue)
    {
        mMaxValue = maxValue;
    }

    public void setSliderMaxStepCount(int maxStepCount)
    {
        // Rescales the current index so the thumb keeps about the same position: index 3 of 4
        // becomes round(3 * 10 / 4) = round(7.5) = 8 of 10.
        mStepCount = Math.round(mStepCount * (maxStepCount / (float)mMaxStepCount));
        mMaxStepCount = maxStepCount;
        mStep = 1f / maxStepCount;

        invalidate();
    }

    public float getSliderValue()
    {
        // For index 2 of 4 steps and a maximum of 10 this gives 2 * 0.25 * 10 = 5.
        return mStepCount * mStep * mMaxValue;
    }

    public void setSliderValue(float value)
    {
        // Rounds to the nearest step and clamps: 6.4 with maximum 10 and 4 steps gives round(2.56)
        // = 3. The touch listener is not called here.
        mStepCount = Math.min(mMaxStepCount, Math.max(0, Math.round(value / mMaxValue / mStep)));
        invalidate();
    }

    public void setOnSliderValueChangeByTouchListener(OnValueChangeListener listener)
    {
        mOnValueChangeByTouchListener = listener;
    }

    @Override
    protected void drawIndentedContent(Canvas canvas)
    {
        super.drawIndentedContent(canvas);
        drawSlider(canvas);
    }

    private void drawSlider(Canvas canvas)
    {
        int left = getTextLeftIndent();
        // Measured up from the bottom of the indented area; the canvas is already shifted by the
        // top indent, so getHeight minus both indents is that bottom.
        int top = getHeight() - getTotalVerticalIndent() - Metrics.LIST_ITEM_SLIDER_TRACK_TOP_FROM_BOTTOM_INDENT;
        int right = getWidth() - Metrics.LIST_ITEM_SLIDER_TRACK_RIGHT_INDENT;
        int bottom = top + Metrics.LIST_ITEM_SLIDER_TRACK_THICKNESS;
        int fullWidth = right - left;
        // Index 2 of 4 on a 200 pixel track puts the thumb at left + 100.
        int pointX = left + Math.round(mStepCount * fullWidth * mStep);
        int pointY = top + Metrics.LIST_ITEM_SLIDER_TRACK_HALF_THICKNESS;

        int pointRadius;
        int trackOffColor;
        int pointColorOff;

        if (isTouched())
        {
            pointRadius = Metrics.LIST_ITEM_SLIDER_PRESSED_THUMB_RADIUS;
            trackOffColor = Colors.sSliderTouchedTrackOff;
            pointColorOff = Colors.sSliderTouchedThumbOff;
        }
        else
        {
            pointRadius = Metrics.LIST_ITEM_SLIDER_THUMB_RADIUS;
            trackOffColor = Colors.sSliderTrackOff;
            pointColorOff = Colors.sSliderThumbOff;
        }

        // At zero the thumb is a ring, so the off track starts one radius further right to avoid
        // showing through it; the shared paint's style is set back to FILL afterwards.
        if (mStepCount == 0)
        {
            canvas.drawRect(left + pointRadius, top, right, bottom, Temps.paint(trackOffColor));

            Temps.sPaint.setStyle(Paint.Style.STROKE);
            Temps.sPaint.setStrokeWidth(Metrics.LIST_ITEM_SLIDER_THUMB_LINE_THICKNESS);
            canvas.drawCircle(pointX, pointY, pointRadius - Metrics.LIST_ITEM_SLIDER_THUMB_LINE_HALF_THICKNESS, Temps.paint(pointColorOff));
            Temps.sPaint.setStyle(Paint.Style.FILL);
        }
        else
        {
            canvas.drawRect(left, top, pointX, bottom, Temps.paint(Colors.sSliderTrackOn));
            canvas.drawRect(pointX, top, right, bottom, Temps.paint(trackOffColor));
            canvas.drawCircle(pointX, pointY, pointRadius, Temps.paint(Colors.sSliderThumbOn));
        }

        // While touched, a mark is drawn at every step position except the one under the thumb;
        // the Temps.paint call sets the mark colour on the shared paint used in the loop.
        if (isTouched())
        {
            float cy = top + Metrics.LIST_ITEM_SLIDER_MARK_RADIUS;

            Temps.paint(Colors.sSliderTrackMark);
            for (int stepNumber = 0; stepNumber <= mMaxStepCount; stepNumber++)
            {
                if (stepNumber != mStepCount)
                {
                    canvas.drawCircle(left + (stepNumber / (float)mMaxStepCount) * fullWidth, cy, Metrics.LIST_ITEM_SLIDER_MARK_RADIUS, Temps.sPaint);
                }
            }
        }
    }

    @Override
    protected int calculateIconsTop()
    {
        // The slider takes vertical space, so the icon is centred only with at most one text line.
        return getTotalTextLineCount() <= 1 ? Math.round((getIndentedHeight() - Metrics.ICON_SIZE) * 0.5f) :
                Metrics.LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT_old;
    }

    @Override
    protected int calculateTextTopIndent()
    {
        return Metrics.LIST_ITEM_WITH_SLIDER_TEXT_TOP_INDENT;
    }

    @Override
    protected int getTextBottomIndent()
    {
        return Metrics.LIST_ITEM_WITH_SLIDER_TEXT_BOTTOM_INDENT;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        // A click places the thumb at the tapped x before the base class handles the event.
        if (isClickEvent(event))
        {
            setPositionByTouch(event.getX());
        }

        super.onTouchEvent(event);

        // On down the start x is recorded; on move, scrolling starts once the finger travels more
        // than the threshold, and only then does each move reposition the thumb.
        if (isPreTouched() || isTouched())
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    if (isScrolling())
                    {
                        setPositionByTouch(x);
                    }
                    else if (Math.abs(x - mTouchX) > Behaviors.BEFORE_START_SCROLL_MIN_DISTANCE)
                    {
                        setScrolling(true);
                    }
                    break;
            }
        }

        // This view consumes every touch event.
        return true;
    }

    @Override
    protected void setTouched(boolean touched)
    {
        super.setTouched(touched);

        if (!touched)
        {
            // Ending the touch stops scrolling, so the next press must pass the threshold again;
            // the redraw updates the thumb size and colours that depend on the touched state.
            setScrolling(false);
        }

        invalidate();
    }

    private void setPositionByTouch(float x)
    {
        int left = getTextLeftIndent();
        int width = getWidth() - left - Metrics.LIST_ITEM_SLIDER_TRACK_RIGHT_INDENT;
        // With left 72, width 200 and 4 steps, x 150 gives round(78 / 200 / 0.25) = round(1.56) =
        // 2; touches beyond either end clamp to 0 or the maximum.
        int stepCount = Math.min(mMaxStepCount, Math.max(0, Math.round((x - left) / width / mStep)));

        if (stepCount != mStepCount)
        {
            // The field is updated before the listener runs, so getSliderValue in the callback
            // returns the new value.
            mStepCount = stepCount;

            if (mOnValueChangeByTouchListener != null)
            {
                mOnValueChangeByTouchListener.onValueChanged(this);
            }

            invalidate();
        }
    }

    @Override
    protected boolean isRippleTouchEffectRequired()
    {
        return false;
    }

    public interface OnValueChangeListener
    {
        void onValueChanged(SliderListItem sender);
    }
}
