/*
 * Dispatches on kind when invoked and casts first and second to whatever each branch expects.
 * Kinds 0–2, 6–8 and 11 return log text, and kind 3 builds text about an ignored property. Kinds
 * 4, 5, 9 and 10 make calls and return Unit. Kinds 12–15 and the default build serialization
 * descriptors, a name index or an array of mapped names. A kind paired with the wrong argument
 * types fails with ClassCastException only when invoke runs, not at construction.
 */
package app.trace

import http2.Http2Connection
import http2.Http2ErrorCode
import http2.Http2Session
import http2.Http2Stream
import platform.TaskLogger
import profile.CredentialsResult
import profile.NamedSource
import profile.StaticSource
import profile.SsoLegacySource
import profile.ProcessSource
import profile.SsoSessionSource
import profile.WebIdentitySource
import errors.CredentialsException
import config.StorageLocation
import config.ObjectKey
import mapping.CollectionMappers
import output.ConfigSink
import entries.ConfigEntry
import app.feed.resume.SerialBuilder
import app.util.tags.IntTagB
import app.util.tags.IntTagPair
import app.util.tags.IntTagFlag
import polymorphic.DescriptorBuilder
import polymorphic.SealedSerializer
import enums.EnumDescriptor
import enums.EnumDescriptorHolder
import naming.NamingConfig
import naming.AlternativeNames
import naming.NameMapper
import lookup.NamingHelper
import support.Builders
import text.StringBuilderExt
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * The constructor accepts any pairing of values; only the branch chosen by kind decides what first
 * and second must be.
 */
class LogMessageSupplier(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> "starting connection: addr=${first as InetSocketAddress}; proxy=${second as Proxy}"
        1 -> "dns resolved: domain=${first}; records=${second}"
        2 -> "proxy select end: url=${first}; proxies=${second}"

        7 -> "resolved region (${first}) from ${second} "
        8 -> "unable to load region from ${first}: ${(second as Exception).message}"
        6 -> "unable to resolve identity from ${first}: ${(second as Exception).message}"
        // Kind 11 reads only second and describes its credential source; a source outside the six
        // listed types throws CredentialsException instead of returning text.
        11 -> "Resolving credentials from ${(second as CredentialsResult).source.let {
            when (it) {
                is NamedSource -> "named source ${it.name}"
                is StaticSource -> "static credentials"
                is WebIdentitySource -> "web identity token"
                is SsoSessionSource -> "single sign-on (session)"
                is SsoLegacySource -> "single sign-on (legacy)"
                is ProcessSource -> "process"
                else -> throw CredentialsException(0)
            }
        }}"
        3 -> {
            // The location comes wrapped in a Ref.ObjectRef, so its element is read when invoke
            // runs. Its type name and quoted path are appended, then the key from first, and the
            // result of appendAndBuild is returned.
            val loc = (second as Ref.ObjectRef<StorageLocation>)
            CollectionMappers.appendAndBuild(
                StringBuilderExt.appendWith(
                    StringBuilder("Ignoring property under invalid ")
                        .append(Builders.typeName(loc.element))
                        .append(" '"),
                    loc.element.path,
                    '\'',
                ),
                (first as ObjectKey).key,
            )
        }
        5 -> {
            // Kind 5 passes the session's settings to the connection listener. If that throws
            // IOException, the failure is logged through TaskLogger with the peer name and the
            // session is closed with PROTOCOL_ERROR. Any IOException from that close is dropped.
            try {
                (first as Http2Connection).listener.onSettings(second as Http2Session)
            } catch (e: IOException) {
                TaskLogger.log(4, "Http2Connection.Listener failure for " + (first as Http2Connection).peerName, e)
                try {
                    (second as Http2Session).close(Http2ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }

            Unit
        }

        4 -> {
            // The stream is taken from the Ref at invocation time and handed with its connection
            // to the listener's onStream.
            val stream = (second as Ref.ObjectRef<Http2Stream>).element
            (first as Http2Connection).listener.onStream(first, stream)
            Unit
        }
        9 -> {
            // Kinds 9 and 10 each write one string into the sink held in first: the entry's name
            // for 9, and second itself for 10.
            val params = second as ConfigEntry
            val out: ConfigSink = first as ConfigSink
            out.put(params.name)
            Unit
        }
        10 -> {
            val remaining = second as String
            val out: ConfigSink = first as ConfigSink
            out.put(remaining)
            Unit
        }
        13 -> {
            val enum = first as EnumDescriptorHolder
            // Returns the holder's own descriptor when it is set. Otherwise it builds one named by
            // second, adding one element per enum value in values order with the flag false.
            enum.descriptor ?: EnumDescriptor(second as String, enum.values.size).apply {
                for (enum in enum.values) {
                    addElement(enum.name, false)
                }
            }
        }
        12 -> {
            // Kinds 12 and 14 build a descriptor named by first, using a fixed kind tag, an empty
            // array and a builder that wraps second.
            Builders.buildDescriptor(
                first as String,
                IntTagB.TAG_C,
                emptyArray(),
                DescriptorBuilder(second as SealedSerializer, 1),
            )
        }
        14 -> {
            Builders.buildDescriptor(
                first as String,
                IntTagPair.TAG_E,
                emptyArray(),
                SerialBuilder(second as EnumDescriptorHolder, 17),
            )
        }

        15 -> {
            val descriptor = first as SerialDescriptor
            val config = second as NamingConfig
            // addName records each alternative or derived name against element index i in this
            // insertion-ordered map.
            val index = LinkedHashMap<String, Int>()
            // Names are lowercased only when the config option is on and the descriptor's kind
            // equals IntTagFlag.TAG_B. Otherwise the mapper from createMapper applies, which may
            // be null.
            val lowercaseName = config.options.lowercaseNames && descriptor.kind == IntTagFlag.TAG_B
            val wellKnownMapper = NamingHelper.createMapper(descriptor, config)
            for (i in 0..<descriptor.elementsCount) {
                // singleOrNull gives null when an element has no AlternativeNames annotation or
                // more than one, so such elements add no alternatives.
                val anns = descriptor.getElementAnnotations(i).filterIsInstance<AlternativeNames>().singleOrNull()
                if (anns != null) {
                    anns.names?.forEach {
                        var name = it
                        if (lowercaseName) {
                            name = name.lowercase()
                        }
                        NamingHelper.addName(index, descriptor, name, i)
                    }
                }

                var wellKnown: String? = null
                // With lowercasing, the element's own name is indexed in lower case, so element 2
                // named "UserId" adds "userid" -> 2; the mapper is not consulted in that case.
                if (lowercaseName) {
                    wellKnown = descriptor.getElementName(i).lowercase()
                } else {
                    if (wellKnownMapper != null) {
                        wellKnown = wellKnownMapper.map(descriptor, descriptor.getElementName(i))
                    }
                }

                if (wellKnown != null) {
                    NamingHelper.addName(index, descriptor, wellKnown, i)
                }
            }

            // An index with no entries is replaced by emptyMap().
            index.ifEmpty { emptyMap() }
        }
        else -> {
            val original = first as SerialDescriptor
            val vararg = second as NameMapper
            // Slot i holds the mapper's result for element i's name, so the array length equals
            // elementsCount.
            Array(original.elementsCount) { i ->
                val name = original.getElementName(i)
                vararg.map(original, name)
            }
        }
    }
}
