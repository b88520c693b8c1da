/*
 * Defines the app's vector icons as shared Android Path constants, each built once at class
 * initialization by chaining SVG-style path commands on an SVGPathBuilder and ending with build().
 * Uppercase commands take absolute coordinates, lowercase ones move relative to the current point,
 * and z closes the current subpath; every shape fits a 24-unit square. Icon only fixes the
 * builder's constructor argument to Device.DP, which is read when the class first loads. The Paths
 * are static and shared, so a caller that changes one changes it for every user.
 */
package melvadex.calculator_free.common.resource;

import android.graphics.Path;

import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.SVGPathBuilder;

public final class Icon extends SVGPathBuilder {
    public Icon() {
        super(Device.DP);
    }

    /**
     * After a roundRect at (6,7), the lid is traced relatively: from (19,4), h(-3.5) reaches
     * (15.5,4), and the two l steps rise to (14.5,3) and drop to (8.5,4) around a 5-unit handle.
     * H(5), v(2), h(14) and V(4) then draw a 2-unit bar across x 5 to 19.
     */
    public static final Path sDelete = new Icon()
        .M(6, 7)
        .roundRect(12, 14, 0, 0, 2, 2)
        .M(19, 4)
        .h(-3.5f)
        .l(-1, -1)
        .h(-5)
        .l(-1, 1)
        .H(5)
        .v(2)
        .h(14)
        .V(4)
        .z()
        .build();

    public static final Path sStar = new Icon()
        .M(12, 17.27f)
        .L(18.18f, 21)
        .L(16.54f, 13.97f)
        .L(22, 9.24f)
        .L(14.81f, 8.62f)
        .L(12, 2)
        .L(9.19f, 8.62f)
        .L(2, 9.24f)
        .L(7.45f, 13.97f)
        .L(5.82f, 21)
        .L(12, 17.27f)
        .z()
        .build();

    /**
     * After the arc and arrowhead, z returns the point to (13,3) under SVG rules, so m(-1,5)
     * starts the hands at (12,8). v(5) and the three l steps reach (13.5,12.25), and V(8) then
     * H(12) return exactly to (12,8).
     */
    public static final Path sHistory = new Icon()
        .M(13, 3)
        .c(-4.97f, 0, -9, 4.03f, -9, 9)
        .H(1)
        .l(3.89f, 3.89f)
        .l(0.07f, 0.14f)
        .L(9, 12)
        .H(6)
        .c(0, -3.87f, 3.13f, -7, 7, -7)
        .s(7, 3.13f, 7, 7)
        .s(-3.13f, 7, -7, 7)
        .c(-1.93f, 0, -3.68f, -0.79f, -4.94f, -2.06f)
        .l(-1.42f, 1.42f)
        .C(8.27f, 19.99f, 10.51f, 21, 13, 21)
        .c(4.97f, 0, 9, -4.03f, 9, -9)
        .s(-4.03f, -9, -9, -9)
        .z()
        .m(-1, 5)
        .v(5)
        .l(4.28f, 2.54f)
        .l(0.72f, -1.21f)
        .l(-3.5f, -2.08f)
        .V(8)
        .H(12)
        .z()
        .build();

    /**
     * m(3,-19) moves from the closed start (9,21) to (12,2) for the outer outline, and
     * m(2.85,11.1) moves from (12,2) to (14.85,13.1) for the inner one.
     */
    public static final Path sLightBulbOutline = new Icon()
        .M(9, 21)
        .c(0, 0.55f, 0.45f, 1, 1, 1)
        .h(4)
        .c(0.55f, 0, 1, -0.45f, 1, -1)
        .v(-1)
        .H(9)
        .v(1)
        .z()
        .m(3, -19)
        .C(8.14f, 2, 5, 5.14f, 5, 9)
        .c(0, 2.38f, 1.19f, 4.47f, 3, 5.74f)
        .V(17)
        .c(0, 0.55f, 0.45f, 1, 1, 1)
        .h(6)
        .c(0.55f, 0, 1, -0.45f, 1, -1)
        .v(-2.26f)
        .c(1.81f, -1.27f, 3, -3.36f, 3, -5.74f)
        .c(0, -3.86f, -3.14f, -7, -7, -7)
        .z()
        .m(2.85f, 11.1f)
        .l(-0.85f, 0.6f)
        .V(16)
        .h(-4)
        .v(-2.3f)
        .l(-0.85f, -0.6f)
        .C(7.8f, 12.16f, 7, 10.63f, 7, 9)
        .c(0, -2.76f, 2.24f, -5, 5, -5)
        .s(5, 2.24f, 5, 5)
        .c(0, 1.63f, -0.8f, 3.16f, -2.15f, 4.1f)
        .z()
        .build();

