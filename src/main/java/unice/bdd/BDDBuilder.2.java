package unice.bdd;

/**
 * This class defines a factory to build Binary Decision Diagram and associated
 * basic operations. It is the primary class of this module
 * 
 */
public final class BDDBuilder extends BDTBuilder {

	/**
	 * Created lazily by the first node added; stays null until then, so every reader must handle
	 * null.
	 */
	private Tree<BinaryDecisionDiagram> bdds = null;

	/**
	 * Return the number of created nodes
	 */
	public int getNbNodes() {
		if (bdds == null)
			return 0;
		return bdds.getNbNodes();
	}

	/**
	 * If-then-else operator: builds the reduced diagram of (I and T) or (not I
	 * and E).
	 */
	public BinaryDecisionDiagram ite(BinaryDecisionDiagram I, BinaryDecisionDiagram T, BinaryDecisionDiagram E) {
		if ((T == E))
			return E;
		if (I == Terminal.ONE)
			return T;
		if (I == Terminal.ZERO)
			return E;
		if ((T == Terminal.ONE) && (E == Terminal.ZERO))
			return I;
		Node nI = (Node) I;

		String top = nI.getVariable();
		BinaryDecisionDiagram _low = I.low();
		if (_low == Terminal.ONE) {
			_low = cofactor(T, top, false);
		} else if (_low == Terminal.ZERO) {
			_low = cofactor(E, top, false);
		} else {
			_low = ite(_low, cofactor(T, top, false), cofactor(E, top, false));
		}
		BinaryDecisionDiagram _high = I.high();
		if (_high == Terminal.ONE) {
			_high = cofactor(T, top, true);
		} else if (_high == Terminal.ZERO) {
			_high = cofactor(E, top, true);
		} else {
			_high = ite(_high, cofactor(T, top, true), cofactor(E, top, true));
		}

		// mkNode collapses equal children and shares identical nodes, which keeps the result
		// reduced.
		return mkNode(top, _low, _high);
	}

	/**
	 * Retreive the cofactor of the BDD in function of the given variable to the
	 * given value.
	 */
	public BinaryDecisionDiagram cofactor(BinaryDecisionDiagram bdd, String variable, boolean value) {
		// Terminals do not depend on any variable, so their cofactor is themselves.
		if ((bdd == Terminal.ONE) || (bdd == Terminal.ZERO))
			return bdd;
		Node nBdd = (Node) bdd;

		return nBdd.cofactor(this, variable, value);
	}

	// FABRIC METHODS
	@Override
	public BinaryDecisionDiagram mkVariable(String variable) {
		return _add(super.mkVariable(variable));
	}

	@Override
	/**
	 * Create a new node into the structure, or return the shared child when
	 * both children are identical.
	 */
	public BinaryDecisionDiagram mkNode(String variable, BinaryDecisionDiagram low, BinaryDecisionDiagram high) {
		// A test whose branches agree is redundant; returning the child keeps the diagram reduced.
		if (low == high)
			return low;
		return _add(super.mkNode(variable, low, high));
	}

	/**
	 * Returns the instance held by the shared tree, which may be an earlier equal node rather than
	 * the argument, so callers must use the return value.
	 */
	private BinaryDecisionDiagram _add(BinaryDecisionDiagram bdd) {
		if (bdds == null) {
			bdds = new Tree<BinaryDecisionDiagram>(bdd);
			return bdd;
		}
		return bdds.add(bdd);
	}

	// EXTRA OPERATION
	public final BinaryDecisionDiagram mkOr(BinaryDecisionDiagram... bdds) {
		return mkOr(0, bdds.length, bdds);
	}

	private final BinaryDecisionDiagram mkOr(int begin, int end, BinaryDecisionDiagram... bdds) {
		// An empty vararg list has no neutral result here and is rejected; e.g. mkOr() throws.
		if (end <= begin)
			throw new RuntimeException("BDD:mkOr: invalid call with empty bdds");

		if (end == begin + 1)
			return bdds[begin];
		if (end == begin + 2)
			return mkOr(bdds[begin], bdds[begin + 1]);
		// Splits the range in halves so operands combine as a balanced tree, e.g. 5 operands split
		// 2 and 3.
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
		// Equivalence is "if a then b else not b".
		return ite(a, b, mkNot(b));
	}

	public final boolean doesImply(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		// Because diagrams are shared and reduced, a tautology is exactly the ONE terminal, so
		// identity comparison is enough.
		return mkImplication(a, b) == Terminal.ONE;
	}

	public final boolean isEquivalent(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		// Relies on compareTo returning 0 only for the same shared diagram.
		return a.compareTo(b) == 0;
	}

	public BinaryDecisionDiagram mkXor(BinaryDecisionDiagram a, BinaryDecisionDiagram b) {
		return ite(a,mkNot(b),b);
	}
}
