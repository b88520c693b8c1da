package melvadex.calculator_free.common.util;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Temps;

/**
 * Builds a {@link Path} with absolute and relative drawing commands.
 */
public class PathBuilder {
    /**
     * Control point value for an oval quadrant.
     */
    private static final float OVAL_QUADRANT_CONTROL_VALUE = 0.5522848f;
    /**
     * Turns an angle into a fraction of a quadrant, e.g. acos of 0.7071 is PI/4, giving 0.5.
     */
    private static final double PI_HALF = Math.PI / 2;

    /** the previous control point of the path builder */
    private float mPrevX = 0.0f, mPrevY = 0.0f;
    /** the current point of the path builder */
    private float mX = 0.0f, mY = 0.0f;
    /** the Path object being constructed */
    private final Path mPath = new Path();

    /**
     * Constructs a new path builder using the even-odd rule
     */
    public PathBuilder() {
        // The no-argument builder fills with the even-odd rule.
        this(true);
    }

    /**
     * Constructs a new path builder using the specified winding rule
     * @param eoFill if true, the path will use even-odd filling rule
     */
    public PathBuilder(final boolean eoFill)  {
        // When false, the Path keeps its default fill type.
        if (eoFill) {
            mPath.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    /**
     * Add a circle around the current point to the current path
     * @param radius the circles radius
     */
    public PathBuilder circle(final float radius) {
        // The circle is centred on the current point, which does not move.
        mPath.addCircle(this.mX, this.mY, radius, Path.Direction.CW);
        return this;
    }

    /**
     * A square whose top-left corner is the current point.
     */
    public PathBuilder rect(final float side) {
        return rect(side, side);
    }

    /**
     * Add a rectangle to the current path
     * @param width width of the rectangle
     * @param height height of the rectangle
     */
    public PathBuilder rect(final float width, final float height) {
        // The current point is the top-left corner and is not moved by this call.
        this.mPath.addRect(this.mX, this.mY, this.mX + width, this.mY + height, Path.Direction.CW);
        return this;
    }

    /**
     * The same radius is used for both x and y of every corner, and the current point does not
     * move.
     */
    public PathBuilder roundRect(final float width, final float height, float radius) {
        this.mPath.addRoundRect(Temps.rectF(this.mX, this.mY, this.mX + width, this.mY + height), radius, radius, Path.Direction.CW);
        return this;
    }

    /**
     * Corners go clockwise from top-left: radius1 top-left, radius2 top-right, radius3
     * bottom-right, radius4 bottom-left. Each arc's box is a 2r square in its corner, e.g. width
     * 100 and radius2 10 give x from 80 to 100. The straight sides come from arcTo joining each
     * arc to the previous one. If the path already has a point, the first arc is joined to it by a
     * line. The shape is closed, but mX and mY are left at the top-left.
     */
    public PathBuilder roundRect(final float width, final float height, float radius1, float radius2, float radius3, float radius4) {
        float d1 = 2 * radius1;
        float d2 = 2 * radius2;
        float d3 = 2 * radius3;
        float d4 = 2 * radius4;
        this.mPath.arcTo(Temps.rectF(this.mX, this.mY, this.mX + d1, this.mY + d1), 180, 90);
        this.mPath.arcTo(Temps.rectF(this.mX + width - d2, this.mY, this.mX + width, this.mY + d2), -90, 90);
        this.mPath.arcTo(Temps.rectF(this.mX + width - d3, this.mY + height - d3, this.mX + width, this.mY + height), 0, 90);
        this.mPath.arcTo(Temps.rectF(this.mX, this.mY + height - d4, this.mX + d4, this.mY + height), 90, 90);
        return close();
    }

    /**
     * Add an arc to the current path, joined with the pre-existing path.
     * Starting from the particular angle runs clockwise around the oval, following the circumference
     * of the oval, until reaching the end angle, degreeStart + degreeSpan.
     * If there is an existing path, a line will be drawn connecting the starting point of the arc
     * to the end of the pre-existing path's shape.
     * @param left the left coordinate of the bounding rectangle.
     * @param top the top coordinate of the bounding rectangle.
     * @param right the right coordinate of the bounding rectangle.
     * @param bottom the bottom coordinate of the bounding rectangle.
     * @param degreeStart the degree on the origin oval join the arc path at.
     * @param degreeSpan how many degrees to draw (can be negative).
     */
    public PathBuilder arcTo(final float left, final float top, final float right, final float bottom, float degreeStart, float degreeSpan) {
        // mX, mY and the previous control point are not updated, so relative commands after this
        // still measure from the earlier point.
        this.mPath.arcTo(Temps.rectF(left, top, right, bottom), degreeStart, degreeSpan);
        return this;
    }

    /**
     * Add an arc to the current path, joined with the pre-existing path.
     * The bounding rectangle is given relative to the current point.
     * Starting from the particular angle runs clockwise around the oval, following the circumference
     * of the oval, until reaching the end angle, degreeStart + degreeSpan.
     * If there is an existing path, a line will be drawn connecting the starting point of the arc
     * to the end of the pre-existing path's shape.
     * @param left the left coordinate of the bounding rectangle.
     * @param top the top coordinate of the bounding rectangle.
     * @param right the right coordinate of the bounding rectangle.
     * @param bottom the bottom coordinate of the bounding rectangle.
     * @param degreeStart the degree on the origin oval join the arc path at.
     * @param degreeSpan how many degrees to draw (can be negative).
     */
    public PathBuilder rArcTo(final float left, final float top, final float right, final float bottom, float degreeStart, float degreeSpan) {
        // Only the box is offset by the current point; the current point stays put and does not
        // move to the arc's end.
        this.mPath.arcTo(Temps.rectF(this.mX + left, this.mY + top, this.mX + right, this.mY + bottom), degreeStart, degreeSpan);
        return this;
    }

    /**
     * Start a new sub path at the given point
     * @param x the x coordinate to start the new sub path back to
     * @param y the y coordinate to start the new sub path back to
     */
    public PathBuilder moveTo(final float x, final float y) {
        // The previous control point is reset to the new point, so a smooth curve right after a
        // move uses the current point as its mirrored control.
        this.mPath.moveTo(this.mPrevX = this.mX = x, this.mPrevY = this.mY = y);
        return this;
    }

    public PathBuilder rMoveTo(final float dX, final float dY) {
        this.mPath.moveTo(this.mPrevX = (this.mX += dX), this.mPrevY = (this.mY += dY));
        return this;
    }

    /**
     * Draw a line from the current point to the specified point
     * @param x the x coordinate of the ending point for the line
     * @param y the y coordinate of the ending point for the line
     */
    public PathBuilder lineTo(final float x, final float y) {
        // Lines also set the previous control point to their end, so a smooth curve after a line
        // starts with no reflected tangent.
        this.mPath.lineTo(this.mPrevX = this.mX = x, this.mPrevY = this.mY = y);
        return this;
    }

    public PathBuilder rLineTo(final float dX, final float dY) {
        this.mPath.lineTo(this.mPrevX = (this.mX += dX), this.mPrevY = (this.mY += dY));
        return this;
    }

    public PathBuilder horizontalLineTo(final float x) {
        this.mPath.lineTo(this.mPrevX = this.mX = x, this.mPrevY = this.mY);
        return this;
    }

    public PathBuilder rHorizontalLineTo(final float dX) {
        this.mPath.lineTo(this.mPrevX = (this.mX += dX), this.mPrevY = this.mY);
        return this;
    }

    public PathBuilder verticalLineTo(final float y) {
        this.mPath.lineTo(this.mPrevX = this.mX, this.mPrevY = this.mY = y);
        return this;
    }

    public PathBuilder rVerticalLineTo(final float dY) {
        this.mPath.lineTo(this.mPrevX = this.mX, this.mPrevY = (this.mY += dY));
        return this;
    }

    /**
     * Draw a bezier curve from the current point to the specified point, with the specified control points
     * @param cx1 the x coordinate of the 1st control point on a cubic curve
     * @param cy1 the y coordinate of the 1st control point on a cubic curve
     * @param cx2 the x coordinate of the 2nd control point on a cubic curve
     * @param cy2 the y coordinate of the 2nd control point on a cubic curve
     * @param x2 the x coordinate of the end point on a cubic curve
     * @param y2 the y coordinate of the end point on a cubic curve
     */
    public PathBuilder curveTo(final float cx1, final float cy1, final float cx2, final float cy2, final float x2, final float y2) {
        // The second control point is stored so smoothCurveTo can mirror it.
        this.mPath.cubicTo(cx1, cy1, this.mPrevX = cx2, this.mPrevY = cy2, this.mX = x2, this.mY = y2);
        return this;
    }

    public PathBuilder rCurveTo(final float dCx1, final float dCy1, final float dCx2, final float dCy2, final float dX2, final float dY2) {
        // Arguments are evaluated left to right, so both control offsets use the old current point
        // before mX and mY advance. E.g. from (10,10) with dCx2 5 and dX2 20, the second control x
        // is 15 and the end x is 30.
        this.mPath.cubicTo(this.mX + dCx1, this.mY + dCy1, this.mPrevX = this.mX + dCx2, this.mPrevY = this.mY + dCy2, this.mX += dX2, this.mY += dY2);
        return this;
    }

    /**
     * Example: current point (10,10) and previous control (6,8) give a first control point of
     * (14,12).
     */
    public PathBuilder smoothCurveTo(final float cx2, final float cy2, final float x2, final float y2) {
        // you get the mirror of the last CB curve control point relative to the current point
        this.mPath.cubicTo(2 * this.mX - this.mPrevX, 2 * this.mY - this.mPrevY, this.mPrevX = cx2, this.mPrevY = cy2, this.mX = x2, this.mY = y2);
        return this;
    }

    /**
     * As in rCurveTo, the offsets use the current point from before the curve, since mX and mY
     * advance only in the last arguments.
     */
    public PathBuilder rSmoothCurveTo(final float dCx2, final float dCy2, final float dX2, final float dY2) {
        // you get the mirror of the last CB curve control point relative to the current point
        this.mPath.cubicTo(2 * this.mX - this.mPrevX, 2 * this.mY - this.mPrevY, this.mPrevX = this.mX + dCx2, this.mPrevY = this.mY + dCy2, this.mX += dX2, this.mY += dY2);
        return this;
    }

    /**
     * Draw a quadratic bezier curve from the current point to the specified point, with the specified control point
     * @param cx the x coordinate of the control point on a quadratic curve
     * @param cy the y coordinate of the control point on a quadratic curve
     * @param x2 the x coordinate of the end point on a quadratic curve
     * @param y2 the y coordinate of the end point on a quadratic curve
     */
    public PathBuilder quadTo(final float cx, final float cy, final float x2, final float y2) {
        // The control point is stored for smoothQuadTo. A cubic also stores its second control, so
        // a smooth quad after a cubic mirrors that point.
        this.mPath.quadTo(this.mPrevX = cx, this.mPrevY = cy, this.mX = x2, this.mY = y2);
        return this;
    }

    public PathBuilder rQuadTo(final float dCx, final float dCy, final float dX2, final float dY2) {
        this.mPath.quadTo(this.mPrevX = this.mX + dCx, this.mPrevY = this.mY + dCy, this.mX += dX2, this.mY += dY2);
        return this;
    }

    /**
     * The mirrored point becomes the new previous control, so a chain of smooth quads keeps
     * reflecting.
     */
    public PathBuilder smoothQuadTo(final float x2, final float y2) {
        // you get the mirror of the last QB curve control point relative to the current point
        this.mPath.quadTo(this.mPrevX = 2 * this.mX - this.mPrevX, this.mPrevY = 2 * this.mY - this.mPrevY, this.mX = x2, this.mY = y2);
        return this;
    }

    public PathBuilder rSmoothQuadTo(final float dX2, final float dY2) {
        // you get the mirror of the last QB curve control point relative to the current point
        this.mPath.quadTo(this.mPrevX = 2 * this.mX - this.mPrevX, this.mPrevY = 2 * this.mY - this.mPrevY, this.mX += dX2, this.mY += dY2);
        return this;
    }

    /**
     * Draw an elliptical arc from the current point to the specified point, like the SVG arc command.
     * The arc is approximated by bezier curves, one per quadrant.
     */
    public PathBuilder arcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        // Follows SVG arc rules: negative radii use their absolute values, zero radii give a line,
        // and equal end points draw nothing.
        final double targX = x, targY = y;

        rx = Math.abs(rx);
        ry = Math.abs(ry);

        if (rx == 0 || ry == 0) {
            return lineTo(x, y);
        }
        if (this.mX == x && this.mY == y) {
            return this;
        }

        final double sinPhi, cosPhi;
        if (rotation == 0.0f) {
            sinPhi = 0;
            cosPhi = 1;
        } else {
            // Maps the end points into a space where the ellipse becomes a unit circle: rotate by
            // minus the rotation, then divide by the radii.
            double radianRotation = (float) Math.toRadians(rotation);
            cosPhi = Math.cos(radianRotation);
            sinPhi = Math.sin(radianRotation);
        }

        double curX = this.mX, curY = this.mY;

        final double midX = (curX + targX) / 2;
        final double midY = (curY + targY) / 2;

        final double x1 = (cosPhi * (curX - midX) + sinPhi * (curY - midY)) / rx;
        final double y1 = (-sinPhi * (curX - midX) + cosPhi * (curY - midY)) / ry;

        // r2 is the squared half-chord in unit-circle space; 1 or more means the chord is at least
        // a diameter.
        final double r2 = x1 * x1 + y1 * y1;

        if (r2 >= 1.0d) {
            // the radii are too small, the center lies on the line between the end points
            double cx1 = rx * y1, cy1 = ry * x1;
            if (sweep) {
                cx1 = -cx1;
            } else {
                cy1 = -cy1;
            }
            final double cx = cosPhi * cx1 - sinPhi * cy1, cy = cosPhi * cy1 + sinPhi * cx1;
            final double centerX = midX + cx, centerY = midY + cy;

            ovalQuadrant((float) curX, (float) curY, (float) (curX + cx), (float) (curY + cy), (float) centerX, (float) centerY, 0, 1);
            ovalQuadrant((float) centerX, (float) centerY, (float) (targX + cx), (float) (targY + cy), x, y, 0, 1);
            return this;
        }

        // Equal flags put the centre on one side of the chord, unequal flags on the other.
        largeArc = (largeArc == sweep);
        // Distance of the centre from the midpoint in unit-circle space, e.g. r2 = 0.25 gives z =
        // sqrt(3), about 1.732.
        final double z = Math.sqrt((1.0d - r2) / r2);
        final double cx1 = largeArc ? -z * y1 : z * y1, cy1 = largeArc ? z * x1 : -z * x1;
        // Scale by the radii, then rotate back, to get the centre offset in path space.
        final double cx = cosPhi * cx1 * rx - sinPhi * cy1 * ry;
        final double cy = cosPhi * cy1 * ry + sinPhi * cx1 * rx;
        final double centerX = cx + midX, centerY = cy + midY;

        // Vectors from the centre to the start and end in unit-circle space. They have length 1,
        // so their dot product is a cosine that acos accepts.
        final double tempEndX = -(x1 + cx1), tempEndY = -(y1 + cy1);
        double tempStartX = x1 - cx1, tempStartY = y1 - cy1;
        boolean wasOnCurve = false;
        // Fraction of a quadrant for the piece now being drawn; 1 means a full quadrant.
        float sweepLeft = 1.0f;
        int step = 0;

        // Each pass draws one quadrant from the current start, ending with a partial quadrant that
        // reaches the target.
        for (;;) {
            // rotate a quarter turn in the sweep direction
            final double rotatedX, rotatedY;
            if (sweep) {
                rotatedX = -tempStartY;
                rotatedY = tempStartX;
            } else {
                rotatedX = tempStartY;
                rotatedY = -tempStartX;
            }
            // A positive value means the end lies on the sweep side of the start.
            if ((rotatedX * tempEndX + rotatedY * tempEndY) > 0) {
                // the end point lies within this quadrant
                final double dot = tempStartX * tempEndX + tempStartY * tempEndY;
                // Within 90 degrees of the start, so only acos(dot)/(PI/2) of this quadrant is
                // drawn and the loop stops. When dot is negative, a full quadrant is drawn and the
                // loop goes on.
                if (dot >= 0) {
                    sweepLeft = (float) (Math.acos(dot) / PI_HALF);
                    step = 1;
                }

                wasOnCurve = true;
            } else if (wasOnCurve) {
                // The end was reached exactly at the last quadrant boundary, so nothing more is
                // drawn.
                break;
            }

            // rotate back into the coordinate space of the path
            final double sx = cosPhi * rotatedX * rx - sinPhi * rotatedY * ry;
            final double sy = cosPhi * rotatedY * ry + sinPhi * rotatedX * rx;
            final double nextX = centerX + sx, nextY = centerY + sy;

            ovalQuadrant((float) curX, (float) curY, (float) (curX + sx), (float) (curY + sy), (float) nextX, (float) nextY, 0, sweepLeft);

            if (step == 1) {
                break;
            }

            // next
            curX = nextX;
            curY = nextY;
            // The rotated vector becomes the start direction of the next quadrant.
            tempStartX = rotatedX;
            tempStartY = rotatedY;
        }

        return this;
    }

    /**
     * The end point is relative to the current point; the radii and rotation are not.
     */
    public void rArcTo(float rx, float ry, float rotation, boolean largeArc, boolean sweep, float dX2, float dY2) {
        arcTo(rx, ry, rotation, largeArc, sweep, this.mX + dX2, this.mY + dY2);
    }

    /**
     * Approximates a part of an oval quadrant with a bezier curve.
     *
     * @param sx the origin x coordinate
     * @param sy the origin y coordinate
     * @param cx the corner x coordinate
     * @param cy the corner y coordinate
     * @param dx the destination x coordinate
     * @param dy the destination y coordinate
     * @param startT the starting point of the drawn oval in the range 0..1
     * @param endT the end point of the drawn oval in the range 0..1
     */
    private void ovalQuadrant(float sx, float sy, final float cx, final float cy, float dx, float dy, float startT, final float endT) {
        // Control points lie on the tangents toward the corner at 0.5522848 of the way. E.g. from
        // (10,0) with corner (10,10) to (0,10), they are (10,5.52) and (5.52,10).
        float p1x = sx + (cx - sx) * OVAL_QUADRANT_CONTROL_VALUE;
        float p1y = sy + (cy - sy) * OVAL_QUADRANT_CONTROL_VALUE;
        float p2x = dx + (cx - dx) * OVAL_QUADRANT_CONTROL_VALUE;
        float p2y = dy + (cy - dy) * OVAL_QUADRANT_CONTROL_VALUE;

        // We now have the four control points for a full quadrant Bezier curve.
        // Cut it down to the part between startT and endT.

        if (endT < 1.0f) {
            // De Casteljau split that keeps the part from the start to endT; e.g. with endT 0.5
            // the new destination is the curve's midpoint.
            float ONE_MINUS_END_T = 1.0f - endT;
            float p3x = dx + (p2x - dx) * ONE_MINUS_END_T;
            float p3y = dy + (p2y - dy) * ONE_MINUS_END_T;
            float p4x = p2x + (p1x - p2x) * ONE_MINUS_END_T;
            float p4y = p2y + (p1y - p2y) * ONE_MINUS_END_T;
            p1x += (sx - p1x) * ONE_MINUS_END_T;
            p1y += (sy - p1y) * ONE_MINUS_END_T;
            float p5x = p3x + (p4x - p3x) * ONE_MINUS_END_T;
            float p5y = p3y + (p4y - p3y) * ONE_MINUS_END_T;
            p2x = p4x + (p1x - p4x) * ONE_MINUS_END_T;
            p2y = p4y + (p1y - p4y) * ONE_MINUS_END_T;
            dx = p5x + (p2x - p5x) * ONE_MINUS_END_T;
            dy = p5y + (p2y - p5y) * ONE_MINUS_END_T;
        }

        if (startT > 0.0f) {
            if (endT < 1.0f) {
                // After the first split the curve spans only 0..endT, so startT is rescaled; e.g.
                // startT 0.25 with endT 0.5 becomes 0.5.
                startT /= endT;
            }
            float p1Xp = sx + (p1x - sx) * startT;
            float p1Yp = sy + (p1y - sy) * startT;
            float p2Xp = p1x + (p2x - p1x) * startT;
            float p2Yp = p1y + (p2y - p1y) * startT;
            p2x += (dx - p2x) * startT;
            p2y += (dy - p2y) * startT;
            float p3Xp = p1Xp + (p2Xp - p1Xp) * startT;
            float p3Yp = p1Yp + (p2Yp - p1Yp) * startT;
            p1x = p2Xp + (p2x - p2Xp) * startT;
            p1y = p2Yp + (p2y - p2Yp) * startT;
            sx = p3Xp + (p1x - p3Xp) * startT;
            sy = p3Yp + (p1y - p3Yp) * startT;
        }

        // A degenerate curve becomes a line. Drawing through curveTo or lineTo leaves the current
        // point at the arc's end, so smooth curves can follow.
        if (startT != endT && (sx != p1x || p1x != p2x || p2x != dx ||
                sy != p1y || p1y != p2y || p2y != dy)) {
            curveTo(p1x, p1y, p2x, p2y, dx, dy);
        } else {
            lineTo(dx, dy);
        }
    }

    /**
     * Close the current sub path
     */
    public PathBuilder close() {
        // mX and mY stay at the last point, not the start of the subpath, so relative commands
        // after this measure from there.
        this.mPath.close();
        return this;
    }

    /**
     * @return the Path object that has been constructed by this builder
     */
    public Path build() {
        // The same Path instance is returned each time, so later builder calls keep changing it.
        return this.mPath;
    }
}
