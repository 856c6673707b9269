/*
 * Collects standalone helpers that build serialization descriptors with name checks, turn HTTP
 * error responses into thrown service exceptions, read an assumed-role user from XML, parse
 * configuration-file text into typed sections, and cover small Android tasks such as theme colors,
 * text spans, hiding the keyboard and filling a Bundle. The functions share no state and each
 * works only on its arguments. The two error functions read the body once and pass a copy of the
 * call that carries that payload to the deserializers and the metadata setters. Config parsing
 * runs in stages: tokenize lines, group properties per section header, drop shadowed unprefixed
 * sections, then merge same-named sections within each section type.
 */
package net.jalvovia

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import awserrors.ServiceException
import awsmetadata.setAwsErrorMetadata
import bodies.readAll
import app.trace.HttpCall
import core.Settings
import core.SettingsBuilder
import core.SettingsData
import descbuilder.DescriptorBuilder
import deserializers.ErrorDeserializers
import deserializers.ExtraErrorDeserializers
import app.errors.ErrorDetails
import errorxml.parseErrorDetails
import errorxml.setErrorMetadata
import execution.ExecutionContext
import java.util.Date
import jsonerror.AwsJsonErrorReader
import kotlinx.serialization.descriptors.SerialDescriptor
import logging.Logger
import model.ChecksumAlgorithm
import model.Crc32
import model.Crc32c
import model.OtherChecksum
import model.ServiceErrorException
import model.Sha1
import model.Sha256
import profile.AwsConfigValue
import profile.ConfigFileType
import profile.ConfigSection
import profile.ConfigSectionType
import profile.DescriptorKind
import profile.FileLine
import profile.Token
import responses.withPayload
import serde.FieldDescriptor
import serde.FieldTrait
import serde.ObjectDescriptor
import serde.StringFieldKind
import serialdesc.PrimitiveDescriptorImpl
import serialdesc.builtinSerializers
import serialdesc.capitalizeFirst
import serialkinds.ClassDescriptorBuilder
import serialkinds.ClassKind
import serialkinds.DescriptorImpl
import serialkinds.PrimitiveType
import sts.AssumedRoleUser
import stsbuilder.AssumedRoleUserBuilder
import transport.HttpStatusCode
import ui.TaggedComponent
import urls.Scheme
import validation.isValidName
import xmlserde.XmlName
import xmlserde.XmlNamespaceTrait
import xmlserde.XmlReaderDeserializer
import xmlstruct.XmlStructIterator

/**
 * A non-null block configures a fresh SettingsBuilder before it is wrapped. A null block skips the
 * builder and uses SettingsData.EMPTY.
 */
fun settingsOf(block: ((SettingsBuilder) -> Unit)?): Settings =
    if (block != null) {
        val builder = SettingsBuilder()
        block(builder)
        Settings(SettingsData(builder))
    } else {
        Settings(SettingsData.EMPTY)
    }

/**
 * Refuses blank names, and names that match a built-in serializer's class name case-insensitively,
 * either bare or with a "kotlin." prefix. For example, if a key's simple name is Int, both "int"
 * and "kotlin.INT" throw.
 */
fun primitiveDescriptorOf(serialName: String, kind: PrimitiveType): PrimitiveDescriptorImpl {
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    // A primitive descriptor must not reuse the name of a built-in serializer
    for (kClass in builtinSerializers.keys) {
        // The !! throws if a key class has no simple name, such as an anonymous class.
        val simpleName = capitalizeFirst(kClass.simpleName!!)
        if (serialName.equals("kotlin.$simpleName", ignoreCase = true) || serialName.equals(simpleName, ignoreCase = true)) {
            throw IllegalArgumentException(
                """
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name $serialName there already exist ${capitalizeFirst(simpleName)}Serializer.
                Please refer to SerialDescriptor documentation for additional information.
                """.trimIndent()
            )
        }
    }
    return PrimitiveDescriptorImpl(serialName, kind)
}

/**
 * The when is an expression over the enum, so it must stay exhaustive, and adding a
 * ConfigSectionType constant will not compile until it gets a label here.
 */
