/*
 * Three-argument callback returning nothing; a lambda can implement it directly.
 */
package miveren.hlibs.java;

/** A callback that takes three values. */
@FunctionalInterface
public interface A2<T1, T2, T3> {
    void a(T1 t1, T2 t2, T3 t3);
}
