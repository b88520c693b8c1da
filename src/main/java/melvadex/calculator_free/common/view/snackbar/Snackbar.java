/*
 * A bottom message bar with an optional action button, built through Builder and shown by the
 * activity's SnackbarManager, which animates it in and queues it behind any bar already showing.
 * Building a bar already looks up or creates that manager and moves it to the top of the root
 * layout, so the context must be an ActivityBase. hide and dismiss each end the bar at most once
 * through mActive. dismiss also fires the dismiss listener, while an action click calls the action
 * listener and then hide, so that listener is skipped. Layout measures twice because the message
 * paddings depend on the wrapped line count.
 */
package melvadex.calculator_free.common.view.snackbar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.view.ActivityBase;
import melvadex.calculator_free.common.view.FlatButton;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.BorderLayout;

public class Snackbar extends BorderLayout {

    private final SnackbarManager mManager;

    private final OnDismissListener mOnDismissListener;

    private final Label mMessageLabel;

    private final FlatButton mActionButton;

    /**
     * Cleared by the first hide or dismiss, so any later call to either one is ignored.
     */
    private boolean mActive = true;

    private Snackbar(final Context context, String message, String actionText, final View.OnClickListener actionOnClickListener, OnDismissListener onDismissListener) {
        super(context);

        // The cast throws ClassCastException for a context that is not an ActivityBase, such as an
        // application context.
        mManager = SnackbarManager.getInstance((ActivityBase) context);

        mMessageLabel = new Label(context, TextPaints.sSnackbarMessage);
        mMessageLabel.setText(message);

        // A null action text means no button: mActionButton stays null, and the message keeps the
        // plain right indent.
        if (actionText != null) {
            mActionButton = new FlatButton(context);
            mActionButton.setTextPaint(TextPaints.sSnackbarButton);
            mActionButton.setText(actionText);
            mActionButton.setTouchEffectColorType(Colors.sSnackbarButtonTouchEffectType);
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionOnClickListener != null) {
                        actionOnClickListener.onClick(view);
                    }
                    // This calls hide, not dismiss, so pressing the action skips the dismiss
                    // listener; hide still cancels the manager's pending auto-dismiss.
                    hide();
                }
            });
            mActionButton.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, HorizontalGravity.RIGHT, VerticalGravity.CENTER, new Margin(0, 0, Metrics.SNACKBAR_BUTTON_RIGHT_INDENT, 0)));

            setRightView(mActionButton);
        }
        else {
            mActionButton = null;
        }

        mOnDismissListener = onDismissListener;

        setMinimumHeight(Metrics.SNACKBAR_MIN_HEIGHT);

        // ViewGroups skip onDraw by default, and this turns it back on so the background gets
        // painted.
        setWillNotDraw(false);
        setCenterView(mMessageLabel);
    }

    public static Snackbar show(Context context, int messageResId, Object... args) {
        return show(context, context.getResources().getString(messageResId, args));
    }

    public static Snackbar show(Context context, String message) {
        Snackbar snackbar = new Builder(context).setMessage(message).build();
        // The bar is returned so the caller can hide or dismiss it later.
        snackbar.show();
        return snackbar;
    }

    public void show() {
        // The manager either shows the bar right away or keeps it as the next bar while the
        // current one slides out.
        mManager.show(this);
    }

    public void hide() {
        if (mActive) {
            mActive = false;
            // The manager slides the bar out if it is current, or drops it if it was only waiting
            // as next.
            mManager.hide(this);
        }
    }

    public void dismiss() {
        if (mActive) {
            mActive = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
            // The listener runs before the manager is told, so it fires even for a bar that was
            // only queued and never appeared.
            mManager.hide(this);
        }
    }

    /**
     * The manager calls this on each animation frame to fade the message and the button together.
     */
    void setContentAlpha(float alpha) {
        mMessageLabel.setAlpha(alpha);
        if (mActionButton != null) {
            mActionButton.setAlpha(alpha);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lays out the text, so getLineCount reflects the wrap at this width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setItemIndents();

        // повторное измерение с учётом отступов, зависящих от количества строк
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setItemIndents() {
        // Fewer than two lines, including zero before any layout, counts as single-line, which
        // uses separate top and bottom indents; two or more lines use one vertical indent on both
        // sides.
        boolean singleLineText = mMessageLabel.getLineCount() < 2;

        // The right indent changes to make room for the action button when there is one.
        mMessageLabel.setTextPadding(Metrics.SNACKBAR_MESSAGE_HORIZONTAL_INDENT, singleLineText ? Metrics.SNACKBAR_WITH_ONE_TEXT_LINE_MESSAGE_TOP_INDENT : Metrics.SNACKBAR_WITH_MORE_THAN_ONE_TEXT_LINES_MESSAGE_VERTICAL_INDENT, mActionButton != null ? Metrics.SNACKBAR_WITH_BUTTON_MESSAGE_RIGHT_INDENT : Metrics.SNACKBAR_MESSAGE_HORIZONTAL_INDENT, singleLineText ? Metrics.SNACKBAR_WITH_ONE_TEXT_LINE_MESSAGE_BOTTOM_INDENT : Metrics.SNACKBAR_WITH_MORE_THAN_ONE_TEXT_LINES_MESSAGE_VERTICAL_INDENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tablets draw a rounded rectangle and phones a plain one; both fill the whole view with
        // the snackbar background colour.
        if (Device.TABLET) {
            float roundingRadius = Metrics.RECTANGLE_ROUNDING;
            canvas.drawRoundRect(Temps.rectF(0, 0, getWidth(), getHeight()), roundingRadius, roundingRadius, Temps.paint(Colors.sSnackbarBackground));
        }
        else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), Temps.paint(Colors.sSnackbarBackground));
        }
    }

    public static class Builder {

        private final Context mContext;

        /**
         * Stays null unless setMessage is called, and build passes it on as it is.
         */
        private String mMessage;

        private String mActionText = null;

        private View.OnClickListener mActionOnClickListener = null;

        private OnDismissListener mOnDismissListener = null;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(int messageResId, Object... args) {
            return setMessage(mContext.getString(messageResId, args));
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setAction(int actionTextId, View.OnClickListener actionOnClickListener) {
            return setAction(mContext.getString(actionTextId), actionOnClickListener);
        }

        /**
         * A null action text builds a bar without a button, while a null listener still gives a
         * button that only hides the bar.
         */
        public Builder setAction(String actionText, View.OnClickListener actionOnClickListener) {
            mActionText = actionText;
            mActionOnClickListener = actionOnClickListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public Snackbar build() {
            return new Snackbar(mContext, mMessage, mActionText, mActionOnClickListener, mOnDismissListener);
        }
    }


    public interface OnDismissListener {

        void onDismiss();
    }
}
