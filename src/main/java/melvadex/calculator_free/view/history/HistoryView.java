/*
 * Shows the calculation history as a list under a toolbar, reading records from the History
 * singleton and reporting navigation, clear and insert requests through Callback. populate pulls a
 * fresh cursor, hides the clear button when the cursor is empty, hands the cursor to the Adapter
 * and forces a measure and layout. Deleting one record happens in two phases: an ItemView asks
 * permission, mDeletedRecordId holds the single pending id while that item animates closed, and
 * delete() removes the record when the animation ends. add and clear change History first and then
 * repopulate.
 */
package melvadex.calculator_free.view.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.IconButton;
import melvadex.calculator_free.common.view.ShadowLine;
import melvadex.calculator_free.common.view.Side;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.toolbar.Toolbar;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.util.History;
import melvadex.calculator_free.util.HistoryRecord;
import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

/**
 * Lint expects the standard view constructors, but this view can only be built with a Callback.
 */
@SuppressLint("ViewConstructor")
public final class HistoryView extends StackLayout {

    private final IconButton mClearButton;
    private final Toolbar mToolbar;
    private final ListView mListView;
    private final Adapter mAdapter;
    private final ShadowLine mBottomShadow;

    /**
     * Id of the record whose delete animation is running, or null. Only one delete may be pending
     * at a time, and bindView marks the item with this id as removed.
     */
    private Long mDeletedRecordId = null;


    public HistoryView(Context context, Callback callback) {
        super(context);

        mClearButton = new IconButton(context, R.raw.icon_clear_all);
        mClearButton.setOnClickListener(v -> callback.onClearRequest());

        mToolbar = new Toolbar(context);
        mToolbar.setTitle(R.string.history_view_toolbar_title);
        mToolbar.setLayoutParams(
                new ViewGroupBase.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        HorizontalGravity.LEFT,
                        VerticalGravity.TOP)
        );
        mToolbar.setNavigationButton(R.raw.icon_arrow_back, v -> callback.onNavigationBack());
        mToolbar.addActionButton(mClearButton);

