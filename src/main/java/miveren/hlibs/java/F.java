/*
 * Supplier-like interface; each call to f may compute a fresh value.
 */
package miveren.hlibs.java;

/** A function without arguments that gives an R. */
@FunctionalInterface
public interface F<R> {
    R f();
}
