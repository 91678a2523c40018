/*
 * One-argument function, usable as a lambda target that maps T to R.
 */
package miveren.hlibs.java;

/** A function of one argument; the result type comes first. */
@FunctionalInterface
public interface F1<R, T> {
    R f(T t);
}
