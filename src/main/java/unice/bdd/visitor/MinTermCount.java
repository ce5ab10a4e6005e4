package unice.bdd.visitor;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

/**
 * Counts the root-to-ONE paths, not the satisfying assignments. The count equals the minterms only
 * when every path tests every variable, as in a full tree.
 */
public class MinTermCount implements BDDVisitor<Void, Integer> {

    private int count = 0;

    @Override
    public Void visit(BinaryDecisionDiagram bdd)
    {
        bdd.accept(this);
        return null;
    }

    @Override
    public Void visit(Node node)
    {
        node.low().accept(this);
        node.high().accept(this);
        return null;
    }

    @Override
    public Void visit(Terminal terminal)
    {
        if (terminal == Terminal.ONE) {
            count++;
        }
        return null;
    }

    @Override
    public Integer end()
    {
        return count;
    }
}
