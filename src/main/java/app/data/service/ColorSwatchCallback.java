/*
 * Declares an empty marker interface that defines no methods.
 */
package app.data.service;

public interface ColorSwatchCallback {
}
