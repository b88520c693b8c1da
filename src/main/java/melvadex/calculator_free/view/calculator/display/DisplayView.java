/*
 * Builds the calculator display: two horizontal scroll fields for the expression and the result, a
 * trigonometric unit toggle, and settings, history, clear and backspace buttons. User actions are
 * reported through Callback. The standard onLayout does nothing; the owner places everything by
 * calling the six-argument layout with a button size and a row height. Each such call recreates
 * both text views, carrying over the text, caret and result validity, and hands the new pair to
 * Callback.onTextViewsSet, so references obtained earlier stop being attached. mTrigonometricUnit
 * holds the current unit, which is toggled by touches on the unit button or set through the public
 * setter.
 */
package melvadex.calculator_free.view.calculator.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.util.products.ProductsManager;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;
import melvadex.calculator_free.view.calculator.CalculatorActivity;

@SuppressLint("ViewConstructor")
public final class DisplayView extends ViewGroupBase {

    /**
     * Implemented by the owner, which receives each newly created text-view pair and every key
     * press, expression touch, cut or paste, and unit change.
     */
    public interface Callback {

        /**
         * Called during construction and again on every six-argument layout, each time with fresh
         * instances.
         */
        void onTextViewsSet(ExpressionText expressionText, ResultText resultText);

        void onExpressionTextTouch();

        void onExpressionTextCutOrPaste();

        void onHistoryKey();

        void onClearKey();

        void onBackspaceKey();

        /**
         * animate is false when the user taps the unit button and true when the unit is set
         * through the public setter.
         */
        void onTrigonometricUnitSet(TrigonometricUnit trigonometricUnit, boolean animate);
    }

    private final Callback mCallback;

    /**
     * Created once and handed to every new ExpressionText, so recreated fields keep forwarding to
     * the same outer callback.
     */
    private final ExpressionText.Callback mExpressionTextCallback;

    private final TextScrollView mExpressionScrollView;
    private final TextScrollView mResultScrollView;

    /**
     * Replaced on every setTextViews call, together with mResultText.
     */
    private ExpressionText mExpressionText;
    private ResultText mResultText;

    private final TrigonometricUnitButton mTrigonometricUnitButton;
    private final View mSettingsButton;
    private final View mHistoryButton;
    private final View mClearButton;
    private final View mBackspaceButton;

    /**
     * Null until a unit is set. A tap while it is null switches to RADIAN, because only RADIAN
     * maps to DEGREE in the toggle.
     */
    private TrigonometricUnit mTrigonometricUnit;

