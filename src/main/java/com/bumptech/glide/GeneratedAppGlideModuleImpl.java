/*
 * Passes every setting Glide asks for to one GlideAppCustomModule, and adds only two answers of
 * its own: no excluded modules, and AppRequestManager as the request manager type.
 */
package com.bumptech.glide;

import android.content.Context;

import app.image.AppRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.valbeto.libraries.imageloading.GlideAppCustomModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for an app's GlideModule: Glide looks this class up by
 * name, applies GlideAppCustomModule's settings, and makes every request manager an
 * AppRequestManager (the casts in app.image rest on that).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppCustomModule appGlideModule;

  /**
   * The context goes unused; the custom module is built with no arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideAppCustomModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module found elsewhere is excluded.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // This constructor reference fits RequestManagerFactory, so every request manager Glide
    // creates is an AppRequestManager.
    return AppRequestManager::new;
  }
}
