/*
 * Gives the truth value of a function for one assignment, indexed like the variable names.
 */
package unice.bdd;

public interface BooleanFunction {
	public boolean eval(boolean... variables);
}
