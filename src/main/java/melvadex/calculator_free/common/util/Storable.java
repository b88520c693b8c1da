package melvadex.calculator_free.common.util;

import android.content.SharedPreferences;

/**
 * The Storable prototype is a contract that a class has to follow if its objects purpose
 * is to <i>save</i> and <i>restore</i> state between application launches. Generally, the
 * {@link #onSaveInstanceState(SharedPreferences.Editor)} is expected to be called by a
 * user of an instance of the class that implements the prototype. The method is called
 * with a {@code SharedPreferences.Editor} that will be used
 * for storing the state of the class.
 * <p>The {@link #onRestoreInstanceState(SharedPreferences)} is expected to be called by a
 * user of the Storable instance to be restored as soon as its possible.
 */

public interface Storable {

    /**
     * Called to retrieve the snapshot of the class.
     *
     * @param out The editor to retrieve the object's state into.
     * @see #onRestoreInstanceState(SharedPreferences)
     */
    void onSaveInstanceState(SharedPreferences.Editor out);

    /**
     * Called to restore the class.
     *
     * @param in The stored data.
     * @see #onSaveInstanceState(SharedPreferences.Editor)
     */
    void onRestoreInstanceState(SharedPreferences in);
}
