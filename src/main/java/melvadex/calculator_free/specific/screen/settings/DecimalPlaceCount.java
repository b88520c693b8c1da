/*
 * Choices for the maximum number of decimal places, each holding its count and labelling itself
 * through a formatted string resource shown in the settings dialog.
 */
package melvadex.calculator_free.specific.screen.settings;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.XMLString;

enum DecimalPlaceCount {

  TWO(2),
  THREE(3),
  SIX(6),
  NINE(9),
  TWELVE(12);

  final int mValue;

  DecimalPlaceCount(int value) {
    mValue = value;
  }

  int getValue() {
    return mValue;
  }

  @Override
  public String toString() {
    return String.format(XMLString.get(R.string.decimal_place_count_dialog_item), mValue);
  }

}
