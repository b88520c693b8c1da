/*
 * Checks how SVG path text and chained SVGPathBuilder calls become Android Paths by comparing the
 * box that bounds() reports. The expected boxes take in curve control points as well as the drawn
 * curve: the first curve in the parsed case peaks at y 7.5, yet the box reaches 10.
 */
package melvadex.calculator_free.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Path;
import android.graphics.RectF;

import melvadex.calculator_free.common.util.svgpathparser.SvgPathParser;
import melvadex.calculator_free.common.util.svgpathparser.SvgPathSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules that turn the icons' path data and built-in shapes into paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPathsTest {

  private static RectF bounds(Path path) {
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    return bounds;
  }

  @Test
  public void svgPathDataMirrorsNoCurveControlAcrossALineAndRejectsANumberWithoutDigits()
      throws SvgPathSyntaxException {
    // After the horizontal line the smooth curve starts with no reflected tangent, so nothing
    // rises above y 0.
    assertEquals(new RectF(0, 0, 30, 10), bounds(SvgPathParser.parse("M0 0C0 10 10 10 10 0H20S30 10 30 0")));
    // A minus sign followed by a space and no digits is not a number, so parse must throw
    // SvgPathSyntaxException.
    assertThrows(SvgPathSyntaxException.class, () -> SvgPathParser.parse("M0 0L- 1"));
  }

  /**
   * Tracing s(8, 6, 10, 5) from the origin: the chord runs to (10, 5), and (8, 6) mirrored across
   * its perpendicular bisector through (5, 2.5) lands on (0.4, 2.2), which is inside the box.
   */
  @Test
  public void builtShapesMirrorAcrossTheChordFromThePenPointAndRoundRectsStayAtIt() {
    // s(8, 6, 10, 5) mirrors (8, 6) to (0.4, 2.2); S does the same from the pen point.
    assertEquals(new RectF(0, 0, 10, 6), bounds(new SVGPathBuilder().s(8, 6, 10, 5).build()));
    // This is the same curve with the pen at (10, 10). The chord to (20, 15) gives the mirrored
    // control (10.4, 12.2), so the box is the first one shifted by 10.
    assertEquals(new RectF(10, 10, 20, 16), bounds(new SVGPathBuilder().M(10, 10).S(18, 16, 20, 15).build()));
    // The builder made with 2 draws the 10 by 10 round rect as 20 by 20 from the origin.
    assertEquals(new RectF(0, 0, 20, 20), bounds(new SVGPathBuilder(2).roundRect(10, 10, 1, 1, 1, 1).build()));
  }
}
