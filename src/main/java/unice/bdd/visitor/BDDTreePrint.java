/*
 * Draws a diagram as text rows, one StringBuilder per depth, printed by end. Each visit enters the
 * next row and pads it to the length of the row above, children are written left to right, and a
 * node's variable is centered above the columns its children used. Shared subdiagrams are drawn
 * again wherever they are reached, as in a tree. For x[0, 1] the rows are " x " and "0 1".
 */
package unice.bdd.visitor;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;

import unice.bdd.BDDVisitor;
import unice.bdd.BinaryDecisionDiagram;
import unice.bdd.Node;
import unice.bdd.Terminal;

public class BDDTreePrint implements BDDVisitor<BDDTreePrint.Pair, PrintWriter> {
  private PrintWriter pw;

  public BDDTreePrint(Writer wr) {
    this.pw = new PrintWriter(wr);
  }

  @Override
  public Pair visit(BinaryDecisionDiagram bdd) {
    currentLevel++;
    if (levels.size() <= currentLevel)
      levels.add(new StringBuilder());
    return pad();
  }

  private Pair pad() {
    StringBuilder curSb = levels.get(currentLevel);
    if (currentLevel > 0) {
      StringBuilder upS = levels.get(currentLevel - 1);
      while (curSb.length() < upS.length())
        curSb.append(' ');
    }
    return new Pair(curSb.length(), curSb.length());
  }

  @Override
  public Pair visit(Node node) {
    visit((BinaryDecisionDiagram) node);
    Pair p1 = (Pair) node.low().accept(this);
    // A space on the children's row keeps the low and high subtrees apart.
    levels.get(currentLevel + 1).append(' ');
    Pair p2 = (Pair) node.high().accept(this);
    String variable = node.getVariable();
    return center(variable, new Pair(p1.begin, p2.end));
  }

  private Pair center(String variable, Pair range) {
    Pair res = range;
    if (variable.length() > range.size()) {
      res = new Pair(range.begin, range.begin + variable.length() + 1);
    }
    StringBuilder sb = levels.get(currentLevel);
    // Spaces are split with any extra one placed after: a span of 3 around x gives 1 before and 1
    // after; a variable wider than its span gets none and widens the returned range.
    int beginningSpaces = (range.size() - variable.length()) / 2;
    for (int i = 0; i < beginningSpaces; i++)
      sb.append(' ');
    sb.append(variable);
    int endingSpaces = range.size() - variable.length() - beginningSpaces;
    for (int i = 0; i < endingSpaces; i++)
      sb.append(' ');
    currentLevel--;
    return res;
  }

  @Override
  public Pair visit(Terminal terminal) {
    Pair p = visit((BinaryDecisionDiagram) terminal);
    StringBuilder sb = levels.get(currentLevel);
    if (terminal == Terminal.ONE)
      sb.append("1");
    else
      sb.append("0");
    currentLevel--;
    return new Pair(p.begin, sb.length());
  }

  @Override
  public PrintWriter end() {
    for (StringBuilder sb : levels)
      pw.println(sb);
    return pw;
  }

  private LinkedList<StringBuilder> levels = new LinkedList<StringBuilder>();
  /**
   * Depth of the row being written; -1 before the root is entered.
   */
  private int currentLevel = -1;

  static class Pair {
    int begin;
    int end;

    Pair(int b, int e) {
      this.begin = b;
      this.end = e;
    }

    int average() {
      return this.begin + this.end / 2;
    }

    int size() {
      return this.end - this.begin;
    }

    void incr() {
      this.begin++;
      this.end++;
    }

    public String toString() {
      return "[" + begin + ", " + end + "]";
    }
  }
}
