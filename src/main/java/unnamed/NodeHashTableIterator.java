/*
 * Walks every node of a NodeHashTable bucket by bucket. Each bucket slot holds a sentinel node
 * whose next is the first real node, and a bucket counts as done when the walk comes back to its
 * sentinel. Three fields carry the cursor: index is one past the bucket being walked, nextNode is
 * the node to hand out next, and lastNode is the node last handed out, which the remove methods
 * unlink. A walk starts from reset, which the constructor and the first-node methods call. Every
 * method besides the constructor has the body of reset, hasNext, next, remove or firstNode.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashTableIterator
        implements Iterator, RSIterableNodeHashTableIterator {
    Node2 lastNode = null;
    NodeHashTable table;
    int index;
    Node2 nextNode;

    public boolean hasMoreNodes() {
        // nextNode still differs from the sentinel of bucket index - 1, so the current bucket has
        // a node left.
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            return true;
        } else {
            // each bucket is a sentinel node; skip over empty buckets
            while (this.index < this.table.bucketCount) {
                // The left side is read before index moves on and the right side after, so both
                // sides name the same bucket being tested.
                if (this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
                    this.nextNode = this.table.buckets[this.index - 1].next;
                    return true;
                }

                // Parking nextNode on the empty bucket's sentinel keeps the end test true for that
                // bucket, so the next call moves on instead of treating the sentinel as a node.
                this.nextNode = this.table.buckets[this.index - 1];
            }

            // Here index equals bucketCount and nextNode is the last bucket's sentinel, so later
            // calls return false at once.
            return false;
        }
    }

    /**
     * Requires a table with at least one bucket, as it reads buckets[0]. Clearing lastNode makes a
     * remove right after a reset throw.
     */
    void reset() {
        this.nextNode = this.table.buckets[0].next;
        this.index = 1;
        this.lastNode = null;
    }

    public Object nextNode() {
        Node2 node;
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            // Taking node.next before the node is handed out lets the caller unlink it through
            // remove without breaking the walk.
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                // Empty buckets are skipped by looping until a bucket's first link is not its own
                // sentinel.
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            // When no bucket has a node left, the walk ends with null rather than an exception.
            return null;
        }
    }

    @Override
    public Object next() {
        Node2 node;
        // Example with three buckets where only bucket 2 holds node A. After reset, nextNode is
        // bucket 0's sentinel, so the loop tests bucket 1 (empty) and then bucket 2. It returns A
        // and sets nextNode to A.next, which is bucket 2's sentinel.
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public void removeCurrent() {
        // If no node has been handed out since the last reset or remove, there is nothing to
        // unlink.
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.remove();
            // Clearing lastNode makes a second remove for the same node throw.
            this.lastNode = null;
        }
    }

    @Override
    public void remove() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.remove();
            this.lastNode = null;
        }
    }

    public boolean checkHasNext() {
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            return true;
        } else {
            while (this.index < this.table.bucketCount) {
                if (this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
                    this.nextNode = this.table.buckets[this.index - 1].next;
                    return true;
                }

                this.nextNode = this.table.buckets[this.index - 1];
            }

            return false;
        }
    }

    public NodeHashTableIterator(NodeHashTable table) {
        this.table = table;
        // Starts the cursor at bucket 0 so the iterator can be used at once.
        this.reset();
    }

    public Node2 firstNode() {
        this.reset();
        // Returns null for a table with no nodes, since next ends with null.
        return (Node2)this.next();
    }

    @Override
    public boolean hasNext() {
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            return true;
        } else {
            while (this.index < this.table.bucketCount) {
                if (this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
                    this.nextNode = this.table.buckets[this.index - 1].next;
                    return true;
                }

                this.nextNode = this.table.buckets[this.index - 1];
            }

            return false;
        }
    }

    public void unlinkCurrent() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.remove();
            this.lastNode = null;
        }
    }

    public void discardCurrent() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.remove();
            this.lastNode = null;
        }
    }

    public Node2 firstEntry() {
        this.reset();
        return (Node2)this.next();
    }

    public Object nextItem() {
        Node2 node;
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public boolean canAdvance() {
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            return true;
        } else {
            while (this.index < this.table.bucketCount) {
                if (this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
                    this.nextNode = this.table.buckets[this.index - 1].next;
                    return true;
                }

                this.nextNode = this.table.buckets[this.index - 1];
            }

            return false;
        }
    }

    public Object advance() {
        Node2 node;
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public Object stepNext() {
        Node2 node;
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public Object pollNext() {
        Node2 node;
        if (this.nextNode != this.table.buckets[this.index - 1]) {
            node = this.nextNode;
            this.nextNode = node.next;
            this.lastNode = node;
            return node;
        } else {
            while (this.index < this.table.bucketCount) {
                node = this.table.buckets[this.index++].next;
                if (node != this.table.buckets[this.index - 1]) {
                    this.nextNode = node.next;
                    this.lastNode = node;
                    return node;
                }
            }

            return null;
        }
    }

    public Node2 headNode() {
        this.reset();
        return (Node2)this.next();
    }

    void rewind() {
        this.nextNode = this.table.buckets[0].next;
        this.index = 1;
        this.lastNode = null;
    }

    void restart() {
        this.nextNode = this.table.buckets[0].next;
        this.index = 1;
        this.lastNode = null;
    }

    void resetCursor() {
        this.nextNode = this.table.buckets[0].next;
        this.index = 1;
        this.lastNode = null;
    }

    public void evictCurrent() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.remove();
            this.lastNode = null;
        }
    }

    public Node2 firstValue() {
        this.reset();
        return (Node2)this.next();
    }

    public Node2 firstItem() {
        this.reset();
        return (Node2)this.next();
    }
}
