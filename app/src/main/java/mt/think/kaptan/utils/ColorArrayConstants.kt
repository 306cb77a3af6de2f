/*
 * Holds the fixed legend data for a set of map layers, each picked by a type string: a color
 * palette, nine interior scale labels, two end labels and a unit suffix. The four lookup functions
 * at the bottom switch on the same eleven type strings. A caller passes one layer name, plus a
 * month for the two label lookups, and gets the matching palette, labels and unit. Air and sea
 * surface temperature labels are split by season, and the season is picked from the month string.
 * All the top-level values are built once, when the file's class is first loaded, and the lookups
 * return those shared instances, except where they build a new empty list.
 */
package mt.think.kaptan.utils

import android.graphics.Color

val WAVE_MEAN_BAR_MEASURES_ARRAY = null

val WAVE_MEAN_TOP_BOTTOM_BAR_MEASURES_ARRAY = null

/**
 * Nine evenly spaced interior ticks between the ends 0.0 and 1.0 held in the next list: a step of
 * 0.1 cuts that range into ten equal bands, giving 0.1 through 0.9.
 */
val CURRENTS_BAR_MEASURES_ARRAY = arrayListOf("0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9")

/**
 * End labels for the currents scale, lowest first; getTopBottomBarMeasures returns this list for
 * "Surface Currents", and getBarMeasures returns the nine ticks above.
 */
val CURRENTS_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("0.0","1.0")

/**
 * Interior ticks every 13 mbar: the ends 930 and 1060 are 130 apart, and 130 / 10 = 13 gives 943,
 * 956 and so on up to 1047 as the nine inner boundaries.
 */
val ATMOSPHERIC_PRESSURE_BAR_MEASURES_ARRAY = arrayListOf("943", "956", "969", "982", "995", "1008", "1021", "1034", "1047")

/**
 * Ends of the pressure scale that the ticks above divide into ten bands; changing either end means
 * recomputing all nine ticks.
 */
val ATMOSPHERIC_PRESSURE_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("930", "1060")

/**
 * Steps of 2.5 from 2.5 to 22.5, the interior ticks of the range 0.0 to 25, since 25 / 10 = 2.5.
 */
val PRECIPITATION_BAR_MEASURES_ARRAY = arrayListOf("2.5", "5.0", "7.5", "10.0", "12.5", "15.0", "17.5", "20.0", "22.5")

/**
 * The upper label is the text "25+" rather than a plain number, so code that turns these labels
 * into numbers cannot treat this entry like the others.
 */
val PRECIPITATION_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("0.0", "25+")

/**
 * Winter air temperature ticks, chosen for months "1", "2" and "12"; they cut 0.0 to 25.0 into ten
 * steps of 2.5.
 */
val AIR_TEMPERATURE_WINTER_BAR_MEASURES_ARRAY = arrayListOf("2.5", "5.0", "7.5", "10.0", "12.5", "15.0", "17.5", "20.0", "22.5")

/**
 * Spring ticks for months "3" to "5": the ends 7.0 and 32.0 are 25 apart, so the step is 2.5,
 * giving 9.5 through 29.5.
 */
val AIR_TEMPERATURE_SPRING_BAR_MEASURES_ARRAY = arrayListOf("9.5", "12.0", "14.5", "17.0", "19.5", "22.0", "24.5", "27.0", "29.5")

/**
 * Summer ticks for months "6" to "8": the ends 15.0 and 42.0 are 27 apart, so the step is 2.7,
 * giving 17.7, 20.4 and so on up to 39.3.
 */
val AIR_TEMPERATURE_SUMMER_BAR_MEASURES_ARRAY = arrayListOf("17.7", "20.4", "23.1", "25.8", "28.5", "31.2", "33.9", "36.6", "39.3")

/**
 * Autumn ticks for months "9" to "11": the ends 10.0 and 35.0 give a step of 2.5, from 12.5
 * through 32.5.
 */
val AIR_TEMPERATURE_AUTUMN_BAR_MEASURES_ARRAY = arrayListOf("12.5", "15.0", "17.5", "20.0", "22.5", "25.0", "27.5", "30.0", "32.5")

/**
 * Winter ends, paired with the winter ticks; both lookups choose the pair with the same month
 * groups, so a new range needs the ticks recomputed as well.
 */
val AIR_TEMPERATURE_WINTER_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("0.0", "25.0")

/**
 * Spring ends, 7.0 and 32.0, matching the spring ticks that sit 2.5 apart.
 */
val AIR_TEMPERATURE_SPRING_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("7.0", "32.0")

/**
 * Summer ends, 15.0 and 42.0; the summer step of 2.7 comes from these two values.
 */
val AIR_TEMPERATURE_SUMMER_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("15.0", "42.0")