fun sectionTypeName(section: Token.Section): String =
    when (section.type) {
        ConfigSectionType.PROFILE -> "profile"
        ConfigSectionType.SSO_SESSION -> "sso-session"
        ConfigSectionType.SERVICES -> "services"
        ConfigSectionType.UNKNOWN -> "unknown section"
    }

/**
 * Never returns normally. A 404 with no body produces an empty ErrorDetails instead of a parse
 * failure. Any other missing body, or a parse error, is rethrown as a ServiceErrorException that
 * wraps the cause and carries response metadata but no details.
 */
suspend fun throwErrorResponse(call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    val response = withPayload(call.response, payload)
    val errorCall = call.copy(response = response)
    val details = try {
        if (payload == null && call.response.status == HttpStatusCode.NotFound) {
            ErrorDetails()
        } else {
            // checkNotNull raises IllegalStateException, which the catch below wraps like any
            // parse failure.
            checkNotNull(payload) { "unable to parse error from empty response" }
            parseErrorDetails(payload)
        }
    } catch (ex: Exception) {
        val exception = ServiceErrorException(ex)
        setErrorMetadata(exception, errorCall.response, null)
        throw exception
    }
    val exception = ServiceErrorException(details.message)
    // On success, the metadata comes from both the rebuilt response and the parsed details.
    setErrorMetadata(exception, response, details)
    throw exception
}

/**
 * Reads the error code and message from the headers and the JSON body, then throws the matching
 * modeled exception or a generic ServiceException. Like throwErrorResponse, it never returns
 * normally.
 */
suspend fun throwJsonErrorResponse(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    val response = withPayload(call.response, payload)
    val errorCall = call.copy(response = response)
    val errorInfo = try {
        // Any failure while reading the error info becomes a ServiceException with a fixed message
        // and no error info in its metadata.
        AwsJsonErrorReader.read(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = ServiceException("Failed to parse response as 'awsJson1_1' error", ex)
        setAwsErrorMetadata(exception, errorCall.response, null)
        throw exception
    }
    // Known error codes are deserialized into their specific exception types
    val exception = when (errorInfo.code) {
        "NotAuthorizedException" -> ErrorDeserializers(21).deserialize(context, errorCall)
        "InvalidLambdaResponseException" -> ErrorDeserializers(12).deserialize(context, errorCall)
        "InvalidSmsRoleAccessPolicyException" -> ErrorDeserializers(15).deserialize(context, errorCall)
        "InvalidSmsRoleTrustRelationshipException" -> ErrorDeserializers(16).deserialize(context, errorCall)
        "ForbiddenException" -> ErrorDeserializers(3).deserialize(context, errorCall)
        "UserNotFoundException" -> ExtraErrorDeserializers(10).deserialize(context, errorCall)
        "UserNotConfirmedException" -> ExtraErrorDeserializers(9).deserialize(context, errorCall)
        "InternalErrorException" -> ErrorDeserializers(10).deserialize(context, errorCall)
        "UserLambdaValidationException" -> ExtraErrorDeserializers(8).deserialize(context, errorCall)
        "UnexpectedLambdaException" -> ExtraErrorDeserializers(3).deserialize(context, errorCall)
        "TooManyRequestsException" -> ExtraErrorDeserializers(1).deserialize(context, errorCall)
        "InvalidParameterException" -> ErrorDeserializers(13).deserialize(context, errorCall)
        "ResourceNotFoundException" -> ErrorDeserializers(24).deserialize(context, errorCall)
        "PasswordResetRequiredException" -> ErrorDeserializers(22).deserialize(context, errorCall)
        "InvalidUserPoolConfigurationException" -> ErrorDeserializers(17).deserialize(context, errorCall)
        else -> ServiceException(errorInfo.message)
    } as ServiceException
    // Both the modeled exceptions and the fallback carry the same metadata from the response and
    // the parsed error info.
    setAwsErrorMetadata(exception, response, errorInfo)
    throw exception
}

/**
 * Both spans cover the first '(' through the first ')' inclusive. For "Total (3)", start is 6 and
 * end is 9, so "(3)" gets the text appearance and the resolved color.
 */
fun highlightParentheses(context: Context, text: String): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    val start = text.indexOf('(')
    val end = text.indexOf(')') + 1
    // Text appearance style resource
    builder.setSpan(TextAppearanceSpan(context, 2132017740), start, end, 18)
    // Theme color attribute
    builder.setSpan(ForegroundColorSpan(resolveAttributeData(context, 2130903329)), start, end, 18)
    return builder
}

