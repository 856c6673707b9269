package playcore.appupdate;

import diagnostics.Logger;

/**
 * Abstract holder for a shared logger; it has no instance members.
 */
public abstract class VerificationUtils {
    public static final Logger LOGGER = new Logger("PhoneskyVerificationUtils");
}
