package com.tortaria.sarwatch.persistence.db;

/**
 * A mapper interface for mapping data models
 *
 * @param <From> The Input
 * @param <To> The Output
 */
public interface Mapper<From, To> {

    /**
     * Converts one object into a new object of the target type.
     */
    To map(From from);
}
