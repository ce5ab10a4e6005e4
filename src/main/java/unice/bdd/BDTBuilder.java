/*
 * Builds decision trees without sharing: each call creates a new Node, and mkNode keeps a node
 * even when both children are equal, so a subclass overrides mkVariable and mkNode to reduce and
 * share.
 */
package unice.bdd;

public class BDTBuilder {

	public final BinaryDecisionDiagram mkTrue() {
		return Terminal.ONE;
	}

	public final BinaryDecisionDiagram mkFalse() {
		return Terminal.ZERO;
	}

	public BinaryDecisionDiagram mkVariable(String variable) {
		return new Node(variable, mkFalse(), mkTrue());
	}

	public BinaryDecisionDiagram mkNotVariable(String variable) {
		return new Node(variable, mkTrue(), mkFalse());
	}

	public BinaryDecisionDiagram mkNode(String variable, BinaryDecisionDiagram low, BinaryDecisionDiagram high) {
		return new Node(variable, low, high);
	}

	public final BinaryDecisionDiagram mkFunction(BooleanFunction function, String... variables) {
		return new FunctionBuilder(this, function, variables).build();
	}

}
