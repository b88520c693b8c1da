/*
 * A fixed named value. Its decimal string is parsed once into a non-percentage Number, and
 * BigDecimal throws NumberFormatException if that string is malformed.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.component;

import java.math.BigDecimal;

public final class Constant extends Component
{
	private final Number mValue;
	
	public Constant(String designation, String value)
	{
		super(designation);
		mValue = new Number(new BigDecimal(value));
	}
	
	public Number getValue()
	{
		return mValue;
	}
}
