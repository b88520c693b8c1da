/*
 * Drives the calculator's main view: a display, a keyboard and a history list, stacked and laid
 * out by hand for phones and tablets. Key presses arrive through the display and keyboard
 * callbacks and edit the expression text. Each edit starts a background precalculation; its result
 * is posted back to the main thread and shown only if no newer run has replaced it. The calculate
 * key solves the expression at once, swaps in the formatted result or shows an error dialog, and
 * logs the attempt to history. One animator drives history show/hide, and its position feeds the
 * transforms for the layout mode picked on each size change. State is read from shared preferences
 * in the constructor and written back in onPause.
 */
package melvadex.calculator_free.view.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.text.Editable;
import android.view.View;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.IntentUtils;
import melvadex.calculator_free.common.util.SharedPreferencesUtils;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.dialog.Dialog;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.resource.TextPaints;
import melvadex.calculator_free.util.AdManager;
import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.util.formatter.ExpressionFormatter;
import melvadex.calculator_free.util.formatter.NumberFormatter;
import melvadex.calculator_free.util.formatter.Selection;
import melvadex.calculator_free.util.formatter.SelectionCorrector;
import melvadex.calculator_free.util.products.ProductsManager;
import melvadex.calculator_free.util.solver.MathExpressionSolver;
import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.SyntaxException;
import melvadex.calculator_free.util.solver.exception.limit.NegativeOverflowException;
import melvadex.calculator_free.util.solver.exception.limit.NumberLessThanMinException;
import melvadex.calculator_free.util.solver.exception.limit.NumberMoreThanMaxException;
import melvadex.calculator_free.util.solver.exception.limit.PositiveOverflowException;
import melvadex.calculator_free.util.solver.exception.operation.ArccosineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ArcsineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.DivisionByZeroException;
import melvadex.calculator_free.util.solver.exception.operation.FactorialOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.LogarithmNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.NegativeBaseToNotIntegerExponentException;
import melvadex.calculator_free.util.solver.exception.operation.RootOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.TangentNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ZeroToNegativeExponentException;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;
import melvadex.calculator_free.view.calculator.display.DisplayView;
import melvadex.calculator_free.view.calculator.display.ExpressionText;
import melvadex.calculator_free.view.calculator.display.ResultText;
import melvadex.calculator_free.view.calculator.keyboard.KeyboardView;
import melvadex.calculator_free.view.history.HistoryView;

