/*
 * Reads and writes a wave option and a drift direction in one private SharedPreferences file named
 * by SHARED_PREF, opening it on every call. Writes use apply, so they reach disk asynchronously,
 * while a read straight afterwards already sees the new value.
 */
package mt.think.kaptan.repository

import android.app.Activity
import android.content.Context

class LocalStorage(val activity: Activity){

    fun saveWaveOption(type: String) {
        val sharedPref =
            activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE) ?: return

        with(sharedPref.edit()) {
            putString(KEY_WAVE_OPTION, type)
            apply()
        }
    }

    fun getWaveOption(): String? {
        val sharedPref =
            activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)

        // Falls back to "Waves Height" when no value has been saved.
        return sharedPref.getString(KEY_WAVE_OPTION, "Waves Height")
    }

    fun saveDriftDirection(type: Int) {
        val sharedPref =
            activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE) ?: return

        with(sharedPref.edit()) {
            putInt(KEY_DRIFT_DIRECTION, type)
            apply()
        }
    }

    fun getDriftDirection(): Int? {
        val sharedPref =
            activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)

        return sharedPref.getInt(KEY_DRIFT_DIRECTION, 2)
    }
}
