/*
 * Reads an XML error element holding Message, Code and RequestId children into a ParsedError. The
 * static block builds three string field descriptors, each tagged with its XML name. It then
 * builds an object descriptor tagged Error that holds them. parseError hands this schema to the
 * deserializer and loops over the fields it reports. Unknown elements are skipped and missing ones
 * stay null. A DeserializationException turns into a null result instead of propagating.
 */
package s3.xml;

import collections.CollectionBuilders;

import app.config.ConfigSink;

import app.serialization.ErrorMetadata;
import app.serialization.ObjectDescriptorKt;

// The served smithy serde runtime is the decoder this parser drives.
import aws.smithy.kotlin.runtime.serde.DeserializationException;
import aws.smithy.kotlin.runtime.serde.Deserializer;
import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor;
import aws.smithy.kotlin.runtime.serde.SerialKind;
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class S3ErrorParser {
    public static final ErrorMetadata messageField;
    public static final ErrorMetadata codeField;
    public static final ErrorMetadata requestIdField;

    public static final SdkObjectDescriptor errorSchema;

    static {
        SerialKind parsedScalar = SerialKind.String.INSTANCE;
        Set fieldDescriptors = CollectionBuilders.toSet(new FieldTrait[]{new XmlSerialName("Message")});
        messageField = new ErrorMetadata(parsedScalar, fieldDescriptors, 0);

        SerialKind parsedScalar2 = SerialKind.String.INSTANCE;
        Set fieldDescriptors2 = CollectionBuilders.toSet(new FieldTrait[]{new XmlSerialName("Code")});
        codeField = new ErrorMetadata(parsedScalar2, fieldDescriptors2, 0);

        SerialKind parsedScalar3 = SerialKind.String.INSTANCE;
        Set fieldDescriptors3 = CollectionBuilders.toSet(new FieldTrait[]{new XmlSerialName("RequestId")});
        requestIdField = new ErrorMetadata(parsedScalar3, fieldDescriptors3, 0);

        ConfigSink errorBuilder = new ConfigSink(14);
        FieldTrait errorDescriptor = new XmlSerialName("Error");
        LinkedHashSet selectors = (LinkedHashSet) errorBuilder.secondary;
        selectors.add(errorDescriptor);

        // parseError recognises a decoded field only by comparing it with these three descriptors'
        // getIndex values, so a field must be registered here to be read.
        errorBuilder.addElement(messageField);
        errorBuilder.addElement(codeField);
        errorBuilder.addElement(requestIdField);

        errorSchema = ObjectDescriptorKt.ObjectDescriptor(errorBuilder);
    }


    public static ParsedError parseError(Deserializer decoder) {
        try {
            Deserializer.FieldIterator structDecoder = decoder.deserializeStruct(errorSchema);

            String message = null;
            String code = null;
            String requestId = null;

            while (true) {
                // A null index marks the end of the struct; that return is the loop's only exit
                // other than an exception.
                Integer nextIndex = structDecoder.findNextFieldIndex();

                int messageIndex = messageField.getIndex();
                // Comparing nextIndex with an int unboxes it, so each branch checks for null first
                // to avoid a NullPointerException.
                if (nextIndex != null && nextIndex == messageIndex) {
                    // A repeated element overwrites the earlier value, so the last occurrence
                    // wins.
                    message = structDecoder.deserializeString();
                } else {
                    int codeIndex = codeField.getIndex();
                    if (nextIndex != null && nextIndex == codeIndex) {
                        code = structDecoder.deserializeString();
                    } else {
                        int requestIdIndex = requestIdField.getIndex();
                        if (nextIndex != null && nextIndex == requestIdIndex) {
                            requestId = structDecoder.deserializeString();
                        } else if (nextIndex != null) {
                            // Skipping the value of an unknown element moves the decoder past it,
                            // so the loop reaches the next field instead of stalling.
                            structDecoder.skipValue();
                        } else {
                            // Arguments go in the order requestId, code, message. For example, an
                            // Error containing only Code A and Message B yields requestId null,
                            // code "A" and message "B".
                            return new ParsedError(requestId, code, message);
                        }
                    }
                }
            }
        } catch (DeserializationException e) {
            // Only DeserializationException is turned into null; other exceptions propagate to the
            // caller.
            return null;
        }
    }
}
