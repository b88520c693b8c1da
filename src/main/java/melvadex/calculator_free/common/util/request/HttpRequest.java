/*
 * Base for requests sent with HttpURLConnection: onExecute opens the connection, sends the JSON
 * input as a POST body when present, and hands the response stream to the subclass's readOutput.
 * readOutput returns true once it has finished the request itself and false to ask for another
 * try. Failures go through finishWithHttpError, which passes a call to the callback's onHttpError
 * to finish as a Runnable.
 */
package melvadex.calculator_free.common.util.request;

import androidx.annotation.CallSuper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class HttpRequest<T, C extends HttpRequestCallback<T>> extends Request<T, C> {

    protected static final String JSON_CHARSET = "UTF-8";

    private static final int CONNECT_TIMEOUT = 4000;
    private static final int READ_TIMEOUT = 8000;

    private static final int CONNECT_TRY_INTERVAL = 2000;
    private static final int CONNECT_TRY_MAX_COUNT = 3;

    private static final int RESPONSE_READER_INITIAL_SIZE = 8192;
    private static final int RESPONSE_READER_BUFFER_SIZE = 4096;

    static {
        // Turns off HTTP keep-alive for the whole process once this class is loaded, not only for
        // these requests.
        System.setProperty("http.keepAlive", "false");
    }

    private final String mUrl;
    private final JSONObject mInput;
    private final boolean mUseCaches;

    public HttpRequest(String url, JSONObject input, boolean useCaches, C callback) {
        super(callback);
        mUrl = url;
        mInput = input;
        mUseCaches = useCaches;
    }

    protected abstract boolean readOutput(InputStream is) throws Exception;

    @Override
    protected final void onExecute() {

        if (mUrl == null || mUrl.isEmpty()) {
            finishWithHttpError(HttpError.URL_NOT_SPECIFIED);
            return;
        }

        // Requests with a body get one try; bodiless GETs get up to three, 2000 ms apart.
        int maxTryCount = mInput != null ? 1 : CONNECT_TRY_MAX_COUNT;

        for (int i = 0; i < maxTryCount; ++i) {

            // Cancellation is checked only between tries; an interrupt during the 2000 ms wait ends
            // the request with the thread's interrupt flag kept.
            if (i > 0) {
                if (isCanceled()) return;
                try {
                    Thread.sleep(CONNECT_TRY_INTERVAL);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            HttpURLConnection connection = null;
            try {
                // A failure while setting up the connection, such as a malformed URL, ends the
                // request with UNKNOWN at once instead of trying again.
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setRequestMethod(mInput != null ? "POST" : "GET");
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                finishWithHttpError(HttpError.UNKNOWN);
                return;
            }
            connection.setUseCaches(mUseCaches);

            try {

                if (mInput != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=" + JSON_CHARSET);
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(mInput.toString().getBytes(JSON_CHARSET));
                }

                // An IOException from writing the body or reading the status code reaches the
                // outer catch, so the loop tries again.
                int responseCode = connection.getResponseCode();
                try {
                    // With caches on, the body is read whatever the status; otherwise only 2xx
                    // codes are read, e.g. 204 / 100 is 2 but 304 / 100 is 3, which ends with
                    // UNKNOWN. Any exception in here, including a failing getInputStream or a
                    // parse error, ends with UNKNOWN rather than another try.
                    if (mUseCaches || (responseCode / 100) == 2) {
                        // A canceled request returns without finishing, so no callback runs.
                        if (isCanceled()) return;
                        if (readOutput(connection.getInputStream())) {
                            return;
                        }
                    } else {
                        finishWithHttpError(HttpError.UNKNOWN);
                        return;
                    }
                } catch (Exception e) {
                    finishWithHttpError(HttpError.UNKNOWN);
                    return;
                }
            } catch (IOException e) {
                // request failed, let's try again
            } finally {
                // Runs on every exit from the try, including the early returns, so each attempt's
                // connection is disconnected.
                connection.disconnect();
            }

        }

        // Reached when every try failed with an IOException or had readOutput return false.
        finishWithHttpError(HttpError.NO_CONNECTION);
    }

    protected final ByteArrayOutputStream readOutputBytes(InputStream is) throws IOException {
        ByteArrayOutputStream outputWriter = new ByteArrayOutputStream(RESPONSE_READER_INITIAL_SIZE);
        byte[] buffer = new byte[RESPONSE_READER_BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = is.read(buffer)) != -1) {
            // Returns null on cancellation, so callers must check for null before using the bytes.
            if (isCanceled()) {
                return null;
            }
            outputWriter.write(buffer, 0, bytesRead);
        }
        return outputWriter;
    }

    /**
     * Subclasses that override this must call super so the callback still gets the error.
     */
    @CallSuper
    protected void finishWithHttpError(final HttpError error) {
        finish(new Runnable() {
            @Override
            public void run() {
                getCallback().onHttpError(error);
            }
        });
    }

}
