package melvadex.calculator_free.view.settings;

import androidx.annotation.NonNull;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;

/**
 * Decimal place count enum.
 * Is used for populating dialogs with values.
 */
public enum DecimalPlaceCount {

  TWO(2),
  THREE(3),
  SIX(6),
  NINE(9),
  TWELVE(12);

  /**
   * Shared array handed to dialogs; callers must not modify it, since every user sees the same
   * instance.
   */
  public static final DecimalPlaceCount[] sValues = values(); // cached copy of values()

  private final String mName;
  private final int mValue;

  private DecimalPlaceCount(int value) {
    // The label is formatted once when the enum loads, so App must already exist and the text
    // keeps the locale of that moment.
    mName = App.getInstance().getString(R.string.settings_activity_decimal_place_count_dialog_item, value);
    mValue = value;
  }

  /**
   * Gets integer value of current decimal place count.
   *
   * @return Integer value.
   */
  public int getValue() {
    return mValue;
  }

  @Override
  @NonNull
  public String toString() {
    return mName;
  }

  /**
   * Finds {@link DecimalPlaceCount} by double value.
   *
   * @param value Value to find.
   * @return {@link DecimalPlaceCount} if exists, null otherwise.
   */
  public static DecimalPlaceCount getByValue(double value) {
    for (DecimalPlaceCount item : sValues) {
      // Exact comparison: 6.0 matches SIX, while 6.5 or 4 return null.
      if (item.mValue == value) return item;
    }
    return null;
  }

}
