/*
 * Exercises the visitors that walk a diagram: evaluation, listing of satisfying assignments,
 * minterm counting, and DOT and text output. Each visitor is passed to accept and its result is
 * read through end, which for the writers returns the writer to flush. Both the reduced f and the
 * full tree t of (x and y) or z are used, so the results show where skipped variables matter.
 */
package unice.bdd.visitor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unice.bdd.BDDBuilder;
import unice.bdd.BDTBuilder;
import unice.bdd.BinaryDecisionDiagram;

public class VisitorTest {
	private BDDBuilder b = new BDDBuilder();
	private BinaryDecisionDiagram x = b.mkVariable("x");
	private BinaryDecisionDiagram y = b.mkVariable("y");
	private BinaryDecisionDiagram z = b.mkVariable("z");
	private BinaryDecisionDiagram f = b.mkOr(b.mkAnd(x, y), z);
	private BinaryDecisionDiagram t = new BDTBuilder().mkFunction(v -> (v[0] && v[1]) || v[2], "x", "y", "z");

	@Test
	public void evaluateByName() {
		// Names and values are paired by position in any order; here z=true alone makes f true.
		BDDEval eval = new BDDEval(new String[] { "z", "x", "y" }, new boolean[] { true, false, false });
		f.accept(eval);
		assertTrue(eval.end());
		eval = new BDDEval(new String[] { "y", "z", "x" }, new boolean[] { false, false, true });
		f.accept(eval);
		assertFalse(eval.end());
	}

	@Test
	public void evaluateAlongPath() {
		// Values are given positionally in the tree's x, y, z order, so x=1, y=0, z=0 gives false.
		BDTEval eval = new BDTEval(true, false, false);
		t.accept(eval);
		assertFalse(eval.end());
		eval = new BDTEval(false, true, true);
		t.accept(eval);
		assertTrue(eval.end());
	}

	private static List<Map<String, Boolean>> all(BDDIterator it) {
		List<Map<String, Boolean>> res = new ArrayList<>();
		while (it.hasNext())
			res.add(it.next());
		return res;
	}

	@Test
	public void satisfyingAssignments() {
		// Assignments come low branch first and leave out the variables a path skips, so {x=false,
		// z=true} stands for two full assignments.
		assertEquals(List.of(Map.of("x", false, "z", true), Map.of("x", true, "y", false, "z", true),
				Map.of("x", true, "y", true)), all(new BDDIterator(f)));
		assertTrue(all(new BDDIterator(b.mkAnd(x, b.mkNot(x)))).isEmpty());
	}

	@Test
	public void satisfyingAssignmentsWithinBounds() {
		// The bounds limit the number of true values in an assignment: (0, 1) keeps only x=0, z=1,
		// and -1 lifts the upper limit.
		assertEquals(List.of(Map.of("x", false, "z", true)), all(new BDDIterator(f, 0, 1)));
		assertEquals(List.of(Map.of("x", true, "y", false, "z", true), Map.of("x", true, "y", true)),
				all(new BDDIterator(f, 2, -1)));
		// On the full tree, (2, 2) drops x=0, y=0, z=1 (one true) and x=1, y=1, z=1 (three true).
		assertEquals(List.of(Map.of("x", false, "y", true, "z", true), Map.of("x", true, "y", false, "z", true),
				Map.of("x", true, "y", true, "z", false)), all(new BDDIterator(t, 2, 2)));
	}

	private static int count(BinaryDecisionDiagram bdd) {
		MinTermCount count = new MinTermCount();
		bdd.accept(count);
		return count.end();
	}

	@Test
	public void minTerms() {
		// Skipped variables are counted: 2 for x=0, z=1 (y free), plus 1 for x=1, y=0, z=1, plus 2
		// for x=1, y=1 (z free), gives 5.
		assertEquals(5, count(f));
		assertEquals(5, count(t));
		// The result is 2 and not 4, so z, which this diagram does not mention, is left out of the
		// count.
		assertEquals(2, count(b.mkXor(x, y)));
		assertEquals(1, count(b.mkTrue()));
		assertEquals(0, count(b.mkFalse()));
	}

	@Test
	public void diagramAsDot(@TempDir Path dir) throws Exception {
		// The missing folders a/b are created, and "-" in the name becomes "_" in the graph
		// header.
		BDD2Dot.buildDotFile(dir.resolve("a/b").toString(), "my-f", f);
		String dot = Files.readString(dir.resolve("a/b/my-f.dot"));
		assertTrue(dot.startsWith("digraph my_f{"));
		// The shared z node is written only once.
		assertEquals(1, dot.split("label = \"z\"", -1).length - 1);
		assertTrue(dot.trim().endsWith("}"));
	}

	@Test
	public void diagramAsDotWithName() {
		StringWriter sw = new StringWriter();
		// WRITE_NAME adds a node labelled with the name and an edge from it to the root x.
		BDD2Dot.init(sw, "f").setParameter(BDD2Dot.WRITE_NAME, true).setParameter(BDD2Dot.NAME_COLOR, "green")
				.run(f);
		assertTrue(sw.toString().contains("__name_1 [ label = \"f\", color = \"green\""));
		assertTrue(sw.toString().contains("__name_1 -> _x0"));
	}

	@Test
	public void treeAsDot() {
		StringWriter sw = new StringWriter();
		BDT2Dot dot = new BDT2Dot(sw, "my-tree");
		b.mkAnd(x, y).accept(dot);
		dot.end().flush();
		String s = sw.toString();
		assertTrue(s.startsWith("digraph my_tree{"));
		// The tree writer numbers each leaf it visits, so shared leaves appear more than once;
		// dashed edges mark low branches.
		assertTrue(s.contains("_T2 [ label = \"1\""));
		assertTrue(s.contains("_y1 -> _T1 [ style = \"dashed\"]"));
	}

	@Test
	public void textTree() {
		StringWriter sw = new StringWriter();
		BDDTreePrint print = new BDDTreePrint(sw);
		f.accept(print);
		print.end().flush();
		// Each level goes on its own line, with children placed under their parent.
		assertEquals(List.of("    x    ", " z    y  ", "0 1  z  1", "    0 1"), sw.toString().lines().toList());
	}

	@Test
	public void prettyPrint() {
		StringWriter sw = new StringWriter();
		BDD_PrettyPrint print = new BDD_PrettyPrint(sw);
		f.accept(print);
		print.end().flush();
		assertEquals("x \n z 0, 1, \n y \n  z 0, 1, 1", sw.toString().replace(System.lineSeparator(), "\n"));
	}
}
