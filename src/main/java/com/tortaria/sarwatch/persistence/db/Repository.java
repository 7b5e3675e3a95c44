package com.tortaria.sarwatch.persistence.db;

import java.util.List;

/**
 * A simple repository for abstracting database queries
 *
 * @param <T> The type to perform operations on
 */
public interface Repository<T> {

    void remove(T t);

    void add(T t);

    void add(List<T> t);

    void update(T t);

    /**
     * Returns the items matching the given specification, whose meaning depends on the database in
     * use.
     */
    List<T> query(Specification specification);
}
