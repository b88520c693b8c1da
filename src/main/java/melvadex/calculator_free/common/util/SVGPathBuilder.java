package melvadex.calculator_free.common.util;

import android.graphics.Path;
import android.graphics.PointF;

import melvadex.calculator_free.common.resource.Metric;

/**
 * <p>The {@code SVGPathBuilder} class is a wrapper for the {@link Path} class
 * that produces its instances by building SVG paths according to specific
 * descriptive path definition strings. See the
 * <a href="http://www.w3.org/TR/SVG/paths.html">W3C recommendation</a> for more
 * details.
 * <p>A path is defined by a path definition string that represents a sequence
 * of path commands. A negative {@code y} value means the {@code y} coordinate
 * is measured <i>upwards</i> from the path origin.
 * <p>The {@code SVGPathBuilder} supports all basic SVG path commands (except
 * {@code A}, {@code a}, {@code Q}, {@code q}, {@code T}, {@code t}). Also it
 * supports {@link Path} primitive elements like a <i>circle</i>,
 * <i>rectangle</i> or <i>rounded rectangle</i>. Using aforementioned commands
 * on the elements makes them <i>contours</i>.
 * <p>It is possible to use multiple <i>contours</i> but they must share the same
 * {@link android.graphics.Path.FillType}. That is, for instance, if a <i>path</i>
 * has {@link android.graphics.Path.FillType#EVEN_ODD} {@link android.graphics.Path.FillType}
 * a <i>contour</i> can't be drawn with {@link android.graphics.Path.Direction#CW}
 * direction and another one with {@link android.graphics.Path.Direction#CCW}
 * with default {@link android.graphics.Path.FillType}.
 * <p>Using the {@code z} command means that after the contour is closed, a new
 * contour with the same {@link android.graphics.Path.FillType} will be started
 * automatically.
 * <p>The {@code SVGPathBuilder} resizes all <i>contour</i>s according to
 * specified <i>scale</i>.
 */

public class SVGPathBuilder {

    /**
     * Single Path returned by build(); every command appends to it.
     */
    private final Path mPath = new Path();
    private float mScale;
    /**
     * Current pen point, already multiplied by the scale in effect when it was set.
     */
    private float mX, mY;

    public SVGPathBuilder() {
        this(1f);
    }

    public SVGPathBuilder(final float scale) {
        this(scale, true);
    }

