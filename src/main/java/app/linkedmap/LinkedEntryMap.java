/*
 * Holds key/value pairs in a doubly linked list of immutable entries in insertion order, with
 * head, tail and size kept by remove and by subclasses that append. Iterators are registered in a
 * weak listener set, and remove notifies them before it unlinks a node, so an iteration in
 * progress can step past that node. equals, hashCode and toString all walk the list through
 * iterator(), which visits entries from head to tail.
 */
package app.linkedmap;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Entry<K, V>> {

    public ListEntry<K, V> head, tail;
    /**
     * Keys are held weakly, so iterators that are no longer referenced drop out of the set; only
     * the key set is read.
     */
    public final WeakHashMap<NodeRemovalListener<K, V>, Boolean> removalListeners = new WeakHashMap<>();
    /**
     * Number of linked nodes; remove decrements it, and a subclass that appends a node must
     * increment it.
     */
    public int size = 0;

    public interface NodeRemovalListener<K, V> {
        void onNodeRemoved(ListEntry<K, V> node);
    }

    /**
     * Entries cannot change once built; hashCode and equals dereference both key and value, so
     * these must be non-null.
     */
    public static final class ListEntry<K, V> implements Entry<K, V> {

        public ListEntry<K, V> prev, next;

        public final V value;
        public final K key;

        public ListEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ListEntry)) return false;
            Object k = ((ListEntry<K, V>) o).getKey();
            return key.equals(k) && value.equals(((ListEntry<K, V>) o).getValue());
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }
    }

    /**
     * Scans from head and returns the first node whose key equals the argument, or null if none
     * matches or the list is empty.
     */
    public ListEntry<K, V> findNode(K key) {
        ListEntry<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                break;
            }
            node = node.next;
        }
        return node;
    }

    public V remove(K key) {
        ListEntry<K, V> node = findNode(key);
        if (node == null) return null;

        size--;

        // Let live iterators step past the node before it is unlinked
        if (!removalListeners.isEmpty()) {
            for (NodeRemovalListener<K, V> l : removalListeners.keySet()) {
                l.onNodeRemoved(node);
            }
        }

        // The node's links are still intact here, which is why the listeners run first; a null
        // prev or next means the node was the head or the tail.
        ListEntry<K, V> prevNode = node.prev, nextNode = node.next;

        if (prevNode != null) {
            prevNode.next = nextNode;
        } else {
            head = nextNode;
        }

        if (nextNode != null) {
            nextNode.prev = prevNode;
        } else {
            tail = prevNode;
        }

        // Clearing the links leaves the removed node pointing nowhere into the list.
        node.next = null;
        node.prev = null;
        return node.getValue();
    }

    /**
     * Walks from start to last inclusive, stepping with prevOf; after last has been returned, or
     * whenever last is null, next becomes null and the walk ends.
     */
    public abstract static class EntryIterator<K, V> implements Iterator<Entry<K, V>>, NodeRemovalListener<K, V> {

        public ListEntry<K, V> next, last;

        public EntryIterator(ListEntry<K, V> start, ListEntry<K, V> last) {
            this.last = last;
            this.next = start;
        }

        public abstract ListEntry<K, V> nextOf(ListEntry<K, V> node);
        public abstract ListEntry<K, V> prevOf(ListEntry<K, V> node);

        @Override
        public final void onNodeRemoved(ListEntry<K, V> node) {
            // If the removed node is both the cursor and the end bound, iteration stops.
            if (last == node && node == next) {
                next = last = null;
            }
            // Example: with list A,B,C, next=B and last=C, removing C moves last back to B, so the
            // walk returns B and then ends.
            if (last == node) {
                last = nextOf(last);
            }
            // The cursor advances with prevOf over links that remove has not yet cut.
            if (next == node) {
                next = (next != last && last != null) ? prevOf(next) : null;
            }
        }

        @Override
        public final boolean hasNext() {
            return next != null;
        }

        @Override
        public final Entry<K, V> next() {
            Entry<K, V> en = next;
            next = (next != last && last != null) ? prevOf(next) : null;
            return en;
        }
    }

    public static final class ForwardIterator<K, V> extends EntryIterator<K, V> {
        public ForwardIterator(ListEntry<K, V> start, ListEntry<K, V> last) {
            super(start, last);
        }

        @Override
        public ListEntry<K, V> nextOf(ListEntry<K, V> node) {
            return node.next;
        }

        @Override
        public ListEntry<K, V> prevOf(ListEntry<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Its next and prev are swapped, so the cursor advances along node.next; iterator() builds one
     * on head and tail, giving head-to-tail order.
     */
    public static final class BackwardIterator<K, V> extends EntryIterator<K, V> {
        public BackwardIterator(ListEntry<K, V> start, ListEntry<K, V> last) {
            super(start, last);
        }

        @Override
        public ListEntry<K, V> nextOf(ListEntry<K, V> node) {
            return node.prev;
        }

        @Override
        public ListEntry<K, V> prevOf(ListEntry<K, V> node) {
            return node.next;
        }
    }

    /**
     * Yields the nodes themselves. nextNode is the node returned last, and atStart means the next
     * call returns head. If that node is removed, the cursor moves back to its predecessor, or
     * back to the start when it was head, so the following call returns its successor.
     */
    public final class SafeIterator implements Iterator<ListEntry<K, V>>, NodeRemovalListener<K, V> {

        public ListEntry<K, V> nextNode;
        public boolean atStart = true;

        @Override
        public final void onNodeRemoved(ListEntry<K, V> node) {
            if (node == nextNode) {
                atStart = (nextNode = nextNode.prev) == null;
            }
        }

        @Override
        public final boolean hasNext() {
            return atStart ? head != null : (nextNode != null && nextNode.next != null);
        }

        @Override
        public final ListEntry<K, V> next() {
            if (atStart) {
                atStart = false;
                nextNode = head;
            } else {
                nextNode = nextNode != null ? nextNode.next : null;
            }
            return nextNode;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LinkedEntryMap)) return false;
        // Maps of different size are unequal at once; otherwise entries are compared in pairs in
        // list order, so the same pairs in another order make the maps unequal.
        LinkedEntryMap<K, V> mLinkedMap = (LinkedEntryMap<K, V>) obj;
        if (size != mLinkedMap.size) return false;
        Iterator<Entry<K, V>> ite = iterator(), jte = mLinkedMap.iterator();
        Entry<K, V> e;
        Object f;
        while (ite.hasNext() && jte.hasNext()) {
            e = ite.next();
            f = jte.next();
            if ((e == null && f != null) || (e != null && !e.equals(f))) return false;
        }
        return !(ite.hasNext() || jte.hasNext());
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, so the result does not depend on order.
        int h = 0;
        Iterator<Entry<K, V>> t = iterator();
        while (t.hasNext()) h += t.next().hashCode();
        return h;
    }

    @Override
    public final Iterator<Entry<K, V>> iterator() {
        BackwardIterator<K, V> iterator = new BackwardIterator<>(head, tail);
        // Registering the iterator is what lets remove keep it consistent while iteration goes on.
        removalListeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        // Produces, for example, [a=1, b=2], with each entry written as key=value.
        StringBuilder s_map = new StringBuilder("[");
        Iterator<Entry<K, V>> en = iterator();
        while (en.hasNext()) {
            s_map.append(en.next().toString());
            if (en.hasNext()) s_map.append(", ");
        }
        return s_map.append("]").toString();
    }
}
