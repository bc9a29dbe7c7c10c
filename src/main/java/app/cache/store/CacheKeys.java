/*
 * Builds a cache key from an entity class's simple name.
 */
package app.cache.store;

public class CacheKeys {
    public static String keyFor(Class entityType) {
        String simpleName = entityType.getSimpleName();
        // Names over 20 characters keep their first 19, so a 20-character name stays whole but a
        // 21-character one loses two.
        if (simpleName.length() > 20) simpleName = simpleName.substring(0, 19);
        return new StringBuilder("hp_").append(simpleName).toString();
    }
}
