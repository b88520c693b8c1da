/*
 * Singleton settings list that builds its items once in the constructor, loads their state from
 * shared preferences in onRestoreInstanceState and writes it back in onSaveInstanceState. Other
 * code reads settings through getters such as getMaxDecimalPlaceCount and getVibrationDuration.
 * Item click handlers push changes at once to CalculatorScreen, the activity window or the color
 * theme. The decimal place count is chosen in a radio dialog: DialogManager builds it by calling
 * back buildDialog with the dialog name. Navigating back always returns to the calculator screen.
 */
package melvadex.calculator_free.specific.screen.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.App;
import melvadex.calculator_free.common.MainActivity;
import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Icon;
import melvadex.calculator_free.common.resource.XMLString;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.SharedPreferencesUtils;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.dialog.Dialog;
import melvadex.calculator_free.common.view.dialog.DialogCaller;
import melvadex.calculator_free.common.view.dialog.DialogManager;
import melvadex.calculator_free.common.view.dialog.RadioGroupView;
import melvadex.calculator_free.common.view.list.CheckBoxListItem;
import melvadex.calculator_free.common.view.list.ListScreen;
import melvadex.calculator_free.common.view.list.SimpleListItem;
import melvadex.calculator_free.common.view.list.SliderListItem;
import melvadex.calculator_free.common.view.list.SubtitleListItem;
import melvadex.calculator_free.specific.screen.calculator.CalculatorScreen;

public final class SettingsScreen extends ListScreen implements DialogCaller {

  /**
   * Serves both as the dialog name matched in buildDialog and as the base of the stored preference
   * key.
   */
  private static final String DIALOG_MAX_DECIMAL_PLACE_COUNT = "maxDecimalPlaceCount";
  /**
   * Created eagerly when the class loads, and getInstance returns this one object, so every caller
   * shares the same settings state.
   */
  private static final SettingsScreen sInstance = new SettingsScreen();

  /**
   * These are instance fields, so they are initialized before the constructor body runs;
   * createPreferenceName is an inherited helper.
   */
  private final String PREFERENCE_MAX_DECIMAL_PLACE_COUNT =
      createPreferenceName(DIALOG_MAX_DECIMAL_PLACE_COUNT);

  private final String PREFERENCE_VIBRATION_DURATION = createPreferenceName("vibrationDuration");

  private final String PREFERENCE_HISTORY_ABOVE_DISPLAY =
      createPreferenceName("historyAboveDisplay");

  private final String PREFERENCE_ANSWER_FIELD = createPreferenceName("answerField");
  private final String PREFERENCE_NIGHT_MODE = createPreferenceName("nightMode");
  private final String PREFERENCE_ANTI_LOCK = createPreferenceName("antiLock");

  private final SimpleListItem mMaxDecimalPlaceCountButton;
  private final CheckBoxListItem mHistoryAboveDisplayCheckBox;
  private final SliderListItem mVibrationDurationSlider;
  /**
   * Null until onRestoreInstanceState sets it, so getMaxDecimalPlaceCount and the dialog depend on
   * a prior restore.
   */
  private DecimalPlaceCount mMaxDecimalPlaceCount;
  private final CheckBoxListItem mAnswerFieldCheckBox;
  private final CheckBoxListItem mNightModeCheckBox;
  private final CheckBoxListItem mAntiLockCheckBox;

