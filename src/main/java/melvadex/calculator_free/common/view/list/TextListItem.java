/*
 * Lays out a touchable list row: a primary label with a secondary label below it and a date-time
 * label to the right share one text layout, which sits in the center of a content layout that can
 * also hold a left view and a right view. Setters change text, side views or the nested flag, and
 * setViewsMetrics then derives label visibility, paddings and right-view layout params from the
 * number of primary and secondary text lines. Because line counts are only reliable after
 * measuring, onMeasure reruns that pass between two measurements. Subclasses adjust the geometry
 * through the protected layout-param and indent hooks.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.DateTimeUtils;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.IconButton;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.TextPaint;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.BorderLayout;

/**
 * Базовый класс для представлений текстовых элементов списков.
 */
public class TextListItem extends TouchableView {
    /**
     * Optional view in the content layout's left slot; while it is null the texts get a horizontal
     * indent on the left instead.
     */
    private View mLeftView;
    private View mRightView;
    /**
     * Switches the minimum height and text indents to their nested values.
     */
    private boolean mNested = false;

    private final Label mPrimaryTextLabel;
    private final Label mSecondaryTextLabel;
    private final Label mDateTimeLabel;
    /**
     * Holds the primary label in the center, the secondary label at the bottom and the date-time
     * label on the right.
     */
    private final BorderLayout mTextsLayout;
    /**
     * Wraps the text layout with the side views; its minimum height comes from getContentMinHeight
     * and is refreshed by setNested.
     */
    private final BorderLayout mContentLayout;

    /**
     * Создает новый экземпляр класса.
     * @param context контекст приложения
     * @param attrs атрибуты
     */
    public TextListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPrimaryTextLabel = new Label(context, TextPaints.sListItemPrimary);
        mSecondaryTextLabel = new Label(context, TextPaints.sListItemSecondary);
        mDateTimeLabel = new Label(getContext(), TextPaints.sListItemDateTime);
        // Kept to one line; the date-time label never adds to the line count used for layout
        // decisions.
        mDateTimeLabel.setMaxLines(1);

