/*
 * A decision node tests one variable and points to a low child, taken when the variable is false,
 * and a high child, taken when it is true; cofactor rebuilds it through a BDDBuilder, and
 * compareTo gives the total order that the builder's tree uses to share equal nodes.
 */
package unice.bdd;

import java.util.Objects;

public final class Node implements BinaryDecisionDiagram {
	private String variable;
	private BinaryDecisionDiagram low;
	private BinaryDecisionDiagram high;

	Node(String variable, BinaryDecisionDiagram low, BinaryDecisionDiagram high) {
		this.variable = variable;
		this.low = low;
		this.high = high;
	}

	public BinaryDecisionDiagram eval(boolean value) {
		return value ? high : low;
	}

	@Override
	public BinaryDecisionDiagram low() {
		return low;
	}

	@Override
	public BinaryDecisionDiagram high() {
		return high;
	}

	public Object accept(BDDVisitor<?, ?> visitor) {
		return visitor.visit(this);
	}

	public String getVariable() {
		return this.variable;
	}

	public BinaryDecisionDiagram cofactor(BDDBuilder builder, String variable, boolean value) {
		// The node testing the variable is replaced by one of its children; nodes above it are
		// rebuilt through mkNode, which drops a node whose two children became equal.
		if (Objects.equals(variable, this.variable))
			return this.eval(value);
		else
			return builder.mkNode(this.variable, builder.cofactor(this.low, variable, value),
					builder.cofactor(this.high, variable, value));
	}

	@Override
	public int compareTo(BinaryDecisionDiagram o) {
		// Terminals sort below every Node, and nodes sort by variable, then low, then high, so two
		// nodes compare equal only when they test the same variable and their children compare
		// equal.
		if (this == o)
			return 0;
		if (o instanceof Terminal)
			return 1;

		Node no = (Node) o;
		/** use node as local variable in order to sort on nodes **/
		int c = this.variable.compareTo(no.variable);
		if (c != 0)
			return c;
		c = this.low.compareTo(no.low);
		if (c != 0)
			return c;
		return this.high.compareTo(no.high);
	}

	public String toString() {
		return variable + "[" + this.low + ", " + this.high + "]";
	}
}
