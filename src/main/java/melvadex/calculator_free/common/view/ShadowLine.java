/*
 * A view that draws a shadow strip along one side with DrawUtils. The thickness sets its size
 * across the strip, and the measure spec alone sets its size along it. Changing the side or
 * thickness remeasures and redraws the view, while changing the color only redraws it.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.util.DrawUtils;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class ShadowLine extends ViewBase {

    private Side mSide;
    private int mThickness;
    private int mColor;

    public ShadowLine(Context context, Side side, int thickness, int color) {
        super(context);
        mSide = side;
        mThickness = thickness;
        mColor = color;
    }

    public Side getSide() {
        return mSide;
    }

    public void setSide(Side side) {
        mSide = side;
        requestLayout();
        invalidate();
    }

    public int getThickness() {
        return mThickness;
    }

    public void setThickness(int thickness) {
        mThickness = thickness;
        requestLayout();
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thickness is given as the content size on the axis across the line, and 0 as the
        // content size along it.
        setMeasuredDimensionByContent(
            widthMeasureSpec,
            (mSide == Side.LEFT || mSide == Side.RIGHT) ? mThickness : 0,
            heightMeasureSpec,
            (mSide == Side.TOP || mSide == Side.BOTTOM) ? mThickness : 0
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Drawing starts inside the padding, but the strip's length uses the full view width or
        // height.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        switch (mSide) {
            case TOP:
                DrawUtils.drawTopShadow(0, 0, getWidth(), mThickness, mColor, canvas);
                break;
            case LEFT:
                DrawUtils.drawLeftShadow(0, 0, mThickness, getHeight(), mColor, canvas);
                break;
            case BOTTOM:
                DrawUtils.drawBottomShadow(0, 0, getWidth(), mThickness, mColor, canvas);
                break;
            case RIGHT:
                DrawUtils.drawRightShadow(0, 0, mThickness, getHeight(), mColor, canvas);
                break;
            default:
                // Any side other than the four drawn here throws.
                throw new UnsupportedOperationException();
        }
        canvas.restore();
    }
}
