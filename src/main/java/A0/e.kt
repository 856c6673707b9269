/*
 * b maps an f_2 config to a K0.c provider and a returns a j_2, which declares no members of its
 * own.
 */
package A0

import K0.c
import K0.f_2

/** An auth scheme (Smithy's): its id, the identity provider it takes from the config, its signer. */
interface e {
    fun c(): String

    fun b(identityProviderConfig: f_2): c

    fun a(): j_2
}

/** A request signer of an auth scheme. */
interface j_2
