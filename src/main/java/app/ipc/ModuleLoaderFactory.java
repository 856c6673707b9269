package app.ipc;

import android.content.Context;

import modules.ModuleLoader;

/**
 * Builds a ModuleLoader that uses the given checker for version queries.
 */
public interface ModuleLoaderFactory {
    ModuleLoader createModuleLoader(Context context, String serviceName, VersionChecker versionChecker);
}
