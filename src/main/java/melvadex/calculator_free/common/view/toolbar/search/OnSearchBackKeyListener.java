package melvadex.calculator_free.common.view.toolbar.search;

/**
 * Слушатель нажатия кнопки "Назад" в поле поиска.
 */
public interface OnSearchBackKeyListener {
    /**
     * Called once per uncanceled Back press, on key release, before the IME.
     */
    void onSearchBackKey();
}
