/*
 * A closed set of singleton states, so a when over them can be exhaustive without an else branch.
 */
package appupdate

/**
 * Where the in-app update stands; only Downloaded asks the user to install.
 */
sealed class UpdateStatus {
    object Downloading : UpdateStatus()
    object Downloaded : UpdateStatus()
    object Installed : UpdateStatus()
    object Failed : UpdateStatus()
}
