/*
 * Auth scheme with id smithy.api#noAuth whose other two members return fixed singletons.
 */
package auth

import A0.b_2
import A0.d
import A0.e
import A0.j_2
import K0.c
import K0.f_2

object NoAuthScheme : e {

    override fun c(): String = "smithy.api#noAuth"

    override fun b(identityProviderConfig: f_2): c = d.v

    override fun a(): j_2 = b_2.v
}
