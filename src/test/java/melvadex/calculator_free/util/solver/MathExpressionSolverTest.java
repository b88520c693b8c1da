/*
 * Runs table rows through MathExpressionSolver: results compares rounded answers, and errors
 * compares the exception class each bad expression throws. Every row builds a fresh solver, so a
 * degree setting never carries into the next row.
 */
package melvadex.calculator_free.util.solver;

import static org.junit.Assert.assertEquals;

import melvadex.calculator_free.util.solver.exception.SyntaxException;
import melvadex.calculator_free.util.solver.exception.limit.NegativeOverflowException;
import melvadex.calculator_free.util.solver.exception.limit.PositiveOverflowException;
import melvadex.calculator_free.util.solver.exception.operation.ArccosineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ArcsineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.DivisionByZeroException;
import melvadex.calculator_free.util.solver.exception.operation.FactorialOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.LogarithmNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.NegativeBaseToNotIntegerExponentException;
import melvadex.calculator_free.util.solver.exception.operation.RootOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.TangentNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ZeroToNegativeExponentException;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

import org.junit.Test;

import java.math.RoundingMode;

/** The engine's rules: priorities, percent, units and its errors; a leading "°" solves in degrees. */
public class MathExpressionSolverTest {

  private static String solve(String expression) throws Exception {
    MathExpressionSolver solver = new MathExpressionSolver();
    // A leading "°" is not part of the expression; it switches this solver to degrees and is cut
    // off before solving.
    if (expression.startsWith("°")) {
      solver.setTrigonometricUnit(TrigonometricUnit.DEGREE);
      expression = expression.substring(1);
    }
    // Rounds to 5 decimals half up, then drops trailing zeros and exponent form, so 1.762436…
    // becomes "1.76244" and 0.50000 becomes "0.5". Negative results come back with an ASCII minus,
    // unlike the "−" that is typed.
    return solver.solve(expression).getMeaningValue()
        .setScale(5, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
  }

  /**
   * Returns the class of whatever solving throws, or null when solving succeeds, so a row
   * expecting an error fails on a plain answer.
   */
  private static Class<?> failure(String expression) {
    try {
      solve(expression);
      return null;
    } catch (Exception e) {
      return e.getClass();
    }
  }

  @Test
  public void results() throws Exception {
    // Some rows traced: 22% of 4599 is 1011.78, and 4599 − 1011.78 = 3587.22. 2^3^2 is 2^9 = 512,
    // taken right to left, and 2^3! is 2^6, with the factorial binding first. 3!! is 6! = 720,
    // −2^2 is (−2)^2 = 4, and the three minus signs in −−+−5 leave it negative. After ×, 10% is
    // simply 0.1.
    String[][] table = {
        // the samples
        {"4599−(17+5)%", "3587.22"}, {"170+(94.35−12.8)×4!", "2127.2"},
        {"°√(π+1)×sin(60)", "1.76244"}, {"0.79×3", "2.37"},
        // priorities and associativity
        {"2+3×4", "14"}, {"10−4−3", "3"}, {"2^3^2", "512"}, {"2^3!", "64"},
        {"√(4)!", "2"}, {"3!!", "720"}, {"2(3)", "6"}, {"2^−(3)", "0.125"}, {"2×√(4)", "4"},
        {"−2^2", "4"}, {"−sin(π÷2)", "-1"}, {"−−+−5", "-5"},
        // percent: a share of the left operand after + and −, a plain value elsewhere
        {"200+5%", "210"}, {"50×10%", "5"},
        // units
        {"°cos(60)", "0.5"}, {"°tan(45)", "1"}, {"°arcsin(1)", "90"}, {"°arctan(1)", "45"},
        {"arccos(−1)", "3.14159"},
        // a factorial of a fraction near the top of the double range
        {"150.5!÷150!", "12.27804"},
    };
    for (String[] row : table) {
      // The expression doubles as the failure message, naming the row that broke.
      assertEquals(row[0], row[1], solve(row[0]));
    }
  }

  @Test
  public void errors() {
    // Both tan(90°) and tan(π÷2) must throw. −3! throws because the sign binds before the
    // factorial, as in −2^2. 10^400 and −(10^300)×10^300 = −10^600 both lie past the largest
    // double, about 1.8 × 10^308. An empty string is a syntax error, not zero.
    Object[][] table = {
        {"5÷0", DivisionByZeroException.class}, {"°tan(90)", TangentNotDefinedException.class},
        {"tan(π÷2)", TangentNotDefinedException.class}, {"arcsin(2)", ArcsineNotDefinedException.class},
        {"arccos(−2)", ArccosineNotDefinedException.class}, {"ln(0)", LogarithmNotDefinedException.class},
        {"lg(−1)", LogarithmNotDefinedException.class}, {"√(−4)", RootOfNegativeNumberException.class},
        {"(−2)^0.5", NegativeBaseToNotIntegerExponentException.class},
        {"0^−1", ZeroToNegativeExponentException.class}, {"−3!", FactorialOfNegativeNumberException.class},
        {"10^400", PositiveOverflowException.class}, {"−(10^300)×10^300", NegativeOverflowException.class},
        {"()", SyntaxException.class}, {"2+", SyntaxException.class}, {"(2", SyntaxException.class},
        {"2)", SyntaxException.class}, {"", SyntaxException.class},
        // a sign or a name that the text ends in the middle of
        {"2×−", SyntaxException.class}, {"2+si", SyntaxException.class},
    };
    for (Object[] row : table) {
      // row[1] is the expected class; a null from failure means the expression solved.
      assertEquals((String) row[0], row[1], failure((String) row[0]));
    }
  }
}
