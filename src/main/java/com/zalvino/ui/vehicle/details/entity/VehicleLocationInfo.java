/*
 * Adds nothing to Vehicle: a separate type with the same fields and plate-based equality.
 */
package com.zalvino.ui.vehicle.details.entity;

public class VehicleLocationInfo extends Vehicle {
}
