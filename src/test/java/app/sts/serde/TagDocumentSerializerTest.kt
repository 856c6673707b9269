/*
 * Serializes STS model objects with the Smithy Kotlin XmlSerializer and compares the exact XML
 * text. A Tag writes Key then Value and leaves out Value when it is null. A PolicyDescriptorType
 * writes its arn under a lowercase element. The file-wide opt-in admits the runtime's
 * InternalApi-marked serializer.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.sts.serde

import app.sts.model.PolicyDescriptorType
import app.sts.model.Tag
import aws.smithy.kotlin.runtime.serde.xml.XmlSerializer
import org.junit.Assert.assertEquals
import org.junit.Test

class TagDocumentSerializerTest {
    /**
     * Runs the given writer against a fresh serializer and decodes all its bytes, so each test
     * compares the whole document, not a fragment.
     */
    private fun xml(write: (XmlSerializer) -> Unit): String =
        XmlSerializer().also(write).toByteArray().decodeToString()

    @Test
    fun tagWritesItsKeyAndValue() {
        assertEquals(
            "<Tag><Key>env</Key><Value>prod</Value></Tag>",
            xml { TagDocumentSerializer(it, Tag("env", "prod")) },
        )
    }

    @Test
    fun tagWithoutValueWritesOnlyKey() {
        assertEquals("<Tag><Key>env</Key></Tag>", xml { TagDocumentSerializer(it, Tag("env", null)) })
    }

    @Test
    fun policyDescriptorWritesArn() {
        assertEquals(
            "<PolicyDescriptorType><arn>arn:aws:iam::1:policy/p</arn></PolicyDescriptorType>",
            xml { PolicyDescriptorSerializer(it, PolicyDescriptorType("arn:aws:iam::1:policy/p")) },
        )
    }
}
