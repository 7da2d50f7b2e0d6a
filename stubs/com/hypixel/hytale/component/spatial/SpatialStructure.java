/*
 * Stand-in for the game server's SpatialStructure: values at positions, found by distance.
 */
package com.hypixel.hytale.component.spatial;

import org.joml.Vector3d;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpatialStructure<T> {
    private final Map<T, Vector3d> positions = new LinkedHashMap<>();

    public void add(T value, Vector3d position) {
        positions.put(value, position);
    }

    public void clear() {
        positions.clear();
    }

    /** Adds the values within the radius of the position to results, nearest first. */
    public void ordered(Vector3d position, double radius, List<T> results) {
        positions.entrySet().stream()
                .filter(entry -> entry.getValue().distance(position) <= radius)
                .sorted(Comparator.comparingDouble(entry -> entry.getValue().distance(position)))
                .forEach(entry -> results.add(entry.getKey()));
    }
}
