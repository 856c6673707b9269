/*
 * Holds the location Retrofit service for callers that fetch article locations.
 */
package locationdata

class LocationRemoteDataSource(val service: LocationApi)
