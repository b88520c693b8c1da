package melvadex.calculator_free.common.view.toolbar.search;

/**
 * Слушатель изменения текста в поле поиска.
 */
public interface OnSearchTextChangedListener {
    /**
     * Fired on every text change, including when the clear button empties it.
     */
    void onSearchTextChanged();
}
