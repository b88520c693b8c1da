/*
 * Provides one shared paint per text style, all built when the class loads from two Roboto fonts
 * read from assets through App.getInstance(), so the application instance must exist first. Every
 * size change goes through the overridden setTextSize, which re-measures the Latin cap height and
 * descender depth that layout code such as Metric reads through the getters.
 */
package melvadex.calculator_free.common.resource;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.util.Device;

public class TextPaint extends android.text.TextPaint {

	// ---- [ Public Static Constants ] ----

	public static final TextPaint sToolbarTitle;
	public static final TextPaint sListItemSubtitle;
	public static final TextPaint sListItemPrimary;
	public static final TextPaint sListItemSecondary;
	public static final TextPaint sFlatButton;
	public static final TextPaint sSnackbarMessage;
	public static final TextPaint sDialogTitle;
	public static final TextPaint sDialogMessage;
	public static final TextPaint sCalculatorTrigonometricUnit;
	public static final TextPaint sCalculatorPrimary;
	public static final TextPaint sCalculatorSecondary;

	// ---- [ Static Initialization Block ] ----

	static {
		final AssetManager assetManager = App.getInstance().getAssets();
		final Typeface robotoMedium = Typeface.createFromAsset(assetManager, "fonts/roboto_medium.ttf");
		final Typeface robotoRegular = Typeface.createFromAsset(assetManager, "fonts/roboto_regular.ttf");

		sToolbarTitle = new TextPaint(robotoMedium, 20);
		sListItemSubtitle = new TextPaint(robotoMedium, 14);
		sListItemPrimary = new TextPaint(robotoRegular, 16);
		sListItemSecondary = new TextPaint(robotoRegular, 14);
		sFlatButton = new TextPaint(robotoMedium, 14);
		sSnackbarMessage = new TextPaint(robotoRegular, 14);
		sDialogTitle = new TextPaint(robotoMedium, 20);
		sDialogMessage = new TextPaint(robotoRegular, 16);
		// These three get only a typeface and anti-aliasing from this constructor and no text
		// size, so their Latin metrics change only when a caller sets a size.
		sCalculatorTrigonometricUnit = new TextPaint(robotoMedium);
		sCalculatorPrimary = new TextPaint(robotoRegular);
		sCalculatorSecondary = new TextPaint(robotoRegular);
	}

	// ---- [ Fields ] ----

	/*
	 * The distance between Latin ascent and ascent.
	 */
	private int mLatinTopIndent;
	/*
	 * Spacing = -ascent() + descent() * 2;
	 */
	private int mSpacing;
	/*
	 * The distance between Latin baseline and ascent. The baseline should be at the bottom of
	 * the latin letters except for lower-case latin letters with descenders, such as j, p, q, etc.
	 */
	private int mLatinAscent;
	/*
	 * The distance between Latin baseline and descent.
	 */
	private int mLatinDescent;

	// ---- [ Constructors ] ----

	private TextPaint(Typeface pTypeface, int pTextSize) {
		this(pTypeface, pTextSize, true);
	}

	/**
	 * The flag picks the scale factor: true multiplies the size by Device.SP and false by
	 * Device.DP; for example, 14 with a factor of 2 gives 28 px.
	 */
	private TextPaint(Typeface pTypeface, int pTextSize, boolean pWillBeDependentOnSystemScreenDensity) {
		this(pTypeface);
		setTextSize((pWillBeDependentOnSystemScreenDensity ? Device.SP : Device.DP) * pTextSize);
	}

	private TextPaint(Typeface pTypeface) {
		super();
		setAntiAlias(true);
		setTypeface(pTypeface);
	}

	// ---- [ Properties ] ----

	@Override
	public void setTextSize(float pTextSize) {
		super.setTextSize(pTextSize);
		final Rect bounds = new Rect();
		// The height of "E" is the cap height; it is stored negative to match ascent(), which is
		// also negative because it lies above the baseline.
		getTextBounds("E", 0, 1, bounds);
		mLatinAscent = -bounds.height();
		// "Eg" spans from the top of the capital to the bottom of the descender, so adding the
		// negative cap height leaves the descender depth; for example, 28 − 20 = 8.
		getTextBounds("Eg", 0, 2, bounds);
		mLatinDescent = bounds.height() + mLatinAscent;
		// Both values are negative, so for example −20 − (−26) = 6 px of space above the capitals.
		mLatinTopIndent = Math.round(mLatinAscent - ascent());
		mSpacing = Math.round(-ascent() + descent() * 2);
	}

	public int getLatinAscent() {
		return mLatinAscent;
	}

	public int getLatinDescent() {
		return mLatinDescent;
	}

	public int getDistanceBetweenAscentAndLatinAscent() {
		return mLatinTopIndent;
	}

	public int getSpacing() {
		return mSpacing;
	}

}
