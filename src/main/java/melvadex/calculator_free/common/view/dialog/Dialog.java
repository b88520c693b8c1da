/*
 * Modal dialog built from an optional title, a scrollable body and a row of right-aligned action
 * buttons, hosted in an android.app.Dialog whose window this view fills. Builder gathers the parts
 * and build() passes them to the constructor, which assembles a rounded BorderLayout with the
 * title on top, a ScrollView in the center and the buttons at the bottom. onMeasure caps the
 * window size to the screen. onLayout snaps the width to a step, centres the window and computes
 * the scroll range that decides which dividers show. Touches outside the window dismiss it when
 * cancelable, and every button dismisses it after running its own listener.
 */
package melvadex.calculator_free.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.view.FlatButton;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.OnScrollAdapter;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.ShadowView;
import melvadex.calculator_free.common.view.divider.Divider;
import melvadex.calculator_free.common.view.divider.HorizontalDivider;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.BorderLayout;
import melvadex.calculator_free.common.view.layout.FlowLayout;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class Dialog extends ShadowView {

    /**
     * Collects dialog parts with chainable setters; parts left unset stay null, so build() leaves
     * out the title or the button bar, and the dialog is cancelable unless told otherwise.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle = null;
        private Object mContent = null;
        /**
         * Stays null until the first addAction, which is how the dialog knows to build no button
         * bar.
         */
        private List<Action> mActions = null;
        private OnDismissListener mOnDismissListener = null;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The resource string is resolved and formatted with args at once, using the builder's
         * context.
         */
        public Builder setTitle(int titleResourceId, Object... args) {
            return setTitle(mContext.getString(titleResourceId, args));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(int messageResourceId, Object... args) {
            return setContent(mContext.getString(messageResourceId, args));
        }

        public Builder setContent(Object message) {
            mContent = message;
            return this;
        }

        public Builder addAction(int titleResourceId) {
            return addAction(titleResourceId, null);
        }

        public Builder addAction(String title) {
            return addAction(title, null);
        }

        public Builder addAction(int titleResourceId, View.OnClickListener onClickListener) {
            return addAction(mContext.getString(titleResourceId), onClickListener);
        }

        /**
         * Actions keep insertion order, which is the order in which their buttons are added to the
         * row.
         */
        public Builder addAction(String title, final View.OnClickListener onClickListener) {
            if (mActions == null) {
                mActions = new ArrayList<Action>();
            }
            mActions.add(new Action(title, onClickListener));
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Dialog build() {
            return new Dialog(mContext, mTitle, mContent, mActions, mOnDismissListener, mCancelable);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Platform dialog that owns the window; this view is its content, and show and dismiss
     * delegate to it.
     */
    private final android.app.Dialog mWrapper;

    private final BorderLayout mWindowLayout;

    private final ScrollView mScrollView;

    private final Divider mTopDivider;
    private final Divider mBottomDivider;

    /**
     * Scroll range of the body: content height minus ScrollView height, set in onLayout; zero or
     * less when the content fits.
     */
    private int mMaxScrollY;

    /**
     * Widest the window may be, computed in onMeasure and used again in onLayout to cap the
     * snapped width.
     */
    private int mWindowMaxWidth;

    @SuppressLint("ClickableViewAccessibility")
    public Dialog(Context context, String title, Object content, List<Action> actions,
                  final OnDismissListener onDismissListener, final boolean cancelable) {
        super(context);

        mWrapper = new android.app.Dialog(getContext());
        // The feature must be requested before setContentView, as the platform requires; the
        // custom title label takes the place of the platform title.
        mWrapper.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWrapper.setContentView(this);
        mWrapper.setCancelable(cancelable);
        // Runs on every dismissal, whether from a button, an outside touch or a cancel, and
        // forwards it only when a listener was given.
        mWrapper.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        Window window = mWrapper.getWindow();
        // Without a window none of the dimming, transparency or animation below can be set, so
        // construction fails instead.
        if (window == null) {
            throw new IllegalStateException();
        }
        window.setDimAmount(Colors.sDialogOverlayAlphaRatio);
        // Transparent background, so only the rounded window layout and its shadow show over the
        // dim.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimation);

        mWindowLayout = new BorderLayout(context);
        mWindowLayout.setBackgroundDrawer(new Drawer(new RectContourDrawer(Metrics.RECTANGLE_ROUNDING), new SolidContourFiller(Colors.sDialogBackground)));
        // Consumes every touch on the window itself so it never reaches the outer view's listener,
        // which dismisses on touch.
        mWindowLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        if (title != null) {
            Label titleLabel = new Label(context, TextPaints.sDialogTitle);
            titleLabel.setText(title);
            titleLabel.setTextPadding(Metrics.DIALOG_TEXT_HORIZONTAL_INDENT, Metrics.DIALOG_TITLE_TOP_INDENT, Metrics.DIALOG_TEXT_HORIZONTAL_INDENT, Metrics.DIALOG_TITLE_BOTTOM_INDENT);

            // The top divider exists only with a title; it separates the title from scrolled
            // content.
            mTopDivider = new HorizontalDivider(context);

            VerticalLayout titleWrapper = new VerticalLayout(context);
            titleWrapper.addView(titleLabel);
            titleWrapper.addView(mTopDivider);

            mWindowLayout.setTopView(titleWrapper);
        } else {
            mTopDivider = null;
        }

        mScrollView = new ScrollView(getContext());
        mScrollView.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScroll(int x, int y, int oldX, int oldY) {
                // Only crossing the top or bottom edge can change which divider shows, so scrolls
                // inside the range are ignored; e.g. with a range of 300, a move from 120 to 0
                // updates the dividers and 120 to 150 does not. A range of zero or less means
                // there is nothing to scroll.
                if (mMaxScrollY > 0) {
                    if ((y == 0 && oldY != 0) || (y != 0 && oldY == 0) || (y == mMaxScrollY && oldY != mMaxScrollY) || (y != mMaxScrollY && oldY == mMaxScrollY)) {
                        setDividersVisibility();
                    }
                }
            }
        });
        mWindowLayout.setCenterView(mScrollView);

        if (content instanceof View) {
            mScrollView.addView((View) content);
        } else {
            Label messageLabel = new Label(context, TextPaints.sDialogMessage);
            // An Integer goes to Label's int setText overload; any other non-View content, null
            // included, is shown as String.valueOf text, so null shows as the word null.
            if (content instanceof Integer) {
                messageLabel.setText((int) content);
            } else {
                messageLabel.setText(String.valueOf(content));
            }
            // Top padding is dropped under a title, since the title label already carries bottom
            // padding.
            messageLabel.setTextPadding(Metrics.DIALOG_TEXT_HORIZONTAL_INDENT,
                    title != null ? 0 : Metrics.DIALOG_MESSAGE_VERTICAL_INDENT,
                    Metrics.DIALOG_TEXT_HORIZONTAL_INDENT,
                    Metrics.DIALOG_MESSAGE_VERTICAL_INDENT);
            mScrollView.addView(messageLabel);
        }

        if (actions != null) {
            mBottomDivider = new HorizontalDivider(context);

            FlowLayout buttonBarLayout = new FlowLayout(context);
            buttonBarLayout.setChildrenHorizontalGravity(HorizontalGravity.RIGHT);
            buttonBarLayout.setPadding(Metrics.DIALOG_ACTIONS_HORIZONTAL_INDENT, Metrics.DIALOG_ACTIONS_VERTICAL_INDENT, Metrics.DIALOG_ACTIONS_HORIZONTAL_INDENT, Metrics.DIALOG_ACTIONS_VERTICAL_INDENT);
            for (Action action : actions) {
                final View.OnClickListener onClickListener = action.getOnClickListener();
                final FlatButton button = new FlatButton(context, false);
                button.setTextPaint(TextPaints.sDialogButton);
                button.setText(action.getText());
                // The caller's listener runs first and then the dialog always dismisses, so a
                // listener cannot keep it open.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                        dismiss();
                    }
                });
                buttonBarLayout.addView(button);
            }

            VerticalLayout buttonBarWrapper = new VerticalLayout(context);
            buttonBarWrapper.addView(mBottomDivider);
            buttonBarWrapper.addView(buttonBarLayout);

            mWindowLayout.setBottomView(buttonBarWrapper);
        } else {
            mBottomDivider = null;
        }

        setShadowSourceRounding(Metrics.RECTANGLE_ROUNDING);
        setShadowOffset(Metrics.DIALOG_SHADOW_OFFSET);
        setShadowBlur(Metrics.DIALOG_SHADOW_BLUR);
        setShadowColor(Colors.sDialogShadow);

        // The outer view fills the platform window, so a touch landing here is outside the rounded
        // window; it dismisses on press when cancelable and is consumed either way.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelable) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        addView(mWindowLayout);
    }

    public void show() {
        mWrapper.show();
    }

    public void dismiss() {
        mWrapper.dismiss();
    }

    /**
     * The top divider shows once scrolled away from the top, the bottom divider while content
     * remains below; e.g. with a range of 300 and scrollY 0 only the bottom one shows, and with a
     * range of zero or less neither shows.
     */
    private void setDividersVisibility() {
        int scrollY = mScrollView.getScrollY();
        if (mTopDivider != null) {
            mTopDivider.setVisibility(scrollY > 0 ? VISIBLE : INVISIBLE);
        }
        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(scrollY < mMaxScrollY ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Width left after the side indents is cut down to whole steps; e.g. 1000 available,
        // indent 40 and step 56 give 920 / 56 = 16.4, floored to 16, so 896, but never less than
        // the minimum width.
        int widthSteps = (int) Math.floor((float) (availableWidth - Metrics.DIALOG_MIN_HORIZONTAL_INDENT * 2) / Metrics.DIALOG_WIDTH_STEP);
        mWindowMaxWidth = Math.max(Metrics.DIALOG_MIN_WIDTH, widthSteps * Metrics.DIALOG_WIDTH_STEP);

        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Height is the screen height minus the top and bottom indents, kept at least 1 so the
        // spec stays positive on tiny screens, and at most the maximum dialog height.
        int windowMaxHeight = Math.min(Metrics.DIALOG_MAX_HEIGHT, Math.max(1, availableHeight - Metrics.DIALOG_MIN_VERTICAL_INDENT * 2));
        mWindowLayout.measure(MeasureSpec.makeMeasureSpec(mWindowMaxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(windowMaxHeight, MeasureSpec.AT_MOST));

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The measured width is rounded up to the next step and kept between the minimum and the
        // cap from onMeasure; e.g. 500 with step 56 gives ceil(8.93) = 9 steps, so 504.
        int windowWidth = Math.min(mWindowMaxWidth, Math.max(Metrics.DIALOG_MIN_WIDTH, (int) Math.ceil((float) mWindowLayout.getMeasuredWidth() / Metrics.DIALOG_WIDTH_STEP) * Metrics.DIALOG_WIDTH_STEP));
        int windowHeight = mWindowLayout.getMeasuredHeight();
        // Centres the window in this view's bounds on both axes.
        int windowLeft = Math.round((r - l - windowWidth) * .5f);
        int windowTop = Math.round((b - t - windowHeight) * .5f);
        mWindowLayout.layout(windowLeft, windowTop, windowLeft + windowWidth, windowTop + windowHeight);

        // Read after the window layout is positioned so the ScrollView has its final height; the
        // constructor always adds exactly one child, so child 0 exists.
        mMaxScrollY = mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight();
        setDividersVisibility();

        // Called last, after the window has been laid out.
        createShadow();
    }
}