/**
 * Autumn ends, 10.0 and 35.0, matching the autumn ticks 12.5 through 32.5.
 */
val AIR_TEMPERATURE_AUTUMN_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("10.0", "35.0")

/**
 * Winter sea surface ticks: the ends 13.0 and 22.0 are 9 apart, so the step is 0.9, giving 13.9
 * through 21.1.
 */
val SEA_SURFACE_TEMPERATURE_WINTER_BAR_MEASURES_ARRAY = arrayListOf("13.9", "14.8", "15.7", "16.6", "17.5", "18.4", "19.3", "20.2", "21.1")

/**
 * Spring sea surface ticks: the ends 13.0 and 24.0 give a step of 1.1, from 14.1 through 22.9.
 */
val SEA_SURFACE_TEMPERATURE_SPRING_BAR_MEASURES_ARRAY = arrayListOf("14.1", "15.2", "16.3", "17.4", "18.5", "19.6", "20.7", "21.8", "22.9")

/**
 * Summer sea surface ticks: the ends 18.0 and 32.0 give a step of 1.4, from 19.4 through 30.6.
 */
val SEA_SURFACE_TEMPERATURE_SUMMER_BAR_MEASURES_ARRAY = arrayListOf("19.4", "20.8", "22.2", "23.6", "25.0", "26.4", "27.8", "29.2", "30.6")

/**
 * Autumn sea surface ticks: the ends 16.0 and 27.0 give a step of 1.1, from 17.1 through 25.9.
 */
val SEA_SURFACE_TEMPERATURE_AUTUMN_BAR_MEASURES_ARRAY = arrayListOf("17.1", "18.2", "19.3", "20.4", "21.5", "22.6", "23.7", "24.8", "25.9")

/**
 * Winter sea surface ends, picked for months "1", "2" and "12" together with the winter ticks.
 */
val SEA_SURFACE_TEMPERATURE_WINTER_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("13.0", "22.0")

/**
 * Spring sea surface ends, picked for months "3" to "5".
 */
val SEA_SURFACE_TEMPERATURE_SPRING_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("13.0", "24.0")

/**
 * Summer sea surface ends, picked for months "6" to "8".
 */
val SEA_SURFACE_TEMPERATURE_SUMMER_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("18.0", "32.0")

/**
 * Autumn sea surface ends, picked for months "9" to "11".
 */
val SEA_SURFACE_TEMPERATURE_AUTUMN_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("16.0", "27.0")

val WINDS_BAR_MEASURES_ARRAY = arrayListOf("1.4", "2.3", "3.1", "4.0", "4.9", "5.8", "6.6", "7.5", "8.4")

val WINDS_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("1.4", "2.3")

val WAVE_HEIGHT_BAR_MEASURES_ARRAY = arrayListOf("0.10", "0.20", "0.30", "0.40", "0.50", "0.60", "0.70", "0.80", "0.90")

val WAVE_HEIGHT_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("0.10", "0.20")

val WAVE_PEAK_BAR_MEASURES_ARRAY = arrayListOf("1.00", "2.00", "3.00", "4.00", "5.00", "6.00", "7.00")

val WAVE_PEAK_TOP_BOTTOM_BAR_MEASURES_ARRAY = arrayListOf("1.00", "2.00")

/**
 * Currents palette of 64 colors: it starts at white, passes through yellow, orange and red, and
 * ends near black. Color.parseColor runs for every entry when the class loads, so a malformed hex
 * string here would throw at that point, not when the palette is first drawn. The wind and
 * mean-wave palettes hold the same entries, but as separate arrays, so an edit here does not carry
 * over to them.
 */
