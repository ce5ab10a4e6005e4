/*
 * Expands a BooleanFunction into a diagram by trying every assignment depth first, one level per
 * variable name, and building each level through the given builder, so that builder decides
 * whether nodes get reduced and shared.
 */
package unice.bdd;

final class FunctionBuilder {
	private BooleanFunction function;
	private String[] variables;
	private BDTBuilder builder;
	private boolean[] values;

	FunctionBuilder(BDTBuilder builder, BooleanFunction function, String[] variables) {
		this.builder = builder;
		this.function = function;
		this.variables = variables;
	}

	BinaryDecisionDiagram build() {
		this.values = new boolean[this.variables.length];
		return build(0);
	}

	private BinaryDecisionDiagram build(int pos) {
		if (pos == this.variables.length) {
			boolean res = this.function.eval(values);
			if (res)
				return this.builder.mkTrue();
			else
				return this.builder.mkFalse();
		}
		// Java evaluates arguments left to right, so the whole false branch is built before
		// values[pos] becomes true; with two variables the function is called four times.
		return this.builder.mkNode(this.variables[pos], build(pos, false), build(pos, true));
	}

	private BinaryDecisionDiagram build(int pos, boolean value) {
		this.values[pos] = value;
		return build(pos + 1);
	}
}
