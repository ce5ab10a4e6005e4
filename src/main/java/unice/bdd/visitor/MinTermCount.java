package unice.bdd.visitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

/**
 * Counts the assignments of the variables occurring in the diagram that make it true. A path to ONE
 * that tests k of those n variables stands for 2^(n-k) of them.
 */
public class MinTermCount implements BDDVisitor<Void, Integer> {

    private Set<String>   variables = new HashSet<String>();
    /**
     * Number of variables tested on each path that ends in ONE.
     */
    private List<Integer> depths    = new ArrayList<Integer>();
    private int           depth     = 0;

    @Override
    public Void visit(BinaryDecisionDiagram bdd)
    {
        bdd.accept(this);
        return null;
    }

    @Override
    public Void visit(Node node)
    {
        variables.add(node.getVariable());
        depth++;
        node.low().accept(this);
        node.high().accept(this);
        depth--;
        return null;
    }

    @Override
    public Void visit(Terminal terminal)
    {
        if (terminal == Terminal.ONE) {
            depths.add(depth);
        }
        return null;
    }

    @Override
    public Integer end()
    {
        int count = 0;
        for (int k : depths) {
            count += 1 << (variables.size() - k);
        }
        return count;
    }
}
