package app.dns;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

/**
 * Holds the DNS-over-HTTPS resolver picked in the settings; null while none is picked, and then
 * names resolve through the system.
 */
public final class DnsHolder {
    public static DnsOverHttps resolver;

    private DnsHolder() {
    }

    // Builds the resolver that asks the given server; null turns DNS-over-HTTPS off.
    public static void setUrl(HttpUrl url) {
        // Every call builds a new resolver with its own OkHttpClient, and the previous resolver is
        // dropped.
        resolver = url == null ? null
                : new DnsOverHttps.Builder().client(new OkHttpClient()).url(url).build();
    }
}