  private SettingsScreen() {
    super(XMLString.get(R.string.settings_toolbar));
    mToolbar.setNavigationButton(Icon.sArrowBack, new OnClickListener() {
      @Override
      public void onClick(View view) {
        onNavigationBack();
      }
    });
    mMaxDecimalPlaceCountButton = new SimpleListItem();
    mMaxDecimalPlaceCountButton.setIcon(Icon.sNumber);
    mMaxDecimalPlaceCountButton.setPrimaryText(R.string.decimal_place_count_button_primary);
    mMaxDecimalPlaceCountButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogManager.getInstance().show(SettingsScreen.this, DIALOG_MAX_DECIMAL_PLACE_COUNT);
      }
    });
    mVibrationDurationSlider = new SliderListItem();
    mVibrationDurationSlider.setIcon(Icon.sVibration);
    mVibrationDurationSlider.setText(R.string.vibration_duration_slider);
    // Upper bound 50 with at most 10 steps; getVibrationDuration reads the value back as the
    // vibration duration.
    mVibrationDurationSlider.setSliderMaxValue(50);
    mVibrationDurationSlider.setSliderMaxStepCount(10);
    mHistoryAboveDisplayCheckBox = new CheckBoxListItem();
    mHistoryAboveDisplayCheckBox.setIcon(Icon.sHistory);
    mHistoryAboveDisplayCheckBox.setPrimaryText(R.string.history_above_display_checkbox_primary);
    mHistoryAboveDisplayCheckBox.setSecondaryText(R.string.history_above_display_checkbox_secondary);
    mHistoryAboveDisplayCheckBox.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // CalculatorScreen is told of the change and can read the new state through
        // isHistoryAboveDisplayEnabled.
        CalculatorScreen.getInstance().onHistoryAboveDisplayEnabledChanged();
      }
    });
    mNightModeCheckBox = new CheckBoxListItem();
    mNightModeCheckBox.setIcon(Icon.sWeatherNight);
    mNightModeCheckBox.setPrimaryText(R.string.night_mode_checkbox_primary);
    mNightModeCheckBox.setSecondaryText(R.string.night_mode_checkbox_secondary);
    mNightModeCheckBox.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Applies the theme from the just-toggled checkbox and matches the status bar to it. It
        // then redraws the parent group, which must be a ViewGroupBase, so views already drawn
        // pick up the new colors.
        setColorTheme();
        MainActivity.getInstance().setStatusBarColor();
        ((ViewGroupBase) getParent()).invalidateGroup();
      }
    });
    mItemsLayout.addView(new SubtitleListItem(R.string.settings_subtitle_base));
    mItemsLayout.addView(mMaxDecimalPlaceCountButton);
    mItemsLayout.addView(mVibrationDurationSlider);
    // On tablets the history item is left out of the list, but it is still created, restored and
    // saved, so isHistoryAboveDisplayEnabled still returns the stored value.
    if (!Device.TABLET) {
      mItemsLayout.addView(mHistoryAboveDisplayCheckBox);
    }
    mItemsLayout.addView(mNightModeCheckBox);
    SimpleListItem buyAdFreeVersionButton = new SimpleListItem();
    buyAdFreeVersionButton.setIcon(Icon.sVisibilityOff);
    buyAdFreeVersionButton.setPrimaryText(R.string.buy_ad_free_version_button_primary);
    buyAdFreeVersionButton.setSecondaryText(R.string.buy_ad_free_version_button_secondary);
    buyAdFreeVersionButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        App.getInstance().openPaidVersionSourceDistribution();
      }
    });
    mItemsLayout.addView(new SubtitleListItem(R.string.settings_subtitle_additional));
    mItemsLayout.addView(buyAdFreeVersionButton);
    mAnswerFieldCheckBox = new CheckBoxListItem();
    mAnswerFieldCheckBox.setIcon(Icon.sResultField);
    mAnswerFieldCheckBox.setPrimaryText(R.string.answer_field_checkbox_primary);
    mAnswerFieldCheckBox.setSecondaryText(R.string.answer_field_checkbox_secondary);
    mAnswerFieldCheckBox.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        CalculatorScreen.getInstance().onAnswerFieldEnabledChanged();
      }
    });
    mAntiLockCheckBox = new CheckBoxListItem();
    mAntiLockCheckBox.setIcon(Icon.sLightBulbOutline);
    mAntiLockCheckBox.setPrimaryText(R.string.anti_lock_checkbox_primary);
    mAntiLockCheckBox.setSecondaryText(R.string.anti_lock_checkbox_secondary);
    mAntiLockCheckBox.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        setKeepScreenOnFlag();
      }
    });
    // Runs after every addView so that all list items are present when it runs.
    setListItemIndentsAndDividersByRegularStrategy();
  }

  public static SettingsScreen getInstance() {
    return sInstance;
  }

  @Override
  public String getName() {
    return "Settings";
  }

  @Override
  public void onRestoreInstanceState(SharedPreferences savedPreferences) {
    // Falls back to SIX when nothing is stored. setMaxDecimalPlaceCount also refreshes the
    // button's secondary text.
    setMaxDecimalPlaceCount(SharedPreferencesUtils.getEnumItem(PREFERENCE_MAX_DECIMAL_PLACE_COUNT,
        DecimalPlaceCount.SIX, savedPreferences));
    // Defaults to 0 when no duration has been stored yet.
    mVibrationDurationSlider.setSliderValue(savedPreferences.getFloat(PREFERENCE_VIBRATION_DURATION, 0));
    mHistoryAboveDisplayCheckBox.setChecked(savedPreferences.getBoolean(
        PREFERENCE_HISTORY_ABOVE_DISPLAY, false));
    mAnswerFieldCheckBox.setChecked(true);
    // Checkbox states are set before setColorTheme and setKeepScreenOnFlag because both read them.
    mNightModeCheckBox.setChecked(savedPreferences.getBoolean(PREFERENCE_NIGHT_MODE, false));
    setColorTheme();
    mAntiLockCheckBox.setChecked(false);
    setKeepScreenOnFlag();
  }

  @Override
  public void onSaveInstanceState(SharedPreferences.Editor prefsEditor) {
    super.onSaveInstanceState(prefsEditor);
    // Writes the same keys that onRestoreInstanceState reads, so these values carry over between
    // launches.
    SharedPreferencesUtils.putEnumItem(PREFERENCE_MAX_DECIMAL_PLACE_COUNT, mMaxDecimalPlaceCount,
        prefsEditor);
    prefsEditor.putFloat(PREFERENCE_VIBRATION_DURATION, mVibrationDurationSlider.getSliderValue());
    prefsEditor.putBoolean(PREFERENCE_HISTORY_ABOVE_DISPLAY, mHistoryAboveDisplayCheckBox.isChecked());
    prefsEditor.putBoolean(PREFERENCE_ANSWER_FIELD, true);
    prefsEditor.putBoolean(PREFERENCE_NIGHT_MODE, mNightModeCheckBox.isChecked());
    prefsEditor.putBoolean(PREFERENCE_ANTI_LOCK, false);
  }

  public int getMaxDecimalPlaceCount() {
    // Throws NullPointerException if called before onRestoreInstanceState has set the field.
    return mMaxDecimalPlaceCount.getValue();
  }

  private void setMaxDecimalPlaceCount(DecimalPlaceCount decimalPlaceCount) {
    mMaxDecimalPlaceCount = decimalPlaceCount;
    // Keeps the button's secondary text in step with the stored value; for example, NINE fills 9
    // into the format string.
    mMaxDecimalPlaceCountButton.setSecondaryText(String.format(XMLString.get(
        R.string.decimal_place_count_button_secondary), decimalPlaceCount.getValue()));
  }

  public boolean isHistoryAboveDisplayEnabled() {
    return mHistoryAboveDisplayCheckBox.isChecked();
  }

  public boolean isAnswerFieldEnabled() {
    return mAnswerFieldCheckBox.isChecked();
  }

  private void setColorTheme() {
    Color.Theme theme;
    if (mNightModeCheckBox.isChecked()) {
      theme = Color.Theme.DARK;
    } else {
      theme = Color.Theme.LIGHT;
    }
    // The theme is set before Color.sScreenBackground is read and before the calculator screen
    // recolors, so both use the chosen theme's colors.
    Color.setTheme(theme);
    setBackgroundColor(Color.sScreenBackground);
    CalculatorScreen.getInstance().setColors();
  }

  public long getVibrationDuration() {
    // Rounds the float slider value to the nearest whole number, so 17.6 becomes 18 and 17.4
    // becomes 17.
    return Math.round(mVibrationDurationSlider.getSliderValue());
  }

  private void setKeepScreenOnFlag() {
    Window window = MainActivity.getInstance().getWindow();
    // Adds or clears the keep-screen-on window flag to match the checkbox, so repeated calls leave
    // the same result.
    if (mAntiLockCheckBox.isChecked()) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  public boolean buildDialog(final Dialog dialog) {
    // DialogManager calls this with the dialog's name. Only DIALOG_MAX_DECIMAL_PLACE_COUNT is
    // handled, and any other name returns false.
    switch (dialog.getName()) {
      case DIALOG_MAX_DECIMAL_PLACE_COUNT:
        dialog.setTitle(R.string.decimal_place_count_dialog_title);
        final RadioGroupView<DecimalPlaceCount> radioGroupView =
            new RadioGroupView<>(DecimalPlaceCount.values());
        // Preselects the current value so the dialog opens on it.
        radioGroupView.setSelection(mMaxDecimalPlaceCount);
        dialog.setRadioGroupView(radioGroupView);
        dialog.addAction(R.string.ok_dialog_button, new OnClickListener() {
          @Override
          public void onClick(View view) {
            // On OK the dialog is confirmed, the chosen count is stored, and then CalculatorScreen
            // is notified so it can read the new value. Cancel has no listener and leaves the
            // setting unchanged.
            dialog.confirm();
            setMaxDecimalPlaceCount(radioGroupView.getSelection());
            CalculatorScreen.getInstance().onMaxDecimalPlaceCountChanged();
          }
        });
        dialog.addAction(R.string.cancel_dialog_button);
        return true;
    }
    return false;
  }

  @Override
  public boolean onNavigationBack() {
    // Back always switches to the calculator screen and reports the event as handled.
    MainActivity.setScreen(CalculatorScreen.getInstance());
    return true;
  }

}
