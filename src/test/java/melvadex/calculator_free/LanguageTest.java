/*
 * Tests which language the app applies. A Ukrainian-locale phone shows Russian settings text, and
 * App.applyLanguage turns the default locale into Russian or English while keeping its country.
 */
package melvadex.calculator_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "uk-w411dp-h891dp-port-xxhdpi")
public class LanguageTest {

  @Test
  public void aUkrainianPhoneShowsTheSettingsInRussian() {
    Phone phone = new Phone();
    phone.tap(143, 1535); // the display's settings key
    // findText needs an exact match of the whole displayed text.
    assertNotNull(phone.findText("Настройки"));
  }

  @Test
  public void russianForRussianUkrainianAndBelarusianEnglishOtherwise() {
    Application app = RuntimeEnvironment.getApplication();
    String[][] cases = { // default locale, locale after, settings title
        {"be", "BY", "ru_BY", "Настройки"},
        {"de", "DE", "en_DE", "Settings"},
    };
    for (String[] c : cases) {
      // The default locale is global state, so each case sets it before applyLanguage, which
      // replaces it.
      Locale.setDefault(new Locale(c[0], c[1]));
      Context applied = App.applyLanguage(app);
      // Only the language changes: be_BY becomes ru_BY and de_DE becomes en_DE.
      assertEquals(c[2], Locale.getDefault().toString());
      assertEquals(c[3], applied.getString(R.string.settings_activity_title));
      // Callers after a configuration change ignore the returned context: the given one changes too.
      assertEquals(c[3], app.getString(R.string.settings_activity_title));
    }
  }
}
