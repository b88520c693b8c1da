/*
 * A list row view that draws an optional left and right icon, a primary text with an optional
 * secondary text below it, and an optional bottom divider, all framed by optional top and bottom
 * indents. Setters store state and ask for a layout pass or a redraw. onMeasure rebuilds the
 * TextLayout objects when a text was set or the available width changed, then caches the text
 * tops, the inner height and the icon top that drawing reuses. drawContent shifts the canvas by
 * the top indent and calls drawIndentedContent, which subclasses extend. The protected indent and
 * offset methods are read by both measuring and drawing, so overriding one moves size and drawing
 * together.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.TextLayout;
import melvadex.calculator_free.common.view.TouchableView_Old;

@Deprecated
public class SimpleListItem extends TouchableView_Old
{
    private Path mLeftIcon = null;
    private Path mRightIcon = null;

    private String mPrimaryText = null;
    private String mSecondaryText = null;
    private TextLayout mPrimaryTextLayout = null;
    private TextLayout mSecondaryTextLayout = null;
    /**
     * Set by the text setters and cleared in onMeasure once that layout is rebuilt, so a new text
     * is laid out even when the width has not changed.
     */
    private boolean mPrimaryTextChanged = false;
    private boolean mPrimaryTextDisabled = false;
    private boolean mSecondaryTextChanged = false;

    private boolean mTopIndentRequired = false;
    private boolean mBottomIndentRequired = false;

    private boolean mDividerRequired = false;
    private boolean mDividerModeSubscreen = false;
    private boolean mDividerLeftIndentByText = false;

    /**
     * Height of the area between the top and bottom indents, never below LIST_ITEM_MIN_HEIGHT;
     * computed in onMeasure and kept as is on passes where nothing changed.
     */
    private int mIndentedHeight;
    /**
     * Widest measured width among the current text layouts, used as the content width when the
     * width spec is not EXACTLY.
     */
    private int mTextWidth;
	
	/**
	 * These tops are offsets inside the indented area, not from the view top, because drawContent
	 * translates by the top indent before drawing them.
	 */
	private int mIconsTop;
    private int mPrimaryTextTop;
    private int mSecondaryTextTop;

    public SimpleListItem(Context context)
    {
        super(context);
        setInScrollableContainer(true);
    }

    public void setIcon(int iconId)
    {
        setIcon(Icons.get(iconId));
    }

    public void setIcon(Path icon)
    {
        setLeftIcon(icon);
    }

    protected void setLeftIcon(Path icon)
    {
        // Going from no icon to an icon, or back, changes the text left indent and so the measured
        // size, which needs a layout pass. Swapping one icon for another keeps the size, so a
        // redraw is enough.
        if (mLeftIcon == null || icon == null)
        {
            mLeftIcon = icon;
            requestLayout();
        }
        else
        {
            mLeftIcon = icon;
            invalidate();
        }
    }

    protected void setRightIcon(Path icon)
    {
        if (mRightIcon == null || icon == null)
        {
            mRightIcon = icon;
            requestLayout();
        }
        else
        {
            mRightIcon = icon;
            invalidate();
        }
    }

    /**
     * A null text removes that line on the next measure; the changed flag forces the rebuild even
     * if the width is the same.
     */
    public void setPrimaryText(String primaryText)
    {
        mPrimaryText = primaryText;
        mPrimaryTextChanged = true;
        requestLayout();
        invalidate();
    }

    public void setSecondaryText(String secondaryText)
    {
        mSecondaryText = secondaryText;
        mSecondaryTextChanged = true;
        requestLayout();
        invalidate();
    }

    public boolean isPrimaryTextDisabled()
    {
        return mPrimaryTextDisabled;
    }

    /**
     * Only picks the colour used for the primary text in drawIndentedContent, so a redraw is
     * enough.
     */
    public void setPrimaryTextDisabled(boolean primaryTextDisabled)
    {
        mPrimaryTextDisabled = primaryTextDisabled;
        invalidate();
    }

    public boolean isTopIndentRequired()
    {
        return mTopIndentRequired;
    }

    public void setTopIndentRequired(boolean topIndentRequired)
    {
        mTopIndentRequired = topIndentRequired;
        requestLayout();
    }

    public boolean isBottomIndentRequired()
    {
        return mBottomIndentRequired;
    }

    public void setBottomIndentRequired(boolean bottomIndentRequired)
    {
        mBottomIndentRequired = bottomIndentRequired;
        requestLayout();
    }

    public boolean isDividerRequired()
    {
        return mDividerRequired;
    }

    public void setDividerRequired(boolean dividerRequired)
    {
        mDividerRequired = dividerRequired;
        // A subscreen divider adds to the bottom indent, so the height changes with it.
        requestLayout();
        invalidate();
    }

    public boolean isDividerModeSubscreen()
    {
        return mDividerModeSubscreen;
    }

    /**
     * getBottomIndent adds the subscreen divider thickness when a divider is required, so
     * switching the mode can change the height.
     */
    public void setDividerModeSubscreen(boolean dividerModeSubscreen)
    {
        mDividerModeSubscreen = dividerModeSubscreen;
        requestLayout();
    }

    public boolean isDividerLeftIndentByText()
    {
        return mDividerLeftIndentByText;
    }

    /**
     * Only moves the divider's start x, which does not affect size.
     */
    public void setDividerLeftIndentByText(boolean dividerLeftIndentByText)
    {
        mDividerLeftIndentByText = dividerLeftIndentByText;
        invalidate();
    }

    /**
     * Keeps the primary text colour in step with the disabled state; the icon colours read
     * isDisabled directly when drawn.
     */
    @Override
    public void setDisabled(boolean disabled)
    {
        super.setDisabled(disabled);
        setPrimaryTextDisabled(disabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // If width is 360 and the two text indents sum to 32, textWidth is 328; an UNSPECIFIED
        // spec has no limit, so Integer.MAX_VALUE stands in for the width, and the result never
        // drops below zero.
        int horizontalIndent = getTextLeftIndent() + getTextRightIndent();
        int textWidth = Math.max(0, (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width) - horizontalIndent);

        boolean needRemeasure;
        // Both layouts are built with the same width, so checking the primary one, or the
        // secondary when there is no primary, tells whether the wrap width is stale.
        if (mPrimaryTextLayout != null)
        {
            needRemeasure = (mPrimaryTextLayout.getWidth() != textWidth);
        }
        else if (mSecondaryTextLayout != null)
        {
            needRemeasure = (mSecondaryTextLayout.getWidth() != textWidth);
        }
        else
        {
            needRemeasure = false;
        }

        // When nothing changed, the heights, tops and text width from the previous pass are reused
        // unchanged.
        if (needRemeasure || mPrimaryTextChanged || mSecondaryTextChanged)
        {
            // Reset here; it ends up as the widest of the layouts below, rebuilt or kept.
            mTextWidth = 0;

            // A layout is rebuilt when it exists and the width changed, or when its text was set;
            // a null text drops it, and an untouched layout still counts toward mTextWidth.
            if ((mPrimaryTextLayout != null && needRemeasure) || mPrimaryTextChanged)
            {
                if (mPrimaryText != null)
                {
                    mPrimaryTextLayout = new TextLayout(mPrimaryText, TextPaints.sListItemPrimary, textWidth);
                    mTextWidth = mPrimaryTextLayout.getMeasuredWidth();
                }
                else
                {
                    mPrimaryTextLayout = null;
                }

                mPrimaryTextChanged = false;
            }
            else if (mPrimaryTextLayout != null)
            {
                mTextWidth = mPrimaryTextLayout.getMeasuredWidth();
            }

            if ((mSecondaryTextLayout != null && needRemeasure) || mSecondaryTextChanged)
            {
                if (mSecondaryText != null)
                {
                    mSecondaryTextLayout = new TextLayout(mSecondaryText, TextPaints.sListItemSecondary, textWidth);
                    mTextWidth = Math.max(mTextWidth, mSecondaryTextLayout.getMeasuredWidth());
                }
                else
                {
                    mSecondaryTextLayout = null;
                }

                mSecondaryTextChanged = false;
            }
            else if (mSecondaryTextLayout != null)
            {
                mTextWidth = Math.max(mTextWidth, mSecondaryTextLayout.getMeasuredWidth());
            }

            // The top indent depends on the total line count, so it can only be worked out once
            // both layouts are final.
            mPrimaryTextTop = calculateTextTopIndent();

            int height;
            if (mSecondaryTextLayout != null)
            {
                // The secondary text starts below the primary text's height without descent plus
                // the primary paint's baseline spacing and ascent correction; with no primary text
                // it starts at the primary top.
                mSecondaryTextTop = mPrimaryTextTop + (mPrimaryTextLayout != null ? mPrimaryTextLayout.getHeightWithoutDescent()
                        + TextPaints.sListItemPrimary.getSpacingFromBaseLine() + TextPaints.sListItemPrimary.getDistanceBetweenAscentAndLatinAscent() : 0);
                height = mSecondaryTextTop + mSecondaryTextLayout.getHeightWithoutDescent();
            }
            else
            {
                height = mPrimaryTextTop + (mPrimaryTextLayout != null ? mPrimaryTextLayout.getHeightWithoutDescent() : 0);
            }
            // The row never gets shorter than the minimum height: if the text ends at 40 and the
            // bottom indent is 12 while the minimum is 56, 56 is used.
            mIndentedHeight = Math.max(Metrics.LIST_ITEM_MIN_HEIGHT, height + getTextBottomIndent());
			
			// Computed last because calculateIconsTop reads mIndentedHeight.
			mIconsTop = calculateIconsTop();
        }

        // Only an EXACTLY spec takes the given width; otherwise the width is the text width plus
        // the text indents. Top and bottom indents are added outside the indented height.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : mTextWidth + horizontalIndent, getTotalVerticalIndent() + mIndentedHeight);
    }

    @Override
    protected final void drawContent(Canvas canvas)
    {
        // Drawing of icons and text happens in indented coordinates; the divider is drawn after
        // restore, in full view coordinates at the bottom edge.
        canvas.save();
        canvas.translate(0, getTopIndent());
        drawIndentedContent(canvas);
        canvas.restore();

        if (isDividerRequired())
        {
            drawDivider(canvas);
        }
    }

    protected void drawIndentedContent(Canvas canvas)
    {
        if (hasLeftIcon())
        {
            canvas.save();
            canvas.translate(getLeftIconLeft(), mIconsTop);
            drawLeftIcon(canvas);
            canvas.restore();
        }

        if (hasRightIcon())
        {
            canvas.save();
            // The right icon is placed a fixed distance in from the right edge, so it follows the
            // view width.
            canvas.translate(getWidth() - Metrics.LIST_ITEM_ICON_LEFT_FROM_RIGHT_INDENT, mIconsTop);
            drawRightIcon(canvas);
            canvas.restore();
        }

        if (mPrimaryTextLayout != null)
        {
            // The primary paint is shared, so its colour is set on every draw before use.
            TextPaints.sListItemPrimary.setColor(isPrimaryTextDisabled() ? Colors.sListItemDisabledText : Colors.sListItemPrimaryText);
            mPrimaryTextLayout.draw(getTextLeftIndent(), mPrimaryTextTop, canvas);
        }

        if (mSecondaryTextLayout != null)
        {
            mSecondaryTextLayout.draw(getTextLeftIndent(), mSecondaryTextTop, canvas);
        }
    }

    protected boolean hasLeftIcon()
    {
        return mLeftIcon != null;
    }

    protected void drawLeftIcon(Canvas canvas)
    {
        canvas.drawPath(mLeftIcon, Temps.paint(getLeftIconColor()));
    }

    protected boolean hasRightIcon()
    {
        return mRightIcon != null;
    }

    protected void drawRightIcon(Canvas canvas)
    {
        canvas.drawPath(mRightIcon, Temps.paint(getRightIconColor()));
    }

    protected void drawDivider(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();

        if (isDividerModeSubscreen())
        {
            // In subscreen mode the divider sits in the extra space getBottomIndent reserves; in
            // the normal mode it covers the bottom DIVIDER_THICKNESS pixels of the view.
            DrawUtils.drawHorizontalSubscreenDivider(getDividerLeft(), height - Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS, width, canvas);
        }
        else
        {
            canvas.drawRect(getDividerLeft(), height - Metrics.DIVIDER_THICKNESS, width, height, Temps.paint(Colors.sDivider));
        }
    }

    protected int getIndentedHeight()
    {
        return mIndentedHeight;
    }

    // Блоки иконок
    protected int getLeftIconLeft()
    {
        return Metrics.LIST_ITEM_ICON_LEFT_INDENT_old;
    }

    protected final int getIconsTop()
    {
        return mIconsTop;
    }

    protected int calculateIconsTop()
    {
        // With up to two text lines the icon is centred in the indented height, e.g. height 72 and
        // icon 24 give a top of 24; with more lines it is pinned to a fixed top offset.
        return getTotalTextLineCount() <= 2 ? Math.round((mIndentedHeight - Metrics.ICON_SIZE) * 0.5f) :
                Metrics.LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT_old;
    }

    protected int getLeftIconColor()
    {
        return isDisabled() ? Colors.sListItemDisabledIcon : Colors.sListItemIcon;
    }

    protected int getRightIconColor()
    {
        return isDisabled() ? Colors.sListItemDisabledIcon : Colors.sListItemIcon;
    }

    // Блоки с текстом
    protected int getTextLeftIndent()
    {
        return hasLeftIcon() ? Metrics.LIST_ITEM_WITH_ICON_TEXT_LEFT_INDENT_old : Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT;
    }

    protected int calculateTextTopIndent()
    {
        // Exactly two lines get their own top indent; one line, no lines or three or more use the
        // default.
        return getTotalTextLineCount() == 2 ? Metrics.LIST_ITEM_TEXT_WITH_TWO_LINES_TOP_INDENT_old : Metrics.LIST_ITEM_TEXT_TOP_INDENT_old;
    }

    protected int getTextRightIndent()
    {
        return hasRightIcon() ? Metrics.LIST_ITEM_WITH_BUTTON_TEXT_RIGHT_INDENT : Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT;
    }

    protected int getTextBottomIndent()
    {
        return Metrics.LIST_ITEM_TEXT_BOTTOM_INDENT;
    }

    protected final int getTotalTextLineCount()
    {
        return (mPrimaryTextLayout != null ? mPrimaryTextLayout.getLineCount() : 0) + (mSecondaryTextLayout != null ? mSecondaryTextLayout.getLineCount() : 0);
    }

    // Отступы
    protected int getTopIndent()
    {
        return isTopIndentRequired() ? Metrics.LIST_ITEM_VERTICAL_INDENT : 0;
    }

    protected int getBottomIndent()
    {
        // The subscreen divider thickness counts only when a divider is required and the subscreen
        // mode is on.
        return (isBottomIndentRequired() ? Metrics.LIST_ITEM_VERTICAL_INDENT : 0)
                + (isDividerRequired() && isDividerModeSubscreen() ? Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS : 0);
    }

    protected final int getTotalVerticalIndent()
    {
        return getTopIndent() + getBottomIndent();
    }

    // Разделитель
    protected final int getDividerLeft()
    {
        // The divider can start at the text's left edge, which moves when a left icon is present.
        return isDividerLeftIndentByText() ? getTextLeftIndent() : 0;
    }

    @Override
    protected RectF getRippleTouchEffectBounds()
    {
        // The ripple covers only the indented area, leaving out the top indent and the bottom
        // indent with any subscreen divider space.
        return new RectF(0, getTopIndent(), getWidth(), getHeight() - getBottomIndent());
    }
}