    @SuppressLint("ClickableViewAccessibility")
    public DisplayView(final Context context, final Callback callback) {
        super(context);

        // Must be assigned before setTextViews runs below, since that method calls
        // mCallback.onTextViewsSet.
        mCallback = callback;

        mExpressionTextCallback = new ExpressionText.Callback() {

            @Override
            public void onTouch() {
                callback.onExpressionTextTouch();
            }

            @Override
            public void onCutOrPaste() {
                callback.onExpressionTextCutOrPaste();
            }
        };

        // Expression field.
        mExpressionScrollView = new TextScrollView(context);
        addView(mExpressionScrollView);

        // Result field.
        mResultScrollView = new TextScrollView(context);
        addView(mResultScrollView);

        // Runs after both scroll views are created and added, because it places the new text views
        // inside them.
        setTextViews();

        mTrigonometricUnitButton = new TrigonometricUnitButton(context);
        mTrigonometricUnitButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Toggles on press rather than release. Returning false lets the view's own touch
                // handling still run for its feedback.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setTrigonometricUnit(mTrigonometricUnit == TrigonometricUnit.RADIAN
                            ? TrigonometricUnit.DEGREE : TrigonometricUnit.RADIAN, false);
                }

                return false;
            }
        });
        addView(mTrigonometricUnitButton);

        mSettingsButton = new IconButton(context, R.raw.icon_sliders);
        mSettingsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so the display must be built with an activity
                // context. The result returns to CalculatorActivity under
                // REQUEST_CODE_SET_SETTINGS.
                App.toSettingsActivity((Activity) context, CalculatorActivity.REQUEST_CODE_SET_SETTINGS);
            }
        });
        addView(mSettingsButton);

        mHistoryButton = new IconButton(context, R.raw.icon_history);
        mHistoryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.onHistoryKey();
            }
        });
        addView(mHistoryButton);

        mClearButton = new IconButton(context, R.raw.icon_clear_display);
        mClearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.onClearKey();
            }
        });
        addView(mClearButton);

        // Repeats backspace: each run deletes once and reschedules itself after the repeat delay,
        // until it is removed on release or cancel.
        final Runnable backspaceRunnable = new Runnable() {

            @Override
            public void run() {
                callback.onBackspaceKey();
                postDelayed(this, Behaviors.BEFORE_REPEAT_LONG_PRESSED_KEY_DELAY);
            }
        };

        mBackspaceButton = new IconButton(context, R.raw.icon_keyboard_backspace);
        mBackspaceButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The first deletion happens immediately on press, before any repeat is
                        // scheduled.
                        callback.onBackspaceKey();

                        // Long-press auto-repeat is scheduled only when the ads_removal item is
                        // purchased; otherwise each press deletes exactly once.
                        if (ProductsManager.getInstance().getItem("ads_removal").isPurchased()) {
                            postDelayed(backspaceRunnable, Behaviors.BEFORE_SET_LONG_PRESSED_DELAY);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Both the pending first repeat and any self-rescheduled one use the same
                        // Runnable, so this single removal stops either.
                        removeCallbacks(backspaceRunnable);
                        break;
                }

                return false;
            }
        });
        addView(mBackspaceButton);
    }

    public void setTrigonometricUnit(TrigonometricUnit trigonometricUnit) {
        // External changes animate; only the unit button's own toggle uses the non-animated path.
        setTrigonometricUnit(trigonometricUnit, true);
    }

    /**
     * Updates the field and the button data first, then notifies the callback, so the owner sees
     * the new state.
     */
    private void setTrigonometricUnit(TrigonometricUnit trigonometricUnit, boolean animate) {
        mTrigonometricUnit = trigonometricUnit;
        mTrigonometricUnitButton.setData(trigonometricUnit);

        if (!animate) {
            // Without animation, the button is laid out again at its current left and top and
            // redrawn immediately.
            mTrigonometricUnitButton.layout(mTrigonometricUnitButton.getLeft(),
                    mTrigonometricUnitButton.getTop());
            mTrigonometricUnitButton.invalidate();
        }

        mCallback.onTrigonometricUnitSet(trigonometricUnit, animate);
    }

    public TextScrollView getExpressionScrollView() {
        return mExpressionScrollView;
    }

    public TextScrollView getResultScrollView() {
        return mResultScrollView;
    }

    /**
     * Rebuilds both text views while keeping their content. On the first call, with no old views
     * yet, the defaults are empty text, caret 0 and an invalid result. Later calls copy the old
     * views' text, caret end and validity.
     */
    private void setTextViews() {
        CharSequence expressionText = "";
        int expressionSelection = 0;
        CharSequence resultText = "";
        boolean resultValidity = false;

        // Save the old text view states.
        if (mExpressionText != null) {
            expressionText = mExpressionText.getText();
            expressionSelection = mExpressionText.getSelectionEnd();
            resultText = mResultText.getText();
            resultValidity = mResultText.isValid();
        }

        Context context = getContext();

        // Create new text views and set their contents.
        mExpressionText = new ExpressionText(context, mExpressionTextCallback);
        mExpressionText.requestFocus();
        mExpressionText.setText(expressionText);
        // Only the old selection end is kept, so any range selection collapses to a caret.
        mExpressionText.setSelection(expressionSelection);
        mExpressionScrollView.setTextView(mExpressionText);

        mResultText = new ResultText(context);
        mResultText.setText(resultText);
        mResultText.setValid(resultValidity);
        // Runs after setValid, because ResultText.setTextColor chooses its color from the validity
        // just restored.
        setTextColors();
        mResultScrollView.setTextView(mResultText);

        mCallback.onTextViewsSet(mExpressionText, mResultText);
    }

    public void setHistoryButtonRequired(boolean historyButtonRequired) {
        // GONE hides the button, but layout still computes its slot, so the clear and backspace
        // positions do not shift.
        mHistoryButton.setVisibility(historyButtonRequired ? VISIBLE : GONE);
    }

    /**
     * Unlike setTextColors alone, this also repaints the display's own background.
     */
    public void setColors() {
        setBackgroundColor(Colors.sCalculatorActivityDisplayBackground);
        setTextColors();
    }

    private void setTextColors() {
        mExpressionText.setBackgroundColor(Colors.sCalculatorActivityDisplayBackground);
        mExpressionText.setTextColor(Colors.sCalculatorActivityPrimaryText);
        mResultText.setBackgroundColor(Colors.sCalculatorActivityDisplayBackground);
        mResultText.setTextColor();
    }

    /**
     * Does nothing: child positions come only from the six-argument layout, which the owner must
     * call.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}

    /**
     * Lays out the buttons along the bottom, one row high, with the expression field in the row
     * above them and the result field, when enabled, in the row above that. The expression's
     * distance from its right scroll edge is saved before the text views are replaced and restored
     * after they are sized, so the visible tail of the expression stays put.
     */
    public void layout(int left, int top, int right, int bottom, float buttonSize, float rowHeight) {

        // Set own position.
        layout(left, top, right, bottom);

        // Calculate sizes and positions.
        int width = right - left;

        // Doubled sizes are rounded separately. For example, a buttonSize of 100.4 gives tools 100
        // wide, but the third tool starts at the indent plus 201, so two buttons together keep the
        // rounded span of 200.8.
        int toolSize = Math.round(buttonSize);
        int firstToolLeft = Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT;
        int secondToolLeft = firstToolLeft + toolSize;
        int thirdToolLeft = firstToolLeft + Math.round(buttonSize * 2f);
        int backspaceRight = width - Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT;
        int backspaceLeft = backspaceRight - toolSize;
        int clearLeft = backspaceRight - Math.round(buttonSize * 2f);
        // Bottom and top are subtracted because child coordinates are relative to this view; the
        // bottom item indent is kept free.
        int bottomButtonsBottom = bottom - top - Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT;
        int topButtonsBottom = bottomButtonsBottom - Math.round(rowHeight);

        // Set settings button position.
        mSettingsButton.layout(firstToolLeft, topButtonsBottom, secondToolLeft, bottomButtonsBottom);

        // Set history button position.
        mHistoryButton.layout(secondToolLeft, topButtonsBottom, thirdToolLeft, bottomButtonsBottom);

        // Set clear and backspace buttons positions.
        mClearButton.layout(clearLeft, topButtonsBottom, backspaceLeft, bottomButtonsBottom);
        mBackspaceButton.layout(backspaceLeft, topButtonsBottom, backspaceRight,
                bottomButtonsBottom);

        // Two rows above the buttons' lower edge, which is the boundary between the result row and
        // the expression row.
        int expressionTop = bottomButtonsBottom - Math.round(rowHeight * 2f);

        // Save the current scroll.
        int rightScrollX = mExpressionScrollView.getRightScrollX();

        // Set new text views.
        setTextViews();

        // Set results view bounds.
        if (Settings.getInstance().isResultFieldEnabled()) {
            // The scroll view is laid out before ResultText.layout, which reads the parent's
            // height and width. The field is then scrolled fully right so that the end of the
            // result shows.
            mResultScrollView.layout(0, bottomButtonsBottom - Math.round(rowHeight * 3f), width, expressionTop);
            mResultText.layout();
            mResultScrollView.fullScroll(View.FOCUS_RIGHT);
            mResultScrollView.setVisibility(VISIBLE);
            mExpressionScrollView.layout(0, expressionTop, width, topButtonsBottom);
        }
        else {
            mExpressionScrollView.layout(0, expressionTop, width, topButtonsBottom);
            // Hidden, but the expression keeps the same row as when the result field is shown.
            mResultScrollView.setVisibility(GONE);
        }

        // Set display views' sizes.
        mExpressionText.layout();

        // Restore the previous scroll.
        mExpressionScrollView.rightScrollTo(rightScrollX);

        // Set trigonometric unit position.
        if (mExpressionScrollView.getTop() > Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT + 1 ||
                rowHeight > Metrics.CALCULATOR_ROW_MAX_HEIGHT - 1) {
            // The unit button goes at the indented corner when the expression field starts below
            // the top indent or the rows are at their maximum height; otherwise it goes at 0, 0.
            mTrigonometricUnitButton.layout(Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                    Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
        }
        else {
            mTrigonometricUnitButton.layout(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the inner bottom shadow.
        if (Colors.getTheme() != Colors.Theme.DARK) {
            // Drawn only for themes other than DARK, as a strip of fixed height along the bottom
            // edge.
            int height = getHeight();
            DrawUtils.drawTopShadow(0, height - Metrics.CALCULATOR_DISPLAY_INNER_BOTTOM_SHADOW_HEIGHT,
                    getWidth(), height, Colors.sCalculatorActivityDisplayInnerBottomShadow, canvas);
        }
    }
}
