/*
 * Provides raw-resource loading and component wiring from one class whose id picks the behaviour.
 * With id 1, a, b and c report, open and close raw resources as AssetFileDescriptor. Every other
 * id uses InputStream, so the type a reports always matches what b opens and c closes. e builds a
 * loader over content according to the id, and build assembles an R5.k object graph from the
 * stored context.
 */
package app.wiring

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources

import actions.ActionHost
import com.valbeto.libraries.actions.data.features.KycDeeplinkData

import java.io.IOException
import java.io.InputStream

class ResourceHandler :
    H1.t_2,
    H1.g_2 {
    // Selects which of the combined behaviours this instance provides.
    val id: Int
    var content: Context? = null

    constructor() {
        id = 5
    }

    /**
     * Stores context.applicationContext rather than the given context, after applying m6.B_2.h to
     * both.
     */
    constructor(context: Context) {
        id = 0
        m6.B_2.h(context)
        val applicationContext = context.applicationContext
        m6.B_2.h(applicationContext)
        content = applicationContext
    }

    constructor(context: Context?, id: Int) {
        this.id = id
        content = context
    }

    constructor(context: Context?, host: ActionHost?, deeplinkData: KycDeeplinkData) {
        id = 6
        content = context
    }

    /**
     * Reports the resource type that b returns for the same id.
     */
    override fun a(): Class<*> =
        when (id) {
            1 -> AssetFileDescriptor::class.java
            else -> InputStream::class.java
        }

    override fun b(
        resources: Resources,
        resourceId: Int,
        theme: Resources.Theme?,
    ): Any? =
        when (id) {
            1 -> resources.openRawResourceFd(resourceId)
            else -> resources.openRawResource(resourceId)
        }

    /**
     * The cast must match the id: an InputStream passed with id 1 throws ClassCastException and is
     * not closed.
     */
    @Throws(IOException::class)
    override fun c(data: Any?) {
        when (id) {
            1 -> (data as AssetFileDescriptor).close()
            else -> (data as InputStream).close()
        }
    }

    fun build(): R5.k {
        val content = this.content
        // A null content throws IllegalStateException naming android.content.Context before any
        // field is built.
        if (content == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        // Fields are filled in this order because later ones read earlier ones. w feeds x and y, y
        // and a provider built from w make z, and A combines v, x, z and apply7.
        val retVal = R5.k()
        val apply = T5.a_2.a(R5.n_2.a)
        retVal.v = apply
        val apply2 = W5.e(content, 2)
        retVal.w = apply2
        val apply3 = S5.f_2(apply2)
        retVal.x = T5.a_2.a(S5.h_2(apply2, apply3))
        val apply1 = retVal.w
        retVal.y = S5.f_2(apply1 as I9.a_2)
        val apply4 = T5.a_2.a(W5.e(apply1, 1))
        val apply5 = retVal.y
        val apply6 = T5.a_2.a(R5.w_2(apply5, apply4))
        retVal.z = apply6
        val apply8 = retVal.w
        val apply7 =
            W5.f_2(
                apply8,
                apply6,
                W5.e(),
            )
        // The same z value is passed several times into each of the three parts that make up A.
        retVal.A =
            T5.a_2.a(
                R5.w_2(
                    R5.w_2(
                        retVal.v,
                        retVal.x,
                        apply7,
                        apply6,
                        apply6,
                    ),
                    X5.k(
                        apply8,
                        retVal.x,
                        apply6,
                        apply7,
                        retVal.v,
                        apply6,
                        apply6,
                    ),
                    W5.f_2(
                        retVal.v,
                        apply6,
                        apply7,
                        apply6,
                    ),
                ),
            )
        return retVal
    }

    /**
     * Ids 1 and 2 hand this instance to H1.c as the open and close handler. Id 3 wraps the
     * factory's Integer-to-InputStream loader instead. Any other id, including 0, 5 and 6, uses
     * H1.o_2 with 1.
     */
    override fun e(multiLoaderFactory: H1.B_2): H1.s_2 =
        when (id) {
            1 -> {
                H1.c(content, this)
            }

            2 -> {
                H1.c(content, this)
            }

            3 -> {
                val wrapped = multiLoaderFactory.b(Int::class.javaObjectType, InputStream::class.java)
                H1.c(content, wrapped)
            }

            else -> {
                H1.o_2(content, 1)
            }
        }
}