val CURRENTS_COLORS_ARRAY = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFEF"), Color.parseColor("#FFFFDF"), Color.parseColor("#FFFFCF"), Color.parseColor("#FFFFBF"),
        Color.parseColor("#FFFFAF"),  Color.parseColor("#FFFF9F"),  Color.parseColor("#FFFF8F"),  Color.parseColor("#FFFF80"),  Color.parseColor("#FFFF70"),
        Color.parseColor("#FFFF60"),  Color.parseColor("#FFFF50"),  Color.parseColor("#FFFF40"),  Color.parseColor("#FFFF30"),  Color.parseColor("#FFFF20"), Color.parseColor("#FFFF10"), Color.parseColor("#FFFF00"),  Color.parseColor("#FFF400"), Color.parseColor("#FFEA00"),
        Color.parseColor("#FFDF00"), Color.parseColor("#FFD500"), Color.parseColor("#FFCA00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFB500"), Color.parseColor("#FFAA00"), Color.parseColor("#FF9F00"),
        Color.parseColor("#FF9500"), Color.parseColor("#FF8A00"), Color.parseColor("#FF8000"), Color.parseColor("#FF7500"), Color.parseColor("#FF6A00"), Color.parseColor("#FF6000"), Color.parseColor("#FF5500"),
        Color.parseColor("#FF4A00"), Color.parseColor("#FF4000"), Color.parseColor("#FF3500"), Color.parseColor("#FF2B00"), Color.parseColor("#FF2000"), Color.parseColor("#FF1500"), Color.parseColor("#FF0B00"),
        Color.parseColor("#FF0000"), Color.parseColor("#F40000"), Color.parseColor("#EA0000"), Color.parseColor("#DF0000"), Color.parseColor("#D50000"), Color.parseColor("#CA0000"), Color.parseColor("#BF0000"),
        Color.parseColor("#B50000"), Color.parseColor("#AA0000"), Color.parseColor("#9F0000"), Color.parseColor("#950000"), Color.parseColor("#8A0000"), Color.parseColor("#800000"), Color.parseColor("#750000"),
        Color.parseColor("#6A0000"), Color.parseColor("#600000"), Color.parseColor("#550000"), Color.parseColor("#4A0000"), Color.parseColor("#400000"), Color.parseColor("#350000"), Color.parseColor("#2B0000"),
        Color.parseColor("#200000"), Color.parseColor("#150000"), Color.parseColor("#0B0000")
)

/**
 * Air temperature palette of 64 colors, from dark blue through blue, cyan, yellow-green, yellow
 * and red to dark red. The sea surface temperature and wave height palettes are separate arrays
 * with identical entries.
 */
val AIR_TEMPERATURE_COLORS_ARRAY = intArrayOf(Color.parseColor("#00008F"), Color.parseColor("#00009F"), Color.parseColor("#0000AF"), Color.parseColor("#0000BF"), Color.parseColor("#0000CF"),
        Color.parseColor("#0000DF"), Color.parseColor("#0000EF"), Color.parseColor("#0000FF"), Color.parseColor("#0010FF"), Color.parseColor("#0020FF"), Color.parseColor("#0030FF"), Color.parseColor("#0040FF"),
        Color.parseColor("#0050FF"), Color.parseColor("#0060FF"), Color.parseColor("#0070FF"), Color.parseColor("#0080FF"), Color.parseColor("#008FFF"), Color.parseColor("#009FFF"), Color.parseColor("#00AFFF"),
        Color.parseColor("#00BFFF"), Color.parseColor("#00CFFF"), Color.parseColor("#00DFFF"), Color.parseColor("#00EFFF"), Color.parseColor("#00FFFF"), Color.parseColor("#10FFEF"), Color.parseColor("#20FFDF"),
        Color.parseColor("#30FFCF"), Color.parseColor("#40FFBF"), Color.parseColor("#50FFAF"), Color.parseColor("#60FF9F"), Color.parseColor("#70FF8F"), Color.parseColor("#80FF80"), Color.parseColor("#8FFF70"),
        Color.parseColor("#9FFF60"), Color.parseColor("#AFFF50"), Color.parseColor("#BFFF40"), Color.parseColor("#CFFF30"), Color.parseColor("#DFFF20"), Color.parseColor("#EFFF10"), Color.parseColor("#FFFF00"),
        Color.parseColor("#FFEF00"), Color.parseColor("#FFDF00"), Color.parseColor("#FFCF00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFAF00"), Color.parseColor("#FF9F00"), Color.parseColor("#FF8F00"),
        Color.parseColor("#FF8000"), Color.parseColor("#FF7000"), Color.parseColor("#FF6000"), Color.parseColor("#FF5000"), Color.parseColor("#FF4000"), Color.parseColor("#FF3000"), Color.parseColor("#FF2000"),
        Color.parseColor("#FF1000"), Color.parseColor("#FF0000"), Color.parseColor("#EF0000"), Color.parseColor("#DF0000"), Color.parseColor("#CF0000"), Color.parseColor("#BF0000"), Color.parseColor("#AF0000"),
        Color.parseColor("#9F0000"), Color.parseColor("#8F0000"), Color.parseColor("#800000")
)

/**
 * Precipitation palette of 64 colors, from full yellow to full red: red stays at FF while green
 * drops by 4, or now and then 5, at each step.
 */
