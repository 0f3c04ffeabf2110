/*
 * A pluggable request handler: canHandle tests the session and path, and buildResponse answers
 * with the request's fields.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

public interface ResponseHandler
{

    boolean canHandle(NanoHTTPD.IHTTPSession session, String path);

    NanoHTTPD.Response buildResponse(String path, HashMap files);

}
