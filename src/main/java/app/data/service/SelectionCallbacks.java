/*
 * Empty interface, so implementers have no methods to provide.
 */
package app.data.service;

public interface SelectionCallbacks {
}