val PRECIPITATION_COLORS_ARRAY = intArrayOf(Color.parseColor("#FFFF00"), Color.parseColor("#FFFB00"), Color.parseColor("#FFF700"), Color.parseColor("#FFF300"), Color.parseColor("#FFEF00"),
        Color.parseColor("#FFEB00"), Color.parseColor("#FFE700"), Color.parseColor("#FFE300"), Color.parseColor("#FFDF00"), Color.parseColor("#FFDB00"), Color.parseColor("#FFD700"), Color.parseColor("#FFD200"),
        Color.parseColor("#FFCE00"), Color.parseColor("#FFCA00"), Color.parseColor("#FFC600"), Color.parseColor("#FFC200"), Color.parseColor("#FFBE00"), Color.parseColor("#FFBA00"), Color.parseColor("#FFB600"),
        Color.parseColor("#FFB200"), Color.parseColor("#FFAE00"), Color.parseColor("#FFAA00"), Color.parseColor("#FFA600"), Color.parseColor("#FFA200"), Color.parseColor("#FF9E00"), Color.parseColor("#FF9A00"),
        Color.parseColor("#FF9600"), Color.parseColor("#FF9200"), Color.parseColor("#FF8E00"), Color.parseColor("#FF8A00"), Color.parseColor("#FF8600"), Color.parseColor("#FF8200"), Color.parseColor("#FF7D00"),
        Color.parseColor("#FF7900"), Color.parseColor("#FF7500"), Color.parseColor("#FF7100"), Color.parseColor("#FF6D00"), Color.parseColor("#FF6900"), Color.parseColor("#FF6500"), Color.parseColor("#FF6100"),
        Color.parseColor("#FF5D00"), Color.parseColor("#FF5900"), Color.parseColor("#FF5500"), Color.parseColor("#FF5100"), Color.parseColor("#FF4D00"), Color.parseColor("#FF4900"), Color.parseColor("#FF4500"),
        Color.parseColor("#FF4100"), Color.parseColor("#FF3D00"), Color.parseColor("#FF3900"), Color.parseColor("#FF3500"), Color.parseColor("#FF3100"), Color.parseColor("#FF2D00"), Color.parseColor("#FF2800"),
        Color.parseColor("#FF2400"), Color.parseColor("#FF2000"), Color.parseColor("#FF1C00"), Color.parseColor("#FF1800"), Color.parseColor("#FF1400"), Color.parseColor("#FF1000"), Color.parseColor("#FF0C00"),
        Color.parseColor("#FF0800"), Color.parseColor("#FF0400"), Color.parseColor("#FF0000")
)

/**
 * Pressure palette of 64 colors, from cyan to magenta: blue stays at FF while red rises and green
 * falls by about 4 at each step.
 */
val ATMOSPHERIC_PRESSURE_COLORS_ARRAY = intArrayOf(Color.parseColor("#00FFFF"), Color.parseColor("#04FBFF"), Color.parseColor("#08F7FF"), Color.parseColor("#0CF3FF"), Color.parseColor("#10EFFF"),
        Color.parseColor("#14EBFF"), Color.parseColor("#18E7FF"), Color.parseColor("#1CE3FF"), Color.parseColor("#20DFFF"), Color.parseColor("#24DBFF"), Color.parseColor("#28D7FF"), Color.parseColor("#2DD2FF"),
        Color.parseColor("#31CEFF"), Color.parseColor("#35CAFF"), Color.parseColor("#39C6FF"), Color.parseColor("#3DC2FF"), Color.parseColor("#41BEFF"), Color.parseColor("#45BAFF"), Color.parseColor("#49B6FF"),
        Color.parseColor("#4DB2FF"), Color.parseColor("#51AEFF"), Color.parseColor("#55AAFF"), Color.parseColor("#59A6FF"), Color.parseColor("#5DA2FF"), Color.parseColor("#619EFF"), Color.parseColor("#659AFF"),
        Color.parseColor("#6996FF"), Color.parseColor("#6D92FF"), Color.parseColor("#718EFF"), Color.parseColor("#758AFF"), Color.parseColor("#7986FF"), Color.parseColor("#7D82FF"), Color.parseColor("#827DFF"),
        Color.parseColor("#8679FF"), Color.parseColor("#8A75FF"), Color.parseColor("#8E71FF"), Color.parseColor("#926DFF"), Color.parseColor("#9669FF"), Color.parseColor("#9A65FF"), Color.parseColor("#9E61FF"),
        Color.parseColor("#A25DFF"), Color.parseColor("#A659FF"), Color.parseColor("#AA55FF"), Color.parseColor("#AE51FF"), Color.parseColor("#B24DFF"), Color.parseColor("#B649FF"), Color.parseColor("#BA45FF"),
        Color.parseColor("#BE41FF"), Color.parseColor("#C23DFF"), Color.parseColor("#C639FF"), Color.parseColor("#CA35FF"), Color.parseColor("#CE31FF"), Color.parseColor("#D22DFF"), Color.parseColor("#D728FF"),
        Color.parseColor("#DB24FF"), Color.parseColor("#DF20FF"), Color.parseColor("#E31CFF"), Color.parseColor("#E718FF"), Color.parseColor("#EB14FF"), Color.parseColor("#EF10FF"), Color.parseColor("#F30CFF"), Color.parseColor("#F708FF"),
        Color.parseColor("#FB04FF"), Color.parseColor("#FF00FF")
)

