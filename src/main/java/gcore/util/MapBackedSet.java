/*
 * Implements a Set on top of an ArrayMap that stores each element as both key and value.
 * Membership, removal, iteration and size all come from the map's keys.
 */
package gcore.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

public class MapBackedSet<E> extends AbstractSet<E> {
    public final ArrayMap<E, E> map;

    public MapBackedSet() {
        this.map = new ArrayMap<>();
    }

    public MapBackedSet(int capacity) {
        this.map = new ArrayMap<>(capacity);
    }

    @Override
    public boolean add(E element) {
        // An element already present returns false and leaves the map unchanged, which keeps the
        // Set contract for duplicates.
        if (this.map.indexOfKey(element) >= 0) {
            return false;
        }
        this.map.put(element, element);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Other collections go through AbstractSet's element-by-element add. Another MapBackedSet
        // is merged with a single putAll on its backing map.
        if (!(collection instanceof MapBackedSet)) {
            return super.addAll(collection);
        }
        MapBackedSet<? extends E> mapBackedSet = (MapBackedSet<? extends E>) collection;
        SimpleArrayMap<E, E> targetMap = this.map;
        int previousSize = targetMap.size();
        targetMap.putAll(mapBackedSet.map);
        // The result is true only if at least one new key arrived. For example, 3 keys merged with
        // {2 existing, 1 new} gives size 4 > 3, so true.
        if (this.map.size() > previousSize) {
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.map.indexOfKey(element) >= 0;
    }

    @Override
    public Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public boolean remove(Object element) {
        // An absent element reports false without touching the map.
        if (this.map.indexOfKey(element) < 0) {
            return false;
        }
        this.map.remove(element);
        return true;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
