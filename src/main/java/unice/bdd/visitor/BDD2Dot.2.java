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
		File filePath = new File(path);
		// Only the last directory level is created; mkdir does not create missing parents.
		if (!filePath.exists())
			filePath.mkdir();
		return init(new FileWriter(new File(filePath, name + ".dot")), name);
	}

	private BinaryDecisionDiagram observe = null;

	@Override
	public void run(Configuration<BinaryDecisionDiagram> config, BinaryDecisionDiagram bdd) {
		this.config = config;
		// Only the root gets the name label; it is cleared after the first use in visit(Node).
		observe = config.getBooleanParameter(WRITE_NAME, false) ? bdd : null;
		bdd.accept(this);
		// Closes the writer, so an executable can be run only once.
		end().close();
	}

	public static void buildDot(Writer wr, String name, BinaryDecisionDiagram bdd) {
		init(wr, name).run(bdd);
	}

	public static void buildDotFile(String path, String name, BinaryDecisionDiagram bdd) throws IOException {
		init(path, name).run(bdd);
	}

	/**
	 * Wraps a diagram so shared nodes map to one entry in the tree, letting each be written once.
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

	private BDD2Dot(Writer wr, String name) {
		pw = new PrintWriter(wr);
		this.name = name;
		// The graph name is sanitized because a hyphen is not allowed in an unquoted dot
		// identifier.
		pw.println("digraph " + sanitize(name) + "{");
	}

	private static String sanitize(String v) {
		return v.replace('-', '_');
	}

	private PrintWriter pw;

	@Override
	public LocalNode visit(BinaryDecisionDiagram bdd) {
		LocalNode local = new LocalNode(bdd);
		if (bdds == null) {
			bdds = new Tree<LocalNode>(local);
			return local;
		}
		// Returns the stored entry when the diagram was already seen, so its existing name is
		// reused.
		return bdds.add(local);
	}

	@Override
	public LocalNode visit(Node node) {
		LocalNode n = visit((BinaryDecisionDiagram) node);
		// A named entry was already written; returning it stops shared subgraphs being emitted
		// twice.
		if (n.name != null) {
			return n;
		}

		String variable = node.getVariable();
		// The counter makes node ids unique even when variable names repeat.
		n.name = "_" + variable + (nodeId++);
		String localName = null;
		String nameColor = null;
		// The name box and root are emitted in one subgraph with the same rank so they line up.
		if (observe == node) {
			pw.println(" subgraph subs {");
			pw.println("   rank=\"same\"");
			nameColor = config.getStringParameter(NAME_COLOR, "red");
			localName = _node("__name_" + (nodeId++), tag("label", name), tag("color", nameColor),
					tag("fontcolor", nameColor), tag("shape", "square"));
		}
		_node(n.name, tag("label", node.getVariable()));
		if (observe == node) {
			_node(localName + " -> " + n.name, tag("color", nameColor));
			pw.println("  }");
			observe = null;
		}
		String _low = ((LocalNode) node.low().accept(this)).name;
		String _high = ((LocalNode) node.high().accept(this)).name;

		_node(n.name + " -> " + _low, tag("style", "dashed"));
		_node(n.name + " -> " + _high);
		return n;
	}

	@Override
	public LocalNode visit(Terminal terminal) {
		LocalNode n = visit((BinaryDecisionDiagram) terminal);
		if (n.name != null) {
			return n;
		}
		// Terminals are named by value, so each appears once, e.g. _T1 and _T0.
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

	private String _node(String name, String... tags) {
		pw.print("  " + name);
		String sep = " [ ";
		for (String tag : tags) {
			pw.append(sep).append(tag);
			sep = ", ";
		}
		if (tags.length > 0)
			pw.append("]");
		pw.println(';');
		return name;
	}

}
