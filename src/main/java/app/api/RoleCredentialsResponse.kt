/*
 * Holds the role credentials taken from a RoleCredentialsResponseBuilder, with equality, hash and
 * text all based on that one value.
 */
package app.api

import credentials.RoleCredentialsResponseBuilder

class RoleCredentialsResponse(builder: RoleCredentialsResponseBuilder) {
    /**
     * The cast lets null through but throws ClassCastException if the builder holds a value that
     * is not a DetailCardBinding.
     */
    val roleCredentials: DetailCardBinding? = builder.roleCredentials as DetailCardBinding?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as RoleCredentialsResponse

        return roleCredentials == other.roleCredentials
    }

    override fun hashCode(): Int {
        return roleCredentials?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetRoleCredentialsResponse(roleCredentials=$roleCredentials)"
    }
}
