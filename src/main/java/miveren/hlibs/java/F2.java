/*
 * Two-argument function mapping T1 and T2 to R, usable as a lambda target.
 */
package miveren.hlibs.java;

/** A function of two arguments; the result type comes first. */
@FunctionalInterface
public interface F2<R, T1, T2> {
    R f(T1 t1, T2 t2);
}
