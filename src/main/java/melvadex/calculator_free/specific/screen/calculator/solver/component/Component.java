/*
 * Base for tokens recognised by their designation text. Performer reads the designation's first
 * character, so it must be non-empty.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.component;

public abstract class Component
{
	private final String mDesignation;
	
	Component(String designation)
	{
		mDesignation = designation;
	}
	
	public String getDesignation()
	{
		return mDesignation;
	}
}
