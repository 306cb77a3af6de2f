/*
 * Small helpers that produce interior scale values between two numbers and that start intents
 * opening a dialer or an email app.
 */
package mt.think.kaptan.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Returns the nine values between first and last in tenths, each rounded to one decimal: 0.0 to
 * 1.0 gives 0.1 through 0.9. Steps under 0.05 can round to repeated values.
 */
fun findNumbers(first: Double, last: Double): MutableList<String> {
    val numbers: MutableList<String> = mutableListOf()
    val step = (last - first) / 10
    numbers.add(first.toString())
    for (i in 0..8) {
        // each step builds on the previously rounded value
        val current = numbers[i].toDouble() + step
        numbers.add(BigDecimal(current.toString()).setScale(1,
            RoundingMode.HALF_UP).toDouble().toString())
    }
    numbers.removeAt(0)
    return numbers
}

fun openPhoneApp(phoneNumber: String, activity: Activity) {
    // ACTION_DIAL only pre-fills the dialer, so no call is placed and no call permission is
    // needed.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$phoneNumber")
    activity.startActivity(intent)
}

fun openEmailApp(email: String, activity: Activity) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "plain/text"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    activity.startActivity(intent)
}
