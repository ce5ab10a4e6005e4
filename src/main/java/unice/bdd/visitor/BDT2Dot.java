/*
 * Writes a binary decision diagram as a Graphviz DOT digraph by walking it as a visitor. The
 * constructor opens the graph, each visited node or terminal prints one DOT statement and returns
 * its generated name, and end() closes the brace. Every visit makes a fresh name from a counter,
 * so a subgraph reached twice is drawn twice, giving a tree.
 */
package unice.bdd.visitor;

import java.io.PrintWriter;
import java.io.Writer;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

public class BDT2Dot implements BDDVisitor<String, PrintWriter> {

	private PrintWriter pw;

	public BDT2Dot(Writer wr, String name) {
		pw = new PrintWriter(wr);
		// Hyphens become underscores, as in BDD2Dot: they are not valid in unquoted DOT identifiers.
		pw.println("digraph " + name.replace('-', '_') + "{");
	}

	@Override
	public String visit(BinaryDecisionDiagram bdd) {
		return (String) bdd.accept(this);
	}

	@Override
	public String visit(Node node) {
		String variable = node.getVariable();
		// The counter suffix keeps names unique even when a variable repeats, e.g. variable x with
		// nodeId 0 gives _x0.
		String name = "_" + variable + (nodeId++);
		_node(name, tag("label", node.getVariable()));
		String _low = node.low().accept(this).toString();
		String _high = node.high().accept(this).toString();

		// Both children are visited first so their names exist; the low edge is dashed and the
		// high edge solid.
		_node(name + " -> " + _low, tag("style", "dashed"));
		_node(name + " -> " + _high);
		return name;
	}

	@Override
	public String visit(Terminal terminal) {
		String name = "_T" + (terminalId++);
		// The label is 1 for Terminal.ONE and 0 for any other terminal.
		_node(name, tag("label", terminal == Terminal.ONE), tag("shape", "square"), tag("color", "blue"));
		return name;
	}

	private int terminalId = 0;
	private int nodeId = 0;

	@Override
	public PrintWriter end() {
		pw.println("}");
		return pw;
	}

	private String tag(String name, String value) {
		return name + " = \"" + value + "\"";
	}

	private String tag(String name, boolean value) {
		return tag(name, value ? "1" : "0");
	}

	/**
	 * Prints e.g. `_T0 [ label = "1", shape = "square"];`, or just `name;` when no tags are given.
	 */
	private void _node(String name, String... tags) {
		pw.print("  " + name);
		String sep = " [ ";
		for (String tag : tags) {
			pw.append(sep).append(tag);
			sep = ", ";
		}
		if (tags.length > 0)
			pw.append("]");
		pw.println(';');
	}

}
