/*
 * Builds date and time strings from the current moment, a given Date or a Calendar, gives
 * Vietnamese day-of-week labels, and parses JavaScript-style UTC timestamps. Every method is a
 * stateless companion function that creates a fresh SimpleDateFormat. Formatting therefore uses
 * the default locale and time zone, except in fromJSString, which sets UTC.
 */
package miveren.hlibs.android.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

open class DateFormater {
    companion object {
        /**
         * format and getFormat both apply the given pattern to the current time. An invalid
         * pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
         */
        fun format(pattern: String): String {
            return SimpleDateFormat(pattern).format(Date())
        }

        fun getFormat(format: String): String {
            var simpDate: SimpleDateFormat

            simpDate = SimpleDateFormat(format)

            return simpDate.format(Date())
        }


        fun getDay(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("dd")
            return simpDate.format(Date())
        }

        fun getMonth(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("MM")
            return simpDate.format(Date())
        }

        fun getYear(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("yyyy")
            return simpDate.format(Date())
        }

        /**
         * "hh" is the 12-hour clock (01 to 12) and the pattern has no AM/PM marker. getDateTimeVi
         * uses "HH" instead, for the 24-hour clock.
         */
        fun getTime(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("hh:mm:ss")
            return simpDate.format(Date())
        }
        /**
         * Same fields as getTime without separators, so 02:05:09 becomes "020509".
         */
        fun getNiceTime(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("hhmmss")
            return simpDate.format(Date())
        }


        fun getDateShortVi(): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("dd/MM/yyyy")
            return simpDate.format(java.util.Date())
        }

        fun getDateShortVi(date: Date): String {
            var simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("dd/MM/yyyy")
            return simpDate.format(date) // format date to vietnamese :)
        }

        /**
         * A null or omitted date formats the current time.
         */
        fun getDateTimeVi(date: Date? = null): String{
            val simpDate: SimpleDateFormat
            simpDate = SimpleDateFormat("HH:mm dd/MM/yyyy")
            return if(date != null) simpDate.format(date) else simpDate.format(Date())
        }

        /**
         * Maps Calendar.DAY_OF_WEEK to a short label: Monday to Saturday become T2 to T7 and
         * Sunday becomes CN. Any other value gives an empty string.
         */
        fun getVSDOW(cal: Calendar): String {
            var DOW = ""
            when(cal.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> {
                    DOW = "T2"
                }
                Calendar.TUESDAY -> {
                    DOW = "T3"
                }
                Calendar.WEDNESDAY -> {
                    DOW = "T4"
                }
                Calendar.THURSDAY ->  {
                    DOW = "T5"
                }
                Calendar.FRIDAY -> {
                    DOW = "T6"
                }
                Calendar.SATURDAY -> {
                    DOW = "T7"
                }
                Calendar.SUNDAY -> {
                    DOW = "CN"
                }
                else -> DOW = ""
            }
            return DOW
        }

        fun getViDateOfWeek(): String{
            return getViDateOfWeek(Calendar.getInstance())
        }

        /**
         * Same mapping as getVSDOW but with full day names. The no-argument overload passes the
         * current Calendar.
         */
        fun getViDateOfWeek(cal: Calendar): String{
            var DOW = ""
            when(cal.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> {
                    DOW = "thứ hai"
                }
                Calendar.TUESDAY -> {
                    DOW = "thứ ba"
                }
                Calendar.WEDNESDAY -> {
                    DOW = "thứ tư"
                }
                Calendar.THURSDAY ->  {
                    DOW = "thứ năm"
                }
                Calendar.FRIDAY -> {
                    DOW = "thứ sáu"
                }
                Calendar.SATURDAY -> {
                    DOW = "thứ bảy"
                }
                Calendar.SUNDAY -> {
                    DOW = "chủ nhật"
                }
                else -> DOW = ""
            }
            return DOW
        }

        fun getTimeShortVi(): String {
            var simpDate1: SimpleDateFormat
            simpDate1 = SimpleDateFormat("hh:mm")
            val cal = Calendar.getInstance()
            // Calendar.AM is 0, so times before noon get the " sáng" suffix and times from noon on
            // get " chiều". The Calendar and the formatted Date are each read from the clock
            // separately.
            if(cal.get(Calendar.AM_PM) == 0) {
                return simpDate1.format(Date()) + " sáng"
            } else {
                return simpDate1.format(Date()) + " chiều"
            }
        }

        @Throws(ParseException::class)
        fun fromJSString(dateJS: String): Date {
            // The quoted T and Z are matched literally. The input must therefore have a
            // millisecond field and a trailing Z, and UTC is set because that Z is not read as a
            // zone. Text that does not match throws ParseException.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))

            val date = simpleDateFormat.parse(dateJS)
            return date
        }
    }
}
