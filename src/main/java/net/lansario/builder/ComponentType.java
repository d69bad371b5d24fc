package net.lansario.builder;

/**
 * The function a component block serves in a vehicle build.
 */
public enum ComponentType {
    /** Wheel mount. */
    WHEEL,
    /** Main seat; the way it faces is the way the vehicle drives. */
    MAIN_SEAT,
    /** Hydraulic ram: sets the vehicle's ride height. */
    HYDRAULIC,
    /** Anchors the build. */
    SPIKE,
    /** Passenger seat. */
    SEAT
}
