/*
 * Downloads an image and decodes the response body into a Bitmap bounded by a maximum width and
 * height. readOutput buffers the whole body, reads only the image dimensions first, and decodes
 * the pixels with a sampling factor picked from those dimensions and the limits. It then crops to
 * the requested aspect ratio if one was given and passes the result through limitSize before
 * finishWithSuccess. Each failure, whether buffering, an unreadable header or a null decode, ends
 * in finishWithHttpError with HttpError.UNKNOWN.
 */
package melvadex.calculator_free.common.util.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melvadex.calculator_free.common.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageRequest extends HttpRequest<Bitmap, HttpRequestCallback<Bitmap>> {
    /**
     * The two limits are used twice: to choose the decode sampling factor and as the final size
     * limit.
     */
    private final int mBitmapMaxWidth;
    private final int mBitmapMaxHeight;
    private final Float mBitmapAspectRatio;

    /**
     * Constructs a new ImageRequest.
     *
     * @param url               URL of the request to make.
     * @param bitmapMaxWidth    Maximum expected bitmap width.
     * @param bitmapMaxHeight   Maximum expected bitmap height.
     * @param bitmapAspectRatio Aspect ratio to crop the bitmap to, or null to keep the decoded one.
     * @param callback          Result callback.
     */
    public ImageRequest(@NonNull String url, int bitmapMaxWidth, int bitmapMaxHeight,
                        @Nullable Float bitmapAspectRatio, @Nullable HttpRequestCallback<Bitmap> callback) {
        super(url, null, true, callback);
        mBitmapMaxWidth = bitmapMaxWidth;
        mBitmapMaxHeight = bitmapMaxHeight;
        mBitmapAspectRatio = bitmapAspectRatio;
    }

    @Override
    protected boolean readOutput(@NonNull InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = readOutputBytes(inputStream);
        if (outputStream == null) {
            finishWithHttpError(HttpError.UNKNOWN);
            return true;
        }

        // The bytes are held in full because they are decoded twice, once for bounds and once for
        // pixels.
        final byte[] imageData = outputStream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds mode decodeByteArray returns no bitmap and only fills outWidth and outHeight,
        // so the size is known without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        // A decode error leaves the dimensions non-positive, so bytes that are not an image are
        // rejected here.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // decide bitmap sampling
            options.inSampleSize = BitmapUtils.samplingForMaxSize(options.outWidth, options.outHeight,
                    mBitmapMaxWidth, mBitmapMaxHeight);
            // Bounds mode must be turned off, or the second decode would again return no pixels.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            if (bitmap == null) {
                finishWithHttpError(HttpError.UNKNOWN);
                return true;
            }

            // Cropping comes before limitSize, so the size limit applies to the cropped bitmap.
            if (mBitmapAspectRatio != null) {
                bitmap = BitmapUtils.crop(mBitmapAspectRatio, bitmap);
            }

            bitmap = BitmapUtils.limitSize(mBitmapMaxWidth, mBitmapMaxHeight, bitmap);

            finishWithSuccess(bitmap);

            return true;
        } else {
            finishWithHttpError(HttpError.UNKNOWN);
            return true;
        }
    }
}
