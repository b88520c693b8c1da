/*
 * Adds the failure callback that finishWithHttpError invokes with the error kind.
 */
package melvadex.calculator_free.common.util.request;

public interface HttpRequestCallback<T> extends RequestCallback<T> {

    void onHttpError(HttpError error);

}
