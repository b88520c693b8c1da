/*
 * Toolbar search bar laid out as a BorderLayout, with the search field in the center and a clear
 * button on the right. A text watcher keeps the button enabled only while the text holds a
 * non-space character. Clicking the button empties the field, which fires the watcher and disables
 * the button again. getTextField exposes the field so callers can attach the search listeners.
 */
package melvadex.calculator_free.common.view.toolbar.search;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.textwatcher.TextWatcherAdapter;
import melvadex.calculator_free.common.view.ColorType;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.IconButton;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.BorderLayout;

public class ToolbarSearchView extends BorderLayout {
    private final ToolbarSearchTextField mTextField;

    public ToolbarSearchView(Context context) {
        super(context);
        final IconButton clearButton = new IconButton(context, R.raw.icon_clear);
        clearButton.setIconColorType(ColorType.LIGHT);
        // Starts disabled; the watcher below updates it on every text change.
        clearButton.setDisabled(true);
        clearButton.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                HorizontalGravity.LEFT, VerticalGravity.CENTER,
                new Margin(Metrics.TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT, 0,
                        Metrics.TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT, 0)
        ));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mTextField is assigned further down in this constructor. A click can only arrive
                // after construction, when the field is already set.
                mTextField.getText().clear();
            }
        });

        mTextField = new ToolbarSearchTextField(context);
        mTextField.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                HorizontalGravity.LEFT, VerticalGravity.CENTER
        ));
        mTextField.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: "   " keeps the button disabled, while " a" enables it.
                clearButton.setDisabled(!StringUtils.containsNonSpaceCharacter(s.toString()));
            }
        });

        setCenterView(mTextField);
        setRightView(clearButton);
    }

    public ToolbarSearchTextField getTextField() {
        return mTextField;
    }
}
