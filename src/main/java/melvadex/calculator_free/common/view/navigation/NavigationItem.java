package melvadex.calculator_free.common.view.navigation;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Icon;
import melvadex.calculator_free.common.view.IconView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.RectRounding;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.BorderLayout;

/**
 * Пункт каталога.
 */
public final class NavigationItem extends TouchableView {

  /** Идентификатор. */
  private final String mId;

  /** Представление с пиктограммой. */
  private final IconView mIconView;

  /** Представление с названием. */
  private final Label mTitleLabel;

  /** Раскладка содержимого. */
  private final BorderLayout mContentLayout;

  /** Представление с информацией. */
  private Label mInfoLabel;

  /** Навигация. */
  private Navigation mOwner;

  /** Аниматор, управляющий отображением выбора. */
  private Animator mCheckUncheckAnimator;

  /** Признак того, пункт выбран. */
  private boolean mChecked = false;

  /**
   * Конструктор.
   * @param context контекст вида
   * @param id идентификатор
   * @param icon пиктограмма
   * @param title название
   */
  public NavigationItem(final Context context, final String id, final Icon icon, final String title) {
    super(context);

    mId = id;

    // Настройка представления с пиктограммой
    mIconView = new IconView(context);
    mIconView.setIconColor(Colors.sListItemIcon);
    mIconView.setLayoutParams(
        new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.WRAP_CONTENT,
            HorizontalGravity.LEFT, VerticalGravity.CENTER,
            new Margin(Metrics.LIST_ITEM_ICON_LEFT_INDENT, 0, Metrics.LIST_ITEM_ICON_RIGHT_INDENT, 0)));

    // Настройка представления с названием
    mTitleLabel = new Label(context, TextPaints.sNavigationItemNameRegular);
    mTitleLabel.setMaxLines(1);
    mTitleLabel.setTextPadding(0, Metrics.NAVIGATION_ITEM_TEXT_TOP_INDENT, 0, Metrics.NAVIGATION_ITEM_TEXT_BOTTOM_INDENT);

    // Настройка раскладки
    mContentLayout = new BorderLayout(context);
    mContentLayout.setPadding(0, 0, Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT, 0);
    mContentLayout.setMinimumHeight(Metrics.LIST_ITEM_MIN_HEIGHT);
    mContentLayout.setLeftView(mIconView);
    mContentLayout.setCenterView(mTitleLabel);

    // Установка свойств содержимого
    setIcon(icon);
    setTitle(title);

