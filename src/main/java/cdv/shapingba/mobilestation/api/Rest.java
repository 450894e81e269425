package cdv.shapingba.mobilestation.api;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;

/**
 * Builds the Retrofit services, one per interface and server.
 */
final class Rest {

    private static final Map<String, Object> services = new HashMap<String, Object>();

    /**
     * The service at the server that the system property names, else at the given host.
     */
    static synchronized <T> T create(Class<T> service, String property, String host) {
        String endpoint = System.getProperty(property, host);
        String key = service.getName() + " " + endpoint;
        Object created = services.get(key);
        if (created == null) {
            created = new RestAdapter.Builder().setEndpoint(endpoint).build().create(service);
            services.put(key, created);
        }
        return service.cast(created);
    }
}
