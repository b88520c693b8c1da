/*
 * A top app bar that stacks an optional background view, a content column and a status-bar spacer.
 * The column holds the top row (navigation button, primary view and action buttons), an optional
 * TabsView and a bottom shadow. An Animator drives showing and hiding: it slides the column up for
 * SOLID and NONE backgrounds and fades the whole toolbar for GRADIENT. bindToScrollView links a
 * ScrollView: each toolbar layout pads it below the toolbar. With a background view present, each
 * scroll switches between NONE and SOLID and fades the overlay and primary view by the scroll
 * offset.
 */
package melvadex.calculator_free.common.view.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationListener;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Icon;
import melvadex.calculator_free.common.view.IconButton;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.OnScrollAdapter;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.ShadowLine;
import melvadex.calculator_free.common.view.Side;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewBase;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.GradientContourFiller;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.BorderLayout;
import melvadex.calculator_free.common.view.layout.HorizontalLayout;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.layout.VerticalLayout;
import melvadex.calculator_free.common.view.tabsview.TabsView;
import melvadex.calculator_free.common.view.toolbar.search.ToolbarSearchView;

public final class Toolbar extends StackLayout {
    public enum BackgroundType {
        NONE,
        SOLID,
        GRADIENT
    }

    private BackgroundType mBackgroundType = BackgroundType.SOLID;
    private final View mStatusBar;
    private final HorizontalLayout mActionButtonsLayout;
    private final BorderLayout mTopContentLayout;
    private ToolbarBackgroundView mBackgroundView = null;
    private IconButton mNavigationButton = null;
    private View mPrimaryView = null;  // it can be custom one or, usually, Label
    private TabsView mTabsView = null;
    private final ShadowLine mShadowView;
    private final VerticalLayout mContentLayout;
    /**
     * Set by bindToScrollView; onLayout recomputes its top padding on every toolbar layout.
     */
    private View mScrollableView = null;
    /**
     * Position 1 is fully shown and 0 fully hidden; isShown reports its direction, not its
     * position.
     */
    private final Animator mShowHideAnimator;

