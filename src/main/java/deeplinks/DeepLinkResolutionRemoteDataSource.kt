package deeplinks

/** Resolves web URLs to app links through the backend. */
interface DeepLinkResolutionRemoteDataSource
