package melvadex.calculator_free.common.util.request;

import androidx.annotation.Nullable;

/**
 * Invoked on the main thread through Request.finish(), and not after cancel().
 */
public interface RequestCallback<T> {
    /**
     * Called when the {@link Request} finished successfully.
     *
     * @param data result data
     */
    void onSuccess(@Nullable T data);
}
