/*
 * Immutable pair of a button caption and its optional click listener, which Dialog's Builder
 * collects and Dialog turns into one flat button each.
 */
package melvadex.calculator_free.common.view.dialog;

import android.view.View;

final class Action {
    private final String mText;
    private final View.OnClickListener mOnClickListener;

    Action(String text, View.OnClickListener onClickListener) {
        mText = text;
        mOnClickListener = onClickListener;
    }

    String getText() {
        return mText;
    }

    View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
