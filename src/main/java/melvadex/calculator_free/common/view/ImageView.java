/*
 * Shows a bitmap, given directly, decoded from a resource or loaded from a URL, clipped to the
 * shape of a ContourDrawer, with an optional stroked border, a fade-in and optional pinch,
 * double-tap, drag and fling zooming. setImage starts an ImageRequest whose callback calls
 * setBitmap, which builds a BitmapShader and runs resetDrawState. That leads to prepareForDraw,
 * which picks the scale and shader matrix, and then prepareImageContourDrawer, which places the
 * bitmap and sizes the contour that onDraw fills. The zoom scale, its fit minimum and the scroll
 * offsets are shared by the gesture handlers and prepareForDraw, and a null zoom scale means the
 * next prepare resets to the fit scale.
 */
package melvadex.calculator_free.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.BitmapUtils;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.ViewUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.util.animator.OnAnimationListener;
import melvadex.calculator_free.common.util.request.HttpError;
import melvadex.calculator_free.common.util.request.HttpRequestCallback;
import melvadex.calculator_free.common.util.request.ImageRequest;
import melvadex.calculator_free.common.util.request.Request;
import melvadex.calculator_free.common.view.drawer.ContourDrawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;

/**
 * Measures its content from preferred sizes, aspect ratio or bitmap size, and draws the bitmap
 * through a shader inside the contour, offset by padding, centering and zoom scroll.
 */
public class ImageView extends ViewBase {
    /**
     * Stroke width of the border; the border contour is inset by half of it so the stroke stays
     * inside the image contour.
     */
    private float mImageBorderWidth = 0;
    private int mImageBorderColor = Color.TRANSPARENT;
    /**
     * With the ratio kept, fill picks the larger fit scale and crops the overflow, while no fill
     * picks the smaller one and letterboxes.
     */
    private boolean mKeepImageAspectRatio = true;
    private boolean mFillAllSpaceWithImage = true;
    /**
     * Gesture detectors and the scroller are created only on the first enable, in
     * setZoomingEnabled.
     */
    private boolean mZoomingEnabled = false;
    
    private String mImageUrl = null;
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    /**
     * Both max sizes go to the ImageRequest and also cap bitmaps passed to the public setBitmap
     * methods.
     */
    private int mBitmapMaxWidth = Integer.MAX_VALUE;
    private int mBitmapMaxHeight = Integer.MAX_VALUE;
    /**
     * Size of the bitmap after scaling and its top-left position in view coordinates, set by
     * prepareForDraw and prepareImageContourDrawer.
     */
    private int mBitmapScaledWidth;
    private int mBitmapScaledHeight;
    private int mBitmapLeft;
    private int mBitmapTop;
    /**
     * A value below 1 turns the fade-in off.
     */
    private int mShowDuration = 0;
    
    private Integer mImagePrefWidth;
    private Integer mImagePrefHeight;
    /**
     * When set, drives measurement and also crops bitmaps and is passed to the image request.
     */
    private Float mImageAspectRatio;
    
    private ContourDrawer mImageContourDrawer;
    private ContourDrawer mImageBorderContourDrawer;
    private RectF mImageContourBounds;
    private RectF mImageBorderContourBounds;
    
    /**
     * Scroll limits are the scaled size minus the inner area and go negative when the bitmap is
     * smaller; then the bitmap is centered and the scroll is ignored.
     */
    private int mZoomMaxScrollX = 0;
    private int mZoomMaxScrollY = 0;
    private int mZoomScrollX = 0;
    private int mZoomScrollY = 0;
    private float mZoomMaxScale = Device.DP * 1.5f;
    /**
     * Fit scale computed by prepareForDraw; zooming never goes below it.
     */
    private float mZoomMinScale;
    /**
     * Null until prepareForDraw runs with a bitmap, which sets it to the fit scale.
     */
    private Float mZoomScale;
    /**
     * Double-tap focus as a 0..1 fraction of the scaled bitmap, so every animation frame zooms
     * about the same image point.
     */
    private float mZoomAnimationFocusXRatio;
    private float mZoomAnimationFocusYRatio;
    
