/*
 * Writes a diagram as a Graphviz dot graph: the constructor prints the header, the visit methods
 * print one statement per node and edge, and run finishes with end, which prints the closing brace
 * and closes the writer. Shared subdiagrams are printed once, because each visited diagram is
 * looked up in a tree of LocalNode that compares like the diagrams themselves. Low edges are
 * dashed and high edges solid. One instance writes one graph.
 */
package unice.bdd.visitor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;
import unice.bdd.Tree;

public class BDD2Dot implements BDDVisitor<BDD2Dot.LocalNode, PrintWriter>, IExecutable<BinaryDecisionDiagram> {
	public static String WRITE_NAME = "write.name";
	public static String NAME_COLOR = "name.color";
	public static String TERMINAL_COLOR = "terminal.color";

	private Configuration<BinaryDecisionDiagram> config;

	public static Configuration<BinaryDecisionDiagram> init(Writer wr, String name) {
		BDD2Dot runner = new BDD2Dot(wr, name);
		return new Configuration<BinaryDecisionDiagram>(runner);
	}

	public static Configuration<BinaryDecisionDiagram> init(String path, String name) throws IOException {
		var filePath = new File(path);
		// Creates the directory and its missing parents; the .dot file is then written inside it.
		if (!filePath.exists())
			filePath.mkdirs();
		return init(new FileWriter(new File(filePath, name + ".dot")), name);
	}

	@Override
	public void run(Configuration<BinaryDecisionDiagram> config, BinaryDecisionDiagram bdd) {
		this.config = config;
		// With WRITE_NAME set, the root is remembered so that its visit draws the label node
		// beside it; a terminal root never matches a Node and gets no label.
		this.namedRoot = config.getBooleanParameter(WRITE_NAME, false) ? bdd : null;
		bdd.accept(this);
		end().close();
	}

	public static void buildDot(Writer wr, String name, BinaryDecisionDiagram bdd) {
		init(wr, name).run(bdd);
	}

	public static void buildDotFile(String path, String name, BinaryDecisionDiagram bdd) throws IOException {
		init(path, name).run(bdd);
	}

	/**
	 * Wraps a diagram so the tree can find an entry that already has a name; name stays null until
	 * the first visit prints the node.
	 */
	static class LocalNode implements Comparable<LocalNode> {
		private BinaryDecisionDiagram bdd;
		private String name = null;

		private LocalNode(BinaryDecisionDiagram bdd) {
			this.bdd = bdd;
		}

		@Override
		public int compareTo(LocalNode o) {
			return bdd.compareTo(o.bdd);
		}
	}

	private Tree<LocalNode> bdds = null;
	private String name;
	/**
	 * Root node that gets a square name label; it is cleared once drawn, so the label appears at
	 * most once.
	 */
	private BinaryDecisionDiagram namedRoot = null;
	private PrintWriter pw;

	private BDD2Dot(Writer wr, String name) {
		pw = new PrintWriter(wr);
		this.name = name;
		pw.println("digraph " + sanitize(name) + "{");
	}

	private static String sanitize(String v) {
		return v.replace('-', '_');
	}

	@Override
	public LocalNode visit(BinaryDecisionDiagram bdd) {
		LocalNode local = new LocalNode(bdd);
		if (this.bdds == null) {
			this.bdds = new Tree<LocalNode>(local);
			return local;
		} else
			return this.bdds.add(local);
	}

	@Override
	public LocalNode visit(Node node) {
		LocalNode n = visit((BinaryDecisionDiagram) node);
		// A name that is already set means this shared node was printed before, so only its name
		// is returned for the parent's edge.
		if (n.name != null)
			return n;
		String variable = node.getVariable();
		// The counter keeps names unique when variables repeat: a second node on x gets a later
		// number, such as _x2 after _x0.
		n.name = "_" + variable + nodeId++;
		String localName = null;
		String nameColor = null;
		if (namedRoot == node) {
			pw.println(" subgraph subs {");
			pw.println("   rank=\"same\"");
			nameColor = config.getStringParameter(NAME_COLOR, "red");
			localName = _node("__name_" + nodeId++, tag("label", name), tag("color", nameColor),
					tag("fontcolor", nameColor), tag("shape", "square"));
		}

		_node(n.name, tag("label", node.getVariable()));
		if (namedRoot == node) {
			_node(localName + " -> " + n.name, tag("color", nameColor));
			pw.println("  }");
			namedRoot = null;
		}
		// Children are visited before the edges are printed, since each edge needs the child's
		// name.
		String _low = ((LocalNode) node.low().accept(this)).name;
		String _high = ((LocalNode) node.high().accept(this)).name;
		_node(n.name + " -> " + _low, tag("style", "dashed"));
		_node(n.name + " -> " + _high);
		return n;
	}

	@Override
	public LocalNode visit(Terminal terminal) {
		LocalNode n = visit((BinaryDecisionDiagram) terminal);
		if (n.name != null)
			return n;
		// Terminal names come from toString, giving _T1 and _T0.
		n.name = "_T" + terminal;
		String terminalColor = config.getStringParameter(TERMINAL_COLOR, "blue");
		_node(n.name, tag("label", terminal == Terminal.ONE), tag("shape", "square"), tag("color", terminalColor));
		return n;
	}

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
	 * Prints one dot statement and returns its name: _node("_x0", tag("label", "x")) prints  _x0 [
	 * label = "x"]; and an edge such as "_x0 -> _T0" is passed in as the name.
	 */
	private String _node(String name, String... tags) {
		pw.print("  " + name);
		var sep = " [ ";
		for (var tag : tags) {
			pw.append(sep).append(tag);
			sep = ", ";
		}
		if (tags.length > 0)
			pw.append("]");
		pw.println(';');
		return name;
	}
}
