/*
 * Loads vector icons from raw SVG resources into Icon objects and caches them by resource id and
 * size. get first looks for an exact size match, then for the first size loaded for that resource,
 * which it scales. Only if both miss does it parse the SVG file. Each result is stored, so the
 * next call for the same id and size is a plain lookup.
 */
package melvadex.calculator_free.common.resource;

import android.graphics.Matrix;
import android.graphics.Path;
import android.util.Xml;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.util.svgpathparser.SvgPathParser;
import melvadex.calculator_free.common.util.svgpathparser.SvgPathSyntaxException;
import melvadex.calculator_free.common.view.Icon;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Класс-фабрика для получения иконок приложения с кэшированием.
 */
public final class Icons {
	/**
	 * Keys hash by resource id alone, so all sizes of one icon share a bucket and equals decides
	 * the size.
	 */
	private static final Map<Key, Icon> sMap = new HashMap<>(80);

	/**
	 * @return Иконка с фиксированным размером {@link Metrics#ICON_SIZE}.
	 */
	public static Icon get(int resId) {
		return get(resId, Metrics.ICON_SIZE);
	}

	public static Icon get(int resId, int size) {
		// An exact match needs the same id and the same size, whether that entry was parsed or
		// scaled.
		Icon icon = sMap.get(new Key(resId, size));
		if (icon != null)
			return icon;
		// A size-less key matches only the entry flagged as first-size, which is the one parsed
		// from SVG. For example, after get(id, 24) parses the file, get(id, 48) misses the exact
		// lookup, finds the 24 icon here, scales it by 48/24 = 2 and caches the 48 copy.
		icon = sMap.get(new Key(resId));
		if (icon != null) {
			//Масштабирование иконки, загруженной ранее в другом размере.
			int width = icon.getWidth();
			int height = icon.getHeight();
			float ratio = size / (float) Math.max(width, height);
			Matrix matrix = new Matrix();
			matrix.setScale(ratio, ratio);
			Icon newIcon = new Icon(Math.round(width * ratio), Math.round(height * ratio));
			newIcon.addPath(icon, matrix);
			sMap.put(new Key(resId, size, false), newIcon);
			return newIcon;
		}
		try {
			icon = loadFromSvg(resId, size);
		} catch (IOException | XmlPullParserException | SvgPathSyntaxException e) {
			// Checked parse and I/O errors are rethrown unchecked, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
		sMap.put(new Key(resId, size, true), icon);
		return icon;
	}

	private static final String SVG_FILE_ELEMENT_SVG = "svg";
	private static final String SVG_FILE_ELEMENT_PATH = "path";

	@SuppressWarnings("ConstantConditions")
	private static Icon loadFromSvg(int resId, int size) throws IOException, XmlPullParserException, SvgPathSyntaxException {
		XmlPullParser parser = Xml.newPullParser();
		InputStream stream = App.getInstance().getResources().openRawResource(resId);
		parser.setInput(stream, null);

		Icon icon = null;
		Matrix matrix = null;

		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				switch (parser.getName()) {
					case SVG_FILE_ELEMENT_SVG:
						int width = Math.round(Float.valueOf(parser.getAttributeValue(null, "width")));
						int height = Math.round(Float.valueOf(parser.getAttributeValue(null, "height")));
						int max = Math.max(width, height);
						// The icon is scaled so its larger side equals size: a 24×20 SVG at size
						// 48 gives ratio 2, a 48×40 icon and a scale matrix. When the larger side
						// already equals size, no matrix is made and paths are added as they are.
						if (max != size) {
							float ratio = size / (float) max;
							width = Math.round(width * ratio);
							height = Math.round(height * ratio);
							matrix = new Matrix();
							matrix.setScale(ratio, ratio);
						}
						icon = new Icon(width, height);
						break;
					case SVG_FILE_ELEMENT_PATH:
						// A path element before the svg element has no icon to go into, so it is
						// rejected.
						if (icon == null)
							throw new IllegalArgumentException();
						String fill = parser.getAttributeValue(null, "fill");
						// Paths whose fill is none draw nothing and are skipped.
						if (fill != null && fill.equals("none"))
							break;
						Path path = SvgPathParser.parse(parser.getAttributeValue(null, "d"));
						if (matrix != null)
							icon.addPath(path, matrix);
						else
							icon.addPath(path);
				}
			}
			parser.next();
		}
		stream.close();
		return icon;
	}

	private static final class Key {
		final int mIconId;
		final int mSize;
		final boolean mFirstSize;

		Key(int drawableId) {
			this(drawableId, -1, true);
		}

		Key(int drawableId, int size) {
			this(drawableId, size, false);
		}

		Key(int mIconId, int mSize, boolean mFirstSize) {
			this.mIconId = mIconId;
			this.mSize = mSize;
			this.mFirstSize = mFirstSize;
		}

		@Override
		public int hashCode() {
			return mIconId;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Key))
				return super.equals(obj);
			Key other = (Key) obj;
			// Two keys match on the same id when their sizes are equal or when both are first-size
			// keys, so Key(id) finds the SVG-parsed entry whatever its size.
			return mIconId == other.mIconId && (mSize == other.mSize || mFirstSize && other.mFirstSize);
		}
	}
}
