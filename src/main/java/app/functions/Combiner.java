package app.functions;

/**
 * Computes a result from two values.
 */
public interface Combiner {
    /**
     * Combines two values into a result.
     *
     * @param data1 the first value.
     * @param data2 the second value.
     * @return the result computed from both values.
     */
    Object combine(Object data1, Object data2);
}
