/*
 * Easing curves: get maps an input x, and the base class returns it unchanged. The cubic constants
 * also override getInverse to undo get.
 */
package melvadex.calculator_free.common.resource;

public class Interpolator
{
	public static final Interpolator LINEAR = new Interpolator();
	public static final Interpolator X3_ACCELERATION = new Interpolator() {
		@Override public float get(float x)        { return x*x*x;                      }
		@Override public float getInverse(float y) { return (float)Math.cbrt(y);        }
	};
	public static final Interpolator X3_DECELERATION = new Interpolator() {
		// At x=0.5, (x-1)^3+1 gives 0.875, and getInverse computes cbrt(0.875-1)+1 = 0.5.
		@Override public float get(float x)        { x--; return x*x*x+1;               }
		@Override public float getInverse(float y) { return (float)Math.cbrt(y-1)+1;    }
	};
	public static final Interpolator X4_ACCELERATION = new Interpolator() {
		@Override public float get(float x)        { return x*x*x*x;                    }
	};
	public static final Interpolator X4_DECELERATION_TO_ZERO = new Interpolator() {
		// (x-1)^4 falls from 1 at x=0 to 0 at x=1; at x=0.5 it gives 0.0625.
		@Override public float get(float x)        { x--; return x*x*x*x;               }
	};

	public float get(float x)         { return x;        }
	public float getInverse(float y)  { return y;        }
}
