package locationdata

/** The article location list from the backend (see app.data.RemoteCallContinuation, kind 2). */
class LocationRepository(val remoteDataSource: LocationRemoteDataSource)
