/*
 * Turns a request into an Endpoint, working from whichever configuration or fixed URL the resolver
 * was built with. Each constructor records a kind code alongside its source, and resolve switches
 * on that code to cast the source back and build the matching parameter type. Most branches fill a
 * builder with fixed flags, copy one setting from the config, and pass the params to that config's
 * endpoint provider. The URL branch skips all provider work.
 */
package app.resolver

import alpha.ConfigN
import alphaendpoint.ParamsBuilder
import alphaendpoint.ParamsN
import app.config.Config
import attributes.lookup
import beta.ConfigT
import betaendpoint.ParamsT
import binding.ContentBinding
import builders.FlagBuilder
import delta.ConfigJ
import deltaendpoint.ParamsJ
import endpoint.Endpoint
import epsilon.ConfigP
import epsilonendpoint.ParamsP
import gamma.ConfigZ
import gammaresolve.resolveEndpointParams
import keys.ContextKeys
import resolution.EndpointSource
import resolution.RequestSpec
import web.Url
import zetaendpoint.Params

class EndpointResolver : EndpointSource {
    // Set by the constructor that was used; tells what [source] holds
    val kind: Int
    /**
     * Typed as Any, so resolve must cast it back using [kind]; a kind that does not match the
     * stored object's type would fail at that cast.
     */
    val source: Any

    constructor(config: ConfigN) {
        kind = 0
        source = config
    }

    /**
     * The kind codes do not follow the order of the constructors: the URL form is 3, and the
     * configurations use 0, 1, 2, 4, 5 and 6.
     */
    constructor(url: Url) {
        kind = 3
        source = url
    }

    constructor(config: ConfigT) {
        kind = 1
        source = config
    }

    constructor(config: ConfigZ) {
        kind = 2
        source = config
    }

    constructor(config: ConfigJ) {
        kind = 4
        source = config
    }

    constructor(config: ConfigP) {
        kind = 5
        source = config
    }

    constructor(config: Config) {
        kind = 6
        source = config
    }

    /**
     * Picks a branch from [kind], casts [source] to the type that constructor stored, and returns
     * whatever that branch yields.
     */
    override suspend fun resolve(request: RequestSpec): Endpoint {
        return when (kind) {
            0 -> {
                val config = source as ConfigN
                // Dual-stack is the only setting taken from the config; accelerate and host-prefix
                // disabling are always false, and accountId is always null.
                val builder = ParamsBuilder().apply {
                    useDualStack = config.useDualStack
                    accelerate = false
                    disableHostPrefix = false
                    accountId = null
                }
                val operationName = lookup(request.context, ContextKeys.operation)
                config.endpointProvider.resolveEndpoint(ParamsN(builder))
            }
            1 -> {
                val config = source as ConfigT
                val builder = ParamsBuilder().apply {
                    useDualStack = config.useDualStack
                    accelerate = false
                    disableHostPrefix = false
                    accountId = null
                }
                val operationName = lookup(request.context, ContextKeys.operation)
                config.endpointProvider.resolveEndpoint(ParamsT(builder))
            }
            2 -> {
                val config = source as ConfigZ
                // This branch lets resolveEndpointParams build the parameters from both the config
                // and the request, where other branches fix them.
                val params = resolveEndpointParams(config, request)
                config.endpointProvider.resolveEndpoint(params)
            }
            // A fixed URL is wrapped as is, with no provider call and no use of the request.
            3 -> Endpoint(source as Url)
            4 -> {
                val config = source as ConfigJ
                val builder = ContentBinding(18).apply {
                    useDualStack = config.useDualStack
                    accelerate = false
                    disableHostPrefix = false
                    accountId = null
                }
                val operationName = lookup(request.context, ContextKeys.operation)
                config.endpointProvider.resolveEndpoint(ParamsJ(builder))
            }
            5 -> {
                val config = source as ConfigP
                val builder = ParamsBuilder().apply {
                    useDualStack = config.useDualStack
                    accelerate = false
                    disableHostPrefix = false
                    accountId = null
                }
                val operationName = lookup(request.context, ContextKeys.operation)
                config.endpointProvider.resolveEndpoint(ParamsP(builder))
            }
            else -> {
                val config = source as Config
                val builder = FlagBuilder(15).apply {
                    useFips = config.useFips
                    useDualstack = false
                    useGlobalEndpoint = false
                    useAccelerate = false
                    account = null
                }
                val operationName = lookup(request.context, ContextKeys.operation)
                config.endpointProvider.resolveEndpoint(Params(builder))
            }
        }
    }
}
