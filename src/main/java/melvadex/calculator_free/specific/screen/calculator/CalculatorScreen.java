/*
 * Singleton calculator screen that lays out a display, a keyboard and a history panel, turns their
 * callbacks into edits of the expression text, evaluates expressions and saves its state to
 * SharedPreferences. Insert, backspace and clear keys edit mExpressionText and call precalculate,
 * which solves a snapshot of the text on a background thread and posts the result back to the main
 * thread. That result reaches mAnswerText only if it comes from the newest thread. The calculate
 * key solves on the calling thread, replaces the expression with the answer, or stores an error
 * message that buildDialog shows. A shared animator slides or fades the history over the
 * calculator unless a wide tablet layout keeps it at the left.
 */
package melvadex.calculator_free.specific.screen.calculator;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.TextPaint;
import melvadex.calculator_free.common.resource.XMLString;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.SharedPreferencesUtils;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.util.animator.OnAnimationStartListener;
import melvadex.calculator_free.common.view.Screen;
import melvadex.calculator_free.common.view.dialog.Dialog;
import melvadex.calculator_free.common.view.dialog.DialogCaller;
import melvadex.calculator_free.common.view.dialog.DialogManager;
import melvadex.calculator_free.specific.screen.calculator.display.AnswerText;
import melvadex.calculator_free.specific.screen.calculator.display.Display;
import melvadex.calculator_free.specific.screen.calculator.display.ExpressionText;
import melvadex.calculator_free.specific.screen.calculator.history.History;
import melvadex.calculator_free.specific.screen.calculator.keyboard.Keyboard;
import melvadex.calculator_free.specific.screen.calculator.solver.MathExpressionSolver;
import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.SyntaxException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NegativeOverflowException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NumberLessThanMinException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NumberMoreThanMaxException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.PositiveOverflowException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.ArccosineNotDefinedException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.ArcsineNotDefinedException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.DivisionByZeroException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.FactorialOfNegativeNumberException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.LogarithmNotDefinedException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.NegativeBaseToNotIntegerExponentException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.RootOfNegativeNumberException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.TangentNotDefinedException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.operation.ZeroToNegativeExponentException;
import melvadex.calculator_free.specific.screen.calculator.solver.store.TrigonometricUnit;
import melvadex.calculator_free.specific.screen.calculator.util.NumberFormatter;
import melvadex.calculator_free.specific.screen.calculator.util.Selection;
import melvadex.calculator_free.specific.screen.calculator.util.SelectionCorrector;
import melvadex.calculator_free.specific.screen.settings.SettingsScreen;

/**
 * Extends Screen and implements DialogCaller, so DialogManager calls buildDialog back with the
 * names passed to show().
 */
public final class CalculatorScreen extends Screen implements DialogCaller {
    /**
     * Created eagerly when the class loads, so every child view and callback is built once, and
     * getInstance always returns this one object.
     */
    private static final CalculatorScreen sInstance = new CalculatorScreen();

    public static CalculatorScreen getInstance() {
        return sInstance;
    }

    /**
     * Keys come from createPreferenceName, which is inherited. onSaveInstanceState and
     * onRestoreInstanceState must use the same keys, or restored values fall back to their
     * defaults.
     */
    private final String PREFERENCE_TRIGONOMETRIC_UNIT = createPreferenceName("trigonometricUnit");
    private final String PREFERENCE_EXPRESSION = createPreferenceName("expression");
    private final String PREFERENCE_EXPRESSION_SELECTION = createPreferenceName("expressionSelection");
    private final String PREFERENCE_EXPRESSION_SCROLL = createPreferenceName("expressionScroll");
    private final String PREFERENCE_ANSWER = createPreferenceName("answer");
    private final String PREFERENCE_ANSWER_IS_VALID = createPreferenceName("answerIsValid");
    private final String PREFERENCE_LAST_ACTION_IS_CALCULATION = createPreferenceName("lastActionIsCalculation");
    private final String PREFERENCE_SOLVER_ERROR_MESSAGE = createPreferenceName("solverErrorMessage");
    private final String PREFERENCE_HISTORY_OPENED = createPreferenceName("historyOpened");
    /**
     * Dialog names passed to DialogManager.show and matched again in the switch in buildDialog.
     */
    private static final String DIALOG_SOLVER_ERROR = "solverError";
    private static final String DIALOG_CLEAR_HISTORY = "clearHistory";

