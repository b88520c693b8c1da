/*
 * Builds the settings screen as a toolbar laid over a scrolling list of setting rows. Each row
 * reads its starting state from the Settings singleton and writes changes back to it on click or
 * slider touch, and onPause persists them with saveState. The decimal place row opens a
 * radio-button dialog over the DecimalPlaceCount values. The remove-ads row starts a purchase, and
 * a ProductsManager state listener keeps its enabled state current. onCreateContent assigns both
 * fields before the state helpers that use them are called.
 */
package melvadex.calculator_free.view.settings;

import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ScrollView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.dialog.Dialog;
import melvadex.calculator_free.common.view.dialog.RadioButtonGroup;
import melvadex.calculator_free.common.view.divider.HorizontalDivider;
import melvadex.calculator_free.common.view.layout.VerticalLayout;
import melvadex.calculator_free.common.view.list.CheckBoxListItem;
import melvadex.calculator_free.common.view.list.IconListItem;
import melvadex.calculator_free.common.view.list.SliderListItem;
import melvadex.calculator_free.common.view.list.SubtitleListItem;
import melvadex.calculator_free.common.view.toolbar.Toolbar;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.util.products.ProductsManager;
import melvadex.calculator_free.util.products.ProductsManagerStateListener;
import melvadex.calculator_free.view.ActivityBase;

/**
 * Settings activity. Allows user to change application settings.
 */
public final class SettingsActivity extends ActivityBase {

  /**
   * Kept as a field because setRemoveAdsListItemState updates it from the ProductsManager listener
   * long after onCreateContent returns.
   */
  private IconListItem mRemoveAdsListItem;
  /**
   * Kept as a field so the dialog's OK action can refresh its secondary text after a new count is
   * stored.
   */
  private IconListItem mMaxDecimalPlaceCountListItem;

