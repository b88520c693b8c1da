package melvadex.calculator_free.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlComponents {

    private static final Pattern PATTERN = Pattern.compile("^((?:https?|ftp)://)?(?:www\\.)?([^/\\?#]+)(([^\\?#]+)?([^#]+)?(.+)?)$", Pattern.CASE_INSENSITIVE);

    private final Matcher mMatcher;
    private final boolean mParsed;

    /**
     * Every getter requires isParsed() to be true, otherwise Matcher.group throws.
     */
    public UrlComponents(String url) {
        mMatcher = PATTERN.matcher(url);
        mParsed = mMatcher.find();
    }

    public boolean isParsed() {
        return mParsed;
    }

    public String getProtocol() {
        return mMatcher.group(1);
    }

    public String getDomain() {
        return mMatcher.group(2);
    }

    public String getDomainRelative() {
        return mMatcher.group(3);
    }

    public String getPath() {
        return mMatcher.group(4);
    }

    public String getParams() {
        return mMatcher.group(5);
    }

    public String getHash() {
        return mMatcher.group(6);
    }

}
