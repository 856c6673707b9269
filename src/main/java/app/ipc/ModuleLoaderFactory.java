package app.ipc;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;

/**
 * Builds the module selection that uses the given checker for version queries.
 */
public interface ModuleLoaderFactory {
    SelectionResult createModuleLoader(Context context, String serviceName, VersionChecker versionChecker);
}
