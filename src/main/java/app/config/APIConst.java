package app.config;

/**
 * Host of the app's API, used to build request addresses. It is a setting: the "api.root"
 * system property, this machine by default.
 */
public final class APIConst {
    /**
     * Read once when the class loads; later changes to the property are not seen.
     */
    public static final String ROOT_API_URL = System.getProperty("api.root", "127.0.0.1");
}