/**
 * The constructor takes only a Context, so the lint warning about missing standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class CalculatorScreen extends StackLayout {

    /**
     * Keys for the private preferences file that carries the expression, the result, the history
     * state and the review counter across pause and re-creation; each one is written in onPause
     * and read in the constructor.
     */
    private static final String PREFERENCES_FILE_NAME = "calculator";
    private static final String PREFERENCE_TRIGONOMETRIC_UNIT = "trigonometric_unit";
    private static final String PREFERENCE_EXPRESSION = "expression";
    private static final String PREFERENCE_EXPRESSION_SELECTION = "expression_selection";
    private static final String PREFERENCE_EXPRESSION_SCROLL = "expression_scroll";
    private static final String PREFERENCE_RESULT = "result";
    private static final String PREFERENCE_RESULT_IS_VALID = "result_is_valid";
    private static final String PREFERENCE_LAST_ACTION_IS_CALCULATION = "last_action_is_calculation";
    private static final String PREFERENCE_HISTORY_OPENED = "history_opened";
    private static final String PREFERENCE_REVIEW_REQUEST_WAS_SHOWN = "review_request_was_shown";
    private static final String PREFERENCE_REVIEW_REQUEST_SHOW_STEP_COUNT = "review_request_show_step_count";

    /**
     * Height given to the calculator when history is shown as a block above it;
     * setItemTransformations reads it to slide the calculator on and off screen.
     */
    private int mCalculatorHeight;
    /**
     * Assigned only through onTextViewsSet, so every use after construction relies on DisplayView
     * having called that callback while it was being built.
     */
    private ExpressionText mExpressionText;
    private ResultText mResultText;

    /**
     * Callbacks from the display strip, mostly forwarding keys to this screen's handlers so every
     * text edit goes through one path.
     */
    private final DisplayView mDisplayView = new DisplayView(getContext(), new DisplayView.Callback() {
        @Override
        public void onTrigonometricUnitSet(TrigonometricUnit trigonometricUnit, boolean fromSPRestoration) {
            mSolver.setTrigonometricUnit(trigonometricUnit);
            if (!fromSPRestoration) {
                precalculate();
            }
        }

        @Override
        public void onTextViewsSet(ExpressionText expressionText, ResultText resultText) {
            mExpressionText = expressionText;
            mResultText = resultText;
        }

        @Override
        public void onExpressionTextTouch() {
            mLastActionIsCalculation = false;
        }

        @Override
        public void onExpressionTextCutOrPaste() {
            precalculate();
        }

        @Override
        public void onHistoryKey() {
            mHistoryShowHideAnimator.animateForward();
        }

        @Override
        public void onClearKey() {
            CalculatorScreen.this.onClearKey();
        }

        @Override
        public void onBackspaceKey() {
            CalculatorScreen.this.onBackspaceKey();
        }
    });

    /**
     * The keyboard only inserts text or asks for a calculation; clear and backspace come through
     * the display callback instead.
     */
    private final KeyboardView mKeyboardView = new KeyboardView(getContext(), new KeyboardView.Callback() {
        @Override
        public void onInsertKey(String string) {
            CalculatorScreen.this.onInsertKey(string);
        }

        @Override
        public void onCalculateKey() {
            CalculatorScreen.this.onCalculateKey();
        }
    });

    /**
     * Entries tapped in history are inserted into the expression; back navigation from the history
     * toolbar uses the same rule as the system back key.
     */
    private final HistoryView mHistoryView = new HistoryView(getContext(), new HistoryView.Callback() {
        @Override
        public void onInsertToDisplay(String string) {
            onInsertFromHistory(string);
        }

        @Override
        public void onClearRequest() {
            showClearHistoryConfirmationDialog();
        }

        @Override
        public void onNavigationBack() {
            onBackPressed();
        }
    });

    /**
     * Null until the first onSizeChanged runs setItemLayouts, which sets it on every branch.
     */
    private HistoryAppearance mHistoryAppearance;
    private final Animator mHistoryShowHideAnimator;
    /**
     * True right after a successful calculation, while the expression text holds the result;
     * onInsertKey then replaces the text, and onCalculateKey ignores repeats.
     */
    private boolean mLastActionIsCalculation;
    /**
     * Set only between onResume and onPause; analytics screen names are reported only while it is
     * true.
     */
    private boolean mActive = false;
    private final MathExpressionSolver mSolver = new MathExpressionSolver();
    /**
     * The newest precalculation thread, or null when none is pending. Response runnables compare
     * their own thread with it, so any result from an older or aborted thread is dropped.
     */
    private Thread mPrecalculationThread = null;
    /**
     * Set when an insert replaces a shown result, so a failed precalculation clears the old result
     * rather than leaving it shown as invalid.
     */
    private boolean mClearResultTextOnPrecalculationCompleted = false;
    private boolean mReviewRequestWasShown;
    /**
     * Counts successful calculations towards the review request; it is persisted and reset once
     * the dialog is shown.
     */
    private int mReviewRequestShowStepCount;

    /**
     * SCREEN overlays history over the whole view, BLOCK_AT_TOP puts it above a compact calculator
     * that slides away, and BLOCK_AT_LEFT shows both side by side with no animation.
     */
    private enum HistoryAppearance {
        SCREEN,
        BLOCK_AT_TOP,
        BLOCK_AT_LEFT
    }

    public CalculatorScreen(Context context) {
        super(context);

        // ViewGroups skip onDraw by default; this is needed for the divider drawn in onDraw.
        setWillNotDraw(false);

        // Add items
        addView(mDisplayView);
        addView(mKeyboardView);
        addView(mHistoryView);

        // History show/hide animator
        mHistoryShowHideAnimator = new Animator();
        // The listener sets timing at the start of each run, since the mode can differ between
        // runs.
        mHistoryShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimationStart(boolean forward) {
                if (mHistoryAppearance == HistoryAppearance.SCREEN) {
                    if (forward) {
                        // Full-screen history decelerates in over 250 ms and accelerates out over
                        // 200 ms; block modes use the standard curve with durations from
                        // Behaviors.
                        mHistoryShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                        mHistoryShowHideAnimator.setDuration(250);
                    }
                    else {
                        mHistoryShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                        mHistoryShowHideAnimator.setDuration(200);
                    }
                }
                else {
                    mHistoryShowHideAnimator.setFunction(Math2DFunctions.STANDARD_EASING);
                    mHistoryShowHideAnimator.setDuration(forward
                            ? Behaviors.CALCULATOR_ACTIVITY_HISTORY_EXPAND_DURATION
                            : Behaviors.CALCULATOR_ACTIVITY_HISTORY_COLLAPSE_DURATION);
                }
                // Opening history takes focus off the expression text, so the keyboard cursor is
                // not active underneath; closing runs onResume to report the calculator screen
                // again and give the text focus back.
                if (mHistoryShowHideAnimator.isForward()) {
                    setScreenNameForAnalytics();
                    clearFocus();
                }
                else {
                    onResume();
                }
            }

            @Override
            public void onAnimation(float progress) {
                // Every frame recomputes translations and layout from the animator position
                // instead of using progress directly.
                setItemTransformations();
            }
        });

        // Restore state from SP
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Restoring the unit goes through DisplayView, which calls back onTrigonometricUnitSet
        // with fromSPRestoration so the solver gets the unit without a precalculation.
        mDisplayView.setTrigonometricUnit(
                SharedPreferencesUtils.getEnumItem(
                        PREFERENCE_TRIGONOMETRIC_UNIT,
                        TrigonometricUnit.class,
                        Behaviors.CALCULATOR_ACTIVITY_DEFAULT_TRIGONOMETRIC_UNIT,
                        sp
                )
        );
        mExpressionText.setText(sp.getString(PREFERENCE_EXPRESSION, ""));
        int expressionLength = mExpressionText.length();
        // The saved cursor is clamped to 0..length of the restored text: a saved 12 with 5
        // characters becomes 5, a saved -3 becomes 0; with no saved value the cursor goes to the
        // end.
        mExpressionText.setSelection(Math.min(
                expressionLength,
                Math.max(0, sp.getInt(PREFERENCE_EXPRESSION_SELECTION, expressionLength))
        ));
        // Scroll is kept as a distance from the right edge and posted, so it applies once the
        // scroll view has been laid out.
        mDisplayView.getExpressionScrollView().postRightScrollTo(sp.getInt(PREFERENCE_EXPRESSION_SCROLL, 0));
        mResultText.setText(sp.getString(PREFERENCE_RESULT, ""));
        mResultText.setValid(sp.getBoolean(PREFERENCE_RESULT_IS_VALID, false));
        mLastActionIsCalculation = sp.getBoolean(PREFERENCE_LAST_ACTION_IS_CALCULATION, false);
        boolean historyOpened = sp.getBoolean(PREFERENCE_HISTORY_OPENED, false);
        // The history position jumps straight to open or closed, with no animation, as saved in
        // onPause.
        mHistoryShowHideAnimator.setPosition(historyOpened, historyOpened ? 1f : 0f);
        mReviewRequestWasShown = sp.getBoolean(PREFERENCE_REVIEW_REQUEST_WAS_SHOWN, false);
        mReviewRequestShowStepCount = sp.getInt(PREFERENCE_REVIEW_REQUEST_SHOW_STEP_COUNT, 0);

        // Set colors
        setColors();
    }

    /**
     * Called by the host and also by the history-close animation start, so it must stay safe to
     * call while already active.
     */
    public void onResume() {
        mActive = true;

        // Set current screen name for analytics
        setScreenNameForAnalytics();

        // Request focus for expression text
        requestFocusForExpressionText();
    }

    public void onPause() {
        // Cleared before saving, so analytics stops reporting this screen while paused.
        mActive = false;

        // Save state to SP
        SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferencesUtils.putEnumItem(PREFERENCE_TRIGONOMETRIC_UNIT, mSolver.getTrigonometricUnit(), editor);
        editor.putString(PREFERENCE_EXPRESSION, mExpressionText.getText().toString());
        // Only the selection end is saved; the constructor restores it as a collapsed cursor.
        editor.putInt(PREFERENCE_EXPRESSION_SELECTION, mExpressionText.getSelectionEnd());
        editor.putInt(PREFERENCE_EXPRESSION_SCROLL, mDisplayView.getExpressionScrollView().getRightScrollX());
        editor.putString(PREFERENCE_RESULT, mResultText.getText().toString());
        editor.putBoolean(PREFERENCE_RESULT_IS_VALID, mResultText.isValid());
        editor.putBoolean(PREFERENCE_LAST_ACTION_IS_CALCULATION, mLastActionIsCalculation);
        // isForward is the animator's target direction, so history that is mid-closing is saved as
        // closed.
        editor.putBoolean(PREFERENCE_HISTORY_OPENED, mHistoryShowHideAnimator.isForward());
        editor.putBoolean(PREFERENCE_REVIEW_REQUEST_WAS_SHOWN, mReviewRequestWasShown);
        editor.putInt(PREFERENCE_REVIEW_REQUEST_SHOW_STEP_COUNT, mReviewRequestShowStepCount);
        // apply writes asynchronously, so onPause does not block on disk.
        editor.apply();

        // Save ad state
        AdManager.getInstance().saveState();
    }

    /**
     * Names the visible screen: history when open, otherwise portrait or landscape by aspect
     * ratio, with the top-block mode named separately in portrait.
     */
    private void setScreenNameForAnalytics() {
        if (!mActive) {
            return;
        }
        String screenName;
        if (mHistoryShowHideAnimator.isForward()) {
            screenName = "History";
        }
        else if (getWidth() < getHeight()) {
            screenName = (mHistoryAppearance == HistoryAppearance.BLOCK_AT_TOP) ? "Calculator & History" : "Calculator Portrait";
        }
        else {
            screenName = "Calculator Landscape";
        }
        App.getInstance().setCurrentScreenName(screenName);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Children are placed in setItemLayouts, run from onSizeChanged, and moved by
     * setItemTransformations, so nothing is done in a normal layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes can switch layout mode, so the analytics name is re-reported after layout.
        setItemLayouts();
        setScreenNameForAnalytics();
    }

    /**
     * Picks one of three modes from size and settings, lays out the calculator and history for it,
     * and records the mode in mHistoryAppearance for animations, drawing and back handling.
     */
    private void setItemLayouts() {
        int w = getWidth();
        int h = getHeight();
        // Side-by-side mode needs a tablet at least as wide as CALCULATOR_WITH_HISTORY_MIN_WIDTH;
        // history is then always visible, so the history button is hidden and translations left
        // over from the other modes are reset.
        if (Device.TABLET && w >= Metrics.CALCULATOR_WITH_HISTORY_MIN_WIDTH) {
            // Set history button visibility
            mDisplayView.setHistoryButtonRequired(false);

            // Reset translation for calculator
            mDisplayView.setTranslationY(0);
            mKeyboardView.setTranslationY(0);

            // Place calculator at the right, history takes the rest at the left
            int calculatorLeft = w - Math.min(
                    Metrics.CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH,
                    Math.round(
                            (w - Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS) *
                                    (
                                            ((float) Metrics.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH)
                                                    /
                                                    (Metrics.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH + Metrics.HISTORY_VIEW_MIN_WIDTH)
                                    )
                    )
            );
            setCalculatorItemLayouts(calculatorLeft, Metrics.STATUS_BAR_HEIGHT, w, h);

            // Reset translations, alpha and toolbar translation for history view
            mHistoryView.setTranslationY(0);
            mHistoryView.setAlpha(1f);
            mHistoryView.setToolbarTranslationY(0);
            mHistoryView.setShadowAlphas(0, 0);

            // Set history view visible
            mHistoryView.setVisibility(VISIBLE);

            // Set history layout
            mHistoryView.measureAndLayout(
                    0,
                    -Metrics.TOOLBAR_HEIGHT,
                    calculatorLeft - Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS,
                    h
            );

            // Set history appearance
            mHistoryAppearance = HistoryAppearance.BLOCK_AT_LEFT;
        }
        else {
            // Set history button visibility
            mDisplayView.setHistoryButtonRequired(true);

            // Calculate calculator height
            mCalculatorHeight = h;
            // A compact calculator with history above it is used on tablets or when the setting
            // asks for it, but only if the space left holds history's min height; otherwise the
            // full height is kept.
            if (Device.TABLET || Settings.getInstance().isHistoryBlockEnabled()) {
                mCalculatorHeight = Settings.getInstance().isResultFieldEnabled() ?
                        Metrics.CALCULATOR_WITH_RESULT_FIELD_COMPACT_HEIGHT : Metrics.CALCULATOR_COMPACT_HEIGHT;
                if (h - mCalculatorHeight < Metrics.HISTORY_VIEW_MIN_HEIGHT) {
                    mCalculatorHeight = h;
                }
            }

            // The calculator is laid out just below the bottom edge, from h to h plus its height;
            // setItemTransformations translates it up into view.
            if (mCalculatorHeight < h) {
                // Set calculator compactly
                setCalculatorItemLayouts(0, h, w, h + mCalculatorHeight);

                // Reset translations and alpha for history view
                mHistoryView.setTranslationY(0);
                mHistoryView.setAlpha(1f);

                // Set history shadow alphas
                mHistoryView.setShadowAlphas(0, 1f);

                // Set history view visible
                mHistoryView.setVisibility(VISIBLE);

                // Set history appearance
                mHistoryAppearance = HistoryAppearance.BLOCK_AT_TOP;
            }
            else {
                // Reset translation for calculator
                mDisplayView.setTranslationY(0);
                mKeyboardView.setTranslationY(0);

                // Set calculator
                setCalculatorItemLayouts(0, Metrics.STATUS_BAR_HEIGHT, w, h);

                // Reset toolbar translation for history view
                mHistoryView.setToolbarTranslationY(0);

                // Set history shadow alphas
                mHistoryView.setShadowAlphas(1f, 0);

                // Set history layout
                mHistoryView.measureAndLayout(0, 0, w, h);

                // Set history appearance
                mHistoryAppearance = HistoryAppearance.SCREEN;
            }

            // Set item transformations
            setItemTransformations();
        }

        // Request focus for expression text after layout changed
        requestFocusForExpressionText();
    }

    /**
     * Sizes columns and rows from the given box and splits it into the display above and a
     * four-row keyboard below.
     */
    private void setCalculatorItemLayouts(int left, int top, int right, int bottom) {
        // Calculate calculator button group width
        int width = right - left;
        int height = bottom - top;
        // Narrow widths use 5 columns, widths of at least the expanded minimum use 8; for example
        // width 400 with an indent of 20 gives (400 - 40) / 5 = 72 per column.
        float buttonColumnWidth = ((float) (
                width -
                        Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT * 2
        )) /
                (
                        (width < Metrics.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH) ? 5 : 8
                );

        // Calculate calc button group row height
        int rowCount = Settings.getInstance().isResultFieldEnabled() ? 7 : 6;
        // Row height is the smallest of the max row height, the column width (so buttons are never
        // taller than wide), and the height minus four indents shared over 6 rows, or 7 when the
        // result field is shown.
        float rowHeight = Math.min(Math.min(
                Metrics.CALCULATOR_ROW_MAX_HEIGHT,
                buttonColumnWidth
        ),
                ((float)
                        (
                                height -
                                        Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT * 4
                        )
                ) /
                        (rowCount)
        );

        // Set calculator text sizes
        setCalculatorTextSizes(rowHeight);

        // Calculate display view bottom
        int displayViewBottom =
                bottom -
                        Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT * 2 -
                        Math.round(rowHeight * 4);

        // Set calculator item layouts
        mDisplayView.layout(left, top, right, displayViewBottom, buttonColumnWidth, rowHeight);
        mKeyboardView.layout(left, displayViewBottom, right, bottom, buttonColumnWidth);
    }

    /**
     * Scales three shared static paints between their min and max sizes by the row height. The
     * ratio is clamped to 0..1, so rows outside the two reference heights use the end sizes.
     */
    private static void setCalculatorTextSizes(float rowHeight) {
        // Calculate calculator text size ratio
        float ratio = Math.min(1, Math.max(0,
                (rowHeight - Metrics.CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT) /
                        (Metrics.CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT - Metrics.CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT)
        ));

        // Set calculator text sizes
        TextPaints.sCalculatorTrigonometricUnit.setTextSize(Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE + (Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE - Metrics.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE) * ratio);
        TextPaints.sCalculatorPrimary.setTextSize(Metrics.CALCULATOR_PRIMARY_TEXT_MIN_SIZE + (Metrics.CALCULATOR_PRIMARY_TEXT_MAX_SIZE - Metrics.CALCULATOR_PRIMARY_TEXT_MIN_SIZE) * ratio);
        TextPaints.sCalculatorSecondary.setTextSize(Metrics.CALCULATOR_SECONDARY_TEXT_MIN_SIZE + (Metrics.CALCULATOR_SECONDARY_TEXT_MAX_SIZE - Metrics.CALCULATOR_SECONDARY_TEXT_MIN_SIZE) * ratio);
    }

    /**
     * Applies the animator position to the layout; side-by-side mode has nothing to animate.
     */
    private void setItemTransformations() {
        if (mHistoryAppearance == HistoryAppearance.BLOCK_AT_LEFT) {
            return;
        }

        float progress = mHistoryShowHideAnimator.getPosition();
        float invProgress = 1f - progress;

        int h = getHeight();

        if (mHistoryAppearance == HistoryAppearance.BLOCK_AT_TOP) {
            // At progress 0 top is h minus the calculator height, so the calculator fills the
            // bottom; at 1 top is h and it is fully pushed off. With h 1000, height 600 and
            // progress 0.5, top is 700 and both views shift by -300.
            int top = h - Math.round(mCalculatorHeight * invProgress);

            mDisplayView.setTranslationY(top - h);
            mKeyboardView.setTranslationY(top - h);

            mHistoryView.setShadowAlphas(progress, invProgress);

            // History is re-laid out to end at the calculator's top, and its toolbar slides down
            // from a toolbar height above the edge as progress rises.
            mHistoryView.measureAndLayout(
                    0,
                    Math.round(-Metrics.TOOLBAR_HEIGHT * invProgress),
                    getWidth(),
                    top
            );

            mHistoryView.setToolbarTranslationY(-Metrics.STATUS_BAR_HEIGHT * 0.5f * invProgress);
        }
        else {
            // Full-screen history slides up from 5% of the height below and fades in; with h 1000
            // and progress 0.2 it sits 40 px low at alpha 0.2.
            mHistoryView.setTranslationY(
                    Math.round(getHeight() * 0.05f * invProgress)
            );
            mHistoryView.setAlpha(progress);
            // GONE at progress 0, so a closed history neither draws nor takes touches over the
            // calculator.
            mHistoryView.setVisibility((progress > 0) ? VISIBLE : GONE);
        }
    }

    /**
     * Public so the host can re-apply colors; settings changes also call it.
     */
    public void setColors() {
        // Set background
        setBackgroundColor(Colors.sCalculatorActivityDisplayBackground);

        // Set colors for components
        mHistoryView.setColors();
        mDisplayView.setColors();
        mKeyboardView.setColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider is drawn at history's right edge, in the side-by-side mode and light theme
        // only.
        if (
            (mHistoryAppearance == HistoryAppearance.BLOCK_AT_LEFT) &&
            (Colors.getTheme() == Colors.Theme.LIGHT)
        ) {
            DrawUtils.drawVerticalSubscreenDivider(mHistoryView.getRight(), 0, getHeight(), canvas);
        }
    }

    /**
     * setText on the same content can move the cursor, so the selection end is saved first and
     * restored before the width is re-measured and focus is requested.
     */
    private void requestFocusForExpressionText() {
        int selection = mExpressionText.getSelectionEnd();

        mExpressionText.setText(mExpressionText.getText());
        mExpressionText.setSelection(selection);
        mExpressionText.setWidth();
        mExpressionText.requestFocus();
    }

    /**
     * Collapses history after inserting, so the user sees the display, unless it is the fixed side
     * block.
     */
    private void onInsertFromHistory(String string) {
        onInsertKey(string);
        if (mHistoryShowHideAnimator.isForward() && (mHistoryAppearance != HistoryAppearance.BLOCK_AT_LEFT)) {
            mHistoryShowHideAnimator.animateBackward();
        }
    }

    public void onHistoryRecordCommentActivityClosed() {
        mHistoryView.onCommentActivityClosed();
    }

    /**
     * A mismatch between the setting and the result field's visibility means the setting changed,
     * so the stale result is cleared before layout is redone for the new row count.
     */
    public void onSettingsActivityClosed() {
        // Clear result text if result field enabled setting has changed
        if (
            Settings.getInstance().isResultFieldEnabled() !=
            (mDisplayView.getResultScrollView().getVisibility() == VISIBLE)
        ) {
            mResultText.getText().clear();
        }

        // Set item layout after closing settings activity
        setItemLayouts();
        setColors();

        // Perform quick calculation
        precalculate();
    }

    /**
     * Inserts text at the cursor, or after a calculation may replace the result; every path starts
     * a precalculation.
     */
    private void onInsertKey(String string) {
        int length = string.length();

        if (mLastActionIsCalculation) {
            mLastActionIsCalculation = false;
            // A single operator continues from the result: after 2+3 gives 5, × makes 5×. Any
            // other input, or any longer string, starts fresh, so 7 gives just 7.
            char firstChar = string.charAt(0);
            // Anything but a single operator replaces the previous result
            if (
                (length > 1) || (
                    (firstChar != '+') &&
                    (firstChar != '−') &&
                    (firstChar != '×') &&
                    (firstChar != '÷') &&
                    (firstChar != '^') &&
                    (firstChar != '%') &&
                    (firstChar != '!')
                )
            ) {
                mExpressionText.setText(string);
                // The old result is still shown; if the new input fails to precalculate, the flag
                // makes the response clear it.
                mClearResultTextOnPrecalculationCompleted = true;
                precalculate();
                mExpressionText.setSelection(length);
                mExpressionText.setWidth();
                mDisplayView.getExpressionScrollView().fullScroll(View.FOCUS_RIGHT);
                return;
            }
        }

        // SelectionCorrector may move the selection bounds, and the replace uses the corrected
        // range.
        Selection selection = SelectionCorrector.correct(mExpressionText);
        int selectionStart = selection.getStart();
        mExpressionText.getText().replace(selectionStart, selection.getEnd(), string);
        int modifiedSelection = selectionStart + length;
        mExpressionText.setSelection(modifiedSelection);
        // handleChanges gets the edited range, start to the end of the inserted text, after the
        // cursor is placed.
        mExpressionText.handleChanges(selectionStart, modifiedSelection);
        precalculate();
    }

    private void onBackspaceKey() {
        int selectionStart = mExpressionText.getSelectionStart();
        int selectionEnd = mExpressionText.getSelectionEnd();

        if (selectionStart == selectionEnd) {
            // A cursor at the start with nothing selected has nothing to delete.
            if (selectionStart == 0) {
                return;
            }

            // Delete spaces
            Editable editable = mExpressionText.getText();
            int position = selectionStart;
            // The loop always steps back at least once and skips space characters but not index 0.
            // In 12 3 with the cursor before 3, it passes the space at 2 and stops at 1, so 2 and
            // the space are deleted, giving 13.
            while (--position > 0 && ExpressionFormatter.isSpaceChar(editable.charAt(position))) {
                // Do nothing
            }
            selectionStart = position;
        }

        // The raw range may be adjusted by SelectionCorrector before deletion.
        Selection selection = SelectionCorrector.correct(
                mExpressionText, selectionStart, selectionEnd
        );
        int newSelectionStart = selection.getStart();
        mExpressionText.getText().delete(newSelectionStart, selection.getEnd());
        mExpressionText.setSelection(newSelectionStart);
        mExpressionText.handleChanges(newSelectionStart);
        // After a backspace the text is an edit, not a result, so later inserts must not replace
        // it.
        mLastActionIsCalculation = false;

        precalculate();
    }

    private void onClearKey() {
        // Add calculation to history if necessary
        if (
            Settings.getInstance().isResultFieldEnabled() &&
            (mPrecalculationThread == null) &&
            (mResultText.getText().length() > 0) &&
            mResultText.isValid()
        ) {
            // Ad and review steps count only when history reports that the record was added.
            if (mHistoryView.add(
                    mSolver.getTrigonometricUnit(),
                    mExpressionText.getText().toString(),
                    mResultText.getText().toString()
            )) {
                AdManager.getInstance().step();
                makeStepTowardsReviewRequestShow();
            }
        }

        // Abort pending precalculation
        if (mPrecalculationThread != null) {
            // Setting the field to null also makes any response already posted by that thread drop
            // itself.
            mPrecalculationThread.interrupt();
            mPrecalculationThread = null;
        }

        // Clear
        mExpressionText.getText().clear();
        mExpressionText.setWidth();
        mResultText.getText().clear();
        mResultText.setWidth();
        mLastActionIsCalculation = false;
    }

    /**
     * Solves on the main thread, replaces the expression with the result or shows an error, then
     * records the attempt in history.
     */
    private void onCalculateKey() {
        // Pressing calculate again on a shown result does nothing, so it is not saved twice.
        if (mLastActionIsCalculation) {
            return;
        }

        String expressionString = mExpressionText.getText().toString();
        String expressionStringNoSpaces = StringUtils.removeSpaces(expressionString);
        // Spaces are removed before solving; text made only of spaces counts as empty.
        if (expressionStringNoSpaces.isEmpty()) {
            return;
        }

        // The limit applies to the text with spaces, the same length history stores; both numbers
        // are shown in the dialog.
        if (expressionString.length() > Behaviors.HISTORY_RECORD_MAX_EXPRESSION_LENGTH) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_expression_length_too_big,
                    new Number(expressionString.length()),
                    new Number(Behaviors.HISTORY_RECORD_MAX_EXPRESSION_LENGTH)
            );
            return;
        }

        // Stays null on any error, which decides below whether the text is replaced and whether
        // steps are counted.
        String resultString = null;

        try {
            Number result = mSolver.solve(expressionStringNoSpaces);
            resultString = NumberFormatter.format(result);
        }
        catch (SyntaxException e) {
            showErrorDialog(R.string.calculator_activity_error_dialog_message_syntax_error);
        }
        catch (NumberLessThanMinException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_number_too_small,
                    e.getNumber(),
                    Number.MIN
            );
        }
        catch (NumberMoreThanMaxException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_number_too_big,
                    e.getNumber(),
                    Number.MAX
            );
        }
        catch (NegativeOverflowException e) {
            showErrorDialog(R.string.calculator_activity_error_dialog_message_negative_overflow, Number.MIN);
        }
        catch (PositiveOverflowException e) {
            showErrorDialog(R.string.calculator_activity_error_dialog_message_positive_overflow, Number.MAX);
        }
        catch (DivisionByZeroException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_division_by_zero,
                    e.getDividend()
            );
        }
        catch (ZeroToNegativeExponentException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_zero_to_negative_exponent,
                    e.getExponent()
            );
        }
        catch (NegativeBaseToNotIntegerExponentException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_negative_base_to_non_integer_exponent,
                    e.getBase(),
                    e.getExponent()
            );
        }
        catch (FactorialOfNegativeNumberException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_factorial_of_negative_number,
                    e.getNumber()
            );
        }
        catch (RootOfNegativeNumberException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_root_of_negative_number,
                    e.getNumber()
            );
        }
        catch (TangentNotDefinedException e) {
            // The tangent error shows the angle as a multiple of π in radians, otherwise in
            // degrees, as a string, so the String overload of showErrorDialog is used.
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_tangent_not_defined,
                    (mSolver.getTrigonometricUnit() == TrigonometricUnit.RADIAN) ?
                            (NumberFormatter.format(e.getNumberAsPiMultiplier()) + "π") :
                            (NumberFormatter.format(e.getNumber()) + "°")
            );
        }
        catch (ArcsineNotDefinedException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_arcsine_not_defined,
                    e.getNumber()
            );
        }
        catch (ArccosineNotDefinedException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_arccosine_not_defined,
                    e.getNumber()
            );
        }
        catch (LogarithmNotDefinedException e) {
            showErrorDialog(
                    R.string.calculator_activity_error_dialog_message_logarithm_not_defined,
                    e.getNumber()
            );
        }
        catch (Exception e) {
            showErrorDialog(R.string.calculator_activity_error_dialog_message_unknown_error);
        }

        if (resultString != null) {
            mExpressionText.setText(resultString);
            mExpressionText.setSelection(resultString.length());
            mExpressionText.setWidth();
            mDisplayView.getExpressionScrollView().fullScroll(View.FOCUS_RIGHT);
            mLastActionIsCalculation = true;
        }

        // History gets the expression even when solving failed, with a null result; only a success
        // steps the ad and review counters.
        if (
            mHistoryView.add(
                    mSolver.getTrigonometricUnit(),
                    expressionString,
                    resultString
            )
        ) {
            if (resultString != null) {
                AdManager.getInstance().step();
                makeStepTowardsReviewRequestShow();
            }
        }
    }

    /**
     * Skips work when the result field is hidden, so the worker and response runnables only run
     * while it is shown.
     */
    private void precalculate() {
        // If result field disabled, do nothing
        if (!Settings.getInstance().isResultFieldEnabled()) {
            return;
        }

        // Interrupt current precalculation thread
        if (mPrecalculationThread != null) {
            // Interrupting lets solve stop with InterruptedException; a late response is still
            // dropped by the thread identity check.
            mPrecalculationThread.interrupt();
        }

        // Create and start precalculation thread
        mPrecalculationThread = new Thread(new PrecalculationRunnable());
        mPrecalculationThread.start();
    }

    /**
     * Runs on a worker thread; the constructor runs on the caller's thread and copies the
     * expression, so the worker never reads the view.
     */
    private class PrecalculationRunnable implements Runnable {

        final String mExpression;

        PrecalculationRunnable() {
            mExpression = mExpressionText.getText().toString();
        }

        @Override
        public void run() {
            String resultString = null;

            String expressionLite = StringUtils.removeSpaces(mExpression);

            // Plain numbers are not precalculated
            if (
                !expressionLite.isEmpty() &&
                !expressionLite.matches("^[+−]*((\\d+(\\.(\\d+)?)?)|(?:\\.\\d+))%*$")
            ) {
                // Over-long text posts null, so the result is marked invalid without solving.
                if (mExpression.length() > Behaviors.HISTORY_RECORD_MAX_EXPRESSION_LENGTH) {
                    postResult(null);
                    return;
                }
                try {
                    Number result = mSolver.solve(expressionLite);
                    resultString = NumberFormatter.format(result);
                } catch (InterruptedException ignore) {
                    // Do not call postResult
                    return;
                } catch (Exception ignore) {
                    // Result stays null
                }
            }
            else {
                // Empty text also gets an empty result.
                resultString = "";
            }

            postResult(resultString);
        }

        /**
         * Hands the result to the main thread; the response runnable is made here, so it records
         * this worker thread.
         */
        void postResult(String result) {
            ThreadUtils.postToMain(new PrecalculationResponseRunnable(result));
        }
    }

    /**
     * Applies a worker's result on the main thread, where mPrecalculationThread is changed, so the
     * check and update cannot race.
     */
    private class PrecalculationResponseRunnable implements Runnable {

        private final Thread mThread;
        private final String mResult;

        PrecalculationResponseRunnable(String result) {
            // Made on the worker thread in postResult, so this holds the worker that produced the
            // result.
            mThread = Thread.currentThread();
            mResult = result;
        }

        @Override
        public void run() {
            if (mThread != mPrecalculationThread) {
                // Superseded or aborted
                return;
            }

            // Set current precalculation thread to null
            mPrecalculationThread = null;

            // Set result and finish
            if (mResult != null) {
                // A non-null result, including the empty one for a plain number, is valid and
                // scrolled to its right end.
                mResultText.setText(mResult);
                mResultText.setValid(true);
                mResultText.setWidth();
                mDisplayView.getResultScrollView().fullScroll(FOCUS_RIGHT);
            }
            else {
                // Otherwise a failed result keeps the last text but marks it invalid, unless an
                // insert just replaced a result.
                if (mClearResultTextOnPrecalculationCompleted) {
                    mResultText.getText().clear();
                }
                mResultText.setValid(false);
            }
            // The clear flag is for one response only, whatever its outcome.
            mClearResultTextOnPrecalculationCompleted = false;
            mResultText.setTextColor();
        }
    }

    /**
     * An explicit empty String array picks the String overload; a bare call with only the id would
     * be ambiguous between the two varargs overloads.
     */
    private void showErrorDialog(int messageId) {
        showErrorDialog(messageId, new String[0]);
    }

    /**
     * Formats each number the same way the calculator shows results before passing them as message
     * arguments.
     */
    private void showErrorDialog(int messageId, Number... numbers) {
        String[] arguments = new String[numbers.length];
        for (int i = 0; i < arguments.length; ++i) {
            arguments[i] = NumberFormatter.format(numbers[i]);
        }
        showErrorDialog(messageId, arguments);
    }

    private void showErrorDialog(int messageId, String... arguments) {
        // Show dialog
        new Dialog.Builder(getContext())
                .setContent(messageId, (Object[]) arguments)
                .addAction(R.string.flat_button_ok)
                .build()
                .show();
    }

    private void showClearHistoryConfirmationDialog() {
        // Build dialog
        Dialog.Builder builder = new Dialog.Builder(getContext());
        builder.setTitle(R.string.calculator_activity_clear_history_dialog_title);
        builder.setContent(R.string.calculator_activity_clear_history_dialog_message);
        // Only the clear action has a listener; cancel just dismisses.
        builder.addAction(R.string.flat_button_clear,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHistoryView.clear();
                    }
                }
        );
        builder.addAction(R.string.flat_button_cancel);

        // Show dialog
        builder.build().show();
    }

    /**
     * Counts one successful calculation towards the one-time review request and schedules the
     * dialog once the thresholds are met.
     */
    private void makeStepTowardsReviewRequestShow() {
        // Check conditions
        if (mReviewRequestWasShown) {
            return;
        }

        // Make a step by incrementing the counter
        ++mReviewRequestShowStepCount;

        // Check if review request dialog should be displayed:
        // 1) Min step count amount passed;
        // 2) Ads removal purchased or min ad show step count amount passed.
        if (
            (mReviewRequestShowStepCount >= Behaviors.getReviewRequestShowMinStepCount()) &&
            (
                ProductsManager.getInstance().getItem("ads_removal").isPurchased() ||
                (AdManager.getInstance().getStepCount() >= Behaviors.getReviewRequestShowMinAdShowStepCount())
            )
        ) {
            // The dialog shows after a delay, so it does not cover the result at once.
            ThreadUtils.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showReviewRequestDialog();
                }
            }, Behaviors.getReviewRequestShowDelay());
        }
    }

    private void showReviewRequestDialog() {
        // The delayed post can run after the host activity starts closing, so the dialog is
        // skipped then; the context is assumed to be an Activity.
        if (((Activity) getContext()).isFinishing()) {
            return;
        }

        // Build dialog
        Dialog.Builder builder = new Dialog.Builder(getContext());
        builder.setTitle(R.string.calculator_activity_review_request_dialog_title);
        builder.setContent(R.string.calculator_activity_review_request_dialog_message);
        builder.addAction(R.string.flat_button_rate,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.toPlayMarketApp(getContext(), App.getInstance().getPackageName());
                    }
                }
        );
        builder.addAction(R.string.flat_button_close);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        // Show dialog
        builder.build().show();

        // Update review request state
        mReviewRequestWasShown = true;
        mReviewRequestShowStepCount = 0;
    }

    /**
     * Returns true when the press was handled: open overlay or top-block history is closed first,
     * otherwise the keyboard decides by hiding its extra group.
     */
    public boolean onBackPressed() {
        if ((mHistoryAppearance != HistoryAppearance.BLOCK_AT_LEFT) && mHistoryShowHideAnimator.isForward()) {
            mHistoryShowHideAnimator.animateBackward();
            return true;
        }
        return mKeyboardView.hideExtraGroup();
    }
}