    /**
     * The slash is the subpath whose L points run (19.73,22), (21,20.73), (3.27,3) and (2,4.27).
     * The final m(4.31,-0.78) goes from the closed start (7.53,9.8) to (11.84,9.02).
     */
    public static final Path sVisibilityOff = new Icon()
        .M(12, 7)
        .c(2.76f, 0, 5, 2.24f, 5, 5)
        .c(0, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
        .l(2.92f, 2.92f)
        .c(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
        .c(-1.73f, -4.39f, -6, -7.5f, -11, -7.5f)
        .c(-1.4f, 0, -2.74f, 0.25f, -3.98f, 0.7f)
        .l(2.16f, 2.16f)
        .C(10.74f, 7.13f, 11.35f, 7, 12, 7)
        .z()
        .M(2, 4.27f)
        .l(2.28f, 2.28f)
        .l(0.46f, 0.46f)
        .C(3.08f, 8.3f, 1.78f, 10.02f, 1, 12)
        .c(1.73f, 4.39f, 6, 7.5f, 11, 7.5f)
        .c(1.55f, 0, 3.03f, -0.3f, 4.38f, -0.84f)
        .l(0.42f, 0.42f)
        .L(19.73f, 22)
        .L(21, 20.73f)
        .L(3.27f, 3)
        .L(2, 4.27f)
        .z()
        .M(7.53f, 9.8f)
        .l(1.55f, 1.55f)
        .c(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
        .c(0, 1.66f, 1.34f, 3, 3, 3)
        .c(0.22f, 0, 0.44f, -0.03f, 0.65f, -0.08f)
        .l(1.55f, 1.55f)
        .c(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
        .c(-2.76f, 0, -5, -2.24f, -5, -5)
        .c(0, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
        .z()
        .m(4.31f, -0.78f)
        .l(3.15f, 3.15f)
        .l(0.02f, -0.16f)
        .c(0, -1.66f, -1.34f, -3, -3, -3)
        .l(-0.17f, 0.01f)
        .z()
        .build();

    /**
     * Three staggered 2-unit bars. The first spans x 5 to 19. m(-2,4) from the closed start (5,13)
     * lands at (3,17) for a bar spanning 3 to 17, and the last spans 7 to 21.
     */
    public static final Path sClearAll = new Icon()
        .M(5, 13)
        .h(14)
        .v(-2)
        .H(5)
        .v(2)
        .z()
        .m(-2, 4)
        .h(14)
        .v(-2)
        .H(3)
        .v(2)
        .z()
        .M(7, 7)
        .v(2)
        .h(14)
        .V(7)
        .H(7)
        .z()
        .build();

    /**
     * After H(21) the point is (21,13), and z supplies the vertical edge back to (21,11), which
     * sArrowBack draws explicitly with v(-2).
     */
    public static final Path sKeyboardBackspace = new Icon()
        .M(21, 11)
        .H(6.83f)
        .l(3.58f, -3.59f)
        .L(9, 6)
        .l(-6, 6)
        .l(6, 6)
        .l(1.41f, -1.41f)
        .L(6.83f, 13)
        .H(21)
        .z()
        .build();

    public static final Path sArrowBack = new Icon()
        .M(20, 11)
        .H(7.83f)
        .l(5.59f, -5.59f)
        .L(12, 4)
        .l(-8, 8)
        .l(8, 8)
        .l(1.41f, -1.41f)
        .L(7.83f, 13)
        .H(20)
        .v(-2)
        .z()
        .build();

    /**
     * Twelve vertices outline two crossing bars; offsets of 1.4 along each axis make each bar
     * about 2 units wide (1.4 times the square root of 2).
     */
    public static final Path sClose = new Icon()
        .M(19, 6.4f)
        .L(17.6f, 5)
        .L(12, 10.6f)
        .L(6.4f, 5)
        .L(5, 6.4f)
        .L(10.6f, 12)
        .L(5, 17.6f)
        .L(6.4f, 19)
        .L(12, 13.4f)
        .L(17.6f, 19)
        .L(19, 17.6f)
        .L(13.4f, 12)
        .z()
        .build();

    public static final Path sMoreHorizontal = new Icon()
        .M(6, 12)
        .circle(2)
        .M(12, 12)
        .circle(2)
        .M(18, 12)
        .circle(2)
        .build();

    /**
     * Symmetric about x=12: the side rects at x 0 and 22 (y 9 to 15) and at x 3 and 19 (y 7 to 17)
     * mirror each other around the body.
     */
    public static final Path sVibration = new Icon()
        .M(6, 3)
        .roundRect(12, 18, 1.5f)
        .M(8, 5)
        .rect(8, 14)
        .M(0, 9)
        .rect(2, 6)
        .M(3, 7)
        .rect(2, 10)
        .M(22, 9)
        .rect(2, 6)
        .M(19, 7)
        .rect(2, 10)
        .build();

    /**
     * A single outline walks around the three round ends and the two joining strokes; each s
     * mirrors the previous control point so the two halves of an end meet smoothly.
     */
    public static final Path sShare = new Icon()
        .M(18, 16.08f)
        .c(-0.76f, 0, -1.44f, 0.3f, -1.96f, 0.77f)
        .L(8.91f, 12.7f)
        .c(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
        .s(-0.04f, -0.47f, -0.09f, -0.7f)
        .l(7.05f, -4.11f)
        .c(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
        .c(1.66f, 0, 3, -1.34f, 3, -3)
        .s(-1.34f, -3, -3, -3)
        .s(-3, 1.34f, -3, 3)
        .c(0, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
        .L(8.04f, 9.81f)
        .C(7.5f, 9.31f, 6.79f, 9, 6, 9)
        .c(-1.66f, 0, -3, 1.34f, -3, 3)
        .s(1.34f, 3, 3, 3)
        .c(0.79f, 0, 1.5f, -0.31f, 2.04f, -0.81f)
        .l(7.12f, 4.16f)
        .c(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
        .c(0, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
        .c(1.61f, 0, 2.92f, -1.31f, 2.92f, -2.92f)
        .s(-1.31f, -2.92f, -2.92f, -2.92f)
        .z()
        .build();

    public static final Path sCheckBoxOutlineBlank = new Icon()
        .M(3, 3)
        .roundRect(18, 18, 2)
        .M(5, 5)
        .rect(14)
        .build();

    /**
     * The check traces (10,17), (5,12), (6.41,10.59), (10,14.17), (17.59,6.58) and (19,8), and
     * l(-9,9) returns to (10,17).
     */
    public static final Path sCheckBox = new Icon()
        .M(3, 3)
        .roundRect(18, 18, 2)
        .M(10, 17)
        .l(-5, -5)
        .l(1.41f, -1.41f)
        .L(10, 14.17f)
        .l(7.59f, -7.59f)
        .L(19, 8)
        .l(-9, 9)
        .z()
        .build();

    public static final Path sRadioButtonUnchecked = new Icon()
        .M(12, 12)
        .circle(10)
        .circle(8)
        .build();

    public static final Path sRadioButtonChecked = new Icon()
        .M(12, 12)
        .circle(10)
        .circle(8)
        .circle(5)
        .build();

    /**
     * Both stars close with an explicit L back to their start rather than z; only the crescent's
     * inner curve, from (17.33,17.97), ends with z.
     */
    public static final Path sWeatherNight = new Icon()
        .M(17.75f, 4.09f)
        .L(15.22f, 6.03f)
        .L(16.13f, 9.09f)
        .L(13.5f, 7.28f)
        .L(10.87f, 9.09f)
        .L(11.78f, 6.03f)
        .L(9.25f, 4.09f)
        .L(12.44f, 4)
        .L(13.5f, 1)
        .L(14.56f, 4)
        .L(17.75f, 4.09f)
        .M(21.25f, 11)
        .L(19.61f, 12.25f)
        .L(20.2f, 14.23f)
        .L(18.5f, 13.06f)
        .L(16.8f, 14.23f)
        .L(17.39f, 12.25f)
        .L(15.75f, 11)
        .L(17.81f, 10.95f)
        .L(18.5f, 9)
        .L(19.19f, 10.95f)
        .L(21.25f, 11)
        .M(18.97f, 15.95f)
        .C(19.8f, 15.87f, 20.69f, 17.05f, 20.16f, 17.8f)
        .C(19.84f, 18.25f, 19.5f, 18.67f, 19.08f, 19.07f)
        .C(15.17f, 23, 8.84f, 23, 4.94f, 19.07f)
        .C(1.03f, 15.17f, 1.03f, 8.83f, 4.94f, 4.93f)
        .C(5.34f, 4.53f, 5.76f, 4.17f, 6.21f, 3.85f)
        .C(6.96f, 3.32f, 8.14f, 4.21f, 8.06f, 5.04f)
        .C(7.79f, 7.9f, 8.75f, 10.87f, 10.95f, 13.06f)
        .C(13.14f, 15.26f, 16.1f, 16.22f, 18.97f, 15.95f)
        .M(17.33f, 17.97f)
        .C(14.5f, 17.81f, 11.7f, 16.64f, 9.53f, 14.5f)
        .C(7.36f, 12.31f, 6.2f, 9.5f, 6.04f, 6.68f)
        .C(3.23f, 9.82f, 3.34f, 14.64f, 6.35f, 17.66f)
        .C(9.37f, 20.67f, 14.19f, 20.78f, 17.33f, 17.97f)
        .z()
        .build();

    /**
     * From (3,7) the steps reach (7,5), (9,11) and (3,9), so the knob spans x 7 to 9 and y 5 to
     * 11. The track resumes at x 11 after a 2-unit gap; the second row's knob spans x 14 to 16.
     */
    public static final Path sSliders = new Icon()
        .M(3, 7)
        .h(4)
        .v(-2)
        .h(2)
        .v(6)
        .h(-2)
        .v(-2)
        .h(-4)
        .z()
        .M(11, 7)
        .h(10)
        .v(2)
        .h(-10)
        .z()
        .M(3, 15)
        .h(11)
        .v(-2)
        .h(2)
        .v(6)
        .h(-2)
        .v(-2)
        .h(-11)
        .z()
        .M(18, 15)
        .h(3)
        .v(2)
        .h(-3)
        .z()
        .build();

    /**
     * There is no M, so the outline starts with the first arc. Read as a box followed by start and
     * sweep angles, the outer arc runs from -60 to -300 degrees (that is, 60) and the inner one
     * runs from 60 to 300 (that is, -60), so each begins where the other ends and z closes the
     * band.
     */
    public static final Path sClearDisplay = new Icon()
        .arcTo(4, 4, 20, 20, -60, -240)
        .arcTo(6, 6, 18, 18, 60, 240)
        .z()
        .build();

    /**
     * The arrow's 2-unit shaft spans x 12 to 18.6, and its tip is at (22.4,12).
     */
    public static final Path sInsertExpression = new Icon()
        .M(2, 6)
        .L(8, 6)
        .L(8, 8)
        .L(4, 8)
        .L(4, 11)
        .L(8, 11)
        .L(8, 13)
        .L(4, 13)
        .L(4, 16)
        .L(8, 16)
        .L(8, 18)
        .L(2, 18)
        .z()
        .M(12, 11)
        .L(18.6f, 11)
        .L(16.3f, 8.7f)
        .L(17.7f, 7.3f)
        .L(22.4f, 12)
        .L(17.7f, 16.7f)
        .L(16.3f, 15.3f)
        .L(18.6f, 13)
        .L(12, 13)
        .z()
        .build();

    /**
     * Built on SVGPathBuilder directly, with false as a second argument, instead of through Icon.
     * The arrow subpath is identical to sInsertExpression's.
     */
    public static final Path sInsertAnswer = new SVGPathBuilder(Device.DP, false)
        .M(2, 18)
        .L(5, 6)
        .L(7, 6)
        .L(10, 18)
        .L(8, 18)
        .L(6, 10)
        .L(4, 18)
        .z()
        .M(4, 14)
        .rect(4, 2)
        .z()
        .M(12, 11)
        .L(18.6f, 11)
        .L(16.3f, 8.7f)
        .L(17.7f, 7.3f)
        .L(22.4f, 12)
        .L(17.7f, 16.7f)
        .L(16.3f, 15.3f)
        .L(18.6f, 13)
        .L(12, 13)
        .z()
        .build();

    /**
     * Three closed outlines in the x bands 1 to 5, 8 to 14 and 16 to 22; each ends exactly at its
     * start, as the last does at (22,15) through its final c.
     */
    public static final Path sNumber = new Icon()
        .M(1, 7)
        .h(4)
        .v(10)
        .h(-2)
        .v(-8)
        .h(-2)
        .z()
        .M(14, 15)
        .h(-4)
        .v(-2)
        .h(2)
        .c(1.1f, 0, 2, -0.89f, 2, -2)
        .v(-2)
        .c(0, -1.11f, -0.9f, -2, -2, -2)
        .h(-4)
        .v(2)
        .h(4)
        .v(2)
        .h(-2)
        .c(-1.1f, 0, -2, 0.89f, -2, 2)
        .v(4)
        .h(6)
        .v(-2)
        .z()
        .M(22, 15)
        .v(-1.5f)
        .c(0, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
        .c(0.83f, 0, 1.5f, -0.67f, 1.5f, -1.5f)
        .v(-1.5f)
        .c(0, -1.11f, -0.9f, -2, -2, -2)
        .h(-4)
        .v(2)
        .h(4)
        .v(2)
        .h(-2)
        .v(2)
        .h(2)
        .v(2)
        .h(-4)
        .v(2)
        .h(4)
        .c(1.1f, 0, 2, -0.89f, 2, -2)
        .z()
        .build();

    public static final Path sResultField = new Icon()
        .M(4, 9)
        .h(16)
        .v(2)
        .h(-16)
        .z()
        .M(10, 13)
        .h(10)
        .v(2)
        .h(-10)
        .z()
        .build();
}
