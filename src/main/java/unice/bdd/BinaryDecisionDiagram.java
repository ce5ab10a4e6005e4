package unice.bdd;

/**
 * Ordered so diagrams can be stored in a sorted tree for sharing.
 */
public interface BinaryDecisionDiagram extends Comparable<BinaryDecisionDiagram> {
	public BinaryDecisionDiagram low();

	public BinaryDecisionDiagram high();

	/**
	 * Evaluate the object, in case of a Node, assign the boolean value to the
	 * variable of the node and return the corresponding child. In case of a
	 * terminal, return itself
	 **/
	public BinaryDecisionDiagram eval(boolean value);

	/**
	 * Returns whatever the visitor's visit method returns for this element.
	 */
	public Object accept(BDDVisitor<?, ?> visitor);
}
