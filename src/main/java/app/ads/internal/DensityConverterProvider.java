/*
 * Holds one DensityConverter created when the class loads; getInstance returns that same object
 * every call, so all callers share it.
 */
package app.ads.internal;

import app.ads.util.client.DensityConverter;

/**
 * Gives the ads parts their shared DensityConverter.
 */
public final class DensityConverterProvider {
    private static final DensityConverter instance = new DensityConverter();

    private DensityConverterProvider() {
    }

    public static DensityConverter getInstance() {
        return instance;
    }
}
