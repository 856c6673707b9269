package crypto;

import app.prefs.EncryptedCredentialLocalDataSource;

/**
 * Supplies the encrypted credential store (tokens, reporter id) to the login factory's two
 * repositories.
 */
public interface CredentialSourceProvider extends v9.c<EncryptedCredentialLocalDataSource> {
}
