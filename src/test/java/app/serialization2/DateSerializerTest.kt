/*
 * Round-trips a Date through DateSerializer with kotlinx Json and expects a seconds-precision
 * date-time text with a T between date and time. Text in a day/month/year layout must throw
 * java.text.ParseException instead of decoding.
 */
package app.serialization2

import java.util.Calendar
import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DateSerializerTest {
    @Test
    fun writesAndReadsTheSecondsLayout() {
        val date: Date = Calendar.getInstance().apply {
            // clear() zeroes the milliseconds, which the seconds layout cannot carry, so the
            // decoded Date can equal the original.
            clear()
            set(2024, Calendar.FEBRUARY, 29, 13, 5, 9)
        }.time
        val json = Json.encodeToString(DateSerializer, date)
        assertEquals("\"2024-02-29T13:05:09\"", json)
        assertEquals(date, Json.decodeFromString(DateSerializer, json))
    }

    @Test
    fun textInAnotherLayoutFails() {
        assertThrows(java.text.ParseException::class.java) {
            Json.decodeFromString(DateSerializer, "\"29/02/2024\"")
        }
    }
}
