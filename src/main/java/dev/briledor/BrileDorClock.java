/*
 * Abstracts reading the current time as a single long value.
 */
package dev.briledor;

@FunctionalInterface
public interface BrileDorClock {
	long now();
}
