import java.io.File;
import java.io.PrintWriter;

import unice.bdd.BDDBuilder;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.visitor.BDD2Dot;
import unice.bdd.visitor.BDDIterator;
import unice.bdd.visitor.BDDTreePrint;
import unice.bdd.visitor.MinTermCount;

/**
 * Builds f = (x and y) or z, prints it, its satisfying assignments, its minterm count and its text
 * tree, and writes it as DOT into the folder given as first argument (out by default).
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// With no argument the DOT file goes to a folder named out, relative to the working
		// directory.
		String folder = args.length > 0 ? args[0] : "out";
		BDDBuilder b = new BDDBuilder();
		BinaryDecisionDiagram x = b.mkVariable("x");
		BinaryDecisionDiagram y = b.mkVariable("y");
		BinaryDecisionDiagram z = b.mkVariable("z");
		// All inputs must come from the same builder b, since the operators combine nodes that
		// builder made.
		BinaryDecisionDiagram f = b.mkOr(b.mkAnd(x, y), z);
		System.out.println("f = " + f + " (" + b.getNbNodes() + " nodes)");

		BDDIterator it = new BDDIterator(f);
		while (it.hasNext())
			System.out.println("satisfied by " + it.next());

		MinTermCount count = new MinTermCount();
		f.accept(count);
		System.out.println("minterms: " + count.end());

		BDDTreePrint print = new BDDTreePrint(new PrintWriter(System.out));
		f.accept(print);
		// end() returns the writer, and the flush is needed because the text stays buffered
		// otherwise.
		print.end().flush();

		// The file name is the graph name plus .dot, which is why the next line can rebuild the
		// path.
		BDD2Dot.buildDotFile(folder, "f", f);
		System.out.println("written: " + new File(folder, "f.dot").getPath());
	}
}