    private GestureDetector mCommonGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private Runnable mZoomScrollerRunnable;
    private Scroller mZoomScroller;
    
    private OnShowHideListener mOnShowHideListener;
    private Animator mShowHideAnimator;
    private Animator mZoomAnimator;
    
    private Request mImageRequest;
    
    /**
     * Last value sent to the parent, so requestDisallowInterceptTouchEvent is called only on a
     * change.
     */
    private boolean mParentTouchInterceptingEnabled = true;
    
    public ImageView(Context context) {
        this(context, new RectContourDrawer());
    }
    
    public ImageView(Context context, ContourDrawer imageContourDrawer) {
        super(context);
        
        setImageContourDrawer(imageContourDrawer);
    }
    
    /**
     * Square preferred size with ratio 1, so loaded bitmaps are also cropped square; the bitmap
     * limit comes from BitmapUtils.maxSizeForDrawSize.
     */
    public ImageView(Context context, int size, ContourDrawer imageContourDrawer) {
        this(context, imageContourDrawer);
        
        setImagePrefWidth(size);
        setImagePrefHeight(size);
        setImageAspectRatio(1.0f);
        size = BitmapUtils.maxSizeForDrawSize(size);
        setBitmapMaxWidth(size);
        setBitmapMaxHeight(size);
    }
    
    public Integer getImagePrefWidth() {
        return mImagePrefWidth;
    }
    
    public void setImagePrefWidth(Integer imagePrefWidth) {
        mImagePrefWidth = imagePrefWidth;
        requestLayout();
    }
    
    public Integer getImagePrefHeight() {
        return mImagePrefHeight;
    }
    
    public void setImagePrefHeight(Integer imagePrefHeight) {
        mImagePrefHeight = imagePrefHeight;
        requestLayout();
    }
    
    public Float getImageAspectRatio() {
        return mImageAspectRatio;
    }
    
    public void setImageAspectRatio(Float imageAspectRatio) {
        mImageAspectRatio = imageAspectRatio;
        requestLayout();
    }
    
    public ContourDrawer getImageContourDrawer() {
        return mImageContourDrawer;
    }
    
    public void setImageContourDrawer(ContourDrawer imageContourDrawer) {
        // The border drawer is dropped so prepareImageBorderContourDrawer derives a new one from
        // this drawer's strokeDrawer.
        mImageContourDrawer = imageContourDrawer;
        mImageBorderContourDrawer = null;
        // Runs even with no bitmap, so mImageContourBounds exists from construction and
        // setImageBorderWidth can inset it.
        prepareImageContourDrawer();
        invalidate();
    }
    
    public float getImageBorderWidth() {
        return mImageBorderWidth;
    }
    
    public void setImageBorderWidth(float imageBorderWidth) {
        // The border drawer and bounds are rebuilt only for a positive width; zero or less turns
        // the border off in onDraw.
        mImageBorderWidth = imageBorderWidth;
        mImageBorderContourDrawer = null;
        mImageBorderContourBounds = null;
        
        if (mImageBorderWidth > 0) {
            prepareImageBorderContourDrawer();
        }
        
        invalidate();
    }
    
    public int getImageBorderColor() {
        return mImageBorderColor;
    }
    
    public void setImageBorderColor(int imageBorderColor) {
        mImageBorderColor = imageBorderColor;
        invalidate();
    }
    
    public boolean mustKeepImageAspectRatio() {
        return mKeepImageAspectRatio;
    }
    
    public void setKeepImageAspectRatio(boolean keepImageAspectRatio) {
        mKeepImageAspectRatio = keepImageAspectRatio;
        // Also resets any zoom and scroll, since the fit scale may change.
        resetDrawState();
    }
    
