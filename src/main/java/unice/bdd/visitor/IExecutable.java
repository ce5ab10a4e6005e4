/*
 * Action run with a Configuration of parameters and an input value.
 */
package unice.bdd.visitor;

public interface IExecutable<T> {
	
	void run(Configuration<T> config, T value);
	
}
