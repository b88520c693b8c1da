/*
 * Parses SVG path data into an android.graphics.Path by feeding each command to a PathBuilder. A
 * one-shot parser walks the string with the cursor mPosition: the main loop reads one command
 * letter, pulls its arguments through nextNumber and nextBoolean, and repeats the command while
 * another number follows. hasNext skips whitespace and at most one comma, and the comma only when
 * mNextCanBeComma says the previous token was an argument. Any unknown letter, missing argument or
 * malformed number throws SvgPathSyntaxException.
 */
package melvadex.calculator_free.common.util.svgpathparser;

import android.graphics.Path;

import melvadex.calculator_free.common.util.PathBuilder;

public class SvgPathParser {
    private SvgPathParser(String path) {
        mPath = path;
        mLength = mPath.length();
    }

    /**
     * Each call builds a fresh parser, so cursor and comma state never carry over between strings.
     */
    public static Path parse(String path) throws SvgPathSyntaxException {
        return new SvgPathParser(path).parse();
    }

    private final String mPath;
    private final int mLength;
    private int mPosition;
    /**
     * True right after an argument has been read; only then may a single comma separate it from
     * the next token.
     */
    private boolean mNextCanBeComma;

    /**
     * Java evaluates call arguments left to right, so the nextNumber and nextBoolean calls in each
     * builder call consume the string in parameter order.
     */
    private Path parse() throws SvgPathSyntaxException {
        PathBuilder pb = new PathBuilder();
        mNextCanBeComma = false;
        while (hasNext()) {
            mNextCanBeComma = false;
            // The letter must come directly after any whitespace; a comma here, as in "L1 2,M0 0",
            // reaches the default branch and fails.
            switch (mPath.charAt(mPosition++)) {
                case 'M':
                    // Pairs after the first one of a moveto are treated as lineto, so "M0 0 5 5"
                    // moves to 0,0 and draws to 5,5.
                    pb.moveTo(nextNumber(), nextNumber());
                    while (isNextNumber()) pb.lineTo(nextNumber(), nextNumber());
                    break;
                case 'm':
                    pb.rMoveTo(nextNumber(), nextNumber());
                    while (isNextNumber()) pb.rLineTo(nextNumber(), nextNumber());
                    break;
                case 'A':
                    // The do-while requires at least one full argument set, then repeats the
                    // command while a number follows, so "L1 2 3 4" draws two lines.
                    do {
                        // Flags are read one character each, so "a5 5 0 0150 50" reads large-arc
                        // false, sweep true, then 50 and 50.
                        pb.arcTo(nextNumber(), nextNumber(), nextNumber(), nextBoolean(), nextBoolean(),
                                nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'a':
                    do {
                        pb.rArcTo(nextNumber(), nextNumber(), nextNumber(), nextBoolean(), nextBoolean(),
                                nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'C':
                    do {
                        pb.curveTo(nextNumber(), nextNumber(), nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'c':
                    do {
                        pb.rCurveTo(nextNumber(), nextNumber(), nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'S':
                    do {
                        pb.smoothCurveTo(nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 's':
                    do {
                        pb.rSmoothCurveTo(nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'Q':
                    do {
                        pb.quadTo(nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'q':
                    do {
                        pb.rQuadTo(nextNumber(), nextNumber(), nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'T':
                    do {
                        pb.smoothQuadTo(nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 't':
                    do {
                        pb.rSmoothQuadTo(nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'L':
                    do {
                        pb.lineTo(nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'l':
                    do {
                        pb.rLineTo(nextNumber(), nextNumber());
                    } while (isNextNumber());
                    break;
                case 'H':
                    do {
                        pb.horizontalLineTo(nextNumber());
                    } while (isNextNumber());
                    break;
                case 'h':
                    do {
                        pb.rHorizontalLineTo(nextNumber());
                    } while (isNextNumber());
                    break;
                case 'V':
                    do {
                        pb.verticalLineTo(nextNumber());
                    } while (isNextNumber());
                    break;
                case 'v':
                    do {
                        pb.rVerticalLineTo(nextNumber());
                    } while (isNextNumber());
                    break;
                // Close takes no arguments, so a number right after Z is read as a command letter
                // and fails.
                case 'Z':
                case 'z':
                    pb.close();
                    break;
                default:
                    throw new SvgPathSyntaxException();
            }
            // Resetting here keeps a comma from being accepted between the last argument and the
            // next command letter.
            mNextCanBeComma = false;
        }
        return pb.build();
    }

    /**
     * Only peeks: hasNext may skip whitespace and one comma, but the number itself is not
     * consumed; a leading 'e' does not count as a number start.
     */
    private boolean isNextNumber() {
        if (!hasNext()) return false;
        switch (mPath.charAt(mPosition)) {
            case '-':
            case '+':
            case '.':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            default:
                return false;
        }
    }

    /**
     * Scans the longest run that can form a float, stopping at the first character that cannot
     * extend it.
     */
    private float nextNumber() throws SvgPathSyntaxException {
        if (!hasNext()) throw new SvgPathSyntaxException();
        int position = mPosition;
        boolean allowSign = true, allowDot = true, allowExp = true;
        loop:
        while (mPosition < mLength) {
            final char c = mPath.charAt(mPosition);
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    allowSign = false;
                    break;
                case '-':
                case '+':
                    if (!allowSign) break loop;
                    allowSign = false;
                    break;
                case '.':
                    // A second dot starts a new number: "1.5.5" yields 1.5 and then 0.5.
                    if (!allowDot) break loop;
                    allowDot = allowSign = false;
                    break;
                case 'e':
                case 'E':
                    // Example "1e-5.2" reads 1e-5, then ".2" as the next number.
                    if (!allowExp) break loop;
                    // the exponent may be signed but takes neither a dot nor another exponent
                    allowExp = allowDot = false;
                    allowSign = true;
                    break;
                default:
                    break loop;
            }
            ++mPosition;
        }
        // Nothing consumed, for example on a letter, means the argument is missing.
        if (position == mPosition) throw new SvgPathSyntaxException();
        mNextCanBeComma = true;
        try {
            return Float.parseFloat(mPath.substring(position, mPosition));
        } catch (NumberFormatException e) {
            // A lone sign, a lone dot or an exponent with no digits
            throw new SvgPathSyntaxException();
        }
    }

    /**
     * Only a single '0' or '1' is accepted; other characters, even digits like '2', are errors.
     */
    private boolean nextBoolean() throws SvgPathSyntaxException {
        if (!hasNext()) throw new SvgPathSyntaxException();
        mNextCanBeComma = true;
        switch (mPath.charAt(mPosition)) {
            case '0':
                ++mPosition;
                return false;
            case '1':
                ++mPosition;
                return true;
            default:
                throw new SvgPathSyntaxException();
        }
    }

    /**
     * Moves the cursor past whitespace and at most one comma, and reports whether anything
     * remains; it changes mPosition even when it returns false.
     */
    private boolean hasNext() {
        boolean commaAllowed = mNextCanBeComma;
        while (mPosition < mLength) {
            final char c = mPath.charAt(mPosition);
            switch (c) {
                case 0x20:
                case 0x9:
                case 0xD:
                case 0xA:
                    break;
                case ',':
                    // A second comma stops the skipping and is left for the caller, where it is
                    // always rejected.
                    if (!commaAllowed) return true;
                    commaAllowed = false;
                    break;
                default:
                    return true;
            }
            ++mPosition;
        }
        return false;
    }
}
