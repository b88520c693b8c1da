/*
 * Named fixed value that Performer pushes as an operand; the value string is parsed exactly,
 * without rounding, and is never a percentage.
 */
package melvadex.calculator_free.util.solver.component;

import java.math.BigDecimal;

public final class Constant extends Component {

    
    private final Number mValue;

    
    public Constant(String designation, String value) {
        super(designation);
        mValue = new Number(new BigDecimal(value));
    }
    
    
    public Number getValue() {
        return mValue;
    }
    
    
}
