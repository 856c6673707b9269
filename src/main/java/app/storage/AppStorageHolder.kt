/*
 * Holds one ApplicationStorage instance, exposed as appDefaultSharedStorage, with no behavior of
 * its own.
 */
package app.storage

import app.preferences.ApplicationStorage

class AppStorageHolder(val appDefaultSharedStorage: ApplicationStorage)
