package app.sts.model

/**
 * A managed policy named by its ARN.
 */
data class PolicyDescriptorType(val arn: String?)