    // Настройка представления
    setViewsState();
    setRippleTouchEffectMaskRounding(new RectRounding(Metrics.RECTANGLE_ROUNDING));
    addView(mContentLayout);
  }

  /**
   * Конструктор с ресурсами пиктограммы и названия.
   * @param context контекст вида
   * @param id идентификатор
   * @param iconId идентификатор ресурса пиктограммы
   * @param titleId идентификатор ресурса заголовка
   */
  public NavigationItem(final Context context, final String id, final int iconId, final int titleId) {
    this(context, id, Icons.get(iconId), context.getString(titleId));
  }

  /**
   * Возвращает идентификатор пункта каталога.
   * @return идентификатор пункта каталога или {@code null}, если он не задан
   */
  public String getID() {
    return mId;
  }

  /**
   * Возвращает представление с пиктограммой.
   * @return представление с пиктограммой
   */
  public IconView getIconView() {
    return mIconView;
  }

  /**
   * Устанавливает пиктограмму.
   * @param id идентификатор пиктограммы
   */
  public void setIcon(final int id) {
    setIcon(Icons.get(id));
  }

  /**
   * Устанавливает пиктограмму.
   * @param icon пиктограмма
   */
  public void setIcon(final Icon icon) {
    mIconView.setIcon(icon);
  }

  /**
   * Возвращает представление с названием.
   * @return представление с названием
   */
  public Label getTitleLabel() {
    return mTitleLabel;
  }

  /**
   * Устанавливает название пункта.
   * @param id идентификатор ресурса строки с шаблоном названия пункта
   * @param args аргументы, используемые в шаблоне
   */
  public void setTitle(final int id, final Object... args) {
    // The string resource is used as a format pattern filled with args.
    setTitle(getContext().getString(id, args));
  }

  /**
   * Устанавливает название пункта.
   * @param title название пункта
   */
  public void setTitle(final String title) {
    mTitleLabel.setText(title);
  }

  /**
   * Возвращает представление с информацией.
   * @return представление с информацией или {@code null}, если информация не задавалась
   */
  public Label getInfoLabel() {
    return mInfoLabel;
  }

  /**
   * Устанавливает информацию о пункте.
   * @param id идентификатор ресурса строки с шаблоном информации о пункте
   * @param args аргументы, используемые в шаблоне
   */
  public void setInfo(final int id, final Object... args) {
    setInfo(getContext().getString(id, args));
  }

  /**
   * Устанавливает информацию о пункте.
   * @param info информация о пункте
   */
  public void setInfo(final String info) {
    // Создание представления информации, если его нет
    if (mInfoLabel == null) {
      mInfoLabel = new Label(getContext(), TextPaints.sNavigationItemInfoRegular);
      mInfoLabel.setTextPadding(0, Metrics.NAVIGATION_ITEM_TEXT_TOP_INDENT, 0, Metrics.NAVIGATION_ITEM_TEXT_BOTTOM_INDENT);
      mContentLayout.setRightView(mInfoLabel);
      // Applies the current checked or regular style to the newly created info label.
      setViewsState();
    }

    // Задание информации
    mInfoLabel.setText(info);
  }

  /**
   * Задает навигацию.
   * @param owner навигация
   */
  void setOwner(final Navigation owner) {
    mOwner = owner;
  }

  /**
   * Задает признак того, пункт выбран.
   * @param checked {@code true}, если пункт выбран, или {@code false}, если пункт не выбран
   */
  void setChecked(final boolean checked) {
    mChecked = checked;

    // Если анимация уже выполняется - изменение ее направления
    if (mCheckUncheckAnimator != null) {
      mCheckUncheckAnimator.animate(checked);
      return;
    }

    // Анимация выбора и снятия выбора
    mCheckUncheckAnimator = new Animator();
    mCheckUncheckAnimator.setDuration(150);
    mCheckUncheckAnimator.setOnAnimationListener(new OnAnimationAdapter() {

      @Override
      public void onAnimation(final float value) {
        // A new drawer is built on every frame. The checked background color is passed through
        // ColorUtils.applyRelativeAlpha with the animation value.
        setBackgroundDrawer(new Drawer(new RectContourDrawer(Metrics.RECTANGLE_ROUNDING), new SolidContourFiller(ColorUtils.applyRelativeAlpha(Colors.sNavigationItemBackgroundChecked, value))));
      }

      @Override
      public void onAnimationEnd(final boolean forward) {
        // Cleared so the next setChecked builds a fresh animator. Icon and text styles switch only
        // after the background animation ends.
        mCheckUncheckAnimator = null;
        setViewsState();
      }
    });
    // Checking runs the position from 0 to 1 and unchecking from 1 to 0. The value passed to
    // onAnimation drives the checked background color.
    mCheckUncheckAnimator.setPosition(checked ? 0 : 1);
    mCheckUncheckAnimator.animate(checked);
  }

  /**
   * Настраивает представления в соответствии с признаком выбора.
   */
  private void setViewsState() {
    mIconView.setIconColor(mChecked ? Colors.sNavigationItemIconChecked : Colors.sNavigationItemIconRegular);
    mTitleLabel.setTextPaint(mChecked ? TextPaints.sNavigationItemNameChecked : TextPaints.sNavigationItemNameRegular);
    if (mInfoLabel != null) {
      mInfoLabel.setTextPaint(mChecked ? TextPaints.sNavigationItemInfoChecked : TextPaints.sNavigationItemInfoRegular);
    }
  }

  @Override
  protected RectF getBackgroundBounds() {
    // The background is inset from every side by the navigation item indents.
    return new RectF(Metrics.NAVIGATION_ITEM_BACKGROUND_HORIZONTAL_INDENT, Metrics.NAVIGATION_ITEM_BACKGROUND_VERTICAL_INDENT, getWidth() - Metrics.NAVIGATION_ITEM_BACKGROUND_HORIZONTAL_INDENT, getHeight() - Metrics.NAVIGATION_ITEM_BACKGROUND_VERTICAL_INDENT);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent e) {
    // Если был щелчок и пункту задан идентификатор - выбор пункта
    if (mId != null && isClickEvent(e)) {
      mOwner.setSelection(this);
    }

    // Результат суперкласса
    return super.onTouchEvent(e);
  }
}
