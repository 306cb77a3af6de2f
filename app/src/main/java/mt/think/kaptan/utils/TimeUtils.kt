/*
 * Converts between hour strings and the hour labels of the time arrays. It finds the index of the
 * label that matches a current hour, or the nearest three-hour label.
 */
package mt.think.kaptan.utils

import android.util.Log

/**
 * This rounds to the nearest multiple of three, so 7 becomes 6 and 8 becomes 9 before padding. An
 * hour of 23 stays in its day at 21. Non-numeric input throws.
 */
fun checkEveryThirdHour(hour: String): String {
    return when {
        (hour.toInt()) % 3 == 0 -> checkForLeadingZero(hour)
        (hour.toInt() - 1) % 3 == 0 -> checkForLeadingZero((hour.toInt() - 1).toString())
        else -> checkForLeadingZero((hour.toInt() + 1).coerceAtMost(21).toString())
    }
}

/**
 * For "09:00 UTC" this gives "09"; a string without a colon comes back whole.
 */
fun getTimeValueForApi(hour: String): String {
    return hour.substringBefore(":")
}

fun findClosestTimeValue(
    timeArray: Array<String>,
    currentHour: String,
): Int {
    var closestTimeInt = 0
    // The first label matching either the padded hour or its three-hour rounding wins. With no
    // match, or with an empty array, index 0 is returned.
    for (i in 0..timeArray.size.minus(1)) {

        Log.e("TimeValue", getTimeValueForApi(timeArray[i]))
        if (getTimeValueForApi(timeArray[i]) == checkForLeadingZero(currentHour)) {
            Log.e("ClosestTime", "1 - $i")
            closestTimeInt = i
            break
        } else if (getTimeValueForApi(timeArray[i]) == checkEveryThirdHour(currentHour)) {
            Log.e("ClosestTime", "2 - $i")
            closestTimeInt = i
            break
        }
    }
    Log.e("ClosestTime", "end - $closestTimeInt\n${currentHour}\n${timeArray.size}")
    return closestTimeInt
}

fun createUiTime(hour: String): String {
    return checkForLeadingZero(hour) + ":00 UTC"
}
