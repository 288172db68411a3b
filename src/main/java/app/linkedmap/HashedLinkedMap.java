/*
 * Keeps the insertion-ordered list of LinkedEntryMap but also indexes its nodes by key in a
 * HashMap, so lookups and removals skip the linear scan; put and remove must keep both structures
 * in step.
 */
package app.linkedmap;

import java.util.HashMap;

public final class HashedLinkedMap<K, V> extends LinkedEntryMap<K, V> {

    public final HashMap<K, ListEntry<K, V>> nodesByKey = new HashMap<>();

    @Override
    public ListEntry<K, V> findNode(K key) {
        return nodesByKey.get(key);
    }

    @Override
    public V remove(K key) {
        // This has to run before the hash entry is dropped, because super.remove finds the node
        // through the overridden findNode.
        V val = super.remove(key);
        nodesByKey.remove(key);
        return val;
    }

    public V put(K key, V value) {
        ListEntry<K, V> node = findNode(key);
        if (node != null) return node.getValue();
        ListEntry<K, V> newNode = new ListEntry<>(key, value);
        size++;
        // Append the new node at the tail of the list
        if (tail == null) {
            head = newNode;
            tail = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        nodesByKey.put(key, newNode);
        return null;
    }
}
