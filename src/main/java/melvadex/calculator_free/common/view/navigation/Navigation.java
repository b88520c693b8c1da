package melvadex.calculator_free.common.view.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.OnShowHideListener;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.ShadowLine;
import melvadex.calculator_free.common.view.Side;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.divider.HorizontalDivider;
import melvadex.calculator_free.common.view.drawer.CircleContourDrawer;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.GradientContourFiller;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.BorderLayout;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

/**
 * Панель навигации.
 */
public final class Navigation extends StackLayout {

  /**
   * Слушатель изменения выбранного пункта.
   */
  public interface OnSelectionChangedListener {

    /**
     * Вызывается при изменении выбранного пункта.
     * @param item выбранный пункт или {@code null}, если выбор снят
     */
    void onSelectionChanged(NavigationItem item);
  }

  /** Фоновое изображение пользователя. */
  private final ImageView mUserBackgroundImageView;

  /** Аватар пользователя. */
  private final ImageView mUserAvatarImageView;

  /** Имя пользователя. */
  private final Label mUserNameLabel;

  /** Информация о пользователе. */
  private final Label mUserInfoLabel;

  /** Раскладка текстов о пользователе. */
  private final VerticalLayout mUserTextsLayout;

  /** Вид с данными о пользователе. */
  private final TouchableView mUserView;

  /** Раскладка пунктов навигации. */
  private final VerticalLayout mItemsLayout;

  /** Панель навигации (без тени). */
  private final ScrollView mPanel;

  /** Наложение на контент. */
  private final StackLayout mOverlay;

  /** Выбранный пункт каталога. */
  private NavigationItem mSelection = null;

  /** Слушатель изменения показа/сокрытия. */
  private OnShowHideListener mOnShowHideListener = null;

  /** Слушатель изменения выбранного пункта. */
  private OnSelectionChangedListener mOnSelectionChangedListener = null;

  /** Признак того, что навигация полностью показана. */
  private boolean mCompletelyShown = false;

  /** Признак того, что навигация полностью скрыта. */
  private boolean mCompletelyHidden = true;

  /** Ширина панели навигации. */
  private int mPanelWidth = 0;

  /** Аниматор, управляющий показом/сокрытием. */
  private final Animator mShowHideAnimator;

  /** Идентификатор указателя на представлении, по которому действует перетаскивание. */
  private int mTouchPointerId = -1;

  /** Признак того, что данное касание на начало движения предназначено для сокрытия. */
  private boolean mTouchForHide;

  /** Текущая позиция касания по оси X. */
  private float mTouchX;

  /** Время текущей позиции касания по оси X. */
  private long mTouchTime;

  /** Предыдущая позиция касания по оси X. */
  private float mPreviousTouchX;

  /** Время предыдущей позиции касания по оси X. */
  private long mPreviousTouchTime;