    private final Display mDisplay;
    /**
     * Both text fields are assigned only when Display calls onTextViewsSet. Until then they are
     * null, and any method that reads them would throw.
     */
    private ExpressionText mExpressionText;
    private AnswerText mAnswerText;
    private final Keyboard mKeyboard;
    private final History mHistory;

    private final MathExpressionSolver mSolver = new MathExpressionSolver();
    /**
     * The newest background solve, or null when none is pending. PrecalculationResponseRunnable
     * compares its own thread with this field to drop stale results. onClearKey reads null as
     * meaning the shown answer matches the current expression.
     */
    private Thread mPrecalculationThread = null;
    /**
     * Set when an insert replaces a calculated answer. If the new expression then fails to solve,
     * the old answer text is cleared instead of only being marked invalid.
     */
    private boolean mClearAnswerTextOnPrecalculationCompleted = false;
    /**
     * True right after the calculate key has put an answer into the expression. It blocks a
     * repeated calculate and makes the next non-operator insert replace the text. Touch,
     * backspace, clear and a replacing insert reset it.
     */
    private boolean mLastActionIsCalculation;

    /**
     * Text for the solver error dialog. It is saved only while that dialog is active, so the
     * dialog can be rebuilt after a restore.
     */
    private String mSolverErrorMessage;

    /**
     * Position 0 means history hidden and 1 means shown. Forward means showing, and isForward
     * tells whether the history is open or opening.
     */
    private final Animator mHistoryShowHideAnimator;
    /**
     * Height of the calculator when history sits above it. A value equal to the view height means
     * single-screen mode, where the history covers the calculator.
     */
    private int mCalculatorHeight;
    /**
     * True in the wide tablet layout, where history is always visible beside the calculator.
     * setItemTransformations, onNavigationBack and onInsertFromHistory then ignore the animator.
     */
    private boolean mHistoryAtLeft;