/**
 * builderAction runs before DescriptorImpl is built, so the element count is read from
 * builder.elementNames after every element has been added.
 */
fun buildClassDescriptor(
    serialName: String,
    typeParameters: Array<SerialDescriptor>,
    builderAction: (ClassDescriptorBuilder) -> Unit,
): DescriptorImpl {
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    val builder = ClassDescriptorBuilder(serialName)
    builderAction(builder)
    return DescriptorImpl(serialName, ClassKind, builder.elementNames.size, typeParameters.toList(), builder)
}

/**
 * Works like buildClassDescriptor for any other kind, and turns ClassKind away through require.
 */
fun buildDescriptor(
    serialName: String,
    kind: DescriptorKind,
    typeParameters: Array<SerialDescriptor>,
    builder: (ClassDescriptorBuilder) -> Unit,
): DescriptorImpl {
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    require(kind != ClassKind) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val descriptorBuilder = ClassDescriptorBuilder(serialName)
    builder(descriptorBuilder)
    return DescriptorImpl(serialName, kind, descriptorBuilder.elementNames.size, typeParameters.toList(), descriptorBuilder)
}

/**
 * Resolves the attribute with reference resolution, then loads its resourceId through
 * ContextCompat. This suits attributes that point at a color resource, whereas
 * resolveAttributeData returns the raw data word.
 */
fun Context.resolveThemeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return ContextCompat.getColor(this, value.resourceId)
}

/**
 * Describes the AssumedRoleUser element with two string fields, then reads fields until
 * findNextFieldIndex returns null.
 */
fun deserializeAssumedRoleUser(deserializer: XmlReaderDeserializer): AssumedRoleUser {
    val builder = AssumedRoleUserBuilder()
    val arnDescriptor = FieldDescriptor(StringFieldKind, arrayOf<FieldTrait>(XmlName("Arn")).toSet(), 0)
    val assumedRoleIdDescriptor = FieldDescriptor(StringFieldKind, arrayOf<FieldTrait>(XmlName("AssumedRoleId")).toSet(), 0)
    val objectBuilder = DescriptorBuilder(14)
    objectBuilder.traits.add(XmlName("AssumedRoleUser"))
    objectBuilder.traits.add(XmlNamespaceTrait("https://sts.amazonaws.com/doc/2011-06-15/"))
    objectBuilder.field(arnDescriptor)
    objectBuilder.field(assumedRoleIdDescriptor)
    val struct = deserializer.deserializeStruct(ObjectDescriptor(objectBuilder)) as XmlStructIterator
    // The else branch consumes the value of any unrecognized element, so the next
    // findNextFieldIndex starts at the following field.
    while (true) {
        when (struct.findNextFieldIndex()) {
            arnDescriptor.index -> builder.arn = struct.deserializeString()
            assumedRoleIdDescriptor.index -> builder.assumedRoleId = struct.deserializeString()
            null -> break
            else -> struct.skipValue()
        }
    }
    // Required members missing from the response default to empty strings
    if (builder.arn == null) {
        builder.arn = ""
    }
    if (builder.assumedRoleId == null) {
        builder.assumedRoleId = ""
    }
    return AssumedRoleUser(builder)
}

/**
 * Keeps only keys that start with the prefix, then cuts it off. With prefix "a." and {"a.x"=1,
 * "b"=2}, the result is {"x"=1}. If two keys become equal after stripping, the later entry's value
 * wins.
 */
fun <V> stripKeyPrefix(prefix: String, map: Map<String, V>): Map<String, V> =
    map.filter { it.key.startsWith(prefix) }
        .mapKeys { it.key.substring(prefix.length) }

/**
 * Matching is exact and case-sensitive, so "sha256" becomes OtherChecksum("sha256").
 */