        // Top gravity, together with the shared textTopIndent set in setViewsMetrics, starts the
        // date-time at the same offset as the first text line.
        mDateTimeLabel.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.RIGHT,
                VerticalGravity.TOP));

        mTextsLayout = new BorderLayout(context);
        mTextsLayout.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT,
                VerticalGravity.CENTER));
        mTextsLayout.setCenterView(mPrimaryTextLabel);
        mTextsLayout.setBottomView(mSecondaryTextLabel);
        mTextsLayout.setRightView(mDateTimeLabel);

        mContentLayout = new BorderLayout(context);
        mContentLayout.setCenterView(mTextsLayout);

        addView(mContentLayout);

        // Must run after mContentLayout exists, since it applies the non-nested minimum height to
        // it and does a first metrics pass.
        setNested(false);
        setInScrollableContainer(true);
        setViewsMetrics();
    }

    /**
     * Создает новый экземпляр класса.
     * @param context контекст приложения
     */
    public TextListItem(Context context) {
        this(context, null);
    }

    public View getLeftView() {
        return mLeftView;
    }

    protected void setLeftView(View leftView) {
        // The old view is detached only if one was set, so a null-to-null call just recomputes
        // metrics.
        if (mLeftView != null) {
            mContentLayout.setLeftView(null);
        }
        mLeftView = leftView;
        if (mLeftView != null) {
            mLeftView.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mContentLayout.setLeftView(mLeftView);
        }
        // Always recomputed, because the text layout's left padding depends on whether a left view
        // is present.
        setViewsMetrics();
    }

    /**
     * @return заголовок
     */
    public Label getPrimaryTextLabel() {
        return mPrimaryTextLabel;
    }

    /**
     * Устанавливает заголовок.
     * @param resourceId строковый идентификатор текста заголовка
     * @param formatArgs необязательные параметры для форматирования
     */
    public void setPrimaryText(int resourceId, Object... formatArgs) {
        // formatArgs are forwarded to Context.getString, so an empty array returns the plain
        // resource string.
        setPrimaryText(getContext().getString(resourceId, formatArgs));
    }

    /**
     * Устанавливает заголовок.
     * @param value текст заголовка
     */
    public void setPrimaryText(String value) {
        // Captured before setText so the change between old and new text can be checked
        // afterwards.
        CharSequence oldText = mPrimaryTextLabel.getText();

        // Recomputed on every call from the disabled state, which also drops a hint paint left by
        // setHintText.
        TextPaint primaryTextPaint = isDisabled() ? TextPaints.sListItemPrimaryDisabled : TextPaints.sListItemPrimary;
        // Reference comparison skips reassigning a paint that is already in place.
        if (mPrimaryTextLabel.getTextPaint() != primaryTextPaint) {
            mPrimaryTextLabel.setTextPaint(primaryTextPaint);
        }

        mPrimaryTextLabel.setText(value);
        // Layout is rebuilt only when this check on new and old text passes, since setViewsMetrics
        // depends on which labels have text.
        if (StringUtils.isNullOrEmptyChanged(value, oldText)) {
            setViewsMetrics();
        }
    }

    /**
     * @return вторичный текст
     */
    public Label getSecondaryTextLabel() {
        return mSecondaryTextLabel;
    }

    /**
     * Устанавливает вторичный текст.
     * @param resourceId строковый идентификатор вторичного текста
     * @param formatArgs необязательные параметры для форматирования
     */
    public void setSecondaryText(int resourceId, Object... formatArgs) {
        setSecondaryText(getContext().getString(resourceId, formatArgs));
    }

    /**
     * Устанавливает вторичный текст.
     * @param value текст вторичного текста
     */
    public void setSecondaryText(String value) {
        CharSequence oldText = mSecondaryTextLabel.getText();
        mSecondaryTextLabel.setText(value);
        if (StringUtils.isNullOrEmptyChanged(value, oldText)) {
            setViewsMetrics();
        }
    }

    /**
     * @return метка для отображения текста даты и времени
     */
    public Label getDateTimeLabel() {
        return mDateTimeLabel;
    }

    /**
     * Устанавливает дату и время
     * @param value дата и время в виде timestamp
     */
    public void setDateTime(long value) {
        // Formats the timestamp relative to now, choosing among default, current-year and today
        // string resources, then routes through setDateTimeText.
        setDateTimeText(
                DateTimeUtils.formatRelativeToNow(getContext(), value, R.string.text_list_item_date_time_default,
                        R.string.text_list_item_date_time_current_year,
                        R.string.text_list_item_date_time_today
                )
        );
    }

    /**
     * Устанавливает текст для представления даты и времени.
     * @param value текст для отображения даты и времени
     */
    public void setDateTimeText(String value) {
        CharSequence oldText = mDateTimeLabel.getText();
        mDateTimeLabel.setText(value);
        if (StringUtils.isNullOrEmptyChanged(value, oldText)) {
            setViewsMetrics();
        }
    }

    /**
     * Устанавливает подсказку вместо заголовка.
     * @param stringId строковый идентификатор подсказки
     * @param formatArgs необязательные параметры для форматирования
     */
    public void setHintText(int stringId, Object... formatArgs) {
        setHintText(getContext().getString(stringId, formatArgs));
    }

    /**
     * Устанавливает подсказку вместо заголовка.
     * @param value текст подсказки
     */
    public void setHintText(String value) {
        // Goes through setPrimaryText first, which resets the paint to the normal or disabled one,
        // then switches to the hint paint. The hint look lasts only until the next setPrimaryText
        // or setDisabled call.
        setPrimaryText(value);

        // Only a real paint switch triggers the metrics pass, so repeated hint calls with the same
        // paint stay cheap.
        if (mPrimaryTextLabel.getTextPaint() != TextPaints.sListItemHint) {
            mPrimaryTextLabel.setTextPaint(TextPaints.sListItemHint);
            setViewsMetrics();
        }
    }

    /**
     * @return кнопка, отображаемая справа. Вернет null, если она не установлена.
     */
    public IconButton getActionButton() {
        // Throws ClassCastException if a non-IconButton view was set through setRightView.
        return (IconButton)mRightView;
    }

    /**
     * Устанавливает кнопку, отображаемую справа.
     * @param actionButton кнопка
     */
    public void setActionButton(IconButton actionButton) {
        setRightView(actionButton);
    }

    public View getRightView() {
        return mRightView;
    }

    public void setRightView(View rightView) {
        // Only null/non-null transitions count; replacing one button with another leaves this
        // false and skips the metrics pass, because paddings depend only on presence.
        boolean hasRightViewChanged = mRightView == null && rightView != null ||
                mRightView != null && rightView == null;

        mRightView = rightView;
        // TouchableView children are marked as inside a scrollable container, matching the setting
        // the item applies to itself.
        if (mRightView instanceof TouchableView) {
            ((TouchableView)mRightView).setInScrollableContainer(true);
        }
        mContentLayout.setRightView(mRightView);

        if (hasRightViewChanged) {
            setViewsMetrics();
        }
    }

    /**
     * Возвращает признак того, является ли элемент списка вложенным. Если элемент списка вложен, то для него будут
     * использоваться альтернативные параметры размещения отступов, которые делают внешний вид приемлемым для такого
     * рода элементов.
     */
    public boolean isNested() {
        return mNested;
    }

    /**
     * Устанавливает признак того, является ли элемент списка вложенным. Если элемент списка вложен, то для него будут
     * использоваться альтернативные параметры размещения отступов, которые делают внешний вид приемлемым для такого
     * рода элементов.
     *
     * @param value значение признака
     */
    public void setNested(boolean value) {
        mNested = value;
        // Updated here because the content minimum height depends only on mNested, not on text.
        mContentLayout.setMinimumHeight(getContentMinHeight());
        setViewsMetrics();
    }

    @Override
    public void setDisabled(boolean value) {
        // Base state first, then all three labels get their normal or disabled paints; this also
        // replaces a hint paint on the primary label.
        super.setDisabled(value);

        if (value) {
            mPrimaryTextLabel.setTextPaint(TextPaints.sListItemPrimaryDisabled);
            mSecondaryTextLabel.setTextPaint(TextPaints.sListItemSecondaryDisabled);
            mDateTimeLabel.setTextPaint(TextPaints.sListItemDateTimeDisabled);
        } else {
            mPrimaryTextLabel.setTextPaint(TextPaints.sListItemPrimary);
            mSecondaryTextLabel.setTextPaint(TextPaints.sListItemSecondary);
            mDateTimeLabel.setTextPaint(TextPaints.sListItemDateTime);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First pass gives the labels their line counts, setViewsMetrics turns them into paddings
        // and right-view params, and the second pass measures with those values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setViewsMetrics();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setViewsMetrics() {
        // A label with null or empty text is treated as absent and hidden with GONE.
        boolean hasPrimaryText = !StringUtils.isNullOrEmpty(mPrimaryTextLabel.getText());
        boolean hasSecondaryText = !StringUtils.isNullOrEmpty(mSecondaryTextLabel.getText());
        boolean hasDateTimeText = !StringUtils.isNullOrEmpty(mDateTimeLabel.getText());

        // For example, one primary line plus two secondary lines gives 3, which top-aligns the
        // right view in createRightViewLayoutParams.
        int lineCount =
                (hasPrimaryText ? mPrimaryTextLabel.getLineCount() : 0) +
                (hasSecondaryText ? mSecondaryTextLabel.getLineCount() : 0);

        int leftPadding = 0;
        int rightPadding = 0;

        // A side view supplies its own spacing through layout params, so the text indent is
        // applied only on a side without one.
        if (mLeftView != null) {
            mLeftView.setLayoutParams(createLeftViewLayoutParams(lineCount));
        } else {
            leftPadding = Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT;
        }

        if (mRightView != null) {
            mRightView.setLayoutParams(createRightViewLayoutParams(lineCount));
        } else {
            rightPadding = Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT;
        }

        // Vertical padding stays zero; vertical spacing comes from the label text paddings below.
        mTextsLayout.setPadding(leftPadding, 0, rightPadding, 0);

        int textTopIndent = getTextTopIndent(lineCount);
        int textBottomIndent = getTextBottomIndent(lineCount);

        // The primary label keeps a small bottom gap when secondary text follows, otherwise it
        // takes the full bottom indent.
        if (hasPrimaryText) {
            mPrimaryTextLabel.setTextPadding(
                    0,
                    textTopIndent,
                    0,
                    hasSecondaryText ? Metrics.LIST_ITEM_PRIMARY_TEXT_BOTTOM_INDENT : textBottomIndent
            );
            mPrimaryTextLabel.setVisibility(VISIBLE);
        } else {
            mPrimaryTextLabel.setVisibility(GONE);
        }

        if (hasSecondaryText) {
            mSecondaryTextLabel.setTextPadding(
                    0,
                    hasPrimaryText ? Metrics.LIST_ITEM_SECONDARY_TEXT_TOP_INDENT : textTopIndent,
                    0,
                    textBottomIndent
            );
            mSecondaryTextLabel.setVisibility(VISIBLE);
        } else {
            mSecondaryTextLabel.setVisibility(GONE);
        }

        if (hasDateTimeText) {
            // Shares textTopIndent with the first text line, adding a left gap from the texts and
            // its own bottom indent.
            mDateTimeLabel.setTextPadding(Metrics.LIST_ITEM_DATE_TIME_TEXT_LEFT_INDENT, textTopIndent, 0,
                    Metrics.LIST_ITEM_DATE_TIME_TEXT_BOTTOM_INDENT);
            mDateTimeLabel.setVisibility(VISIBLE);
        } else {
            mDateTimeLabel.setVisibility(GONE);
        }
    }

    private boolean isLabelVisible(Label label) {
        return label != null && label.getVisibility() != GONE;
    }

    /**
     * Hook for subclasses; it receives the line count computed in setViewsMetrics.
     */
    protected ViewGroupBase.LayoutParams createLeftViewLayoutParams(int lineCount) {
        return null;
    }

    protected ViewGroupBase.LayoutParams createRightViewLayoutParams(int lineCount) {
        int topIndent = 0;
        // Fewer than three lines centers the button vertically; three or more pin it to the top.
        VerticalGravity verticalGravity = lineCount < 3 ? VerticalGravity.CENTER : VerticalGravity.TOP;

        if (lineCount >= 3) {
            // For example, lineCount 3 on a non-nested item gives TOP gravity with the
            // more-than-two-lines top indent, while a nested item gets 0.
            topIndent = isNested() ? 0 : Metrics.LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_BUTTON_TOP_INDENT;
        }

        return new ViewGroupBase.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                HorizontalGravity.LEFT,
                verticalGravity,
                new Margin(
                        Metrics.LIST_ITEM_BUTTON_LEFT_INDENT,
                        topIndent,
                        Metrics.LIST_ITEM_BUTTON_RIGHT_INDENT,
                        0
                )
        );
    }

    /**
     * Applied to the content layout, not the item itself, by setNested.
     */
    protected int getContentMinHeight() {
        return mNested ? Metrics.LIST_ITEM_NESTED_MIN_HEIGHT : Metrics.LIST_ITEM_MIN_HEIGHT;
    }

    /**
     * Nested items ignore lineCount; otherwise exactly two lines use the two-line indent and every
     * other count, including 0, 1 or 3, uses the other one.
     */
    protected int getTextTopIndent(int lineCount) {
        return mNested ?
                Metrics.LIST_ITEM_NESTED_TEXT_TOP_INDENT :
                lineCount == 2 ? Metrics.LIST_ITEM_WITH_TWO_TEXT_LINES_TEXT_TOP_INDENT
                        : Metrics.LIST_ITEM_WITH_NOT_TWO_TEXT_LINES_TEXT_TOP_INDENT;
    }

    /**
     * Unlike the top indent, this does not vary with the line count.
     */
    protected int getTextBottomIndent(int lineCount) {
        return mNested ? Metrics.LIST_ITEM_NESTED_TEXT_BOTTOM_INDENT : Metrics.LIST_ITEM_TEXT_BOTTOM_INDENT;
    }
}
