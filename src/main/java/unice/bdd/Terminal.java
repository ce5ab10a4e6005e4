package unice.bdd;

/**
 * This class defines two types of Terminal nodes that match to Boolean value true and false
 * 
 * Exactly two instances exist, so terminals are compared by identity.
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

	private Terminal() {

	}

	public BinaryDecisionDiagram eval(boolean b) {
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

	public Object accept(BDDVisitor<?, ?> visitor) {
		return visitor.visit(this);
	}

	/**
	 * ZERO sorts before ONE, and both before any Node.
	 */
	public int compareTo(BinaryDecisionDiagram o) {
		if (this == o)
			return 0;
		if (this == ZERO)
			return -1;
		if (o == ZERO)
			return 1;
		// Here this is ONE and o is a Node, which sorts higher.
		return -1;
	}

	public String toString() {
		if (this == ONE)
			return "1";
		return "0";
	}
}
