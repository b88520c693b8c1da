/*
 * Assembles a URL string from path pieces and query parameters collected through chained calls,
 * then renders it in build(). Path pieces are concatenated as given, with no separators or
 * encoding, and each parameter becomes key=values with its values URL-encoded as UTF-8 and joined
 * by commas. For example addPath("a/").addPath("b").addParameter("q", "x y").addParameterValues(2)
 * builds a/b?q=x+y,2.
 */
package melvadex.calculator_free.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UrlBuilder {

    private static final String ENCODING = "UTF-8";

    private final List<Object> mPaths = new ArrayList<>();
    private final List<Parameter> mParameters = new ArrayList<>();

    public UrlBuilder addPath(Object path) {
        mPaths.add(path);
        return this;
    }

    public UrlBuilder addParameter(String key, Object... values) {
        mParameters.add(new Parameter(key).addValues(values));
        return this;
    }

    /**
     * Appends to the most recently added parameter, so addParameter must be called first; with no
     * parameters, get(-1) throws IndexOutOfBoundsException.
     */
    public UrlBuilder addParameterValues(Object... values) {
        mParameters.get(mParameters.size() - 1).addValues(values);
        return this;
    }

    public String build() {

        StringBuilder builder = new StringBuilder();

        for (Object path : mPaths) {
            builder.append(path);
        }

        int parametersUsed = mParameters.size();
        if (parametersUsed == 0) {
            return builder.toString();
        }

        builder.append('?');

        // Keys are written unencoded; a parameter with no values renders as key=, and repeated
        // keys stay as separate pairs.
        for (int i = 0; i < parametersUsed; ++i) {
            if (i > 0) {
                builder.append('&');
            }
            Parameter parameter = mParameters.get(i);
            builder.append(parameter.mKey);
            builder.append('=');
            for (int j = 0, limit = parameter.mValues.size(); j < limit; ++j) {
                if (j > 0) {
                    builder.append(',');
                }
                try {
                    builder.append(URLEncoder.encode(String.valueOf(parameter.mValues.get(j)), ENCODING));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return builder.toString();
    }

    private static final class Parameter {

        final String mKey;
        final List<Object> mValues;

        Parameter(String key) {
            mKey = key;
            mValues = new ArrayList<>();
        }

        Parameter addValues(Object... values) {
            mValues.addAll(Arrays.asList(values));
            return this;
        }

    }

}