    public SVGPathBuilder(final float scale, boolean evenOdd) {
        mScale = scale;
        if (evenOdd) {
            // With false the Path keeps its default WINDING fill type.
            mPath.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    /**
     * Affects only later commands; the stored pen point keeps its old scaling.
     */
    public SVGPathBuilder setScale(final float scale) {
        mScale = scale;
        return this;
    }

    /**
     * Primitives are placed at the pen point and never move it.
     */
    public SVGPathBuilder circle(final float r) {
        mPath.addCircle(mX, mY, scale(r), Path.Direction.CW);
        return this;
    }

    public SVGPathBuilder rect(final float side) {
        return rect(side, side);
    }

    public SVGPathBuilder rect(final float width, final float height) {
        mPath.addRect(mX, mY, mX + scale(width), mY + scale(height), Path.Direction.CW);
        return this;
    }

    public SVGPathBuilder roundRect(final float width, final float height, final float r) {
        final float rx = scale(r);
        mPath.addRoundRect(Metric.rectF(mX, mY, mX + scale(width), mY + scale(height)), rx, rx, Path.Direction.CW);
        return this;
    }

    public SVGPathBuilder roundRect(final float width, final float height, final float tlr, final float trr, final float brr, final float blr) {

        final float w = scale(width);
        final float h = scale(height);

        final float itlr = scale(tlr), itrr = scale(trr), ibrr = scale(brr), iblr = scale(blr);
        // arcTo takes an oval's bounds, so each corner box is twice its radius.
        final float rtlr = itlr + itlr, rtrr = itrr + itrr, rbrr = ibrr + ibrr, rblr = iblr + iblr;

        mPath.moveTo(mX, mY + itlr);
        // Corners run clockwise from top-left (start angles 180, -90, 0, 90); arcTo joins each arc
        // to the previous one with a straight side.
        mPath.arcTo(Metric.rectF(mX, mY, mX + rtlr, mY + rtlr), 180, 90);
        mPath.arcTo(Metric.rectF(mX + w - rtrr, mY, mX + w, mY + rtrr), -90, 90);
        mPath.arcTo(Metric.rectF(mX + w - rbrr, mY + h - rbrr, mX + w, mY + h), 0, 90);
        mPath.arcTo(Metric.rectF(mX, mY + h - rblr, mX + rblr, mY + h), 90, 90);

        return z();
    }

    /**
     * Bounds are absolute and scaled, and the pen point is not updated, so later relative commands
     * still start from the previous point.
     */
    public SVGPathBuilder arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        mPath.arcTo(Metric.rectF(scale(left), scale(top), scale(right), scale(bottom)), startAngle, sweepAngle);
        return this;
    }

    public SVGPathBuilder M(final float x1, final float y1) {
        mPath.moveTo(setX(x1), setY(y1));
        return this;
    }

    public SVGPathBuilder m(final float x1, final float y1) {
        mPath.moveTo(setRX(x1), setRY(y1));
        return this;
    }

    public SVGPathBuilder L(final float x1, final float y1) {
        mPath.lineTo(setX(x1), setY(y1));
        return this;
    }

    public SVGPathBuilder l(final float x1, final float y1) {
        mPath.lineTo(setRX(x1), setRY(y1));
        return this;
    }

    public SVGPathBuilder H(final float x1) {
        // Only x changes; y is reused from the pen point.
        mPath.lineTo(setX(x1), mY);
        return this;
    }

    public SVGPathBuilder h(final float x1) {
        mPath.lineTo(setRX(x1), mY);
        return this;
    }

    public SVGPathBuilder V(final float y1) {
        mPath.lineTo(mX, setY(y1));
        return this;
    }

    public SVGPathBuilder v(final float y1) {
        mPath.lineTo(mX, setRY(y1));
        return this;
    }

    public SVGPathBuilder C(final float x1, final float y1, final float x2, final float y2, final float x, final float y) {
        // Control points are absolute and leave the pen point alone; only the end point moves it.
        mPath.cubicTo(scale(x1), scale(y1), scale(x2), scale(y2), setX(x), setY(y));
        return this;
    }

    public SVGPathBuilder c(final float x1, final float y1, final float x2, final float y2, final float x, final float y) {
        // Java evaluates arguments left to right, so the control points use the pen point before
        // setRX and setRY move it.
        mPath.cubicTo(mX + scale(x1), mY + scale(y1), mX + scale(x2), mY + scale(y2), setRX(x), setRY(y));
        return this;
    }

    public SVGPathBuilder S(final float x2, final float y2, final float x, final float y) {
        // The first control point comes from this segment's own points, not from the previous
        // command; it is found relative to the pen point, as for s.
        final float x0 = mX / mScale, y0 = mY / mScale;
        PointF cp = firstControlPointForCubicBezier(x2 - x0, y2 - y0, x - x0, y - y0);
        C(cp.x + x0, cp.y + y0, x2, y2, x, y);
        return this;
    }

    public SVGPathBuilder s(final float x2, final float y2, final float x, final float y) {
        PointF cp = firstControlPointForCubicBezier(x2, y2, x, y);
        c(cp.x, cp.y, x2, y2, x, y);
        return this;
    }

    public SVGPathBuilder z() {
        mPath.close();
        return this;
    }

    /**
     * Returns the live Path, not a copy; commands issued afterwards still change it.
     */
    public Path build() {
        return mPath;
    }

    private float setX(final float x) {
        return mX = scale(x);
    }

    private float setY(final float y) {
        return mY = scale(y);
    }

    private float setRX(final float x) {
        return mX += scale(x);
    }

    private float setRY(final float y) {
        return mY += scale(y);
    }

    private float scale(final float x) {
        return mScale * x;
    }

    private static PointF firstControlPointForCubicBezier(float x2, float y2, float x, float y) {
        final PointF controlPoint;

        // Axis-aligned chords mirror the second control point across the chord's midpoint line:
        // x=0, y=10 with (3, 7) gives (3, 3); x=10, y=0 with (7, 3) gives (3, 3).
        if (x == 0) {
            controlPoint = Metric.pointF(x2, y - y2);
        } else if (y == 0) {
            controlPoint = Metric.pointF(x - x2, y2);
        } else {
            // The second control point is mirrored across the chord's perpendicular bisector: the
            // point lies at distance l from the start, as far as the second control point lies
            // from the end, at angle 2 * a1 - a2; x is non-zero here, so y / x is defined. atan
            // turns d by half a turn when dx < 0, so the sign undoes it.
            final double dx = x - x2;
            final double dy = y - y2;
            final double l = Math.sqrt(dx * dx + dy * dy);
            final double a1 = Math.atan(y / x);
            final double a2 = Math.atan(dy / dx);
            final double b1 = a1 - a2;
            final double b2 = a1 + b1;

            controlPoint = Metric.pointF(
                    (dx < 0 ? -1 : 1) * (float) (l * Math.cos(b2)),
                    (dx < 0 ? -1 : 1) * (float) (l * Math.sin(b2)));
        }

        return controlPoint;
    }
}
