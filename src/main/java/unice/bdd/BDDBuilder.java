package unice.bdd;

/**
 * This class defines a factory to build Binary Decision Diagram and associated
 * basic operations. It is the primary class of this module
 * 
 * Hash-conses every node it builds through a sorted tree, so equal diagrams share one instance and
 * identity checks like == Terminal.ONE stay meaningful.
 */
public final class BDDBuilder extends BDTBuilder {
	private Tree<BinaryDecisionDiagram> bdds = null;

	/**
	 * Returns the number of nodes in the obdd
	 */
	public int getNbNodes() {
		// No node has been built yet, so the count is zero rather than a null dereference.
		if (bdds == null)
			return 0;
		return bdds.getNbNodes();
	}

	/**
	 * If-then-else operator: builds the reduced diagram of (I and T) or (not I
	 * and E).
	 */
	public BinaryDecisionDiagram ite(BinaryDecisionDiagram I, BinaryDecisionDiagram T, BinaryDecisionDiagram E) {
		// Reducing by terminal cases
		if (T == E) {
			return E;
		}
		if (I == Terminal.ONE) {
			return T;
		}
		if (I == Terminal.ZERO) {
			return E;
		}
		if (T == Terminal.ONE && E == Terminal.ZERO) {
			return I;
		}

		// The top variable is the smallest name tested by I, T or E, so every diagram keeps one
		// variable order and equal functions share one shape.
		String top = ((Node) I).getVariable();
		for (var o : new BinaryDecisionDiagram[] { T, E })
			if (o instanceof Node n && n.getVariable().compareTo(top) < 0)
				top = n.getVariable();
		var _low = cofactor(I, top, false);
		if (_low == Terminal.ONE) {
			_low = cofactor(T, top, false);
		} else if (_low == Terminal.ZERO) {
			_low = cofactor(E, top, false);
		} else {
			_low = ite(_low, cofactor(T, top, false), cofactor(E, top, false));
		}

		var _high = cofactor(I, top, true);
		if (_high == Terminal.ONE) {
			_high = cofactor(T, top, true);
		} else if (_high == Terminal.ZERO) {
			_high = cofactor(E, top, true);
		} else {
			_high = ite(_high, cofactor(T, top, true), cofactor(E, top, true));
		}
		return mkNode(top, _low, _high);
	}

	/**
	 * Retreive the cofactor of the BDD in function of the given variable to the
	 * given value.
	 * Terminals do not depend on any variable, so their cofactor is themselves.
	 */
	public BinaryDecisionDiagram cofactor(BinaryDecisionDiagram bdd, String variable, boolean value) {
		if (bdd == Terminal.ONE || bdd == Terminal.ZERO) {
			return bdd;
		} else {
			return ((Node) bdd).cofactor(this, variable, value);
		}
	}

	@Override
	public BinaryDecisionDiagram mkVariable(String variable) {
		return _add(super.mkVariable(variable));
	}

	@Override
	public BinaryDecisionDiagram mkNode(String variable, BinaryDecisionDiagram low, BinaryDecisionDiagram high) {
		// Redundant test: a node whose branches are the same instance is replaced by that branch,
		// keeping the diagram reduced.
		if (low == high)
			return low;
		return _add(super.mkNode(variable, low, high));
	}

	/**
	 * Returns the already stored equal diagram when one exists, so callers must use the returned
	 * instance, not the argument.
	 */
	private BinaryDecisionDiagram _add(BinaryDecisionDiagram bdd) {
		if (this.bdds == null) {
			this.bdds = new Tree<BinaryDecisionDiagram>(bdd);
			return bdd;
		} else
			return this.bdds.add(bdd);
	}

	/**
	 * Combines pairwise in a balanced split; an empty argument list throws.
	 */
	public final BinaryDecisionDiagram mkOr(BinaryDecisionDiagram... bdds) {
		return mkOr(0, bdds.length, bdds);
	}

	private final BinaryDecisionDiagram mkOr(int begin, int end, BinaryDecisionDiagram... bdds) {
		if (end <= begin)
			throw new RuntimeException("BDD:mkOr: invalid call with empty bdds");
		if (end == begin + 1)
			return bdds[begin];
		if (end == begin + 2)
			return mkOr(bdds[begin], bdds[begin + 1]);
		// Example: begin 0, end 5 gives mid 2, so [0,2) and [2,5) are combined.
		int mid = (end + begin) / 2;
		return mkOr(mkOr(begin, mid, bdds), mkOr(mid, end, bdds));
	}

	public final BinaryDecisionDiagram mkAnd(BinaryDecisionDiagram... bdds) {
		return mkAnd(0, bdds.length, bdds);
	}

	private final BinaryDecisionDiagram mkAnd(int begin, int end, BinaryDecisionDiagram... bdds) {
		if (end <= begin)
			throw new RuntimeException("BDD:mkAnd: invalid call with empty bdds");
		if (end == begin + 1)
			return bdds[begin];
		if (end == begin + 2)
			return mkAnd(bdds[begin], bdds[begin + 1]);
		int mid = (end + begin) / 2;
		return mkAnd(mkAnd(begin, mid, bdds), mkAnd(mid, end, bdds));
	}

	public final BinaryDecisionDiagram mkOr(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a, mkTrue(), b);
	}

	public final BinaryDecisionDiagram mkAnd(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a, b, mkFalse());
	}

	public final BinaryDecisionDiagram mkNot(BinaryDecisionDiagram a) {
		return ite(a, mkFalse(), mkTrue());
	}

	public final BinaryDecisionDiagram mkImplication(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a, b, mkTrue());
	}

	public final BinaryDecisionDiagram mkEquivalence(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a, b, mkNot(b));
	}

	/**
	 * Relies on sharing: a tautology reduces to the very instance Terminal.ONE.
	 */
	public final boolean doesImply(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return mkImplication(a, b) == Terminal.ONE;
	}

	/**
	 * Structural comparison, so two equal functions built by separate builders still compare
	 * equal.
	 */
	public final boolean isEquivalent(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return a.compareTo(b) == 0;
	}

	public BinaryDecisionDiagram mkXor(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a, mkNot(b), b);
	}

}
