package app.compat;

/**
 * An {@linkplain InsetsTransform} that returns the
 * supplied {@linkplain TransformPayload payload} as-is.
 */
public final class IdentityInsetsTransform implements InsetsTransform {

    /**
     * {@inheritDoc}
     */
    @Override
    public TransformPayload transform(TransformPayload payload) {
        // Hands back the same instance without making a copy.
        return payload;
    }

}