fun checksumAlgorithmOf(value: String): ChecksumAlgorithm =
    when (value) {
        "SHA256" -> Sha256
        "SHA1" -> Sha1
        "CRC32" -> Crc32
        "CRC32C" -> Crc32c
        else -> OtherChecksum(value)
    }

/**
 * Returns TypedValue.data as it stands, which for a color attribute is the color integer itself.
 */
fun resolveAttributeData(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}

/**
 * Uses the runtime class, so a subclass gets its own name. For an anonymous class, Java's simple
 * name is empty and the tag is just the prefix.
 */
fun logTag(component: TaggedComponent): String = "AUW::" + component.javaClass.simpleName

/**
 * Hides the soft keyboard for the window that holds the view, using its window token.
 */
fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Spaces in keys become underscores, so "first name" is stored as "first_name", and two keys that
 * match after replacement leave the later value. Value types without a branch are left out without
 * notice.
 */
fun toBundle(map: Map<String, Any?>): Bundle {
    val bundle = Bundle(map.size)
    for ((key, value) in map) {
        val name = key.replace(" ", "_")
        // String is tested before CharSequence, so plain strings go through putString. A null
        // value is stored as a null string, and a Date is stored as its toString text.
        when (value) {
            null -> bundle.putString(name, null)
            is Boolean -> bundle.putBoolean(name, value)
            is Double -> bundle.putDouble(name, value)
            is Float -> bundle.putFloat(name, value)
            is Int -> bundle.putInt(name, value)
            is Long -> bundle.putLong(name, value)
            is String -> bundle.putString(name, value)
            is CharSequence -> bundle.putCharSequence(name, value)
            is Date -> bundle.putString(name, value.toString())
            is Array<*> -> {
                // Only string arrays can be stored; other arrays are skipped
                if (String::class.java.isAssignableFrom(value.javaClass.componentType!!)) {
                    @Suppress("UNCHECKED_CAST")
                    bundle.putStringArray(name, value as Array<String>)
                }
            }
        }
    }
    return bundle
}

/**
 * Looks the scheme up in lowercase, so "HTTPS" matches an "https" entry. An unknown scheme keeps
 * its original casing and gets port -1.
 */
fun schemeOf(scheme: String): Scheme =
    Scheme.byName[scheme.lowercase()] ?: Scheme(scheme, -1)

/**
 * Returns sections grouped by ConfigSectionType, then keyed by section name. Problems such as
 * invalid names or overridden values are logged as warnings and skipped rather than thrown.
 */
