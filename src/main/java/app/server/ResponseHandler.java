package app.server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2;

import java.util.HashMap;

/**
 * A handler says whether it serves a path, then builds that response.
 */
public interface ResponseHandler
{

    boolean canHandle(O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 session, String path);

    NanoHTTPD.Response buildResponse(String path, HashMap files);

}
