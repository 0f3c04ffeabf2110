package app.live.tasks;

import app.dns.DnsHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * The app's resolver: a domain given an address by the live source goes to that address, other
 * names go to the DNS-over-HTTPS server picked in the settings, else to the system.
 */
public final class DnsManager implements Dns {
    private final ConcurrentHashMap<String, String> domainIps = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final DnsManager INSTANCE = new DnsManager();
    }

    public void setDomainIp(String domain, String ip) {
        // Locale.ROOT keeps the lower-casing free of locale rules, so "EXAMPLE.COM" and
        // "example.com" share one entry.
        domainIps.put(domain.toLowerCase(Locale.ROOT), ip);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = domainIps.get(hostname.toLowerCase(Locale.ROOT));
        if (ip != null) {
            // The mapped value may be a literal address or a host name, and getAllByName resolves
            // a name through the system.
            return Arrays.asList(InetAddress.getAllByName(ip));
        }
        // The resolver is read on every lookup, so a change in the settings applies to the next
        // request.
        Dns doh = DnsHolder.resolver;
        return (doh != null ? doh : Dns.SYSTEM).lookup(hostname);
    }
}
