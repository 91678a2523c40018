package app.functions;

/**
 * Turns one value into another.
 */
public interface Transformer {
    /**
     * Transforms the given {@code data}.
     *
     * @param data the input value.
     * @return the transformed value.
     */
    Object transform(Object data);
}
