package de.sellemex;

/** A sampler that registers its listeners on start and removes them on stop. */
public interface SamplerLifecycle {
    void start();

    void stop();
}
