package app.state;

import java.util.List;

import app.credentials.CredentialSource;

public abstract class KeyType {

    /**
     * Holds every KeyType singleton; currently only UrlKey.
     */
    public static final List KEYS = CredentialSource.listOf(UrlKey.INSTANCE);

    public abstract String getKey();
}
