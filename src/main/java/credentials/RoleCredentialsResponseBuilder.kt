/*
 * Holds the role credentials, which stay null until they are set.
 */
package credentials

/** Values a role-credentials response sets before it is built. */
class RoleCredentialsResponseBuilder {
    var roleCredentials: Any? = null
}
