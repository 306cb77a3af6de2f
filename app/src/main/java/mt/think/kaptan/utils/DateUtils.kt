/*
 * Date helpers for the map footer. They store the chosen day in KaptanRepository as a KaptanDate
 * with a 1-based month, and write a "weekday, newline, day monthname" label into a TextView.
 * setTodayDate fills in the current date directly. initDatePickerDialog lets the user pick another
 * date and stores and labels it the same way.
 */
package mt.think.kaptan.utils

import android.app.DatePickerDialog
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import mt.think.kaptan.R
import mt.think.kaptan.repository.KaptanRepository
import mt.think.kaptan.repository.models.KaptanDate

/**
 * The pattern the date text view is parsed with before the picker opens.
 */
const val DATE_FORMAT_PATTERN: String = "yyyy-MM-dd HH:mm:ss"

fun setTodayDate(view: View, repository: KaptanRepository) {

    // Each of year, month and day is read from its own clock call and formatted in the default
    // time zone.
    val year = SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis())).toInt()
    val month = SimpleDateFormat("MM").format(Date(System.currentTimeMillis())).toInt()
    val day = SimpleDateFormat("dd").format(Date(System.currentTimeMillis())).toInt()

    repository.setKaptanDate(KaptanDate(day, month, year))

    val calendar = Calendar.getInstance()
    calendar.time = Date(System.currentTimeMillis())

    val kaptanDate = repository.getKaptanDate()
    // The label reads back the day and month from the repository rather than using the local
    // values.
    view.findViewById<TextView>(R.id.layout_map_footer_date_text).text = "${getDayOfTheWeekString(calendar)}\n${kaptanDate?.day} ${kaptanDate?.month?.let { getMonthString(it) }}"

}

fun initDatePickerDialog(fragment: Fragment, repository: KaptanRepository, dateValueView: TextView) {
    dateValueView.setOnClickListener {

        val cal = Calendar.getInstance()

        var year: Int
        var month: Int
        var day: Int

        try {
            // Text that does not parse under DATE_FORMAT_PATTERN falls through to the catch block,
            // which opens the picker on today.
            val date = SimpleDateFormat(DATE_FORMAT_PATTERN).parse(dateValueView.text.toString())
            year = SimpleDateFormat("yyyy").format(date).toInt()
            // The picker takes 0-based months, so March ("03") becomes 2.
            month = SimpleDateFormat("MM").format(date).toInt() - 1
            day = SimpleDateFormat("dd").format(date).toInt()
            cal.time = date
        } catch (e: ParseException) {
            year = SimpleDateFormat("yyyy").format(Date(System.currentTimeMillis())).toInt()
            month = SimpleDateFormat("MM").format(Date(System.currentTimeMillis())).toInt() - 1
            day = SimpleDateFormat("dd").format(Date(System.currentTimeMillis())).toInt()
            cal.time = Date(System.currentTimeMillis())
        }

        val dateSetListener = DatePickerDialog.OnDateSetListener { _, _year, _month, _dayOfMonth ->
            // Weekday label must match the picked date
            cal.set(_year, _month, _dayOfMonth)

            dateValueView.text = "${getDayOfTheWeekString(cal)}\n$_dayOfMonth ${getMonthString(_month + 1)}"

            Toast.makeText(fragment.context, "ASFLDKNASLKF", Toast.LENGTH_SHORT).show()
            // Converts back to a 1-based month for storage; picking March gives _month 2, which is
            // stored as 3.
            repository.setKaptanDate(KaptanDate(_dayOfMonth, _month + 1, _year))
            Log.e("KaptanDate", repository.getKaptanDate().toString())
        }
        DatePickerDialog(fragment.requireContext(), R.style.MySpinnerDatePickerStyle, dateSetListener, year, month, day).show()
    }
}

fun getDayOfTheWeekString(calendar: Calendar): String {
    // Maps Calendar's weekday constants to English names; any other value yields an empty string.
    return when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> "Sunday"
        Calendar.MONDAY -> "Monday"
        Calendar.TUESDAY -> "Tuesday"
        Calendar.WEDNESDAY -> "Wednesday"
        Calendar.THURSDAY -> "Thursday"
        Calendar.FRIDAY -> "Friday"
        Calendar.SATURDAY -> "Saturday"
        else -> ""
    }
}

fun getMonthString(monthNumber: Int): String {
    // Expects a 1-based month, so 1 gives the default locale's first month name and 0 throws
    // ArrayIndexOutOfBoundsException.
    return DateFormatSymbols().months[monthNumber - 1]
}

fun checkForLeadingZero(data: String): String {
    // Pads only one-character input, so "7" becomes "07" and longer or empty strings are returned
    // unchanged.
    return if (data.length == 1) "0$data" else data
}

fun getLastDayOfTheMonth() {
}
