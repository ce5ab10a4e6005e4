package unice.bdd;

/**
 * This class defines two types of Terminal nodes that match to Boolean value true and false
 * 
 */
public final class Terminal implements BinaryDecisionDiagram {

	/**
	 * The true terminal node
	 */
	public static final Terminal ONE = new Terminal();

	/**
	 * The false terminal node
	 */
	public static final Terminal ZERO = new Terminal();

	/**
	 * Private so ONE and ZERO are the only instances and may be compared with ==.
	 */
	private Terminal() {

	}

	@Override
	public BinaryDecisionDiagram eval(boolean value) {
		return this;
	}

	@Override
	public BinaryDecisionDiagram low() {
		return this;
	}

	@Override
	public BinaryDecisionDiagram high() {
		return this;
	}

	@Override
	public Object accept(BDDVisitor<?, ?> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int compareTo(BinaryDecisionDiagram o) {
		// ZERO orders before every other diagram; ONE orders before every node.
		if (this == o)
			return 0;
		if (this == Terminal.ZERO)
			return -1;
		if (o == Terminal.ZERO)
			return 1;
		// Only ONE reaches here against a non-ZERO other diagram, so ONE sorts below nodes.
		return -1;
	}

	@Override
	public String toString() {
		if (this == ONE)
			return "1";
		return "0";
	}

}
