/*
 * Android calls the three methods before, during and after each edit of the watched text.
 */
package melvadex.calculator_free.common.util.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty TextWatcher, so subclasses override only what they need.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * afterTextChanged receives the Editable itself, so an override that edits it triggers these
     * callbacks again.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
