package app.core.decrypt.service.core.net;

/** Decrypt service; its implementation (app.decrypt.impl.DecryptServiceImpl) declares no member. */
public interface DecryptService {
}
