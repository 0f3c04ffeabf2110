package app.data.service;

/**
 * An empty marker interface. It declares no methods, so implementing it adds no behavior.
 */
public interface UrlEditCallback2 {
}
