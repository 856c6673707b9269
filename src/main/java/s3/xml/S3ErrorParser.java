package s3.xml;

import collections.CollectionBuilders;

import app.core.ConfigSink;

import app.serialization.Decoder;
import app.serialization.ErrorMetadata;
import app.serialization.FieldDescriptor;
import app.serialization.Schema;
import app.serialization.SerializationException;
import app.serialization.ShapeType;
import app.serialization.StructDecoder;

import app.xml.XmlName;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Decodes an XML Error element with Message, Code and RequestId children into a ParsedError.
 */
public abstract class S3ErrorParser {
    public static final ErrorMetadata messageField;
    public static final ErrorMetadata codeField;
    public static final ErrorMetadata requestIdField;

    public static final Schema errorSchema;

    static {
        ShapeType parsedScalar = ShapeType.STRING;
        Set fieldDescriptors = CollectionBuilders.toSet(new FieldDescriptor[]{new XmlName("Message")});
        messageField = new ErrorMetadata(parsedScalar, fieldDescriptors, 0);

        ShapeType parsedScalar2 = ShapeType.STRING;
        Set fieldDescriptors2 = CollectionBuilders.toSet(new FieldDescriptor[]{new XmlName("Code")});
        codeField = new ErrorMetadata(parsedScalar2, fieldDescriptors2, 0);

        ShapeType parsedScalar3 = ShapeType.STRING;
        Set fieldDescriptors3 = CollectionBuilders.toSet(new FieldDescriptor[]{new XmlName("RequestId")});
        requestIdField = new ErrorMetadata(parsedScalar3, fieldDescriptors3, 0);

        // The Error element name goes into the selector set before the fields are added. The
        // Schema is created only after all three fields are registered.
        ConfigSink errorBuilder = new ConfigSink(14);
        FieldDescriptor errorDescriptor = new XmlName("Error");
        LinkedHashSet selectors = (LinkedHashSet) errorBuilder.secondary;
        selectors.add(errorDescriptor);

        errorBuilder.addElement(messageField);
        errorBuilder.addElement(codeField);
        errorBuilder.addElement(requestIdField);

        errorSchema = new Schema(errorBuilder);
    }


    /**
     * Fields may arrive in any order. Unknown ones are skipped, missing ones stay null, and a
     * repeated field keeps its last value. A SerializationException returns null, so callers must
     * handle null.
     */
    public static ParsedError parseError(Decoder decoder) {
        try {
            StructDecoder structDecoder = decoder.beginStructure(errorSchema);

            String message = null;
            String code = null;
            String requestId = null;

            while (true) {
                // A null index means the structure has no more fields, and that is the only way
                // out of the loop.
                Integer nextIndex = structDecoder.nextIndex();

                int messageIndex = messageField.index;
                if (nextIndex != null && nextIndex == messageIndex) {
                    message = structDecoder.readString();
                } else {
                    int codeIndex = codeField.index;
                    if (nextIndex != null && nextIndex == codeIndex) {
                        code = structDecoder.readString();
                    } else {
                        int requestIdIndex = requestIdField.index;
                        if (nextIndex != null && nextIndex == requestIdIndex) {
                            requestId = structDecoder.readString();
                        } else if (nextIndex != null) {
                            structDecoder.skipValue();
                        } else {
                            // ParsedError takes requestId, code and message in that order, the
                            // reverse of how they are read.
                            return new ParsedError(requestId, code, message);
                        }
                    }
                }
            }
        } catch (SerializationException e) {
            return null;
        }
    }
}
