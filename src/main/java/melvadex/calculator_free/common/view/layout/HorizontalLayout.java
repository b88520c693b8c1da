/*
 * A ChainLayout whose orientation is always HORIZONTAL; it adds nothing else.
 */
package melvadex.calculator_free.common.view.layout;

import android.content.Context;

import melvadex.calculator_free.common.view.Orientation;

public class HorizontalLayout extends ChainLayout {

    public HorizontalLayout(final Context context) {
        super(context, Orientation.HORIZONTAL);
    }
}
