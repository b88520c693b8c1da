/*
 * A ChainLayout whose orientation is always VERTICAL; it adds nothing else.
 */
package melvadex.calculator_free.common.view.layout;

import android.content.Context;

import melvadex.calculator_free.common.view.Orientation;

public class VerticalLayout extends ChainLayout {

    public VerticalLayout(final Context context) {
        super(context, Orientation.VERTICAL);
    }
}
