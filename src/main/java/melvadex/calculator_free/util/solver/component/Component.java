/*
 * Base for anything Performer recognises by its designation, the exact text it matches.
 */
package melvadex.calculator_free.util.solver.component;

public abstract class Component {
    
    
    private final String mDesignation;
    
    
    Component(String designation) {
        mDesignation = designation;
    } 
    
    
    public String getDesignation() {
        return mDesignation;
    }
    
    
}
