/*
 * Preference file name and keys used by LocalStorage for its reads and writes.
 */
package mt.think.kaptan.repository

const val SHARED_PREF = "sharedPreferenses"
const val KEY_WAVE_OPTION = "keyWaveOption"

const val KEY_DRIFT_DIRECTION = "keyDriftDirection"
