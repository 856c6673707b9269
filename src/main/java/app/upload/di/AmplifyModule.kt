package app.upload.di

/** The module the upload manager's providers (plugins, configuration, url prefix) belong to. */
class AmplifyModule
