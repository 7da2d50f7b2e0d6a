/*
 * Stand-in for the game server's SystemDependency: it only keeps its values.
 */
package com.hypixel.hytale.component.dependency;

public class SystemDependency<E> implements Dependency<E> {
    private final Order order;
    private final Class<?> system;
    private final OrderPriority priority;

    public SystemDependency(Order order, Class<?> system) {
        this(order, system, null);
    }

    public SystemDependency(Order order, Class<?> system, OrderPriority priority) {
        this.order = order;
        this.system = system;
        this.priority = priority;
    }
}