/**
 * Wind palette with the same 64 entries as the currents and mean-wave palettes, held in its own
 * array.
 */
val WINDS_COLORS_ARRAY = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFEF"), Color.parseColor("#FFFFDF"), Color.parseColor("#FFFFCF"), Color.parseColor("#FFFFBF"),
        Color.parseColor("#FFFFAF"),  Color.parseColor("#FFFF9F"),  Color.parseColor("#FFFF8F"),  Color.parseColor("#FFFF80"),  Color.parseColor("#FFFF70"),
        Color.parseColor("#FFFF60"),  Color.parseColor("#FFFF50"),  Color.parseColor("#FFFF40"),  Color.parseColor("#FFFF30"),  Color.parseColor("#FFFF20"), Color.parseColor("#FFFF10"), Color.parseColor("#FFFF00"),  Color.parseColor("#FFF400"), Color.parseColor("#FFEA00"),
        Color.parseColor("#FFDF00"), Color.parseColor("#FFD500"), Color.parseColor("#FFCA00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFB500"), Color.parseColor("#FFAA00"), Color.parseColor("#FF9F00"),
        Color.parseColor("#FF9500"), Color.parseColor("#FF8A00"), Color.parseColor("#FF8000"), Color.parseColor("#FF7500"), Color.parseColor("#FF6A00"), Color.parseColor("#FF6000"), Color.parseColor("#FF5500"),
        Color.parseColor("#FF4A00"), Color.parseColor("#FF4000"), Color.parseColor("#FF3500"), Color.parseColor("#FF2B00"), Color.parseColor("#FF2000"), Color.parseColor("#FF1500"), Color.parseColor("#FF0B00"),
        Color.parseColor("#FF0000"), Color.parseColor("#F40000"), Color.parseColor("#EA0000"), Color.parseColor("#DF0000"), Color.parseColor("#D50000"), Color.parseColor("#CA0000"), Color.parseColor("#BF0000"),
        Color.parseColor("#B50000"), Color.parseColor("#AA0000"), Color.parseColor("#9F0000"), Color.parseColor("#950000"), Color.parseColor("#8A0000"), Color.parseColor("#800000"), Color.parseColor("#750000"),
        Color.parseColor("#6A0000"), Color.parseColor("#600000"), Color.parseColor("#550000"), Color.parseColor("#4A0000"), Color.parseColor("#400000"), Color.parseColor("#350000"), Color.parseColor("#2B0000"),
        Color.parseColor("#200000"), Color.parseColor("#150000"), Color.parseColor("#0B0000")
)

/**
 * Sea surface temperature palette with the same 64 entries as the air temperature palette, held in
 * its own array.
 */
val SEA_SURFACE_TEMPERATURE_COLORS_ARRAY = intArrayOf(Color.parseColor("#00008F"), Color.parseColor("#00009F"), Color.parseColor("#0000AF"), Color.parseColor("#0000BF"), Color.parseColor("#0000CF"),
        Color.parseColor("#0000DF"), Color.parseColor("#0000EF"), Color.parseColor("#0000FF"), Color.parseColor("#0010FF"), Color.parseColor("#0020FF"), Color.parseColor("#0030FF"), Color.parseColor("#0040FF"),
        Color.parseColor("#0050FF"), Color.parseColor("#0060FF"), Color.parseColor("#0070FF"), Color.parseColor("#0080FF"), Color.parseColor("#008FFF"), Color.parseColor("#009FFF"), Color.parseColor("#00AFFF"),
        Color.parseColor("#00BFFF"), Color.parseColor("#00CFFF"), Color.parseColor("#00DFFF"), Color.parseColor("#00EFFF"), Color.parseColor("#00FFFF"), Color.parseColor("#10FFEF"), Color.parseColor("#20FFDF"),
        Color.parseColor("#30FFCF"), Color.parseColor("#40FFBF"), Color.parseColor("#50FFAF"), Color.parseColor("#60FF9F"), Color.parseColor("#70FF8F"), Color.parseColor("#80FF80"), Color.parseColor("#8FFF70"),
        Color.parseColor("#9FFF60"), Color.parseColor("#AFFF50"), Color.parseColor("#BFFF40"), Color.parseColor("#CFFF30"), Color.parseColor("#DFFF20"), Color.parseColor("#EFFF10"), Color.parseColor("#FFFF00"),
        Color.parseColor("#FFEF00"), Color.parseColor("#FFDF00"), Color.parseColor("#FFCF00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFAF00"), Color.parseColor("#FF9F00"), Color.parseColor("#FF8F00"),
        Color.parseColor("#FF8000"), Color.parseColor("#FF7000"), Color.parseColor("#FF6000"), Color.parseColor("#FF5000"), Color.parseColor("#FF4000"), Color.parseColor("#FF3000"), Color.parseColor("#FF2000"),
        Color.parseColor("#FF1000"), Color.parseColor("#FF0000"), Color.parseColor("#EF0000"), Color.parseColor("#DF0000"), Color.parseColor("#CF0000"), Color.parseColor("#BF0000"), Color.parseColor("#AF0000"),
        Color.parseColor("#9F0000"), Color.parseColor("#8F0000"), Color.parseColor("#800000")
)

