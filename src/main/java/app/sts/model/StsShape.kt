package app.sts.model

/**
 * The lists an STS request writes: session tags, plain strings and policy ARNs.
 */
class StsShape(
    val tags: List<Tag> = emptyList(),
    val stringValues: List<String> = emptyList(),
    val policyDescriptors: List<PolicyDescriptorType> = emptyList(),
)
