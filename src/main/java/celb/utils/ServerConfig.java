package celb.utils;

/** Where the notice server is: the system property {@code celb.server}, by default a server on this machine. */
public final class ServerConfig {
    public static final String PROPERTY = "celb.server";
    public static final String DEFAULT = "http://127.0.0.1:8090/";

    private ServerConfig() {
    }

    public static String baseUrl() {
        return System.getProperty(PROPERTY, DEFAULT);
    }
}
