package unice.bdd;

/**
 * Visitor to iterate over a BDD structure Order of the visit: visit(Node)
 * before calling node.low() and node.high() where low and high are respectively
 * visited before terminal nodes The nodes are shared during the visit,
 * explaining the need of the method visit(BinaryDecisionDiagram)
 * 
 * 
 * To use this visitor on a BDD d, call d.accept(visitor), the method returns the
 * result given by the Visitor.
 * 
 *
 * @param <T> The type for the result of the visit of a node or terminal
 * @param <U> The final result of the visit
 */
public interface BDDVisitor<T, U> {
	/**
	 * Entry point for any child; implementations use it to handle sharing before type-specific
	 * work.
	 */
	T visit(BinaryDecisionDiagram bdd);

	T visit(Node node);

	T visit(Terminal terminal);

	/**
	 * Called after the traversal to obtain the final result.
	 */
	U end();
}