    public boolean mustFillAllSpaceWithImage() {
        return mFillAllSpaceWithImage;
    }
    
    public void setFillAllSpaceWithImage(boolean fillAllSpaceWithImage) {
        mFillAllSpaceWithImage = fillAllSpaceWithImage;
        resetDrawState();
    }
    
    public boolean isZoomingEnabled() {
        return mZoomingEnabled;
    }
    
    public void setZoomingEnabled(boolean zoomingEnabled) {
        mZoomingEnabled = zoomingEnabled;
        
        // Disabling keeps the detectors; onTouchEvent just stops using them.
        if (!mZoomingEnabled || mCommonGestureDetector != null) {
            return;
        }
        
        Context context = getContext();
        mCommonGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
            
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onZoomDoubleTap(e.getX(), e.getY());
                return true;
            }
            
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // mZoomScale is non-null here because touches reach the detectors only with a
                // shader, and setting one runs prepareForDraw. Panning happens only while zoomed
                // in past the fit scale.
                if (mZoomScale > mZoomMinScale) {
                    onZoomScroll(Math.round(distanceX), Math.round(distanceY));
                    return true;
                } else {
                    return false;
                }
            }
            
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mZoomScale > mZoomMinScale) {
                    onZoomFling(velocityX, velocityY);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // With long press off, a finger held still and then dragged still produces scroll events.
        mCommonGestureDetector.setIsLongpressEnabled(false);
        
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Once a pinch starts the parent may no longer intercept, so a scrolling container
                // cannot take over the gesture.
                setParentTouchInterceptingEnabled(false);
                return true;
            }
            
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so multiplying by the
                // current scale gives the absolute target.
                onZoomScale(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor() * mZoomScale);
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Quick scale is a double-tap-and-drag zoom; turning it off leaves double taps to
            // onDoubleTap.
            mScaleGestureDetector.setQuickScaleEnabled(false);
        }
        
        mZoomScroller = new Scroller(context);
        mZoomScroller.setFriction(Behaviors.IMAGE_VIEW_ZOOM_SCROLL_FRICTION);
        
        // Steps the fling one frame per post and reposts until the scroller finishes; ACTION_DOWN
        // removes it.
        mZoomScrollerRunnable = new Runnable() {
            @Override
            public void run() {
                mZoomScroller.computeScrollOffset();
                setZoomScroll(mZoomScroller.getCurrX(), mZoomScroller.getCurrY());
                
                if (!mZoomScroller.isFinished()) {
                    post(mZoomScrollerRunnable);
                }
            }
        };
    }
    
    public float getZoomMaxScale() {
        return mZoomMaxScale;
    }
    
    public void setZoomMaxScale(float zoomMaxScale) {
        mZoomMaxScale = zoomMaxScale;
    }
    
    public void resetZoom() {
        resetDrawState();
    }
    
    public Bitmap getBitmap() {
        return mBitmap;
    }
    
    public int getBitmapMaxWidth() {
        return mBitmapMaxWidth;
    }
    
    public void setBitmapMaxWidth(int bitmapMaxWidth) {
        mBitmapMaxWidth = bitmapMaxWidth;
    }
    
    public int getBitmapMaxHeight() {
        return mBitmapMaxHeight;
    }
    
    public void setBitmapMaxHeight(int bitmapMaxHeight) {
        mBitmapMaxHeight = bitmapMaxHeight;
    }
    
    public int getShowDuration() {
        return mShowDuration;
    }
    
    public void setShowDuration(int showDuration) {
        mShowDuration = showDuration;
    }
    
    public void setOnShowHideListener(OnShowHideListener onShowHideListener) {
        mOnShowHideListener = onShowHideListener;
    }
    
    /**
     * True while a URL load is still pending, before any bitmap arrives.
     */
    public boolean hasImage() {
        return ! StringUtils.isNullOrEmpty(mImageUrl) || mBitmap != null;
    }
    
    public String getImageUrl() {
        return mImageUrl;
    }
    
    public void setImage(String url) {
        setImage(url, false);
    }
    
    public void setImage(String url, boolean forceReload) {
        // Skips reloading when the same URL, including null for null, is already shown; while a
        // load is pending the shader is null, so the request restarts.
        if (!forceReload && mBitmapShader != null && (mImageUrl == null && url == null || mImageUrl != null && mImageUrl.equals(url))) {
            return;
        }
        
        mImageUrl = url;
        
        if (mImageRequest != null) {
            mImageRequest.cancel();
        }
        
        if (mShowHideAnimator != null) {
            mShowHideAnimator.cancel();
        }
        
        // Clears the current image at once so the old bitmap is not shown while the new one loads.
        setBitmap(null);
        
        if (mImageUrl == null) {
            return;
        }
        
        // Fades in only when the load took longer than the threshold and the view is visible, so
        // quick loads show at once.
        final long requestStartTime = System.currentTimeMillis();
        mImageRequest = new ImageRequest(mImageUrl, mBitmapMaxWidth, mBitmapMaxHeight, mImageAspectRatio, new HttpRequestCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                mImageRequest = null;
                // Passes false for keeping in bounds: the request already received the aspect
                // ratio and max sizes.
                setBitmap(result, false, System.currentTimeMillis() - requestStartTime > Behaviors.IMAGE_VIEW_MAX_LOADING_DELAY_TO_IGNORE_SHOW_ANIMATION && ViewUtils.isVisibleInWindow(ImageView.this));
            }
            
            @Override
            public void onHttpError(HttpError error) {
                mImageRequest = null;
                // On error the image is cleared but mImageUrl stays, so hasImage still returns
                // true.
                setBitmap(null, false, false);
            }
        });
        
        mImageRequest.execute();
    }
    
    public void setImage(int resId) {
        // Decoded at full size, then cropped and limited through the public setBitmap path.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }
    
    public void setBitmap(final Bitmap bitmap) {
        setBitmap(bitmap, false);
    }
    
    public void setBitmap(final Bitmap bitmap, final boolean animated) {
        setBitmap(bitmap, true, animated);
    }
    
    /**
     * Cancels a pending load so a late result cannot replace this bitmap, then builds the shader
     * and resets zoom before the fade.
     */
    private void setBitmap(Bitmap bitmap, boolean keepBitmapInBounds, boolean animated) {
        if (mImageRequest != null) {
            mImageRequest.cancel();
        }
        
        mBitmap = bitmap;
        
        if (mBitmap == null) {
            mBitmapShader = null;
            onBitmapSet();
            return;
        }
        
        if (keepBitmapInBounds) {
            if (mImageAspectRatio != null) {
                // Crops before limiting so the size cap applies to the final cropped area.
                mBitmap = BitmapUtils.crop(mImageAspectRatio, mBitmap);
            }

            mBitmap = BitmapUtils.limitSize(mBitmapMaxWidth, mBitmapMaxHeight, mBitmap);
        }
        
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        resetDrawState();
        
        // Without a fade any running animator is cancelled and dropped, since onDraw takes alpha
        // from the animator while one exists.
        if (!animated || mShowDuration < 1) {
            if (mShowHideAnimator != null) {
                mShowHideAnimator.cancel();
                mShowHideAnimator = null;
            }
            
            onBitmapSet();
            return;
        }
        
        if (mShowHideAnimator != null) {
            // A running show animation is restarted from the beginning
            mShowHideAnimator.setDuration(mShowDuration);
            mShowHideAnimator.setPosition(0);
            mShowHideAnimator.animateForward();
            onBitmapSet();
            return;
        } else {
            mShowHideAnimator = new Animator();
            mShowHideAnimator.setOnAnimationListener(new OnAnimationListener() {
                @Override
                public void onAnimationStart(boolean forward) {
                    if (mOnShowHideListener != null) {
                        mOnShowHideListener.onShowHideStart(forward, true);
                    }
                }
                
                @Override
                public void onAnimation(float position) {
                    invalidate();
                    if (mOnShowHideListener != null) {
                        mOnShowHideListener.onShowHide(position);
                    }
                }
                
                @Override
                public void onAnimationEnd(boolean forward) {
                    // Dropping the animator at the end makes onDraw paint at full opacity again.
                    mShowHideAnimator = null;
                    if (mOnShowHideListener != null) {
                        mOnShowHideListener.onShowHideEnd(forward, true);
                    }
                }
            });
            mShowHideAnimator.setDuration(mShowDuration);
        }
        
        mShowHideAnimator.animateForward();
        onBitmapSet();
    }
    
    private void onBitmapSet() {
        // Re-measures only when the size depends on the bitmap: no preferred width, or neither
        // preferred height nor explicit ratio.
        if (mImagePrefWidth == null || mImagePrefHeight == null && mImageAspectRatio == null) {
            requestLayout();
        }
        
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratio fallback is the explicit ratio, then the bitmap's own ratio, then 1.
        Float ratio = mImageAspectRatio != null ? mImageAspectRatio : (mBitmap != null ? (float)mBitmap.getWidth() / mBitmap.getHeight() : 1);
        
        int width, height;
        
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        } else {
            // Non-exact width comes from the preferred width, else preferred height times ratio,
            // else the bitmap width, else 0.
            width = mImagePrefWidth != null ? mImagePrefWidth : (mImagePrefHeight != null ? Math.round(mImagePrefHeight * ratio) : (mBitmap != null ? mBitmap.getWidth() : 0));
            
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                int max = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
                
                if (width > max) {
                    width = max;
                }
            }
        }
        
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        } else {
            // For example, a preferred width of 200 with a 400x300 bitmap and no explicit ratio
            // gives a ratio of 1.333 and a height of 150.
            height = mImagePrefHeight != null ? mImagePrefHeight : Math.round(width / ratio);
            
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                int max = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
                
                if (height > max) {
                    height = max;
                    // For example, width 300 and ratio 1.5 give height 200; capped at 100, the
                    // height is 100 and the width drops to 150 unless the width is exact.
                    if (widthSpecMode != MeasureSpec.EXACTLY) {
                        width = Math.round(height * ratio);
                    }
                }
            }
        }
        
        // Width and height here cover the content only, without padding.
        setMeasuredDimensionByContent(widthMeasureSpec, width, heightMeasureSpec, height);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // A new size changes the fit scale, so zoom and scroll start over.
        resetDrawState();
    }
    
    private void resetDrawState() {
        mZoomScrollX = 0;
        mZoomScrollY = 0;
        // Null scale makes prepareForDraw start from the fit scale.
        mZoomScale = null;
        
        prepareForDraw();
        invalidate();
    }
    
    private void prepareForDraw() {
        if (mBitmapShader == null) {
            return;
        }
        
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerWidth = getWidth() - left - getPaddingRight();
        int innerHeight = getHeight() - top - getPaddingBottom();
        
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight(); 
        
        float scaleX, scaleY;

        if (mKeepImageAspectRatio) {
            // Bitmap 100x200 in a 300x300 area: 0.5 < 1 is true; with fill that matches, giving
            // scale 3 (300x600, 300 px scrollable). Without fill the scale is 200/300... rather
            // 300/200 = 1.5, giving 150x300 centered.
            if ((float) bitmapWidth / bitmapHeight < (float) innerWidth / innerHeight == mFillAllSpaceWithImage) {
                mZoomMinScale = scaleX = (float) innerWidth / bitmapWidth;
            } else {
                mZoomMinScale = scaleX = (float) innerHeight / bitmapHeight;
            }

            if (mZoomScale != null) {
                // A kept zoom is never allowed below the new fit scale.
                scaleX = Math.max(scaleX, mZoomScale);
            } else {
                mZoomScale = scaleX;
            }

            scaleY = scaleX;
        } else {
            scaleX = (float) innerWidth / bitmapWidth;
            scaleY = (float) innerHeight / bitmapHeight;
            
            // The zoom scale applies to the smaller axis, the other keeps its relative stretch
            if (scaleX < scaleY) {
                mZoomMinScale = scaleX;
                
                if (mZoomScale != null) {
                    float zoomScale = Math.max(mZoomMinScale, mZoomScale);
                    // For example, a 100x100 bitmap in a 300x200 area gives 3 and 2, so Y is the
                    // minimum; a zoom of 4 gives scaleX 3/2*4 = 6 and scaleY 4.
                    scaleY = zoomScale * (scaleY / scaleX);
                    scaleX = zoomScale;
                } else {
                    mZoomScale = scaleX;
                }
            } else {
                mZoomMinScale = scaleY;
                
                if (mZoomScale != null) {
                    float zoomScale = Math.max(mZoomMinScale, mZoomScale);
                    scaleX = scaleX / scaleY * zoomScale;
                    scaleY = zoomScale;
                } else {
                    mZoomScale = scaleY;
                }
            }
        }
        
        Matrix matrix = new Matrix();
        // The shader matrix only scales; the offset is applied with a canvas translation in
        // onDraw.
        matrix.setScale(scaleX, scaleY);
        
        mBitmapScaledWidth = Math.round(bitmapWidth * scaleX);
        mBitmapScaledHeight = Math.round(bitmapHeight * scaleY);
        
        mBitmapShader.setLocalMatrix(matrix);
        
        // How far the scaled bitmap reaches past the inner area, the most it can be scrolled.
        mZoomMaxScrollX = mBitmapScaledWidth - innerWidth;
        mZoomMaxScrollY = mBitmapScaledHeight - innerHeight;
        
        // The offsets and contour bounds depend on the new scaled size.
        prepareImageContourDrawer();
    }
    
    private void prepareImageContourDrawer() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerWidth = getWidth() - left - getPaddingRight();
        int innerHeight = getHeight() - top - getPaddingBottom();
        
        // A bitmap narrower than the area is centered; a wider one starts at the padding edge
        // minus the scroll. Padding 10 and scroll 50 give -40.
        mBitmapLeft = mBitmapScaledWidth < innerWidth ? left + Math.round(0.5f * (innerWidth - mBitmapScaledWidth)) : left - mZoomScrollX;
        mBitmapTop = mBitmapScaledHeight < innerHeight ? top + Math.round(0.5f * (innerHeight - mBitmapScaledHeight)) : top - mZoomScrollY;
        
        // Bounds are in canvas coordinates translated by the bitmap offset, where the shader's
        // bitmap starts at 0,0. An offset under the padding shifts the contour by the difference so
        // it starts at the padding edge. Its size never exceeds the inner area.
        float imageContourLeft = mBitmapLeft < left ? left - mBitmapLeft : 0;
        float imageContourTop = mBitmapTop < top ? top - mBitmapTop : 0;
        
        // With padding 10 and offset -40, the contour starts at 50, which the translation in
        // onDraw puts back at canvas x 10.
        mImageContourBounds = new RectF(
            imageContourLeft,
            imageContourTop,
            imageContourLeft + Math.min(innerWidth, mBitmapScaledWidth),
            imageContourTop + Math.min(innerHeight, mBitmapScaledHeight));
        
        mImageContourDrawer.prepare(mImageContourBounds);
        
        if (mImageBorderWidth > 0) {
            prepareImageBorderContourDrawer();
        }
    }
    
    private void prepareImageBorderContourDrawer() {
        // Half the width, so the stroke, centered on the inset contour, ends at the image
        // contour's edge.
        float borderWidth = 0.5f * mImageBorderWidth;
        
        mImageBorderContourBounds = new RectF(mImageContourBounds);
        mImageBorderContourBounds.inset(borderWidth, borderWidth);
        
        // The stroke drawer is reused until the border width or contour drawer changes, which
        // nulls it.
        if (mImageBorderContourDrawer == null) {
            mImageBorderContourDrawer = mImageContourDrawer.strokeDrawer(mImageBorderWidth);
        }
        
        mImageBorderContourDrawer.prepare(mImageBorderContourBounds);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (mBitmapShader == null || mImageContourBounds == null || mImageContourDrawer == null) {
            return;
        }
        
        // The paint is a shared static, so its shader is cleared and its style set back to FILL
        // after use.
        Temps.sPaint.setShader(mBitmapShader);
        // Black at full alpha leaves shader pixels as they are; the fade scales its alpha by the
        // animator position.
        Temps.sPaint.setColor(mShowHideAnimator != null ? ColorUtils.applyRelativeAlpha(Color.BLACK, mShowHideAnimator.getPosition()) : Color.BLACK);
        
        canvas.save();
        // Moves the shader's bitmap origin onto the computed bitmap position.
        canvas.translate(mBitmapLeft, mBitmapTop);
        
        mImageContourDrawer.draw(mImageContourBounds, Temps.sPaint, canvas);
        
        Temps.sPaint.setShader(null);
        
        if (mImageBorderWidth > 0) {
            Temps.sPaint.setStyle(Paint.Style.STROKE);
            Temps.sPaint.setStrokeWidth(mImageBorderWidth);
            Temps.sPaint.setColor(mShowHideAnimator != null ? ColorUtils.applyRelativeAlpha(mImageBorderColor, mShowHideAnimator.getPosition()) : mImageBorderColor);
            
            mImageBorderContourDrawer.draw(mImageBorderContourBounds, Temps.sPaint, canvas);
            
            Temps.sPaint.setStyle(Paint.Style.FILL);
        }
        
        canvas.restore();
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zooming off or no image, default handling applies, including clicks.
        if (!mZoomingEnabled || mBitmapShader == null) {
            return super.onTouchEvent(event);
        }
        
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any zoom animation and fling so the finger takes over.
            if (mZoomAnimator != null) {
                mZoomAnimator.cancel();
                mZoomAnimator = null;
            }
            mZoomScroller.forceFinished(true);
            removeCallbacks(mZoomScrollerRunnable);
            // The parent may intercept only while the image is at its fit scale, so an unzoomed
            // image lets a scrolling container move.
            setParentTouchInterceptingEnabled(mZoomScale == mZoomMinScale);
            break;
        case MotionEvent.ACTION_CANCEL:
            setParentTouchInterceptingEnabled(true);
            break;
        case MotionEvent.ACTION_UP:
            setParentTouchInterceptingEnabled(true);
            break;
        }
        
        // Both detectors get every event; returning true keeps the rest of the gesture coming
        // here.
        mScaleGestureDetector.onTouchEvent(event);
        mCommonGestureDetector.onTouchEvent(event);
        return true;
    }
    
    protected void onZoomDoubleTap(float x, float y) {
        // Focus clamped to the bitmap's extent, as a fraction of its scaled size.
        mZoomAnimationFocusXRatio = Math.min(1, Math.max(0, (x - mBitmapLeft) / mBitmapScaledWidth));
        mZoomAnimationFocusYRatio = Math.min(1, Math.max(0, (y - mBitmapTop) / mBitmapScaledHeight));
        
        if (mZoomAnimator == null) {
            mZoomAnimator = new Animator();
            mZoomAnimator.setDuration(Behaviors.IMAGE_VIEW_ZOOM_DURATION);
            mZoomAnimator.setOnAnimationListener(new OnAnimationAdapter() {
                @Override
                public void onAnimation(float position) {
                    onZoomScale(
                        mBitmapLeft + mBitmapScaledWidth * mZoomAnimationFocusXRatio,
                        mBitmapTop + mBitmapScaledHeight * mZoomAnimationFocusYRatio,
                        mZoomMinScale + position * (mZoomMaxScale - mZoomMinScale));
                }
                
                @Override
                public void onAnimationEnd(boolean forward) {
                    mZoomAnimator = null;
                }
            });
        }
        
        // Starts from the current scale: min 1, max 3 and current 2 give position 0.5; it animates
        // toward max unless already at max, then back toward min.
        mZoomAnimator.setPosition((mZoomScale - mZoomMinScale) / (mZoomMaxScale - mZoomMinScale));
        mZoomAnimator.animate(mZoomScale < mZoomMaxScale);
    }
    
    protected void onZoomFling(float velocityX, float velocityY) {
        // Velocities are negated because the scroll offset grows opposite to the finger's motion;
        // the fling stays within 0 and the scroll limits.
        mZoomScroller.fling(mZoomScrollX, mZoomScrollY, Math.round(-velocityX), Math.round(-velocityY), 0, mZoomMaxScrollX, 0, mZoomMaxScrollY);
        post(mZoomScrollerRunnable);
    }
    
    protected void onZoomScroll(int distanceX, int distanceY) {
        int prevZoomScrollX = mZoomScrollX, prevZoomScrollY = mZoomScrollY;
        setZoomScroll(mZoomScrollX + distanceX, mZoomScrollY + distanceY);
        // Hands the gesture to the parent when a nonzero drag moved nothing, meaning the image is
        // at its edge, and no pinch is running.
        setParentTouchInterceptingEnabled(!mScaleGestureDetector.isInProgress() && mZoomScrollX == prevZoomScrollX && mZoomScrollY == prevZoomScrollY && (distanceX != 0 || distanceY != 0));
    }
    
    protected void onZoomScale(float focusX, float focusY, float scale) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        
        // Focus is taken as a fraction of the scaled bitmap before rescaling, so the same image
        // point can be kept under the fingers.
        float focusXRatio = Math.min(1, Math.max(0, (focusX - left + mZoomScrollX) / mBitmapScaledWidth));
        float focusYRatio = Math.min(1, Math.max(0, (focusY - top + mZoomScrollY) / mBitmapScaledHeight));
        
        scale = Math.min(mZoomMaxScale, Math.max(mZoomMinScale, scale));
        mZoomScale = scale;
        
        int prevBitmapScaledWidth = mBitmapScaledWidth;
        int prevBitmapScaledHeight = mBitmapScaledHeight;
        
        prepareForDraw();
        
        // The scroll grows by the focus fraction of the size change: focus 0.25 and width 1000 to
        // 1200 add 50.
        setZoomScroll(
            mZoomScrollX + Math.round(focusXRatio * (mBitmapScaledWidth - prevBitmapScaledWidth)),
            mZoomScrollY + Math.round(focusYRatio * (mBitmapScaledHeight - prevBitmapScaledHeight)));
    }
    
    protected void setZoomScroll(int zoomScrollX, int zoomScrollY) {
        // Clamped to 0 and the scroll limits, then the contour is moved and redrawn.
        mZoomScrollX = Math.min(mZoomMaxScrollX, Math.max(0, zoomScrollX));
        mZoomScrollY = Math.min(mZoomMaxScrollY, Math.max(0, zoomScrollY));
        
        prepareImageContourDrawer();
        invalidate();
    }
    
    private void setParentTouchInterceptingEnabled(boolean enabled) {
        if (mParentTouchInterceptingEnabled != enabled) {
            mParentTouchInterceptingEnabled = enabled;
            getParent().requestDisallowInterceptTouchEvent(!enabled);
        }
    }
}
