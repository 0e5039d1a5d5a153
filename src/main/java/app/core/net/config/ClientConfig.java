package app.core.net.config;

/** Client configuration handed to config listeners. */
public class ClientConfig {
}
