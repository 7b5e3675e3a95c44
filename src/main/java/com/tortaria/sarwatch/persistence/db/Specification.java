package com.tortaria.sarwatch.persistence.db;

/**
 * The behavior of the specification depends on the used database implementation.
 */
public interface Specification {

}
