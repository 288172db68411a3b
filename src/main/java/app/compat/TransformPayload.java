package app.compat;

/**
 * What an InsetsTransform receives and returns.
 */
public final class TransformPayload {
}