  @Override
  protected void onCreateContent(RootLayout contentView) {
    super.onCreateContent(contentView);

    // Toolbar
    Toolbar toolbar = new Toolbar(this);
    toolbar.setTitle(R.string.settings_activity_title);
    // Pinned to the top-left; the scroll view is padded below it, because the toolbar overlays the
    // list instead of pushing it down.
    toolbar.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.TOP));
    toolbar.setNavigationButton(R.raw.icon_arrow_back, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // Behavior
    mMaxDecimalPlaceCountListItem = new IconListItem(this);
    mMaxDecimalPlaceCountListItem.setIcon(R.raw.icon_number);
    mMaxDecimalPlaceCountListItem.setPrimaryText(R.string.settings_activity_decimal_place_count_list_item_primary);
    mMaxDecimalPlaceCountListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMaxDecimalPlaceCountSelectionDialog();
      }
    });

    // Captured once as a final local so every anonymous listener below writes to the same Settings
    // instance.
    final Settings settings = Settings.getInstance();
    final SliderListItem vibrationDurationListItem = new SliderListItem(this);
    vibrationDurationListItem.setIcon(R.raw.icon_vibration);
    vibrationDurationListItem.setText(R.string.settings_activity_vibration_duration_slider);
    vibrationDurationListItem.setSliderMaxValue(Behaviors.SETTINGS_ACTIVITY_MAX_VIBRATION_DURATION);
    vibrationDurationListItem.setSliderMaxStepCount(10);
    vibrationDurationListItem.setSliderValue(settings.getVibrationDuration());
    // Attached after setSliderValue, so the initial value comes from settings and only later touch
    // changes are written back.
    vibrationDurationListItem.setOnSliderValueChangeByTouchListener(new SliderListItem.OnValueChangeListener() {
      @Override
      public void onValueChanged(SliderListItem listItem) {
        // The slider value is rounded to the nearest whole number before storing, so for example
        // 37.6 is stored as 38.
        settings.setVibrationDuration(Math.round(vibrationDurationListItem.getSliderValue()));
      }
    });

    // Interface
    final CheckBoxListItem historyBlockListItem = new CheckBoxListItem(this);
    historyBlockListItem.setIcon(R.raw.icon_history);
    historyBlockListItem.setPrimaryText(R.string.settings_activity_history_block_list_item_primary);
    historyBlockListItem.setSecondaryText(R.string.settings_activity_history_block_list_item_secondary);
    historyBlockListItem.setChecked(settings.isHistoryBlockEnabled());
    historyBlockListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the checkbox state when the click arrives and stores it as the new setting.
        settings.setHistoryBlockEnabled(historyBlockListItem.isChecked());
      }
    });
    final CheckBoxListItem resultFieldListItem = new CheckBoxListItem(this);
    resultFieldListItem.setIcon(R.raw.icon_result_field);
    resultFieldListItem.setPrimaryText(R.string.settings_activity_result_field_list_item_primary);
    resultFieldListItem.setSecondaryText(R.string.settings_activity_result_field_list_item_secondary);
    resultFieldListItem.setChecked(settings.isResultFieldEnabled());
    resultFieldListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        settings.setResultFieldEnabled(resultFieldListItem.isChecked());
      }
    });
    final CheckBoxListItem darkModeListItem = new CheckBoxListItem(this);
    darkModeListItem.setIcon(R.raw.icon_invert_colors);
    darkModeListItem.setPrimaryText(R.string.settings_activity_dark_mode_list_item_primary);
    darkModeListItem.setSecondaryText(R.string.settings_activity_dark_mode_list_item_secondary);
    darkModeListItem.setChecked(settings.isDarkModeEnabled());
    darkModeListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        settings.setDarkModeEnabled(darkModeListItem.isChecked());
        // Runs after setDarkModeEnabled so the theme is rebuilt from the updated setting, and
        // setColors then repaints this already-built screen.
        Colors.setTheme();
        setColors();
      }
    });

    // Other
    final CheckBoxListItem antiLockListItem = new CheckBoxListItem(this);
    antiLockListItem.setIcon(R.raw.icon_lightbulb_outline);
    antiLockListItem.setPrimaryText(R.string.settings_activity_anti_lock_list_item_primary);
    antiLockListItem.setSecondaryText(R.string.settings_activity_anti_lock_list_item_secondary);
    antiLockListItem.setChecked(settings.isAntiLockEnabled());
    antiLockListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        settings.setAntiLockEnabled(antiLockListItem.isChecked());
        // Applies the stored choice to this activity right away rather than waiting for it to be
        // recreated.
        setKeepScreenOn();
      }
    });

    mRemoveAdsListItem = new IconListItem(this);
    mRemoveAdsListItem.setIcon(R.raw.icon_visibility_off);
    mRemoveAdsListItem.setPrimaryText(R.string.settings_activity_remove_ads_list_item_primary);
    mRemoveAdsListItem.setSecondaryText(R.string.settings_activity_remove_ads_list_item_secondary);
    mRemoveAdsListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the same product id, "ads_removal", that the purchase check below and
        // setRemoveAdsListItemState query.
        ProductsManager.getInstance().purchase(SettingsActivity.this, "ads_removal");
      }
    });

    // Setting items
    VerticalLayout listLayout = new VerticalLayout(this);

    listLayout.addView(new SubtitleListItem(this, R.string.settings_activity_behavior_subtitle));
    listLayout.addView(mMaxDecimalPlaceCountListItem);
    listLayout.addView(vibrationDurationListItem);
    listLayout.addView(new HorizontalDivider(this, Metrics.LIST_ITEM_VERTICAL_INDENT, 0));

    listLayout.addView(new SubtitleListItem(this, R.string.settings_activity_interface_subtitle));
    // On tablets the history block row is not added, so that setting cannot be changed from this
    // screen there.
    if (!Device.TABLET) {
      listLayout.addView(historyBlockListItem);
    }
    listLayout.addView(resultFieldListItem);
    listLayout.addView(darkModeListItem);
    listLayout.addView(new HorizontalDivider(this, Metrics.LIST_ITEM_VERTICAL_INDENT, 0));

    listLayout.addView(new SubtitleListItem(this, R.string.settings_activity_other_subtitle));
    listLayout.addView(antiLockListItem);
    // Checked only once while building; if the purchase completes while the screen is open, the
    // row stays in the list but setRemoveAdsListItemState disables it.
    if (!ProductsManager.getInstance().getItem("ads_removal").isPurchased()) {
      listLayout.addView(mRemoveAdsListItem);
    }

    ScrollView scrollView = new ScrollView(this);
    // Top padding equals status bar plus toolbar height, so the first row starts below the
    // overlaid toolbar.
    scrollView.setPadding(0, Metrics.STATUS_BAR_HEIGHT + Metrics.TOOLBAR_HEIGHT, 0, Metrics.LIST_ITEM_VERTICAL_INDENT);
    scrollView.addView(listLayout);

    contentView.addView(scrollView);
    // Added after the scroll view so it is drawn on top of the scrolling content.
    contentView.addView(toolbar);

    // Both helpers dereference the fields, so they must run after those fields are created above.
    setMaxDecimalPlaceCountListItemState();
    setRemoveAdsListItemState();
    ProductsManager.getInstance().addStateListener(new ProductsManagerStateListener() {
      @Override
      public void onStateChange(ProductsManager productsManager) {
        setRemoveAdsListItemState();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    App.getInstance().setCurrentScreenName("Settings");
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Persists everything changed on this screen whenever the activity leaves the foreground.
    Settings.getInstance().saveState();
  }

  private void setMaxDecimalPlaceCountListItemState() {
    // Shows the stored count as a formatted argument, for example 6 when the setting is six
    // places.
    mMaxDecimalPlaceCountListItem.setSecondaryText(R.string.settings_activity_decimal_place_count_list_item_secondary,
            Settings.getInstance().getMaxDecimalPlaceCount());
  }

  private void showMaxDecimalPlaceCountSelectionDialog() {
    // Preselects the stored count; getByValue returns null when the stored count is not one of the
    // five enum values, and that null is what the group receives as its selection.
    final RadioButtonGroup<DecimalPlaceCount> radioButtonGroup = new RadioButtonGroup<>(this, DecimalPlaceCount.sValues, DecimalPlaceCount.getByValue(Settings.getInstance().getMaxDecimalPlaceCount()));
    Dialog.Builder builder = new Dialog.Builder(this);
    builder.setTitle(R.string.settings_activity_decimal_place_count_dialog_title);
    builder.setContent(radioButtonGroup);
    builder.addAction(R.string.flat_button_ok, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The new count is stored only on OK, then the row's secondary text is refreshed to match
        // it.
        Settings.getInstance().setMaxDecimalPlaceCount(radioButtonGroup.getSelection().getValue());
        setMaxDecimalPlaceCountListItemState();
      }
    });

    // Added without a listener, so choosing it stores nothing.
    builder.addAction(R.string.flat_button_cancel);

    builder.build().show();
  }

  private void setRemoveAdsListItemState() {
    // Disabled when the product is already purchased or while ProductsManager reports running
    // tasks; the listener reruns this on every state change, so the row re-enables when tasks
    // finish without a purchase.
    boolean disabled = ProductsManager.getInstance().getItem("ads_removal").isPurchased() || ProductsManager.getInstance().hasRunningTasks();
    mRemoveAdsListItem.setDisabled(disabled);
  }

}
