/*
 * Evaluates a diagram for fixed values by walking down from the root: each Node visit takes the
 * cofactor for the next name and value in the arrays, and the Terminal reached sets the result
 * that end returns. For a[0, b[1, 0]] with a true and b false, the walk reaches b[1, 0], then 1,
 * so end gives true.
 */
package unice.bdd.visitor;

import unice.bdd.BDDBuilder;
import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

/**
 * This visitor does not exactly follow the visitor spec XD. It assumes that all
 * the variables are assigned.
 *
 */
public final class BDDEval implements BDDVisitor<BinaryDecisionDiagram, Boolean> {
	private String[] variables;
	private boolean[] assignments;
	private int pos = 0;
	private BDDBuilder builder = new BDDBuilder();
	private boolean value;

	public BDDEval(String[] variables, boolean[] assignments) {
		assert variables.length == assignments.length;
		this.variables = variables;
		this.assignments = assignments;
	}

	@Override
	public BinaryDecisionDiagram visit(BinaryDecisionDiagram bdd) {
		return (BinaryDecisionDiagram) bdd.accept(this);
	}

	@Override
	public BinaryDecisionDiagram visit(Node node) {
		var child = builder.cofactor(node, variables[pos], assignments[pos]);
		pos++;
		if (child == null)
			return child;
		return (BinaryDecisionDiagram) child.accept(this);
	}

	@Override
	public BinaryDecisionDiagram visit(Terminal terminal) {
		value = terminal == Terminal.ONE;
		return null;
	}

	@Override
	public Boolean end() {
		return value;
	}
}