        mAdapter = createAdapter(callback);

        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);

        mBottomShadow = new ShadowLine(
                context,
                Side.TOP,
                Metrics.HISTORY_VIEW_INNER_BOTTOM_SHADOW_HEIGHT,
                Colors.sCalculatorActivityHistoryInnerBottomShadow
        );
        mBottomShadow.setLayoutParams(
                new ViewGroupBase.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        HorizontalGravity.LEFT,
                        VerticalGravity.BOTTOM
                )
        );

        // ViewGroups skip their own drawing by default, and this turns it back on.
        setWillNotDraw(false);

        // The order of these calls sets the drawing order: the list at the bottom, the shadow over
        // it, and the toolbar on top. This is why ListView pads its top by the status bar and
        // toolbar heights.
        addView(mListView);
        addView(mBottomShadow);
        addView(mToolbar);

        populate();
    }

    /**
     * Creates the adapter that binds history records to item views.
     */
    private Adapter createAdapter(Callback callback) {
        final ItemView.Callback itemViewCallback = new ItemView.Callback() {
            @Override
            public boolean shouldAnimateAddition() {
                // Newly added records animate in only while this view is visible; otherwise they
                // appear fully shown.
                return HistoryView.this.getVisibility() == VISIBLE;
            }

            @Override
            public void onInsertAction(String text) {
                callback.onInsertToDisplay(text);
            }

            @Override
            public boolean onDeleteRequest(long id) {
                // A second delete is refused while one is still animating, and the ItemView starts
                // its collapse only when this returns true.
                if (mDeletedRecordId == null) {
                    mDeletedRecordId = id;
                    return true;

                } else {
                    return false;
                }
            }

            @Override
            public void onDeleteAnimationEnd() {
                delete();
            }

            @Override
            public void onRequestLayout() {
                HistoryView.this.measureAndLayout();
            }
        };

        Adapter.ViewFactory viewFactory = new Adapter.ViewFactory() {
            @Override
            public ItemView createView() {
                return new ItemView(getContext(), itemViewCallback);
            }

            @Override
            public void bindView(ItemView view, long id, long dateTime, boolean firstInDay, boolean lastInDay, boolean previousInOtherDay) {
                HistoryRecord data = History.getInstance().get(id);

                // Keeps an item that is being deleted collapsed if it is rebound, for example
                // after scrolling away and back.
                boolean removed = mDeletedRecordId != null && id == mDeletedRecordId;

                // If History has no record for the cursor's id, a placeholder is bound instead. It
                // uses the default trigonometric unit, the default decimal place count, null texts
                // and the cursor's dateTime, so the item still gets its date grouping.
                if (data != null) {
                    view.bind(data, firstInDay, lastInDay, previousInOtherDay, removed);

                } else {
                    view.bind(
                            new HistoryRecord(
                                    id,
                                    Behaviors.CALCULATOR_ACTIVITY_DEFAULT_TRIGONOMETRIC_UNIT,
                                    Behaviors.SETTINGS_DEFAULT_MAX_DECIMAL_PLACE_COUNT,
                                    null,
                                    null,
                                    null,
                                    dateTime
                            ),
                            firstInDay,
                            lastInDay,
                            previousInOtherDay,
                            removed
                    );
                }
            }
        };

        return new Adapter(viewFactory);
    }

    public void measureAndLayout() {
        // Re-runs measure and layout at the view's current bounds.
        measureAndLayout(getLeft(), getTop(), getRight(), getBottom());
    }

    public void measureAndLayout(int left, int top, int right, int bottom) {
        // Exact specs pin the size to the given bounds; for left 0 and right 1080 the width spec
        // is EXACTLY 1080.
        measure(
                MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY)
        );

        layout(left, top, right, bottom);
    }

    public void setColors() {
        mListView.setBackgroundColor(Colors.sActivityBackground);
        // The inner bottom shadow is shown only in the light theme.
        mBottomShadow.setVisibility(
                Colors.getTheme() == Colors.Theme.LIGHT ? VISIBLE : GONE);

        measureAndLayout();
    }

    public void setToolbarTranslationY(float translationY) {
        mToolbar.setTranslationY(translationY);
    }

    public void setShadowAlphas(float topAlpha, float bottomAlpha) {
        // topAlpha goes to the toolbar's own shadow, and bottomAlpha goes to the shadow over the
        // list's bottom edge.
        mToolbar.getShadowView().setAlpha(topAlpha);
        mBottomShadow.setAlpha(bottomAlpha);
    }

    private void populate() {
        Cursor cursor = History.getInstance().getRecyclerViewAdapterCursor();

        // moveToFirst returns false on an empty cursor. INVISIBLE hides the button but keeps its
        // place in the toolbar.
        boolean hasRecords = cursor.moveToFirst();
        mClearButton.setVisibility(hasRecords ? VISIBLE : INVISIBLE);

        mAdapter.setCursor(cursor);
        measureAndLayout();
    }

    public boolean add(TrigonometricUnit trigonometricUnit, String expression, String result) {
        // When History rejects the record, nothing changes and false is returned. The current max
        // decimal place count is stored along with the record.
        if (!History.getInstance().add(trigonometricUnit, Settings.getInstance().getMaxDecimalPlaceCount(), expression, result)) {
            return false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();

        // With the reversed layout, position 0 sits at the bottom edge. If it is on screen the
        // list scrolls to it; otherwise the user's scroll position is left alone.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            mListView.scrollToPosition(0);
        }

        populate();

        return true;
    }

    public void onCommentActivityClosed() {
        // The comment screen may have changed a record's comment, so every bound item is rebound
        // from History.
        mAdapter.notifyDataSetChanged();
        measureAndLayout();
    }

    private void delete() {
        // Called from onDeleteAnimationEnd. populate runs while the id is still set, and clearing
        // the id afterwards lets the next delete request through.
        History.getInstance().delete(mDeletedRecordId);
        populate();
        mDeletedRecordId = null;
    }

    public void clear() {
        // Removes every record; populate then hides the clear button because the cursor is empty.
        History.getInstance().deleteAll();
        populate();
    }

    public interface Callback {
        void onNavigationBack();

        void onClearRequest();

        void onInsertToDisplay(String text);
    }
}