    public Toolbar(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStatusBar = new ViewBase(context);
        // A spacer the status bar's height. It is added after the content column, so it draws over
        // the column as the column slides up.
        mStatusBar.setMinimumHeight(Metrics.STATUS_BAR_HEIGHT);
        mStatusBar.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.MATCH_PARENT, ViewGroupBase.LayoutParams.WRAP_CONTENT));

        mActionButtonsLayout = new HorizontalLayout(context);
        mActionButtonsLayout.setLayoutParams(
                new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.RIGHT, VerticalGravity.CENTER,
                        new Margin(Metrics.TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT, 0, Metrics.TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT, 0)));

        mTopContentLayout = new BorderLayout(context);
        mTopContentLayout.setMinimumHeight(Metrics.TOOLBAR_HEIGHT);
        mTopContentLayout.setRightView(mActionButtonsLayout);

        mShadowView = new ShadowLine(context, Side.BOTTOM, Metrics.TOOLBAR_SHADOW_THICKNESS, Colors.sToolbarShadow);

        mContentLayout = new VerticalLayout(context);
        mContentLayout.setLayoutParams(
                new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.MATCH_PARENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.TOP));
        // Touches that no child of the column takes stop here instead of reaching views beneath
        // the toolbar.
        mContentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        mContentLayout.addView(mTopContentLayout);
        // The shadow stays last in the column because setTabsView inserts tabs just before it.
        mContentLayout.addView(mShadowView);

        mShowHideAnimator = new Animator();
        // The toolbar starts fully shown and facing forward.
        mShowHideAnimator.setPosition(true, 1);
        mShowHideAnimator.setOnAnimationListener(new OnAnimationListener() {
            @Override
            public void onAnimationStart(boolean forward) {
                // Showing uses deceleration and the show duration, and hiding uses acceleration
                // and the hide duration. A gradient toolbar is made visible before it fades in.
                if (forward) {
                    if (mBackgroundType == BackgroundType.GRADIENT) {
                        setVisibility(VISIBLE);
                    }
                    mShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.TOOLBAR_SHOW_DURATION);

                } else {
                    mShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.TOOLBAR_HIDE_DURATION);
                }
            }

            @Override
            public void onAnimation(float position) {
                switch (mBackgroundType) {
                    case SOLID:
                    case NONE:
                        // Example: a 200-pixel column with a 48-pixel status bar at position 0.25
                        // moves by -(200 + 24) * 0.75 = -168. At 0 it clears the spacer.
                        mContentLayout.setTranslationY(-(mContentLayout.getHeight() + Metrics.STATUS_BAR_HEIGHT * 0.5f) * (1 - position));
                        break;
                    case GRADIENT:
                        // A gradient toolbar fades as a whole instead of sliding.
                        setAlpha(position);
                        break;
                    // Every type is handled above.
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Override
            public void onAnimationEnd(boolean forward) {
                // Only a gradient toolbar turns invisible after hiding; SOLID and NONE stay
                // visible but translated upward.
                if (mBackgroundType == BackgroundType.GRADIENT && !forward) {
                    setVisibility(INVISIBLE);
                }
            }
        });

        // On by default, which also pads the column down by the status bar height so the top row
        // starts below it.
        setStatusBarConsidered(true);
        setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.MATCH_PARENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.TOP));
        setWillNotDraw(false);
        addView(mContentLayout);
        addView(mStatusBar);
    }

    public boolean isStatusBarConsidered() {
        // The spacer's visibility is the only stored record of this flag.
        return mStatusBar.getVisibility() != GONE;
    }

    public void setStatusBarConsidered(boolean considered) {
        mStatusBar.setVisibility(considered ? VISIBLE : GONE);
        mContentLayout.setPadding(0, considered ? Metrics.STATUS_BAR_HEIGHT : 0, 0, 0);
    }

    public BackgroundType getBackgroundType() {
        return mBackgroundType;
    }

    public void setBackgroundType(BackgroundType backgroundType) {
        mBackgroundType = backgroundType;
        // Each type sets the column's background drawer, shadow visibility and toolbar visibility.
        // Then setColors recolours the status bar, top row and tabs to match.
        switch (mBackgroundType) {
            case SOLID:
                mContentLayout.setBackgroundDrawer(null);
                mShadowView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case GRADIENT:
                mContentLayout.setBackgroundDrawer(new Drawer(
                        new RectContourDrawer(),
                        new GradientContourFiller(
                                Colors.sToolbarBackgroundGradientStart,
                                Color.TRANSPARENT
                        )));
                mShadowView.setVisibility(INVISIBLE);
                // While the animator runs it owns visibility; otherwise visibility follows the
                // last show or hide direction.
                if (!mShowHideAnimator.isRunning()) {
                    setVisibility(mShowHideAnimator.isForward() ? VISIBLE : INVISIBLE);
                }
                break;
            case NONE:
                mContentLayout.setBackgroundDrawer(null);
                mShadowView.setVisibility(INVISIBLE);
                setVisibility(VISIBLE);
                break;
            default:
                throw new IllegalArgumentException();
        }
        setColors();
        invalidate();
    }

    public ToolbarBackgroundView getBackgroundView() {
        return mBackgroundView;
    }

    public void setBackgroundView(ToolbarBackgroundView backgroundView) {
        // A replacement first removes the old view, and the new one goes in at index 0 so it draws
        // behind the column and spacer.
        if (mBackgroundView != null) {
            removeView(mBackgroundView);
        }
        mBackgroundView = backgroundView;
        if (mBackgroundView != null) {
            addView(mBackgroundView, 0);
        }
    }

    public String getTitle() {
        // Returns null when the primary view is a custom non-Label view or absent.
        return mPrimaryView instanceof Label ? ((Label) mPrimaryView).getTextAsString() : null;
    }

    public void setTitle(int textResId, Object... textParams) {
        setTitle(getContext().getString(textResId, textParams));
    }

    public void setTitle(String title) {
        final Label label;
        // An existing label is reused; otherwise a single-line label is created and installed
        // through setPrimaryView, which also applies its layout and colours.
        if (mPrimaryView instanceof Label) {
            label = (Label) mPrimaryView;

        } else {
            label = new Label(getContext(), TextPaints.sToolbarTitle);
            label.setMaxLines(1);
            label.setTextPadding(0, Metrics.TOOLBAR_TITLE_TEXT_VERTICAL_INDENT, 0, Metrics.TOOLBAR_TITLE_TEXT_VERTICAL_INDENT);
            setPrimaryView(label);
        }
        label.setText(title);
    }

    public View getPrimaryView() {
        return mPrimaryView;
    }

    public void setPrimaryView(View primaryView) {
        mPrimaryView = primaryView;
        // Clearing the primary view also brings back action buttons that a search view had hidden.
        if (mPrimaryView == null) {
            mTopContentLayout.setCenterView(null);
            mActionButtonsLayout.setVisibility(VISIBLE);
            return;
        }

        mPrimaryView.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.MATCH_PARENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.CENTER));
        mTopContentLayout.setCenterView(mPrimaryView);
        // A search view takes the whole row, so action buttons are removed from layout, and
        // setColors picks the search background.
        mActionButtonsLayout.setVisibility(mPrimaryView instanceof ToolbarSearchView ? GONE : VISIBLE);
        setColors();
    }

    public TabsView getTabsView() {
        return mTabsView;
    }

    public void setTabsView(TabsView tabsView) {
        // The previous tabs leave the column before the new ones are inserted.
        if (mTabsView != null) {
            mContentLayout.removeView(mTabsView);
        }
        mTabsView = tabsView;
        if (mTabsView == null) {
            return;
        }
        // Inserted just before the last child, the shadow, so tabs sit between the top row and the
        // shadow and share the top row's colour.
        mContentLayout.addView(mTabsView, mContentLayout.getChildCount() - 1);
        setColors();
    }

    public IconButton getNavigationButton() {
        return mNavigationButton;
    }

    public void setNavigationButton(int iconResId, OnClickListener onClickListener) {
        setNavigationButton(Icons.get(iconResId), onClickListener);
    }

    public void setNavigationButton(Icon icon, OnClickListener onClickListener) {
        // Any existing button is reused, with only its icon and listener changed.
        if (mNavigationButton == null) {
            mNavigationButton = new IconButton(getContext(), icon, Colors.sToolbarIconDefaultType);
        } else {
            mNavigationButton.setIcon(icon);
        }
        mNavigationButton.setOnClickListener(onClickListener);
        setNavigationButton(mNavigationButton);

    }

    public void setNavigationButton(IconButton navigationButton) {
        // The button must not be null because its layout params are set next;
        // removeNavigationButton clears it instead.
        mNavigationButton = navigationButton;
        mNavigationButton.setLayoutParams(
                new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.CENTER,
                        new Margin(Metrics.TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT, 0, Metrics.TOOLBAR_NAVIGATION_BUTTON_RIGHT_INDENT, 0)));

        mTopContentLayout.setLeftView(mNavigationButton);
    }

    public void removeNavigationButton() {
        mNavigationButton = null;
        mTopContentLayout.setLeftView(null);
    }

    public HorizontalLayout getActionButtonsView() {
        return mActionButtonsLayout;
    }

    public void addActionButton(final IconButton button) {
        // Each action button is given the toolbar's default icon colour type.
        button.setIconColorType(Colors.sToolbarIconDefaultType);
        mActionButtonsLayout.addView(button);
    }

    public void removeActionButtons() {
        mActionButtonsLayout.removeAllViews();
    }

    public ShadowLine getShadowView() {
        return mShadowView;
    }

    public void bindToScrollView(ScrollView scrollView) {
        mScrollableView = scrollView;
        // Each scroll passes only the vertical offset on; the padding below the toolbar is applied
        // in onLayout.
        scrollView.setOnScrollListener(new OnScrollAdapter() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                onAssociatedScroll(scrollY);
            }
        });
    }

    private void setColors() {
        final int topLayoutColor;
        // NONE and GRADIENT make the status bar, top row and tabs transparent. SOLID uses the
        // search colour when the primary view is a ToolbarSearchView.
        if (mBackgroundType == BackgroundType.NONE || mBackgroundType == BackgroundType.GRADIENT) {
            topLayoutColor = Color.TRANSPARENT;

        } else {
            topLayoutColor = (mPrimaryView instanceof ToolbarSearchView) ? Colors.sToolbarSearchBackground : Colors.sToolbarBackground;
        }

        mStatusBar.setBackgroundColor(topLayoutColor);
        mTopContentLayout.setBackgroundDrawer(new Drawer(new RectContourDrawer(), new SolidContourFiller(topLayoutColor)));
        if (mTabsView != null) {
            mTabsView.setBackgroundColor(topLayoutColor);
        }
    }

    @Override
    public boolean isShown() {
        // True from the moment showing starts, even part way through the animation.
        return mShowHideAnimator.isForward();
    }

    public void setShown(boolean shown) {
        setShown(shown, true);
    }

    public void setShown(boolean shown, boolean animated) {
        if (!animated) {
            // Without animation the position jumps to its end first, and then animate is called in
            // the same direction.
            mShowHideAnimator.setPosition(shown, shown ? 1 : 0);
        }
        mShowHideAnimator.animate(shown);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mBackgroundView != null) {
            // The background view is told how tall the column overlapping its top is.
            mBackgroundView.setTopOverlayHeight(mContentLayout.getHeight());
        }
        if (mScrollableView != null) {
            // The top padding is the full background view height when there is one. Otherwise it
            // is the column height minus the shadow, so the shadow overlaps the start of the
            // content.
            mScrollableView.setPadding(mScrollableView.getPaddingLeft(),
                    mBackgroundView != null ? mBackgroundView.getHeight() : mContentLayout.getHeight() - mShadowView.getHeight(),
                    mScrollableView.getPaddingRight(),
                    mScrollableView.getPaddingBottom());
            
            if (mScrollableView instanceof ScrollView) {
                // Layout can change heights, so scroll-driven state is recomputed at the current
                // offset.
                onAssociatedScroll(mScrollableView.getScrollY());
            }
        }
    }

    // updates the background type and the background view state for the given scroll position
    private void onAssociatedScroll(int scrollY) {
        if (mBackgroundView == null) {
            return;
        }
        // Negative scroll, such as overscroll, counts as 0.
        final int verticalScroll = Math.max(0, scrollY);
        // The scroll distance at which the background has passed under the column, at least 1 so
        // the division below can't be by zero. Example: background 600, column 200 and shadow 8
        // give 408.
        final int topOverlayHeight = Math.max(1, mBackgroundView.getHeight() - mContentLayout.getHeight() + mShadowView.getHeight());
        // change background
        if (verticalScroll >= topOverlayHeight) {
            // Past that distance the bar turns SOLID; before it the bar turns NONE, transparent
            // over the background.
            if (mBackgroundType != BackgroundType.SOLID) {
                setBackgroundType(BackgroundType.SOLID);
            }
        } else {
            if (mBackgroundType != BackgroundType.NONE) {
                setBackgroundType(BackgroundType.NONE);
            }
        }

        // animate
        final int nonCollisionContentHeight = Math.max(1, mBackgroundView.getNonCollisionContentHeight());
        // Example with 408 and content 100, which makes this 308. At scroll 200 the overlay is 1 -
        // 200/308, about 0.35, and the content 0. At 358 the overlay is 0 and the content (358 -
        // 308)/100 = 0.5. From 408 on, the content is 1.
        final int normalVisibilityTopOverlayHeight = Math.max(1, topOverlayHeight - nonCollisionContentHeight);
        final float overlayVisibility;
        final float contentVisibility;

        if (verticalScroll < topOverlayHeight) {
            contentVisibility = verticalScroll < normalVisibilityTopOverlayHeight ?
                    0 :
                    (float) (verticalScroll - normalVisibilityTopOverlayHeight) / nonCollisionContentHeight;

            overlayVisibility = verticalScroll < normalVisibilityTopOverlayHeight ?
                    1 - (float) verticalScroll / normalVisibilityTopOverlayHeight :
                    0;

        } else {
            contentVisibility = 1;
            overlayVisibility = 0;
        }

        // The background offset follows the scroll upward but stops at -topOverlayHeight.
        mBackgroundView.setState(Math.max(-topOverlayHeight, -verticalScroll), overlayVisibility, contentVisibility);
        if (mPrimaryView != null) {
            // The title or other primary view fades in together with the background's content.
            mPrimaryView.setAlpha(contentVisibility);
        }
    }
}
