package app.compat;

/**
 * Turns one set of window insets into another.
 */
public interface InsetsTransform {
    TransformPayload transform(TransformPayload payload);
}
