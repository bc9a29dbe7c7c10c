/*
 * Declares an empty marker interface with no methods.
 */
package gcore.util;

public interface Token {
}
