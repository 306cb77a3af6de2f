/*
 * Holds a year, month and day, each kept as mutable text.
 */
package mt.think.kaptan.ui.main.time_slider

data class TimeModelDataClass(
    var year:String,
    var month:String,
    var day:String
)
