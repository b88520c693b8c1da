package melvadex.calculator_free.common.util.request;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melvadex.calculator_free.common.util.ThreadUtils;

/**
 * @param <T> Result type
 * @param <C> Result callback type
 */
public abstract class Request<T, C extends RequestCallback<T>> {
    /**
     * A request runs once: execute() starts onExecute() on a new thread, and results are posted
     * back to the main thread.
     */
    private boolean mExecuted = false;
    /**
     * Volatile because cancel() and the main-thread delivery check can run on different threads.
     */
    private volatile boolean mCanceled = false;
    /**
     * May be null; finish() then drops every result.
     */
    private final C mCallback;

    public Request(@Nullable C callback) {
        mCallback = callback;
    }

    /**
     * Returns the callback from the Request.
     */
    protected C getCallback() {
        return mCallback;
    }

    /**
     * Runs the business logic of the {@link Request}.
     */
    protected abstract void onExecute();

    /**
     * Call this in your subclass when the action has finished successfully. If a successful callback
     * was specified then callback will get called with the given result.
     */
    @CallSuper
    protected void finishWithSuccess(final @Nullable T data) {
        // mCallback is non-null here because finish() returns early when it is null.
        finish(new Runnable() {
            @Override
            public void run() {
                mCallback.onSuccess(data);
            }
        });
    }

    /**
     * Executes the request.
     */
    public final void execute() {
        // A request is single-use; a second execute() throws.
        if (mExecuted)
            throw new IllegalStateException("Request has already been executed.");

        mExecuted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                onExecute();
            }
        }).start();
    }

    /**
     * Возвращает true если запрос был отменен.
     */
    public final boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Отменяет данный запрос. Результат не будет задоставлен callback-у.
     */
    @CallSuper
    public void cancel() {
        // Only suppresses delivery; onExecute() keeps running.
        mCanceled = true;
    }

    protected final void finish(@NonNull final Runnable runnable) {
        if (mCallback == null) return;
        // Cancellation is checked when the posted runnable runs, so a cancel after posting still
        // suppresses the callback.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // callback should not be called when async request have been canceled
                if (mCanceled) return;
                runnable.run();
            }
        });
    }
}
