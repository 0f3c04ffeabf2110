/*
 * Gson-mapped request description: a target url plus a map of header names to values.
 */
package app.jsbridge;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class RemoteRequest {
    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "headers")
    public Map<String, String> headers;
}
