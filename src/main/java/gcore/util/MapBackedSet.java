package gcore.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A Set whose elements are stored as both key and value of the backing map; size and iteration
 * come from that map.
 */
public class MapBackedSet<E> extends AbstractSet<E> {
    public final ArrayMap<E, E> map;

    public MapBackedSet() {
        this.map = new ArrayMap<>();
    }

    public MapBackedSet(int i) {
        this.map = new ArrayMap<>(i);
    }

    @Override
    public boolean add(E obj) {
        // A duplicate returns false and leaves the map untouched.
        if (this.map.indexOfKey(obj) >= 0) {
            return false;
        }
        this.map.put(obj, obj);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Other collections go through add one element at a time; for another MapBackedSet, true
        // means the size grew.
        if (!(collection instanceof MapBackedSet)) {
            return super.addAll(collection);
        }
        MapBackedSet mapBackedSet = (MapBackedSet) collection;
        SimpleArrayMap targetMap = this.map;
        int previousSize = targetMap.size();
        targetMap.putAll(mapBackedSet.map);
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
    public boolean contains(Object obj) {
        return this.map.indexOfKey(obj) >= 0;
    }

    @Override
    public Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public boolean remove(Object obj) {
        if (this.map.indexOfKey(obj) < 0) {
            return false;
        }
        this.map.remove(obj);
        return true;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
