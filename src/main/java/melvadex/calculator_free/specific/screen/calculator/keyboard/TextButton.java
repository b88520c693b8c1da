/*
 * A keyboard key that draws one text label centred in its bounds and gives the text a press should
 * insert. onSizeChanged caches the label position so drawContent only reads it, and the primary
 * flag picks the shared paint both of them use.
 */
package melvadex.calculator_free.specific.screen.calculator.keyboard;

import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.specific.screen.calculator.view.Button;

final class TextButton extends Button
{
	private final String mText;
	
	private final boolean mPrimary;
	
	private final boolean mFunction;
	
	private int mTextLeft, mTextBaseline;
	
	TextButton(String text, boolean primary, boolean function)
	{
		mText = text;
		mPrimary = primary;
		mFunction = function;
	}
	
	/**
	 * Function keys insert their label plus an opening bracket, so the argument can be typed
	 * straight after it.
	 */
	String getTextToInsert()
	{
		return mFunction ? mText + '(' : mText;
	}
	
	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		TextPaint textPaint = getTextPaint();
		// For example, a 100 px wide key with a 40 px label gives left = 30. The position is
		// recomputed here because it depends on the new size and on the same paint that
		// drawContent uses.
		mTextLeft = Math.round((w - textPaint.measureText(mText)) * 0.5f);
		mTextBaseline = Math.round((h - textPaint.getLatinAscent()) * 0.5f);
	}
	
	@Override protected void drawContent(Canvas canvas)
	{
		TextPaint textPaint = getTextPaint();
		textPaint.setColor(Color.sCalculatorPrimaryText);
		canvas.drawText(mText, mTextLeft, mTextBaseline, textPaint);
	}
	
	private TextPaint getTextPaint()
	{
		return mPrimary ? TextPaint.sCalculatorPrimary : TextPaint.sCalculatorSecondary;
	}
}
