/*
 * Enumerates satisfying assignments with a depth-first search that can pause and resume: valuation
 * holds the current path, nodes is the stack of nodes whose branch is in progress, and bdd is
 * where the next step resumes, null once every branch is done. Each node is tried false, then
 * true, then popped. The constructor finds the first result, and next copies it before searching
 * for the following one.
 */
package unice.bdd.visitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

/**
 * This class iterates over the satisfying assignment of the BDD. There may be
 * missing variables in the map
 *
 */
public class BDDIterator implements BDDVisitor<Map<String, Boolean>, Map<String, Boolean>>,
		Iterator<Map<String, Boolean>> {

	private HashMap<String, Boolean> valuation = new HashMap<String, Boolean>();
	private LinkedList<Node> nodes = new LinkedList<Node>();
	private BinaryDecisionDiagram bdd;
	private int min;
	private int max;
	/**
	 * Number of variables currently set true; min and max bound it, with max -1 meaning no upper
	 * bound.
	 */
	private int current = 0;

	public BDDIterator(BinaryDecisionDiagram bdd) {
		this(bdd, 0, -1);
	}

	public BDDIterator(BinaryDecisionDiagram bdd, int min, int max) {
		this.min = min;
		this.max = max;
		this.bdd = bdd;
		this.bdd.accept(this);
	}

	@Override
	public Map<String, Boolean> visit(BinaryDecisionDiagram bdd) {
		return (Map<String, Boolean>) bdd.accept(this);
	}

	@Override
	public Map<String, Boolean> visit(Node node) {
		Boolean b = valuation.get(node.getVariable());
		if (b == null) {
			nodes.add(node);
			valuation.put(node.getVariable(), false);
			bdd = node.eval(false);
		} else if (!b) {
			current++;
			nodes.add(node);
			valuation.put(node.getVariable(), true);
			bdd = node.eval(true);
		} else {
			valuation.remove(node.getVariable());
			current--;
			bdd = nodes.pollLast();
			if (bdd == null)
				return valuation;
		}
		Map<String, Boolean> res = null;
		// Once more than max variables are true the branch is cut: the node is popped and
		// re-entered below, which moves it on to its next state.
		if (max != -1 && current > max) {
			bdd = nodes.pollLast();
		} else
			res = (Map<String, Boolean>) bdd.accept(this);
		if (res != null)
			return res;
		return visit(node);
	}

	@Override
	public Map<String, Boolean> visit(Terminal terminal) {
		// Resumes at the parent node, so the next step moves that node on to its next value.
		bdd = nodes.pollLast();
		if (current >= min && (max == -1 || current <= max))
			if (terminal == Terminal.ONE)
				return valuation;
		return null;
	}

	@Override
	public Map<String, Boolean> end() {
		return valuation;
	}

	@Override
	public boolean hasNext() {
		return bdd != null;
	}

	@Override
	public Map<String, Boolean> next() {
		// A copy is returned, since the next step changes valuation.
		Map<String, Boolean> res = new HashMap<String, Boolean>(valuation);
		if (bdd != null)
			bdd.accept(this);
		return res;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		var sep = "";
		for (String s : valuation.keySet()) {
			sb.append(sep);
			sep = ".";
			sb.append(valuation.get(s) ? "" : "!");
			sb.append(s);
		}
		return sb.toString();
	}
}