/**
 * Wave height palette with the same 64 entries as the air temperature palette, held in its own
 * array.
 */
val WAVE_HEIGHT_COLORS_ARRAY = intArrayOf(Color.parseColor("#00008F"), Color.parseColor("#00009F"), Color.parseColor("#0000AF"), Color.parseColor("#0000BF"), Color.parseColor("#0000CF"),
        Color.parseColor("#0000DF"), Color.parseColor("#0000EF"), Color.parseColor("#0000FF"), Color.parseColor("#0010FF"), Color.parseColor("#0020FF"), Color.parseColor("#0030FF"), Color.parseColor("#0040FF"),
        Color.parseColor("#0050FF"), Color.parseColor("#0060FF"), Color.parseColor("#0070FF"), Color.parseColor("#0080FF"), Color.parseColor("#008FFF"), Color.parseColor("#009FFF"), Color.parseColor("#00AFFF"),
        Color.parseColor("#00BFFF"), Color.parseColor("#00CFFF"), Color.parseColor("#00DFFF"), Color.parseColor("#00EFFF"), Color.parseColor("#00FFFF"), Color.parseColor("#10FFEF"), Color.parseColor("#20FFDF"),
        Color.parseColor("#30FFCF"), Color.parseColor("#40FFBF"), Color.parseColor("#50FFAF"), Color.parseColor("#60FF9F"), Color.parseColor("#70FF8F"), Color.parseColor("#80FF80"), Color.parseColor("#8FFF70"),
        Color.parseColor("#9FFF60"), Color.parseColor("#AFFF50"), Color.parseColor("#BFFF40"), Color.parseColor("#CFFF30"), Color.parseColor("#DFFF20"), Color.parseColor("#EFFF10"), Color.parseColor("#FFFF00"),
        Color.parseColor("#FFEF00"), Color.parseColor("#FFDF00"), Color.parseColor("#FFCF00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFAF00"), Color.parseColor("#FF9F00"), Color.parseColor("#FF8F00"),
        Color.parseColor("#FF8000"), Color.parseColor("#FF7000"), Color.parseColor("#FF6000"), Color.parseColor("#FF5000"), Color.parseColor("#FF4000"), Color.parseColor("#FF3000"), Color.parseColor("#FF2000"),
        Color.parseColor("#FF1000"), Color.parseColor("#FF0000"), Color.parseColor("#EF0000"), Color.parseColor("#DF0000"), Color.parseColor("#CF0000"), Color.parseColor("#BF0000"), Color.parseColor("#AF0000"),
        Color.parseColor("#9F0000"), Color.parseColor("#8F0000"), Color.parseColor("#800000")
)

/**
 * Only 15 colors, unlike the 64-entry palettes, so any code that indexes these arrays has to use
 * each array's own size rather than a fixed count of 64.
 */
val WAVE_PEAK_COLORS_ARRAY = intArrayOf(
        Color.parseColor("#352A87"), Color.parseColor("#0363E1"), Color.parseColor("#0998D1"),
        Color.parseColor("#15B1B4"), Color.parseColor("#38B99E"), Color.parseColor("#65BE86"),
        Color.parseColor("#92BF73"), Color.parseColor("#B7BD64"), Color.parseColor("#D9BA56"),
        Color.parseColor("#FCCE2E"), Color.parseColor("#F9FB0E"), Color.parseColor("#FD7B0F"),
        Color.parseColor("#FF5050"), Color.parseColor("#CC0099"), Color.parseColor("#640064")
)

/**
 * Mean-wave palette with the same 64 entries as the currents and wind palettes, held in its own
 * array.
 */
