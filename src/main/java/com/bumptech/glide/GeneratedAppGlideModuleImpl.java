// The class Glide's annotation processor generates for the app's tools.glide.AppGlideModule (missing
// from the tree): Glide finds it by this name, applies the module's options and builds the app's
// GlideRequestManager, which GlideHelper casts Glide.with(...) to.
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import tools.glide.GlideRequestManager;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final tools.glide.AppGlideModule appGlideModule = new tools.glide.AppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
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
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
