/*
 * An empty marker interface that declares no methods to implement.
 */
package app.render.api;

public interface RenderTypeMarker
{
}