    private CalculatorScreen() {
        // A ViewGroup skips onDraw by default. This enables it so the divider between history and
        // calculator gets drawn.
        setWillNotDraw(false);

        mDisplay = new Display(new Display.Callback() {
            @Override
            public void onTrigonometricUnitSet(TrigonometricUnit trigonometricUnit, boolean onRestore) {
                mSolver.setTrigonometricUnit(trigonometricUnit);
                // A unit change from user input re-solves the preview with the new unit. A restore
                // skips this.
                if (!onRestore) {
                    precalculate();
                }
            }

            @Override
            public void onTextViewsSet(ExpressionText expressionText, AnswerText answerText) {
                mExpressionText = expressionText;
                mAnswerText = answerText;
            }

            @Override
            public void onExpressionTextTouch() {
                // Touching the expression means the user edits it in place, so the next key
                // inserts at the caret instead of replacing the shown answer.
                mLastActionIsCalculation = false;
            }

            @Override
            public void onExpressionTextCutOrPaste() {
                precalculate();
            }

            @Override
            public void onHistoryKey() {
                // The history key only opens the history. It closes through back navigation or an
                // insert from history.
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
        addView(mDisplay);

        mKeyboard = new Keyboard(new Keyboard.Callback() {
            @Override
            public void onInsertKey(String string) {
                CalculatorScreen.this.onInsertKey(string);
            }

            @Override
            public void onCalculateKey() {
                CalculatorScreen.this.onCalculateKey();
            }
        });
        addView(mKeyboard);

        mHistory = new History(new History.Callback() {
            @Override
            public void onInsertToDisplay(String expression) {
                onInsertFromHistory(expression);
            }

            @Override
            public void onClearRequest() {
                DialogManager.getInstance().show(CalculatorScreen.this, DIALOG_CLEAR_HISTORY);
            }

            @Override
            public void onNavigationBack() {
                CalculatorScreen.this.onNavigationBack();
            }
        });
        addView(mHistory);

        mHistoryShowHideAnimator = new Animator();
        // When showing starts, the toolbar is shown and focus leaves the expression field under
        // the history. When hiding starts, onFocusSet gives focus back.
        mHistoryShowHideAnimator.setOnStartListener(new OnAnimationStartListener() {
            @Override
            public void onAnimationStart() {
                if (mHistoryShowHideAnimator.isForward()) {
                    mHistory.showToolbar();
                    clearFocus();
                } else {
                    onFocusSet();
                }
            }
        });
        mHistoryShowHideAnimator.setOnFrameListener(new OnAnimationFrameListener() {
            @Override
            public void onAnimationFrame() {
                // Each frame re-applies translations and history bounds for the current animator
                // position.
                setItemTransformations();
            }
        });
    }

    @Override
    public String getName() {
        return "Calculator";
    }

    @Override
    public void onRestoreInstanceState(SharedPreferences sharedPreferences) {
        // Display
        mDisplay.setTrigonometricUnit(SharedPreferencesUtils.getEnumItem(PREFERENCE_TRIGONOMETRIC_UNIT,
                TrigonometricUnit.RADIAN, sharedPreferences));
        // Needs mExpressionText already assigned by the Display callback.
        mExpressionText.setText(sharedPreferences.getString(PREFERENCE_EXPRESSION, ""));
        int length = mExpressionText.length();
        // Clamps the saved caret into 0..length, in case the stored text and position disagree.
        // For example, a saved 12 with restored text of length 5 gives 5. A missing key puts the
        // caret at the end.
        mExpressionText.setSelection(Math.min(length, Math.max(0, sharedPreferences.getInt(
                PREFERENCE_EXPRESSION_SELECTION, length))));
        // The scroll offset is kept relative to the right edge, matching getRightScrollX on save.
        mDisplay.getExpressionScrollView().postRightScrollTo(sharedPreferences.getInt(PREFERENCE_EXPRESSION_SCROLL, 0));
        mAnswerText.setText(sharedPreferences.getString(PREFERENCE_ANSWER, ""));
        mAnswerText.setValid(sharedPreferences.getBoolean(PREFERENCE_ANSWER_IS_VALID, false));
        mLastActionIsCalculation = sharedPreferences.getBoolean(PREFERENCE_LAST_ACTION_IS_CALCULATION, false);

        // Error dialog
        mSolverErrorMessage = sharedPreferences.getString(PREFERENCE_SOLVER_ERROR_MESSAGE, "");

        // History
        boolean historyShown = sharedPreferences.getBoolean(PREFERENCE_HISTORY_OPENED, false);
        // Jumps straight to the end position without animating, so the history comes back open or
        // closed as it was saved.
        mHistoryShowHideAnimator.setPosition(historyShown, historyShown ? 1.0f : 0.0f);
    }

    @Override
    public void onSaveInstanceState(SharedPreferences.Editor editor) {
        super.onSaveInstanceState(editor);

        // Display
        SharedPreferencesUtils.putEnumItem(PREFERENCE_TRIGONOMETRIC_UNIT,
                mSolver.getTrigonometricUnit(), editor);
        editor.putString(PREFERENCE_EXPRESSION, mExpressionText.getText().toString());
        editor.putInt(PREFERENCE_EXPRESSION_SELECTION, mExpressionText.getSelectionEnd());
        editor.putInt(PREFERENCE_EXPRESSION_SCROLL, mDisplay.getExpressionScrollView().getRightScrollX());
        editor.putString(PREFERENCE_ANSWER, mAnswerText.getText().toString());
        editor.putBoolean(PREFERENCE_ANSWER_IS_VALID, mAnswerText.isValid());
        editor.putBoolean(PREFERENCE_LAST_ACTION_IS_CALCULATION, mLastActionIsCalculation);

        // Error dialog
        editor.putString(PREFERENCE_SOLVER_ERROR_MESSAGE, DialogManager.getInstance().hasActive(this, DIALOG_SOLVER_ERROR)
                ? mSolverErrorMessage : "");

        // History
        editor.putBoolean(PREFERENCE_HISTORY_OPENED, mHistoryShowHideAnimator.isForward());
        mHistory.deleteOutOfLimit();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Children are positioned by hand in setItemLayouts whenever the size changes, so nothing
     * happens here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setItemLayouts();
    }

    // w and h are of screen
    private void setItemLayouts() {
        int w = getWidth();
        int h = getHeight();

        // History at left
        if (Device.TABLET && w >= Metric.CALCULATOR_WITH_HISTORY_MIN_WIDTH) {
            mDisplay.setHistoryButtonRequired(false);
            mDisplay.setTopShadowRequired(false);
            mDisplay.setTranslationY(0);
            mKeyboard.setTranslationY(0);

            // Calculator
            final int l = w - Math.min(Metric.CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH,
                    Math.round((w - Metric.SUBSCREEN_DIVIDER_THICKNESS) *
                                    ((float) Metric.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH /
                                    (Metric.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH + Metric.HISTORY_MIN_WIDTH))
                    )
            );
            final int t = 0;
            final int r = w;
            final int b = h;
            setCalculatorItemLayouts(l, t, r, b);

            // History
            mHistory.setToolbarRequired(false);
            mHistory.setTranslationY(0);
            mHistory.setAlpha(1);
            mHistory.setVisibility(VISIBLE);
            // The top sits at −TOOLBAR_HEIGHT, which pushes the unused toolbar off screen. The
            // right edge stops short of the calculator by the divider thickness, and onDraw fills
            // that gap.
            mHistory.layout(0, -Metric.TOOLBAR_HEIGHT, l - Metric.SUBSCREEN_DIVIDER_THICKNESS, h);
            mHistoryAtLeft = true;
        } else {
            // History above calculator
            mDisplay.setHistoryButtonRequired(true);
            mCalculatorHeight = h;
            // A compact calculator leaves room for history above it, but only on tablets or when
            // the setting is on. If the space left is below HISTORY_MIN_HEIGHT, the calculator
            // takes the full height instead.
            if (Device.TABLET || SettingsScreen.getInstance().isHistoryAboveDisplayEnabled()) {
                mCalculatorHeight = SettingsScreen.getInstance().isAnswerFieldEnabled() ?
                        Metric.CALCULATOR_WITH_ANSWER_FIELD_COMPACT_HEIGHT : Metric.CALCULATOR_COMPACT_HEIGHT;
                if (h - mCalculatorHeight < Metric.HISTORY_MIN_HEIGHT) {
                    mCalculatorHeight = h;
                }
            }

            // Single screen: the calculator fills the view and the history covers it entirely,
            // fading and sliding in.
            if (mCalculatorHeight >= h) {
                // Single screen
                mDisplay.setTopShadowRequired(false);
                mDisplay.setTranslationY(0);
                mKeyboard.setTranslationY(0);

                // Calculator
                final int l = 0;
                final int t = 0;
                final int r = w;
                final int b = h;
                setCalculatorItemLayouts(l, t, r, b);

                // History
                mHistory.setToolbarRequired(true);
                mHistory.showToolbar();
                mHistory.layout(0, 0, w, h);

                // Animator
                mHistoryShowHideAnimator.setDuration(240);
            } else {
                // History and calculator
                mDisplay.setTopShadowRequired(true);

                // Calculator
                final int l = 0;
                // The calculator is laid out just below the view (t = h) and moved up by
                // setItemTransformations. Its bottom is h + mCalculatorHeight so it keeps its own
                // height.
                final int t = h;
                final int r = w;
                final int b = h + mCalculatorHeight;
                setCalculatorItemLayouts(l, t, r, b);

                // History
                mHistory.showToolbar();
                mHistory.setTranslationY(0);
                mHistory.setAlpha(1);
                mHistory.setVisibility(VISIBLE);

                // Animator
                mHistoryShowHideAnimator.setDuration(320);
            }
            mHistoryAtLeft = false;
            // Applies the current animator position to the new layout, so an open history stays
            // open after a resize.
            setItemTransformations();
        }
    }

    // w and h are of calculator
    private void setCalculatorItemLayouts(int l, int t, int r, int b) {
        final int w = r - l;
        final int h = b - t;

        // Row height
        final float buttonSizeBoundedByWidth;
        // The per-button width bound splits the width, minus both side indents, into 5 button
        // widths when narrow and 8 when expanded.
        if (w < Metric.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH) {
            buttonSizeBoundedByWidth = (w - (2 * Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT)) / 5f;
        } else {
            buttonSizeBoundedByWidth = (w - (2 * Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT)) / 8f;
        }
        // The answer field adds one row. The height left after four vertical indents is divided by
        // the row count to give the height bound.
        int rowCount = SettingsScreen.getInstance().isAnswerFieldEnabled() ? 7 : 6;
        final float buttonSizeBoundedByHeight = (h - (4
                * Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT)) / (float) rowCount;
        // The row height is the smallest of the maximum row height, the width bound and the height
        // bound, so buttons fit both directions.
        final float rowHeight = Math.min(Math.min(Metric.CALCULATOR_ROW_MAX_HEIGHT,
                buttonSizeBoundedByWidth), buttonSizeBoundedByHeight);
        setCalculatorTextSizes(rowHeight);

        // Display
        final int displayBottom = b - (Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT * 2)
                - Math.round(4.0f * rowHeight);
        mDisplay.layout(l, t, r, displayBottom, buttonSizeBoundedByWidth, rowHeight);

        // Keyboard
        mKeyboard.layout(l, displayBottom, r, b, buttonSizeBoundedByWidth);
    }

    /**
     * Text sizes scale linearly with the row height between two reference heights, clamped to
     * 0..1. With hypothetical references of 40 and 80, a 60 px row gives factor 0.5, which sets
     * each paint halfway between its minimum and maximum size. The paints are static and shared.
     */
    private static void setCalculatorTextSizes(float rowHeight) {
        float factor = (rowHeight - Metric.CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT) /
                (float) (Metric.CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT - Metric.CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT);
        factor = Math.max(0, factor);
        factor = Math.min(1, factor);
        TextPaint.sCalculatorTrigonometricUnit.setTextSize(Metric.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE
                + factor * (Metric.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE - Metric.CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE));
        TextPaint.sCalculatorPrimary.setTextSize(Metric.CALCULATOR_PRIMARY_TEXT_MIN_SIZE
                + factor * (Metric.CALCULATOR_PRIMARY_TEXT_MAX_SIZE - Metric.CALCULATOR_PRIMARY_TEXT_MIN_SIZE));
        TextPaint.sCalculatorSecondary.setTextSize(Metric.CALCULATOR_SECONDARY_TEXT_MIN_SIZE
                + factor * (Metric.CALCULATOR_SECONDARY_TEXT_MAX_SIZE - Metric.CALCULATOR_SECONDARY_TEXT_MIN_SIZE));
    }

    private void setItemTransformations() {
        // In the side layout, history and calculator never move.
        if (!mHistoryAtLeft) {
            final float historyShowFactor = mHistoryShowHideAnimator.getPosition();
            final float historyHideFactor = 1 - historyShowFactor;
            final int h = getHeight();
            if (mCalculatorHeight < h) {
                // History and calculator
                final int historyBottom = h - Math.round(mCalculatorHeight * historyHideFactor);
                final int calculatorTranslationY = historyBottom - h;
                mDisplay.setTranslationY(calculatorTranslationY);
                mKeyboard.setTranslationY(calculatorTranslationY);
                // The toolbar is kept only while the history is at least partly visible. Its top
                // moves from −TOOLBAR_HEIGHT when hidden to 0 when shown.
                mHistory.setToolbarRequired(historyShowFactor > 0);
                mHistory.layout(0, Math.round(-Metric.TOOLBAR_HEIGHT * historyHideFactor), getWidth(), historyBottom);
            } else {
                // Single screen
                mHistory.setTranslationY(Math.round(Metric.TOOLBAR_HEIGHT * historyHideFactor));
                mHistory.setAlpha(historyShowFactor);
                mHistory.setVisibility(historyShowFactor > 0 ? VISIBLE : GONE);
            }
        }
    }

    public void setColors() {
        mHistory.setColors();
        mDisplay.setColors();
        mKeyboard.setColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The divider appears only in the side layout. A dark theme fills the gap with the display
        // background colour, and other themes draw the standard vertical divider.
        if (mHistoryAtLeft) {
            if (Color.getTheme() == Color.Theme.DARK) {
                canvas.drawRect(mHistory.getRight(), 0, mDisplay.getLeft(), getHeight(),
                        Color.paint(Color.sCalculatorDisplayBackground));
            } else {
                DrawUtils.drawVerticalSubscreenDivider(mHistory.getRight(), 0, getHeight(), canvas);
            }
        }
    }

    @Override
    public void onFocusSet() {
        // Sets the text to its own content, then puts the caret back at the old selection end, so
        // any selected range becomes a caret. It then updates the width and takes focus.
        int selectionEnd = mExpressionText.getSelectionEnd();
        mExpressionText.setText(mExpressionText.getText());
        mExpressionText.setSelection(selectionEnd);
        mExpressionText.setWidth();
        mExpressionText.requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While history is animating, every touch is consumed here and children receive none.
        return mHistoryShowHideAnimator.isRunning() || super.dispatchTouchEvent(ev);
    }

    public void onMaxDecimalPlaceCountChanged() {
        precalculate();
    }

    public void onHistoryAboveDisplayEnabledChanged() {
        setItemLayouts();
    }

    public void onAnswerFieldEnabledChanged() {
        // The answer text is cleared because the row count and layout change. precalculate fills
        // it again only if the field is now enabled.
        mAnswerText.getText().clear();
        setItemLayouts();
        precalculate();
    }

    private void onInsertFromHistory(String expression) {
        onInsertKey(expression);
        // Only the overlay history closes after an insert. The side history stays visible.
        if (mHistoryShowHideAnimator.isForward() && !mHistoryAtLeft) {
            mHistoryShowHideAnimator.animateBackward();
        }
    }

    private void onInsertKey(String key) {
        // The key must be non-empty, since charAt(0) is read when the last action was a
        // calculation.
        final int length = key.length();

        // Replace expression after keyboard calculation
        if (mLastActionIsCalculation) {
            mLastActionIsCalculation = false;

            char firstChar = key.charAt(0);
            // Only a single plus, minus sign, multiplication sign, division sign, caret, percent
            // or factorial key keeps the answer and is inserted after it. For example, after 2+3
            // gives 5, pressing × yields 5×, while pressing 7 yields 7.
            if (length > 1 || firstChar != '+' && firstChar != '\u2212' && firstChar != '\u00d7'
                    && firstChar != '\u00f7' && firstChar != '^' && firstChar != '%' && firstChar != '!') {
                // A single operator key continues the answer instead of replacing it
                mExpressionText.setText(key);
                // If the replacing expression fails to solve, the answer from the previous
                // calculation is cleared instead of lingering as invalid.
                mClearAnswerTextOnPrecalculationCompleted = true;
                precalculate();
                mExpressionText.setSelection(length);
                mExpressionText.setWidth();
                mDisplay.getExpressionScrollView().fullScroll(FOCUS_RIGHT);
                return;
            }
        }

        // Replace selected region
        Selection sel = SelectionCorrector.correct(mExpressionText);
        final int position = sel.getStart();
        mExpressionText.getText().replace(position, sel.getEnd(), key);
        final int newPosition = position + length;
        mExpressionText.setSelection(newPosition);
        mExpressionText.handleChanges(position, newPosition);

        // Precalculate
        precalculate();
    }

    private void onBackspaceKey() {
        // Delete one char before selection (skip spaces) or selected region
        int start = mExpressionText.getSelectionStart();
        int end = mExpressionText.getSelectionEnd();
        if (start == end) {
            // A caret at position 0 has nothing before it to delete.
            if (start == 0) {
                return;
            }
            Editable text = mExpressionText.getText();
            while (text.charAt(--start) == ' ') {
            }
        }
        Selection sel = SelectionCorrector.correct(mExpressionText, start, end);
        start = sel.getStart();
        end = sel.getEnd();
        mExpressionText.getText().delete(start, end);
        mExpressionText.setSelection(start);
        mExpressionText.handleChanges(start);

        // Precalculate
        precalculate();

        mLastActionIsCalculation = false;
    }

    private void onClearKey() {
        // Add solved expression with its answer to history
        if (SettingsScreen.getInstance().isAnswerFieldEnabled() && mPrecalculationThread == null
                && mAnswerText.getText().length() > 0 && mAnswerText.isValid()) {
            mHistory.add(mSolver.getTrigonometricUnit(), mExpressionText.getText().toString(), mAnswerText.getText().toString());
        }

        // Prepare for deletion
        if (mPrecalculationThread != null) {
            mPrecalculationThread.interrupt();
            mPrecalculationThread = null;
        }

        // Delete
        mExpressionText.getText().clear();
        mExpressionText.setWidth();
        mAnswerText.getText().clear();
        mAnswerText.setWidth();

        mLastActionIsCalculation = false;
    }

    private void onCalculateKey() {
        // A second calculate press is ignored until the expression is edited.
        if (mLastActionIsCalculation) {
            return;
        }

        String expression = mExpressionText.getText().toString();
        String expressionWithoutSpaces = StringUtils.deleteSpaces(expression);
        if (expressionWithoutSpaces.isEmpty()) {
            return;
        }

        // The length check counts spaces, the same as PrecalculationRunnable. Over the limit, a
        // dialog shows both lengths and nothing is solved or added to history.
        final int expressionLength = expression.length();
        if (expressionLength > History.MAX_EXPRESSION_LENGTH) {
            showDialog(R.string.expression_length_more_than_max_dialog_message,
                    new Number(expressionLength), new Number(History.MAX_EXPRESSION_LENGTH));
            return;
        }

        String answer = null;
        try {
            // Solves on the calling thread. Each solver exception maps to its own message, and any
            // other exception falls through to the generic unknown-error message. answer stays
            // null on every failure path.
            answer = NumberFormatter.format(mSolver.solve(expressionWithoutSpaces));
        } catch (SyntaxException e) {
            showDialog(R.string.syntax_error_dialog_message);
        } catch (NumberLessThanMinException e) {
            showDialog(R.string.number_less_than_min_dialog_message, e.getNumber(), Number.MIN);
        } catch (NumberMoreThanMaxException e) {
            showDialog(R.string.number_more_than_max_dialog_message, e.getNumber(), Number.MAX);
        } catch (NegativeOverflowException e) {
            showDialog(R.string.negative_overflow_dialog_message, Number.MIN);
        } catch (PositiveOverflowException e) {
            showDialog(R.string.positive_overflow_dialog_message, Number.MAX);
        } catch (DivisionByZeroException e) {
            showDialog(R.string.division_by_zero_dialog_message, e.getDividend());
        } catch (ZeroToNegativeExponentException e) {
            showDialog(R.string.zero_to_negative_exponent_dialog_message, e.getExponent());
        } catch (NegativeBaseToNotIntegerExponentException e) {
            showDialog(R.string.negative_base_to_not_integer_exponent_dialog_message, e.getBase(), e.getExponent());
        } catch (FactorialOfNegativeNumberException e) {
            showDialog(R.string.factorial_of_negative_number_dialog_message, e.getNumber());
        } catch (RootOfNegativeNumberException e) {
            showDialog(R.string.root_of_negative_number_dialog_message, e.getNumber());
        } catch (TangentNotDefinedException e) {
            // The tangent error shows the argument as a multiple of π in radian mode and in
            // degrees otherwise.
            showDialog(R.string.tangent_not_defined_dialog_message, (mSolver.getTrigonometricUnit()
                    == TrigonometricUnit.RADIAN ? (NumberFormatter.format(e.getNumberAsPiMultiplier()) + "π") :
                    (NumberFormatter.format(e.getNumber()) + "°")));
        } catch (ArcsineNotDefinedException e) {
            showDialog(R.string.arcsine_not_defined_dialog_message, e.getNumber());
        } catch (ArccosineNotDefinedException e) {
            showDialog(R.string.arccosine_not_defined_dialog_message, e.getNumber());
        } catch (LogarithmNotDefinedException e) {
            showDialog(R.string.logarithm_not_defined_dialog_message, e.getNumber());
        } catch (Exception e) {
            showDialog(R.string.unknown_error_dialog_message);
        }

        // On success the expression becomes the formatted answer, with the caret and scroll at its
        // end. The flag makes the next non-operator insert replace it.
        if (answer != null) {
            mExpressionText.setText(answer);
            mExpressionText.setSelection(answer.length());
            mExpressionText.setWidth();
            mDisplay.getExpressionScrollView().fullScroll(FOCUS_RIGHT);
            mLastActionIsCalculation = true;
        }

        // Runs after both success and failure, so a failed expression is also recorded, with a
        // null answer.
        mHistory.add(mSolver.getTrigonometricUnit(), expression, answer);
    }

    private void precalculate() {
        // Nothing runs when the answer field is disabled. Each call interrupts the previous worker
        // and starts a fresh one. The replaced worker's result is later dropped because
        // mPrecalculationThread no longer points at it.
        if (SettingsScreen.getInstance().isAnswerFieldEnabled()) {
            if (mPrecalculationThread != null) {
                mPrecalculationThread.interrupt();
            }
            mPrecalculationThread = new Thread(new PrecalculationRunnable());
            mPrecalculationThread.start();
        }
    }

    /**
     * Worker body for one precalculation. mExpression is copied when the runnable is created
     * inside precalculate, on the calling thread, so the worker never reads the view itself.
     */
    private class PrecalculationRunnable implements Runnable {
        final String mExpression = mExpressionText.getText().toString();

        @Override
        public void run() {
            String expressionWithoutSpaces = StringUtils.deleteSpaces(mExpression);
            // An empty expression posts "", which shows an empty valid answer. One over the length
            // limit posts null, which marks the answer invalid.
            if (expressionWithoutSpaces.isEmpty()) {
                postAnswer("");
            } else {
                if (mExpression.length() > History.MAX_EXPRESSION_LENGTH) {
                    postAnswer(null);
                } else {
                    try {
                        String answer = NumberFormatter.format(mSolver.solve(expressionWithoutSpaces));
                        postAnswer(answer);
                    } catch (InterruptedException ignored) {
                    } catch (Exception e) {
                        postAnswer(null);
                    }
                }
            }
        }

        void postAnswer(String answer) {
            // Answers are applied on the main thread, where the views and mPrecalculationThread
            // are touched.
            ThreadUtils.postToMain(new PrecalculationResponseRunnable(answer));
        }
    }

    private class PrecalculationResponseRunnable implements Runnable {
        /**
         * Built inside postAnswer on the worker thread, so this records the worker that produced
         * the answer.
         */
        private final Thread mThread = Thread.currentThread();
        private final String mAnswer;

        PrecalculationResponseRunnable(String answer) {
            mAnswer = answer;
        }

        @Override
        public void run() {
            // Only the newest worker's answer is applied. Clearing the field marks the shown
            // answer as current for onClearKey.
            if (mThread == mPrecalculationThread) {
                mPrecalculationThread = null;
                if (mAnswer != null) {
                    mAnswerText.setText(mAnswer);
                    mAnswerText.setValid(true);
                    mAnswerText.setWidth();
                    mDisplay.getAnswerScrollView().fullScroll(FOCUS_RIGHT);
                } else {
                    // A failed solve keeps the previous answer text but marks it invalid, unless a
                    // replacing insert asked for it to be cleared.
                    if (mClearAnswerTextOnPrecalculationCompleted) {
                        mAnswerText.getText().clear();
                    }
                    mAnswerText.setValid(false);
                }
                mClearAnswerTextOnPrecalculationCompleted = false;
                mAnswerText.setTextColor();
            }
        }
    }

    /**
     * Each Number is formatted with NumberFormatter, then the strings fill the resource's format
     * placeholders in order.
     */
    private void showDialog(int stringId, Number... numbers) {
        String[] args = new String[numbers.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = NumberFormatter.format(numbers[i]);
        }
        showDialog(stringId, args);
    }

    private void showDialog(int stringId, String... args) {
        mSolverErrorMessage = String.format(XMLString.get(stringId), args);
        DialogManager.getInstance().show(this, DIALOG_SOLVER_ERROR);
    }

    /**
     * With no arguments the resource text is used as it is, without String.format.
     */
    private void showDialog(int stringId) {
        mSolverErrorMessage = XMLString.get(stringId);
        DialogManager.getInstance().show(this, DIALOG_SOLVER_ERROR);
    }

    @Override
    public boolean buildDialog(final Dialog dialog) {
        switch (dialog.getName()) {
            case DIALOG_SOLVER_ERROR:
                dialog.setMessage(mSolverErrorMessage);
                dialog.addAction(R.string.close_dialog_button);
                break;
            case DIALOG_CLEAR_HISTORY:
                dialog.setTitle(R.string.clear_history_dialog_title);
                dialog.setMessage(R.string.clear_history_dialog_message);
                dialog.addAction(R.string.clear_dialog_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming the dialog comes before the history is cleared. The cancel
                        // action has no listener of its own.
                        dialog.confirm();
                        mHistory.clear();
                    }
                });
                dialog.addAction(R.string.cancel_dialog_button);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onNavigationBack() {
        // Back is consumed only while the overlay history is open or opening. A running animation
        // is not restarted. Otherwise false lets the caller handle back.
        if (mHistoryShowHideAnimator.isForward() && !mHistoryAtLeft) {
            if (!mHistoryShowHideAnimator.isRunning()) {
                mHistoryShowHideAnimator.animateBackward();
            }
            return true;
        } else {
            return false;
        }
    }
}
