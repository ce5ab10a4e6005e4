/*
 * Evaluates a decision diagram for one assignment by following a single path from the root, giving
 * each node it reaches the next value from the array, and reports whether that path ends in the
 * ONE terminal.
 */
package unice.bdd.visitor;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

public final class BDTEval implements BDDVisitor<BinaryDecisionDiagram, Boolean> {

    private boolean[] values;

    private int       pos = 0;

    public BDTEval(boolean ...values)
    {
        this.values = values;
    }

    private boolean value;

    @Override
    public BinaryDecisionDiagram visit(BinaryDecisionDiagram bdd)
    {
        return (BinaryDecisionDiagram) bdd.accept(this);
    }

    @Override
    public BinaryDecisionDiagram visit(Node node)
    {
        // Values are taken in visit order, not by variable name, so the array needs one entry per
        // node on the path taken.
        final BinaryDecisionDiagram child = node.eval(values[pos]);
        pos++;
        if (child == null) return child;
        return (BinaryDecisionDiagram) child.accept(this);
    }

    @Override
    public BinaryDecisionDiagram visit(Terminal terminal)
    {
        value = terminal == Terminal.ONE;
        return null;
    }

    @Override
    public Boolean end()
    {
        return value;
    }
}
