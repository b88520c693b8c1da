/*
 * Error kinds given to onHttpError: no URL, tries exhausted, or any other failure.
 */
package melvadex.calculator_free.common.util.request;

public enum HttpError {

    URL_NOT_SPECIFIED,
    NO_CONNECTION,
    UNKNOWN

}
