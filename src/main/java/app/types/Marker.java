/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.types;

public interface Marker {
}
