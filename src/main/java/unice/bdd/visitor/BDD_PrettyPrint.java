/*
 * Prints a decision diagram as text through a PrintWriter over the given Writer, walking nodes
 * depth first, low branch before high, with terminals inline as 1 or 0.
 */
package unice.bdd.visitor;

import java.io.PrintWriter;
import java.io.Writer;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

public class BDD_PrettyPrint implements BDDVisitor<String, PrintWriter> {

    private PrintWriter pw;
    /**
     * Indentation of the current node; null before the first node, so the root starts without a
     * newline.
     */
    private String      tab = null;

    public BDD_PrettyPrint(Writer wr)
    {
        pw = new PrintWriter(wr);
    }

    @Override
    public String visit(BinaryDecisionDiagram bdd)
    {
        return (String) bdd.accept(this);
    }

    @Override
    public String visit(Node node)
    {
        final String oldTab = tab;
        if (tab == null) {
            tab = "";
        } else {
            // For x with low 0 and high y(0,1) this gives "x 0, " then a line " y 0, 1".
            tab += " ";
            pw.println();
        }

        final String variable = node.getVariable();
        pw.print(tab + variable);

        pw.print(" ");
        node.low().accept(this);

        pw.print(", ");
        node.high().accept(this);

        tab = oldTab;
        return null;
    }

    @Override
    public String visit(Terminal terminal)
    {
        if (terminal == Terminal.ONE) {
            pw.print("1");
        } else {
            pw.print("0");
        }
        return null;
    }

    @Override
    public PrintWriter end()
    {
        return pw;
    }
}