val WAVE_MEAN_COLORS_ARRAY = intArrayOf(
        Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFEF"), Color.parseColor("#FFFFDF"), Color.parseColor("#FFFFCF"), Color.parseColor("#FFFFBF"),
        Color.parseColor("#FFFFAF"),  Color.parseColor("#FFFF9F"),  Color.parseColor("#FFFF8F"),  Color.parseColor("#FFFF80"),  Color.parseColor("#FFFF70"),
        Color.parseColor("#FFFF60"),  Color.parseColor("#FFFF50"),  Color.parseColor("#FFFF40"),  Color.parseColor("#FFFF30"),  Color.parseColor("#FFFF20"), Color.parseColor("#FFFF10"), Color.parseColor("#FFFF00"),  Color.parseColor("#FFF400"), Color.parseColor("#FFEA00"),
        Color.parseColor("#FFDF00"), Color.parseColor("#FFD500"), Color.parseColor("#FFCA00"), Color.parseColor("#FFBF00"), Color.parseColor("#FFB500"), Color.parseColor("#FFAA00"), Color.parseColor("#FF9F00"),
        Color.parseColor("#FF9500"), Color.parseColor("#FF8A00"), Color.parseColor("#FF8000"), Color.parseColor("#FF7500"), Color.parseColor("#FF6A00"), Color.parseColor("#FF6000"), Color.parseColor("#FF5500"),
        Color.parseColor("#FF4A00"), Color.parseColor("#FF4000"), Color.parseColor("#FF3500"), Color.parseColor("#FF2B00"), Color.parseColor("#FF2000"), Color.parseColor("#FF1500"), Color.parseColor("#FF0B00"),
        Color.parseColor("#FF0000"), Color.parseColor("#F40000"), Color.parseColor("#EA0000"), Color.parseColor("#DF0000"), Color.parseColor("#D50000"), Color.parseColor("#CA0000"), Color.parseColor("#BF0000"),
        Color.parseColor("#B50000"), Color.parseColor("#AA0000"), Color.parseColor("#9F0000"), Color.parseColor("#950000"), Color.parseColor("#8A0000"), Color.parseColor("#800000"), Color.parseColor("#750000"),
        Color.parseColor("#6A0000"), Color.parseColor("#600000"), Color.parseColor("#550000"), Color.parseColor("#4A0000"), Color.parseColor("#400000"), Color.parseColor("#350000"), Color.parseColor("#2B0000"),
        Color.parseColor("#200000"), Color.parseColor("#150000"), Color.parseColor("#0B0000")
)

/**
 * Maps a layer name to its palette by an exact, case-sensitive match. "Waves Direction", "Current
 * Drift" and any unrecognized name return null, so callers must check for null before reading
 * colors. A match returns the shared top-level IntArray itself, so writing into the result changes
 * that palette for every later caller.
 */
fun getColorArray(type: String): IntArray? {

    // Near-miss names such as "wind" or "Waves height" match no branch and fall to else, which
    // also returns null.
    return when(type) {
        "Waves Height" -> WAVE_HEIGHT_COLORS_ARRAY
        "Waves Direction" -> null
        "Waves Mean" -> WAVE_MEAN_COLORS_ARRAY
        "Waves Peak" -> WAVE_PEAK_COLORS_ARRAY
        "Wind" -> WINDS_COLORS_ARRAY
        "Air Temperature" -> AIR_TEMPERATURE_COLORS_ARRAY
        "Surface Temperature" -> SEA_SURFACE_TEMPERATURE_COLORS_ARRAY
        "Surface Currents" -> CURRENTS_COLORS_ARRAY
        "Current Drift" -> null
        "Atmospheric Pressure" -> ATMOSPHERIC_PRESSURE_COLORS_ARRAY
        "Precipitation" -> PRECIPITATION_COLORS_ARRAY
        else -> null
    }
}

// Temperature measures depend on the season of the given month ("1".."12")
fun getBarMeasures(type: String, month: String): ArrayList<String> {

    // Returns the nine interior tick labels for a layer. Only five layers have them: "Air
    // Temperature", "Surface Temperature", "Surface Currents", "Atmospheric Pressure" and
    // "Precipitation". Every other name gets a new empty list, including known layers such as
    // "Wind" and "Waves Height", so the result is never null and callers can test isEmpty(). A
    // match returns the shared top-level list, and any add or remove on it would show up in later
    // calls.
    return when(type) {
        "Waves Height" -> ArrayList<String>()
        "Waves Direction" -> ArrayList<String>()
        "Waves Mean" -> ArrayList<String>()
        "Waves Peak" -> ArrayList<String>()
        "Wind" -> ArrayList<String>()
        "Air Temperature" -> {
            // The month is matched as text, so it must be the bare number: "01", "0" or "13" match
            // no group and return an empty list. For example, month "7" picks the summer list,
            // 17.7 through 39.3.
            when(month) {
                "1", "2", "12" -> AIR_TEMPERATURE_WINTER_BAR_MEASURES_ARRAY
                "3", "4", "5" -> AIR_TEMPERATURE_SPRING_BAR_MEASURES_ARRAY
                "6", "7", "8" -> AIR_TEMPERATURE_SUMMER_BAR_MEASURES_ARRAY
                "9", "10", "11" -> AIR_TEMPERATURE_AUTUMN_BAR_MEASURES_ARRAY
                else -> ArrayList<String>()
            }
        }
        "Surface Temperature" -> {
            // Uses the same month groups as the air temperature branch; for example, month "12"
            // picks the winter list, 13.9 through 21.1.
            when(month) {
                "1", "2", "12" -> SEA_SURFACE_TEMPERATURE_WINTER_BAR_MEASURES_ARRAY
                "3", "4", "5" -> SEA_SURFACE_TEMPERATURE_SPRING_BAR_MEASURES_ARRAY
                "6", "7", "8" -> SEA_SURFACE_TEMPERATURE_SUMMER_BAR_MEASURES_ARRAY
                "9", "10", "11" -> SEA_SURFACE_TEMPERATURE_AUTUMN_BAR_MEASURES_ARRAY
                else -> ArrayList<String>()
            }
        }
        "Current Drift" -> ArrayList<String>()
        "Surface Currents" -> CURRENTS_BAR_MEASURES_ARRAY
        "Atmospheric Pressure" -> ATMOSPHERIC_PRESSURE_BAR_MEASURES_ARRAY
        "Precipitation" -> PRECIPITATION_BAR_MEASURES_ARRAY
        else -> ArrayList<String>()
    }
}