  /**
   * Конструктор.
   * @param context контекст вида
   */
  public Navigation(final Context context) {
    super(context);

    mUserBackgroundImageView = new ImageView(context);
    mUserBackgroundImageView.setBitmapMaxWidth(Metrics.NAVIGATION_USER_BACKGROUND_IMAGE_BITMAP_MAX_WIDTH);
    mUserBackgroundImageView.setBitmapMaxHeight(Metrics.NAVIGATION_USER_BACKGROUND_IMAGE_BITMAP_MAX_HEIGHT);
    // Written as 16 / 9f so the division is done in float. With 16 / 9 in integers the ratio would
    // be 1.
    mUserBackgroundImageView.setImageAspectRatio(16 / 9f);
    mUserBackgroundImageView.setShowDuration(Behaviors.NAVIGATION_USER_BACKGROUND_IMAGE_SHOW_DURATION);

    mUserAvatarImageView = new ImageView(context, Metrics.NAVIGATION_USER_IMAGE_SIZE, new CircleContourDrawer());
    mUserAvatarImageView.setShowDuration(Behaviors.NAVIGATION_USER_AVATAR_IMAGE_SHOW_DURATION);
    mUserAvatarImageView.setPadding(Metrics.NAVIGATION_CONTENT_HORIZONTAL_INDENT,
        Metrics.STATUS_BAR_HEIGHT + Metrics.NAVIGATION_USER_IMAGE_TOP_INDENT, 0, 0);
    mUserAvatarImageView.setLayoutParams(new ViewGroupBase.LayoutParams(
        ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.WRAP_CONTENT));

    mUserNameLabel = new Label(context, TextPaints.sNavigationUserName);
    mUserNameLabel.setMaxLines(1);
    mUserNameLabel.setTextPadding(
        0, Metrics.NAVIGATION_USER_NAME_TOP_INDENT, 0, Metrics.NAVIGATION_USER_NAME_BOTTOM_INDENT);

    mUserInfoLabel = new Label(context, TextPaints.sNavigationUserInfo);
    mUserInfoLabel.setMaxLines(1);
    mUserInfoLabel.setTextPadding(
        0, Metrics.NAVIGATION_USER_INFO_TOP_INDENT, 0, Metrics.NAVIGATION_USER_INFO_BOTTOM_INDENT);

    mUserTextsLayout = new VerticalLayout(context);
    mUserTextsLayout.setPadding(
        Metrics.NAVIGATION_CONTENT_HORIZONTAL_INDENT, 0, Metrics.NAVIGATION_CONTENT_HORIZONTAL_INDENT, 0);
    mUserTextsLayout.addView(mUserNameLabel);
    mUserTextsLayout.addView(mUserInfoLabel);

    final BorderLayout borderLayout = new BorderLayout(context);
    borderLayout.setTopView(mUserAvatarImageView);
    borderLayout.setBottomView(mUserTextsLayout);

    mUserView = new TouchableView(context);
    mUserView.setBackgroundDrawer(new Drawer(new RectContourDrawer(), new SolidContourFiller(Colors.sNavigationUserBackground)));
    mUserView.setInScrollableContainer(true);
    mUserView.setTouchable(false);
    mUserView.addView(mUserBackgroundImageView);
    mUserView.addView(borderLayout);

    mItemsLayout = new VerticalLayout(context);
    mItemsLayout.setPadding(0, Metrics.LIST_ITEM_VERTICAL_INDENT, 0, Metrics.LIST_ITEM_VERTICAL_INDENT);

    final VerticalLayout layout = new VerticalLayout(context);
    layout.addView(mUserView);
    layout.addView(mItemsLayout);

    mPanel = new ScrollView(context);
    mPanel.setBackgroundColor(Colors.sNavigationBackground);
    mPanel.setMinimumWidth(Metrics.NAVIGATION_MIN_WIDTH);
    mPanel.setLayoutParams(new ViewGroupBase.LayoutParams(
        ViewGroupBase.LayoutParams.WRAP_CONTENT, ViewGroupBase.LayoutParams.MATCH_PARENT,
        new Margin(0, 0, Metrics.NAVIGATION_RIGHT_INDENT, 0)));
    mPanel.addView(layout);

    final ShadowLine shadow = new ShadowLine(context, Side.RIGHT, Metrics.NAVIGATION_SHADOW_THICKNESS, Colors.sNavigationShadow);
    shadow.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroupBase.LayoutParams.WRAP_CONTENT,
        ViewGroupBase.LayoutParams.MATCH_PARENT, HorizontalGravity.LEFT, VerticalGravity.TOP));

    mOverlay = new StackLayout(context);
    mOverlay.setBackgroundDrawer(new Drawer(new RectContourDrawer(), new SolidContourFiller(Colors.sNavigationOverlay)));
    mOverlay.addView(shadow);

    mShowHideAnimator = new Animator();
    mShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {

      @Override
      public void onAnimationStart(final boolean forward) {
        // One animator serves both directions, so easing and duration are reset at each start.
        // Showing (forward) decelerates over 250 ms, hiding accelerates over 200 ms.
        if (forward) {
          mShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
          mShowHideAnimator.setDuration(Behaviors.NAVIGATION_SHOW_DURATION);
        } else {
          mShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
          mShowHideAnimator.setDuration(Behaviors.NAVIGATION_HIDE_DURATION);
        }
      }

      @Override
      public void onAnimation(final float value) {
        setPanelXByAnimator();
      }
    });

    addView(mPanel);
    // The overlay is added after the panel so it is drawn on top. setPanelX moves its left edge to
    // the panel's right edge, and the shadow sits at the overlay's left.
    addView(mOverlay);
  }

  /**
   * Устанавливает фоновое изображение пользователя.
   * @param resourceName изображение или {@code null}, если изображение не используется
   */
  public void setUserBackgroundImage(final String resourceName) {
    mUserBackgroundImageView.setImage(resourceName);
    // The gradient behind the user texts is set only when an image is given. Passing null clears
    // both the image and the gradient.
    mUserTextsLayout.setBackgroundDrawer(resourceName != null
        ? new Drawer(
            new RectContourDrawer(), new GradientContourFiller(Color.TRANSPARENT, Colors.sNavigationUserBackgroundImageOverlayGradientEnd))
        : null);
  }

  /**
   * Устанавливает фоновое изображение пользователя.
   * @param drawableId идентификатор ресурса изображения
   */
  public void setUserBackgroundImage(final int drawableId) {
    mUserBackgroundImageView.setImage(drawableId);
    mUserTextsLayout.setBackgroundDrawer(
        new Drawer(
            new RectContourDrawer(), new GradientContourFiller(Color.TRANSPARENT, Colors.sNavigationUserBackgroundImageOverlayGradientEnd)));
  }

  /**
   * Устанавливает аватар пользователя.
   * @param resourceName изображение аватара
   */
  public void setUserAvatarImage(final String resourceName) {
    mUserAvatarImageView.setImage(resourceName);
  }

  /**
   * Устанавливает аватар пользователя.
   * @param drawableId идентификатор ресурса изображения
   */
  public void setUserAvatarImage(final int drawableId) {
    mUserAvatarImageView.setImage(drawableId);
  }

  /**
   * Устанавливает имя пользователя.
   * @param text имя пользователя
   */
  public void setUserName(final String text) {
    mUserNameLabel.setText(text);
  }

  /**
   * Устанавливает информацию о пользователе.
   * @param text информация о пользователе
   */
  public void setUserInfo(final String text) {
    mUserInfoLabel.setText(text);
  }

  /**
   * Устанавливает слушатель касания данных о пользователе.
   * @param onClickListener слушатель касания или {@code null}, если слушатель не нужен
   */
  public void setUserOnClickListener(final View.OnClickListener onClickListener) {
    mUserView.setOnClickListener(onClickListener);
    // The user block reacts to touches only while a click listener is set.
    mUserView.setTouchable(onClickListener != null);
  }

  /**
   * Добавляет пункт каталога.
   * @param item пункт каталога
   */
  public void addItem(final NavigationItem item) {
    // The owner must be set before clicks, because NavigationItem.onTouchEvent selects through it.
    item.setOwner(this);
    item.setInScrollableContainer(true);
    mItemsLayout.addView(item);
  }

  /**
   * Добавляет разделитель.
   */
  public void addDivider() {
    mItemsLayout.addView(new HorizontalDivider(mItemsLayout.getContext(), Metrics.LIST_ITEM_VERTICAL_INDENT, Metrics.LIST_ITEM_VERTICAL_INDENT));
  }

  /**
   * Устанавливает слушатель изменения показа/сокрытия
   * @param onShowHideListener слушатель изменения показа/сокрытия
   */
  public void setOnShowHideListener(final OnShowHideListener onShowHideListener) {
    mOnShowHideListener = onShowHideListener;
  }

  /**
   * Устанавливает слушатель изменения выбранного пункта.
   * @param onSelectionChangedListener слушатель изменения выбранного пункта
   */
  public void setOnSelectionChangedListener(final OnSelectionChangedListener onSelectionChangedListener) {
    mOnSelectionChangedListener = onSelectionChangedListener;
  }

  /**
   * Возвращает идентификатор выбранного пункта.
   * @return идентификатор или {@code null}, если пункт не выбран или не имеет идентификатора
   */
  public String getSelectionId() {
    return mSelection != null ? mSelection.getID() : null;
  }

  /**
   * Возвращает выбранный пункт.
   * @return пункт или {@code null}, если пункт не выбран
   */
  public NavigationItem getSelection() {
    return mSelection;
  }

  /**
   * Устанавливает выбранный пункт по указанному идентификатору.
   * @param id идентификатор пункта или {@code null}, если нужно снять выбор
   */
  public void setSelectionById(final String id) {
    // Снятие выбора, если идентификатор не задан
    if (id == null) {
      setSelection(null);
      return;
    }

    // Если идентификатор задан, поиск и установка выбранного пункта по идентификатору
    final int count = mItemsLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      final View view = mItemsLayout.getChildAt(i);

      // Если очередной вид является пунктом - проверка совпадения его идентификатора с требуемым
      if (view instanceof NavigationItem) {
        final NavigationItem item = (NavigationItem) view;
        final String itemId = item.getID();
        // Items with a null id never match. An id that matches nothing clears the selection.
        if (itemId != null && itemId.equals(id)) {
          setSelection(item);
          return;
        }
      }
    }

    // Если пункт с заданным идентификатором не найден - снятие выбора
    setSelection(null);
  }

  /**
   * Устанавливает выбранный пункт.
   * @param item выбранный пункт или {@code null}, если нужно снять выбор
   */
  public void setSelection(final NavigationItem item) {
    // Если выбор не изменяется, изменять его не нужно, но следует скрыть панель навигации
    if (mSelection == item) {
      setShown(false);
      return;
    }

    // Сброс выбранного пункта
    if (mSelection != null) {
      mSelection.setChecked(false);
    }

    // Установка нового выбранного пункта
    mSelection = item;

    // Выбор нового пункта
    if (mSelection != null) {
      mSelection.setChecked(true);
    }

    // Оповещение об изменении выбранного пункта
    if (mOnSelectionChangedListener != null) {
      // The listener runs before hiding starts and gets null when the selection was cleared.
      mOnSelectionChangedListener.onSelectionChanged(mSelection);
    }

    // Скрытие навигации
    setShown(false);
  }

  @Override
  public boolean isShown() {
    // This overrides View.isShown with the animator direction. It is true from the moment showing
    // is requested, even while the panel is still fully hidden or in motion.
    return mShowHideAnimator.isForward();
  }

  /**
   * Возвращает признак того, что навигация полностью показана.
   * @return {@code true} - навигация полностью показана, {@code false} - навигация полностью не показана
   */
  public boolean isCompletelyShown() {
    return mCompletelyShown;
  }

  /**
   * Возвращает признак того, что навигация полностью скрыта.
   * @return {@code true} - навигация полностью скрыта, {@code false} - навигация полностью не скрыта
   */
  public boolean isCompletelyHidden() {
    return mCompletelyHidden;
  }

  /**
   * Показывает или скрывает навигацию с анимацией.
   * @param value {@code true} - показать, {@code false} - скрыть
   */
  public void setShown(final boolean value) {
    mShowHideAnimator.animate(value);
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Сохранение ширины панели для дальнейших вычислений
    mPanelWidth = mPanel.getWidth();

    // Если сейчас перетаскивание не выполняется, следует установить позицию панели по позиции аниматора
    if (mTouchPointerId == -1) {
      setPanelXByAnimator();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent e) {
    // Обработка события по типу действия
    switch (e.getActionMasked()) {
      // Начало касания представления
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        onTouchPointerDown(e);

        // Правая граница видимой части панели
        final float panelRight = Math.max(0, mPanel.getTranslationX() + mPanelWidth);

        // Если касание правее края панели - касание предназначено для сокрытия, если панель видна
        if (mTouchX >= panelRight + Behaviors.START_MOVE_EDGE_MAX_DISTANCE_FROM_TOUCH) {
          if (panelRight > 0) {
            mTouchForHide = true;
            return true;
          }

          // Сброс идентификатора указателя касания
          mTouchPointerId = -1;
        } else {
          // Признак того, что данное касание на начало движения не предназначено для сокрытия
          mTouchForHide = false;

          // Если анимация выполняется или касание находится близко к краю панели - перехват касания с остановкой анимации
          if (mShowHideAnimator.isRunning() || mTouchX >= panelRight - Behaviors.START_MOVE_EDGE_MAX_DISTANCE_FROM_TOUCH) {
            mShowHideAnimator.cancel();
            return true;
          }
        }
        break;

      // Перемещение
      case MotionEvent.ACTION_MOVE:
        // Если указатель не задан - выход
        if (mTouchPointerId == -1) {
          break;
        }

        // Сохранение текущей позиции касания
        mTouchX = e.getX(findTouchPointer(e));

        // Если касание предназначено для сокрытия - перехват события, обработка в методе onTouchEvent()
        if (mTouchForHide) {
          return true;
        }

        // Если отклонение меньше порогового значения - перехват не требуется
        final float deltaX = mTouchX - mPreviousTouchX;
        if (Math.abs(deltaX) < Behaviors.BEFORE_START_SCROLL_PAGES_MIN_DISTANCE) {
          break;
        }

        // Признак сдвига в сторону, противоположную текущему состоянию навигации
        final boolean translateToHide = isShown() && deltaX < 0 || !isShown() && deltaX > 0;

        // Если сдвиг меняет состояние навигации - перехват перетаскивания
        if (translateToHide) {
          // Refreshes the sample time so the first velocity in onTouchEvent is measured from the
          // moment the drag was taken over.
          mTouchTime = SystemClock.uptimeMillis();
          mShowHideAnimator.cancel();
          return true;
        }
        break;

      // Окончание касания представления
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Clearing the pointer makes onTouchEvent ignore further events and lets onLayout follow
        // the animator again.
        mTouchPointerId = -1;
        break;

      case MotionEvent.ACTION_POINTER_UP:
        onTouchSecondaryPointerUp(e);
        break;
    }
    // Событие не перехвачено
    return false;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(final MotionEvent e) {
    // Если перетаскивание не выполняется - событие не обрабатывается
    if (mTouchPointerId == -1) {
      // Returning false here leaves untracked gestures, including untaken ACTION_DOWN, to other
      // views.
      return false;
    }

    // Обработка события по типу действия
    switch (e.getActionMasked()) {
      // Окончание касания представления
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Сброс идентификатора указателя касания
        mTouchPointerId = -1;

        // Получение текущего значения сдвига
        final float x = mPanel.getTranslationX();

        // Если касание предназначено для сокрытия - скрытие, если касание осталось правее края панели
        if (mTouchForHide) {
          // Hides only if the finger is still beyond the panel edge plus the edge distance. A
          // finger that reached the panel has already cleared mTouchForHide at the move step.
          if (mTouchX >= x + mPanelWidth + Behaviors.START_MOVE_EDGE_MAX_DISTANCE_FROM_TOUCH) {
            setShown(false);
          }
          break;
        }

        // Скорость сдвига по оси X
        final float velocityX = mTouchTime > mPreviousTouchTime ? (mTouchX - mPreviousTouchX) / (mTouchTime - mPreviousTouchTime) : 0f;

        // Установка позиции аниматора
        mShowHideAnimator.setPosition(1 - x / -mPanelWidth);

        // Если скорость достаточна для броска - анимация в направлении броска
        if (velocityX <= -Behaviors.FLING_MIN_SPEED) {
          setShown(false);
        } else if (velocityX >= Behaviors.FLING_MIN_SPEED) {
          setShown(true);
        } else {
          // Иначе - показ или скрытие в зависимости от положения панели
          if (x < -mPanelWidth * 0.5f) {
            setShown(false);
          } else {
            setShown(true);
          }
        }
        break;

      // Перемещение
      case MotionEvent.ACTION_MOVE:
        // Сохранение текущей точки касания как предыдущей
        mPreviousTouchX = mTouchX;

        // Установка текущей позиции касания по оси X
        mTouchX = e.getX(findTouchPointer(e));

        // Сохранение времени касания как предыдущего
        mPreviousTouchTime = mTouchTime;

        // Установка текущего времени касания
        mTouchTime = SystemClock.uptimeMillis();

        // Получение текущего значения сдвига
        final float panelX = mPanel.getTranslationX();

        if (mTouchForHide) {
          // Если касание достигло панели - начало перетаскивания, иначе панель не перемещается
          if (mTouchX <= panelX + mPanelWidth) {
            mTouchForHide = false;
          } else {
            break;
          }
        }

        // Корректировка текущего значения сдвига
        final int newPanelX = Math.round(Math.min(0, Math.max(-mPanelWidth, panelX + (mTouchX - mPreviousTouchX))));
        setPanelX(newPanelX, false);
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        onTouchPointerDown(e);
        break;

      case MotionEvent.ACTION_POINTER_UP:
        onTouchSecondaryPointerUp(e);
        break;
    }
    // Every event is consumed while a drag is tracked.
    return true;
  }

  /**
   * Обрабатывает нажатие указателя касания.
   * @param e событие касания
   */
  private void onTouchPointerDown(final MotionEvent e) {
    setTouchPointer(e.getActionIndex(), e);
  }

  /**
   * Обрабатывает отпускание вторичного указателя касания.
   * @param e событие касания
   */
  private void onTouchSecondaryPointerUp(final MotionEvent e) {
    final int actionIndex = e.getActionIndex();
    if (mTouchPointerId == e.getPointerId(actionIndex)) {
      // Если отпущен указатель перетаскивания - переход на другой указатель
      setTouchPointer(actionIndex == 0 ? 1 : 0, e);
    }
  }

  /**
   * Находит индекс указателя, по которому выполняется перетаскивание.
   * @param e событие касания
   * @return индекс указателя
   */
  private int findTouchPointer(final MotionEvent e) {
    int index = e.findPointerIndex(mTouchPointerId);
    // If the tracked pointer is absent from this event, the event's action pointer is taken
    // instead and re-anchored.
    if (index == -1) {
      index = e.getActionIndex();
      setTouchPointer(index, e);
    }
    return index;
  }

  /**
   * Устанавливает указатель, по которому выполняется перетаскивание.
   * @param index индекс указателя
   * @param e событие касания
   */
  private void setTouchPointer(final int index, final MotionEvent e) {
    mTouchPointerId = e.getPointerId(index);
    // Current and previous samples start equal, so the first delta and velocity are zero.
    mTouchX = mPreviousTouchX = e.getX(index);
    mTouchTime = mPreviousTouchTime = SystemClock.uptimeMillis();
  }

  /**
   * Устанавливает X-позицию панели в соответствии с позицией аниматора.
   */
  private void setPanelXByAnimator() {
    // Позиция панели по позиции аниматора
    final float position = mShowHideAnimator.getPosition();
    // Position 0 is fully hidden (-width) and 1 is fully shown (0). With width 300, position 0.25
    // gives -225.
    final int x = Math.round(-mPanelWidth * (1 - position));
    setPanelX(x, true);
  }

  /**
   * Устанавливает X-позицию панели.
   * @param x X-позиция панели
   * @param animation {@code true}, если метод вызван в результате анимации, или {@code false}, если метод вызван по пользовательскому движению
   */
  private void setPanelX(final int x, final boolean animation) {
    // Доля показа панели
    final float shownRatio = 1 - x / (-(float) mPanelWidth);

    // Сдвиг панели
    mPanel.setTranslationX(x);

    // Смещение наложения вслед за панелью
    mOverlay.setTranslationX(mPanelWidth + x);

    // Прозрачность наложения
    mOverlay.setAlpha(shownRatio);

    // Если слушатель не задан - выход
    if (mOnShowHideListener == null) {
      // The flags still follow the panel, as the checks below would set them.
      mCompletelyShown = x == 0;
      mCompletelyHidden = x == -mPanelWidth;
      return;
    }

    // Оповещение об изменении доли показа
    mOnShowHideListener.onShowHide(shownRatio);

    // Если навигация была полностью показана и панель сдвинулась - начало сокрытия
    if (mCompletelyShown) {
      if (x < 0) {
        mCompletelyShown = false;
        mOnShowHideListener.onShowHideStart(false, animation);
      }
    } else if (x == 0) {
      // Иначе если панель полностью показана - окончание показа
      mCompletelyShown = true;
      mOnShowHideListener.onShowHideEnd(true, animation);
    }

    // Если навигация была полностью скрыта и панель сдвинулась - начало показа
    if (mCompletelyHidden) {
      if (x > -mPanelWidth) {
        mCompletelyHidden = false;
        mOnShowHideListener.onShowHideStart(true, animation);
      }
    } else if (x == -mPanelWidth) {
      // Иначе если панель полностью скрыта - окончание сокрытия
      mCompletelyHidden = true;
      mOnShowHideListener.onShowHideEnd(false, animation);
    }
  }
}
