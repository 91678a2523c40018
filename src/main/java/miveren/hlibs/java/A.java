/*
 * Functional interface, so lambdas and method references can implement the callback.
 */
package miveren.hlibs.java;

/** A callback that takes one value. */
@FunctionalInterface
public interface A<T> {
    void a(T t);
}
