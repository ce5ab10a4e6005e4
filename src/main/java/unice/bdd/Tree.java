/*
 * Unbalanced binary search tree that keeps one element per compareTo class: add returns the
 * element already stored if one compares equal, and otherwise stores and returns the new one,
 * which is how the builders share equal values.
 */
package unice.bdd;

public final class Tree<T extends Comparable<T>> {
	private TreeNode<T> root;
	/**
	 * Starts at one because the constructor already stores the root.
	 */
	private int nbNodes = 1;

	public Tree(T val) {
		this.root = new TreeNode<T>(val);
	}

	/**
	 * Carries the result out of the recursive add and is reset on each call.
	 */
	private T addedNode = null;

	public T add(T val) {
		this.addedNode = null;
		add(this.root, val);
		return this.addedNode;
	}

	public int getNbNodes() {
		return nbNodes;
	}

	private TreeNode<T> add(TreeNode<T> parent, T val) {
		if (parent == null) {
			this.addedNode = val;
			this.nbNodes++;
			return new TreeNode<T>(val);
		}
		int c = parent.val.compareTo(val);
		if (c == 0) {
			this.addedNode = parent.val;
			return parent;
		}
		if (c < 0)
			parent.right = add(parent.right, val);
		else
			parent.left = add(parent.left, val);
		return parent;
	}

	public String toString() {
		return this.root.toString();
	}

	static class TreeNode<T> {
		T val;
		TreeNode<T> left;
		TreeNode<T> right;

		TreeNode(T val) {
			this.val = val;
		}

		public String toString() {
			return (left == null ? "" : left + " < ") + val + (right == null ? "" : " < " + right);
		}
	}

}
