package metadata

import aws.smithy.kotlin.runtime.ServiceException

/** Who caused a service error: client, server or unknown. */
typealias ErrorType = ServiceException.ErrorType
