/*
 * Converts a string to a ParsedValueEnum constant by case-insensitive name match, or throws
 * IllegalValueException listing every allowed name.
 */
package app.fendevia

import enums.ParsedValueEnum
import errors.IllegalValueException

object EnumParser : (String) -> ParsedValueEnum {
    override fun invoke(strValue: String): ParsedValueEnum {
        return ParsedValueEnum.values().firstOrNull { it.name.equals(strValue, ignoreCase = true) } ?: throw IllegalValueException("Value $strValue is not supported, should be one of ${ParsedValueEnum.values().joinToString(", ")}")
    }
}
