package melvadex.calculator_free.common.view.toolbar.search;

/**
 * Слушатель нажатия кнопки "Ввод" в поле поиска.
 * <p>
 * Не вызывается при нажатии клавиш Shift + Enter на физической клавиатуре.
 */
public interface OnSearchEnterKeyListener {
    /**
     * Called on the editor action unless Shift is held; the action is consumed.
     */
    void onSearchEnterKey();
}
