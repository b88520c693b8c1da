/*
 * Looks up localized strings from app resources after forcing the locale built from
 * Configuration.LANGUAGE and COUNTRY. The static block applies that locale on first use of the
 * class, and setLanguage can be called again to reapply it.
 */
package melvadex.calculator_free.common.resource;

import melvadex.calculator_free.common.App;
import melvadex.calculator_free.specific.Configuration;

import java.util.Locale;

public final class XMLString {

	// ---- [ Static Constructor ] ----

	static {
		setLanguage();
	}

	// ---- [ Initialization ] ----

	public static void setLanguage() {
		final Locale locale = new Locale(Configuration.LANGUAGE, Configuration.COUNTRY);
		Locale.setDefault(locale);
		final android.content.res.Configuration resourceConf = new android.content.res.Configuration();
		resourceConf.locale = locale;
		App.getInstance().getResources().updateConfiguration(resourceConf, null);
	}

	// ---- [ Public Methods ] ----

	public static String get(int pStringId) {
		return App.getInstance().getResources().getString(pStringId);
	}

	public static String[] getArray(int pArrayId) {
		return App.getInstance().getResources().getStringArray(pArrayId);
	}

	public static String getQuantity(int pStringId, int pQuantity) {
		// pQuantity both chooses the plural form and fills the format argument, so getQuantity(id,
		// 3) picks the form for 3 and inserts 3.
		return App.getInstance().getResources().getQuantityString(pStringId, pQuantity, pQuantity);
	}

}
