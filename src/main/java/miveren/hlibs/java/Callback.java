/*
 * Same shape as A, but with a method named call.
 */
package miveren.hlibs.java;

/** A callback that hands on one result. */
@FunctionalInterface
public interface Callback<T> {
    void call(T t);
}
