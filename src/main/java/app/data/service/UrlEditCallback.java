package app.data.service;

/**
 * Declares no methods, so it only serves as a marker type.
 */
public interface UrlEditCallback {
}
