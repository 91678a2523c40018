/*
 * Two-argument callback returning nothing; a lambda can implement it directly.
 */
package miveren.hlibs.java;

/** A callback that takes two values. */
@FunctionalInterface
public interface A1<T1, T2> {
    void a(T1 t1, T2 t2);
}
