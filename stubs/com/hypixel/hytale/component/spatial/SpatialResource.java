/*
 * Stand-in for the game server's SpatialResource: a Store resource that holds one spatial index.
 */
package com.hypixel.hytale.component.spatial;

import com.hypixel.hytale.component.Ref;

import java.util.ArrayList;
import java.util.List;

public class SpatialResource<T, E> {
    private static final ThreadLocal<List<?>> REFERENCE_LIST = ThreadLocal.withInitial(ArrayList::new);
    private final SpatialStructure<T> spatialStructure = new SpatialStructure<>();

    public SpatialStructure<T> getSpatialStructure() {
        return spatialStructure;
    }

    /** The calling thread's one list, emptied on each call. */
    @SuppressWarnings("unchecked")
    public static <E> List<Ref<E>> getThreadLocalReferenceList() {
        List<Ref<E>> list = (List<Ref<E>>) REFERENCE_LIST.get();
        list.clear();
        return list;
    }
}
