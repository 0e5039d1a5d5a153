package app.core.net.config;

import java.util.HashMap;

/** Client configuration values handed to config listeners. */
public class ClientConfig {
    public final HashMap<String, String> values = new HashMap<>();
}
