/*
 * Checks a decision tree builder against a reduced, shared diagram builder, using f = (x and y) or
 * z over the variables x, y, z in the order they are created. Trees print low branch first and
 * keep every path and leaf, while the shared builder gives back the same object for equal
 * functions and skips nodes whose branches are equal. JUnit builds a new instance for each test,
 * so each one starts from a builder that holds only x, y, z and f.
 */
package unice.bdd;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BDDBuilderTest {
	private BDDBuilder b = new BDDBuilder();
	private BinaryDecisionDiagram x = b.mkVariable("x");
	private BinaryDecisionDiagram y = b.mkVariable("y");
	private BinaryDecisionDiagram z = b.mkVariable("z");
	private BinaryDecisionDiagram f = b.mkOr(b.mkAnd(x, y), z);

	@Test
	public void treeFromFunction() {
		BDTBuilder t = new BDTBuilder();
		BinaryDecisionDiagram tree = t.mkFunction(v -> (v[0] && v[1]) || v[2], "x", "y", "z");
		// All eight paths end in their own leaf; for example, x=1, y=1, z=0 leads to the first
		// leaf of z[1, 1], which is 1.
		assertEquals("x[y[z[0, 1], z[0, 1]], y[z[0, 1], z[1, 1]]]", tree.toString());
		// Equal subtrees stay separate objects in a tree.
		assertNotSame(tree.low().low(), tree.low().high());
		assertEquals("x[1, 0]", t.mkNotVariable("x").toString());
		assertEquals("y[0, x[0, 1]]", t.mkNode("y", t.mkFalse(), t.mkVariable("x")).toString());
		assertEquals("1", t.mkTrue().toString());
	}

	@Test
	public void sharedReducedDiagram() {
		assertEquals(0, new BDDBuilder().getNbNodes());
		// On the x=0 branch f is just z, so y is skipped there.
		assertEquals("x[z[0, 1], y[z[0, 1], 1]]", f.toString());
		assertSame(f, b.mkFunction(v -> (v[0] && v[1]) || v[2], "x", "y", "z"));
		// The z node is shared between the x=0 branch and the x=1, y=0 branch.
		assertSame(f.low(), f.high().low());
		// A node whose two branches are the same collapses to that child.
		assertSame(x, b.mkNode("y", x, x));
		int nodes = b.getNbNodes();
		assertSame(y, b.mkVariable("y"));
		// Asking again for an existing variable adds no node.
		assertEquals(nodes, b.getNbNodes());
	}

	@Test
	public void operators() {
		assertEquals("x[y[0, 1], y[1, 0]]", b.mkXor(x, y).toString());
		assertSame(b.mkFunction(v -> v[0] == v[1], "x", "y"), b.mkEquivalence(x, y));
		assertSame(b.mkFunction(v -> !v[0] || v[1], "x", "y"), b.mkImplication(x, y));
		assertSame(b.mkFunction(v -> v[0] ? v[1] : v[2], "x", "y", "z"), b.ite(x, y, z));
		assertSame(b.mkFunction(v -> v[0] && v[1] && v[2], "x", "y", "z"), b.mkAnd(x, y, z));
		assertSame(b.mkFunction(v -> v[0] || v[1] || v[2], "x", "y", "z"), b.mkOr(x, y, z));
		assertEquals("x[1, 0]", b.mkNot(x).toString());
		assertEquals("BDD:mkOr: invalid call with empty bdds", assertThrows(RuntimeException.class, () -> b.mkOr()).getMessage());
		assertThrows(RuntimeException.class, () -> b.mkAnd());
	}

	@Test
	public void cofactor() {
		// Fixing x=1 leaves the high branch of f, y[z[0, 1], 1].
		assertEquals("y[z[0, 1], 1]", b.cofactor(f, "x", true).toString());
		assertEquals("z[0, 1]", ((Node) f).cofactor(b, "x", false).toString());
		assertSame(b.mkTrue(), b.cofactor(b.mkTrue(), "x", false));
		assertSame(b.mkAnd(x, y), b.cofactor(f, "z", false));
	}

	@Test
	public void implicationAndEquivalence() {
		assertTrue(b.doesImply(b.mkAnd(x, y), x));
		assertFalse(b.doesImply(x, b.mkAnd(x, y)));
		assertTrue(b.isEquivalent(b.mkOr(x, y), b.mkNot(b.mkAnd(b.mkNot(x), b.mkNot(y)))));
		assertFalse(b.isEquivalent(x, y));
		assertTrue(b.isEquivalent(b.mkOr(y, x), b.mkOr(x, y)));
		// Operand order and grouping do not change the resulting node.
		assertSame(b.mkAnd(z, b.mkOr(y, x)), b.mkAnd(b.mkOr(x, y), z));
	}
}