/**
 * Returns the two end labels, lowest first, for the same five layers and the same month groups
 * that getBarMeasures uses; any other layer or month gives a new empty list. For example, "Surface
 * Temperature" with month "7" returns 18.0 and 32.0, whose tenths are the ticks 19.4 through 30.6
 * that getBarMeasures returns for the same arguments.
 */
fun getTopBottomBarMeasures(type: String, month: String): ArrayList<String> {

    // Both label lookups must stay in step: if a layer gets ticks here but no ends there, or the
    // reverse, a caller receives one filled list and one empty list for the same layer.
    return when(type) {
        "Waves Height" -> ArrayList<String>()
        "Waves Direction" -> ArrayList<String>()
        "Waves Mean" -> ArrayList<String>()
        "Waves Peak" -> ArrayList<String>()
        "Wind" -> ArrayList<String>()
        "Air Temperature" -> {
            // The month groups here must match the ones in getBarMeasures, or the ends and ticks
            // for a month would come from different seasons.
            when(month) {
                "1", "2", "12" -> AIR_TEMPERATURE_WINTER_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "3", "4", "5" -> AIR_TEMPERATURE_SPRING_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "6", "7", "8" -> AIR_TEMPERATURE_SUMMER_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "9", "10", "11" -> AIR_TEMPERATURE_AUTUMN_TOP_BOTTOM_BAR_MEASURES_ARRAY
                else -> ArrayList<String>()
            }
        }
        "Surface Temperature" -> {
            // Same month groups as getBarMeasures; month "4", for example, returns 13.0 and 24.0,
            // the ends of the spring ticks 14.1 through 22.9.
            when(month) {
                "1", "2", "12" -> SEA_SURFACE_TEMPERATURE_WINTER_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "3", "4", "5" -> SEA_SURFACE_TEMPERATURE_SPRING_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "6", "7", "8" -> SEA_SURFACE_TEMPERATURE_SUMMER_TOP_BOTTOM_BAR_MEASURES_ARRAY
                "9", "10", "11" -> SEA_SURFACE_TEMPERATURE_AUTUMN_TOP_BOTTOM_BAR_MEASURES_ARRAY
                else -> ArrayList<String>()
            }
        }
        "Current Drift" -> ArrayList<String>()
        "Surface Currents" -> CURRENTS_TOP_BOTTOM_BAR_MEASURES_ARRAY
        "Atmospheric Pressure" -> ATMOSPHERIC_PRESSURE_TOP_BOTTOM_BAR_MEASURES_ARRAY
        "Precipitation" -> PRECIPITATION_TOP_BOTTOM_BAR_MEASURES_ARRAY
        else -> ArrayList<String>()
    }
}

/**
 * Returns the unit suffix shown next to a layer's scale, matched by exact layer name like the
 * other lookups.
 */
fun getBarTypeMeasures(type: String): String {
    // "Waves Direction", "Current Drift" and unrecognized names return an empty string rather than
    // null, so the result can be appended to a label without a null check.
    return when (type) {
        "Waves Height" -> "m"
        "Waves Mean" -> "s"
        "Waves Peak" -> "s"
        "Waves Direction" -> ""
        "Current Drift" -> ""
        "Wind" -> "m/s"
        "Precipitation" -> "mm/3hr"
        "Air Temperature" -> "°C"
        "Surface Temperature" -> "°C"
        "Atmospheric Pressure" -> "mbar"
        "Surface Currents" -> "m/s"
        else -> ""
    }
}