fun parseConfigFile(
    logger: Logger,
    type: ConfigFileType,
    text: String?,
): Map<ConfigSectionType, Map<String, ConfigSection>> {
    // Null or blank text returns an empty map without logging anything.
    if (text == null || text.isBlank()) {
        return emptyMap()
    }

    // Tokenize non-empty, non-comment lines, tracking the enclosing section and property
    val tokens = buildList {
        // Line numbers are 1-based and assigned before filtering, so warnings point at the real
        // file lines. After trimming, lines that start with '#' or ';' count as comments.
        val lines = text.lines()
            .mapIndexed { index, content -> FileLine(index + 1, content) }
            .filter { line ->
                if (line.content.isBlank()) {
                    false
                } else {
                    val trimmed = line.content.trim()
                    !trimmed.startsWith("#") && !trimmed.startsWith(";")
                }
            }
        var lastSection: Token.Section? = null
        var lastProperty: Token.Property? = null
        for (line in lines) {
            // tokenOf gets the most recent section and property so it can classify indented
            // continuation and sub-property lines. A new section resets the property to null.
            val token = type.tokenOf(line, lastSection, lastProperty)
            if (token is Token.Section) {
                lastSection = token
                lastProperty = null
            } else if (token is Token.Property) {
                lastProperty = token
            }
            add(line to token)
        }
    }

    // This second pass builds one ordered property map per valid section header.
    val sections = buildMap<Token.Section, MutableMap<String, AwsConfigValue>> {
        var currentSection: Token.Section? = null
        var currentProperty: Token.Property? = null
        var currentSubProperties: MutableMap<String, String>? = null
        for ((line, token) in tokens) {
            when (token) {
                is Token.Section -> {
                    currentSection = token
                    // A repeated header reuses its existing map, so its properties accumulate. An
                    // invalid header is not stored but still becomes current, so its properties
                    // are rejected further down.
                    if (!containsKey(token)) {
                        if (!token.isValid) {
                            logger.warn(null) { "Ignoring invalid section '${token.name}' on line ${line.lineNumber}" }
                        } else {
                            put(token, LinkedHashMap())
                        }
                    }
                    currentProperty = null
                }
                is Token.Property -> {
                    val section = currentSection as Token.Section
                    currentProperty = token
                    if (!isValidName(token.key)) {
                        logger.warn(null) { "Ignoring property with invalid name '${token.key}' on line ${line.lineNumber}" }
                        continue
                    }
                    if (!section.isValid) {
                        logger.warn(null) {
                            "Ignoring property on line ${line.lineNumber} in invalid section '${currentSection?.name}'"
                        }
                        continue
                    }
                    val properties = get(section)!!
                    if (properties.containsKey(token.key)) {
                        logger.warn(null) {
                            "Property '${token.key}' on line ${line.lineNumber} overrides an earlier value in section '${currentSection?.name}'"
                        }
                    }
                    val key = token.key
                    if (properties.containsKey(key)) {
                        logger.warn(null) { "Property '${token.key}' is defined more than once (line ${line.lineNumber})" }
                    }
                    // The later assignment replaces the earlier value.
                    properties[key] = AwsConfigValue.String(token.value)
                }
                is Token.Continuation -> {
                    val section = currentSection as Token.Section
                    val property = currentProperty as Token.Property
                    val properties = get(section)!!
                    val key = property.key
                    val existing = properties[key] as AwsConfigValue.String
                    // A continuation appends to the current property's value with a newline, so
                    // "a" followed by a continuation "b" gives "a\nb".
                    properties[key] = AwsConfigValue.String(existing.value + "\n" + token.value)
                }
                is Token.SubProperty -> {
                    val section = currentSection as Token.Section
                    val property = currentProperty as Token.Property
                    if (!isValidName(token.key)) {
                        logger.warn(null) { "Ignoring sub-property with invalid name '${token.key}' on line ${line.lineNumber}" }
                        continue
                    }
                    val properties = get(section)!!
                    val key = property.key
                    val existing = properties[key]
                    // A plain value turns into a map once sub-properties follow it
                    if (existing is AwsConfigValue.String) {
                        if (existing.value.length > 0) {
                            logger.warn(null) { "Value of property '$key' is replaced by sub-properties on line ${line.lineNumber}" }
                        }
                        val subProperties = LinkedHashMap<String, String>()
                        properties[key] = AwsConfigValue.Map(subProperties)
                        currentSubProperties = subProperties
                    }
                    currentSubProperties!![token.key] = token.value
                }
                else -> {}
            }
        }
    }

    // Sections without the prefix are dropped when a prefixed section of the same name exists
    val kept = sections.filter { (section, _) ->
        when (section.hasSectionPrefix) {
            true -> true
            false -> sections.keys.none { it.hasSectionPrefix && it.name == section.name }
        }
    }
    val configSections = kept.map { (section, properties) ->
        ConfigSection(section.name, properties, section.type)
    }

    val result = LinkedHashMap<ConfigSectionType, Map<String, ConfigSection>>()
    // Iterates the enum in declaration order, so the result keys follow that order, and types with
    // no sections are left out.
    for (sectionType in ConfigSectionType.values()) {
        val ofType = configSections.filter { it.type == sectionType }
        // Sections sharing a name are merged, later properties winning
        val byName = buildMap<String, ConfigSection> {
            for (section in ofType) {
                // Map plus lets the right side win. Merging {region=a} and then {region=b,
                // output=json} gives {region=b, output=json}.
                val merged = (get(section.name)?.properties ?: emptyMap()) + section.properties
                put(section.name, ConfigSection(section.name, merged, section.type))
            }
        }
        if (byName.isNotEmpty()) {
            result[sectionType] = byName
        }
    }
    return result
}

/**
 * Passes the context theme, so theme-dependent color resources resolve for the current theme.
 */
fun colorOf(context: Context, colorRes: Int): Int =
    ResourcesCompat.getColor(context.resources, colorRes, context.theme)
