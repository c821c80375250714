package dev.drasarex.playclock.core.runtime;

/**
 * Exposes the {@link PlayClockRuntimeService} held by the implementing object.
 */
public interface PlayClockRuntimeServiceHolder {
    /**
     * The interface sets no rule on null or on returning the same instance each call.
     */
    PlayClockRuntimeService runtimeService();
}
