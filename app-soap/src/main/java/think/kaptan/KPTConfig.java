/*
 * Holds the app's fixed settings as public static final fields, with no methods and no state that
 * changes. The fields cover map corner points and bounding boxes, a popup distance threshold,
 * self-contained HTML info pages, the base address and name pieces for remote images, two caption
 * labels and four colour scales. The only objects built are the LatLng and LatLngBounds values,
 * created once when the class is first loaded. Callers read the fields directly. A bad corner
 * order in a LatLngBounds would fail class loading, so every field becomes unusable and not just
 * that one.
 */
package think.kaptan;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Declares no constructor, so the default public one exists, but an instance holds nothing because
 * every field is static.
 */
public class KPTConfig {
	/**
	 * South-west corner of the main image overlay. Together with the maximum point it spans 1.9
	 * degrees of latitude (35.4 to 37.3) and 2.15 of longitude (13.4 to 15.55). LatLng takes
	 * latitude first and then longitude, so swapping the arguments gives a valid point in the
	 * wrong place rather than an error.
	 */
	public static final LatLng IMAGE_OVERLAY_MIN_COORDINATE = new LatLng(35.4, 13.4);
	/**
	 * The two overlay corners are loose points, not a LatLngBounds, so nothing checks at load time
	 * that this one lies north-east of the minimum. Keep that order if the pair is ever turned
	 * into bounds.
	 */
	public static final LatLng IMAGE_OVERLAY_MAX_COORDINATE = new LatLng(37.3, 15.55);

	/**
	 * Smaller box for the waves overlay, spanning 0.56 degrees of latitude (35.65 to 36.21) by
	 * 0.915 of longitude (13.985 to 14.9). It lies wholly inside the main overlay area: 35.65 ≥
	 * 35.4, 36.21 ≤ 37.3, 13.985 ≥ 13.4 and 14.9 ≤ 15.55.
	 */
	public static final LatLng IMAGE_OVERLAY_WAVES_MIN_COORDINATE = new LatLng(35.65, 13.985);
	public static final LatLng IMAGE_OVERLAY_WAVES_MAX_COORDINATE = new LatLng(36.21,14.9);

	/**
	 * Boxed Integer rather than int, so arithmetic and comparisons with primitives unbox it. Since
	 * 20000 lies outside the −128..127 Integer cache, comparing it with == against another boxed
	 * 20000 compares object identity and can be false. The code states no unit, so check the unit
	 * of any distance compared with it before changing the number.
	 */
	public static final Integer DISTANCE_TO_SHOW_POPUP = 20000;

	/**
	 * LatLngBounds takes the south-west corner first and the north-east second. This box spans
	 * latitude 35.79 to 36.104 and longitude 14.114 to 14.632, about 0.314 by 0.518 degrees, and
	 * sits wholly inside the waves overlay box. Reversing the corners so the first latitude
	 * exceeds the second makes the constructor throw IllegalArgumentException during class
	 * loading.
	 */
	public static final LatLngBounds MALTA_BOUNDS =  new LatLngBounds(new LatLng(35.79, 14.114), new LatLng(36.104, 14.632));

	/**
	 * Spans latitude 36.625 to 37.31 and longitude 13.4 to 15.36, and its west edge equals the
	 * main overlay's 13.4. Its south edge is 0.521 degrees north of MALTA_BOUNDS' north edge
	 * (36.625 − 36.104), so the two boxes never overlap.
	 */
	public static final LatLngBounds SICILY_BOUNDS =  new LatLngBounds(new LatLng(36.625, 13.4), new LatLng(37.31, 15.36));

	/**
	 * Each *_HTML page is a complete head and body with no html wrapper. The viewport meta turns
	 * off user zoom. The images use relative src paths, so they only load if the page is shown
	 * with a base that holds these files. In the text, & is written as &amp; so the markup stays
	 * valid.
	 */
	public static final String ABOUT_US_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"\t</div>\n" +
			"\t\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"\t</div>\n" +
			"\t\n" +
			"<p><b>Disclaimer</b>: The Physical Oceanography Research Group makes every effort to ensure that information contained in this smartphone application is accurate and up to date. However, the Physical Oceanography Research Group accepts no liability and/or responsibility for the reliance placed by the users of this application on the information contained in this application or any other information accessed via this application. The information provided in this application is provided on an \"as is\" basis and no warranties of any kind are issued whether expressly or implied by the Physical Oceanography Research Group on the information provided.</p>\n" +
			"\t\n" +
			"<h3>KAPTAN Info</h3>\n"+
			"<p>KAPTAN is an application developed by the Physical Oceanography Research Group, Dept. of Geosciences, University of Malta, as part of the CALYPSO FO project. It uses HF radar operational data, satellite data and numerical models to provide information on the present and predicted sea conditions in the Malta-Sicily Channel. The smartphone app was developed by Think Ltd. </p>\n" +
			"\n" +
			"<h3>PHYSICAL OCEANOGRAPHY RESEARCH GROUP </h3>\n" +
			"<p>The Physical Oceanography Research Group (ex-PO Unit) is established under the Dept. of Geosciences of the University of Malta. The Group undertakes oceanographic research, in a holistic perspective, including operational observations and forecasts, specialised data management analysis and participation in international cooperative ventures. The overarching research themes cover coastal meteorology, hydrography and physical oceanography with a main emphasis on the experimental study of the hydrodynamics of the sea in the vicinity of the Maltese Islands. The Group has mainly endeavoured to promote activities in operational oceanography by the installation and maintenance of permanent sea monitoring systems, and the provision of meteo-marine forecasts.</p>\n" +
			" \n" +
			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +
			"<h3>CALYPSO FOLLOW ON PROJECT</h3>\n" +
			"<p>CALYPSO FO is a 6-month intensive project which builds on the achievements of the previous, successful CALYPSO project (www.project-site.example/project) which resulted in the setting up of a permanent and fully operational HF radar observing system, capable of recording (in real-time with hourly updates) spatially distributed surface currents (at 3 km of spatial resolution) in the Sicily-Malta Channel. The initiative is partly financed by the Italia-Malta Programme – Cohesion Policy 2007-2013. </p>\n" +
			"<p>The project is led by Prof. Jane Doe, Head of the Physical Oceanography Research Group, University of Malta. CALYPSO-FO is a further step in supporting Maltese and Sicilian stakeholders primarily for oil spill mitigation and for Search and Rescue operations. The general public is availing of the KAPTAN mobile app providing meteo-marine information in the Malta-Sicily Channel. </p>\n" +
			"<p>The project partnership comprises four Sicilian partners: University of Palermo (Polo Territoriale Universitario della Provincia di Trapani) acting as Sicilian Focal Point through Prof. John Roe, L'Istituto per l'Ambiente Marino Costiero del Consiglio Nazionale delle Ricerche (IAMC-CNR), University of Catania (CUTGANA) and ARPA SICILIA (Agenzia Regionale per la Protezione dell’Ambiente).</p>\n" +
			"\n" +
			"<h3>THINK</h3>\n" +
			"<p>Think is a digital agency with a difference. We put our love for our work into every project that we undertake. With a strong technical background and a keen eye for design, we aim to give your business a digital presence that truly represents your vision and values. We're a mixed team of techies and creatives who work together to conceptualise the thoughts, ideas and expectations of our clients. We started designing and developing websites in 2003 but soon expanded to include a full portfolio of web related services.</p>\n" +
			"\n" +
			"<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +
			"<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"spash_screen_background.png\" />\n" +
			"</div>\n" +
			"\n" +
			"</body>";

	/**
	 * Same text, character for character, as PRECIPITATION_HTML and ATMOSPHERIC_PRESSURE_HTML:
	 * logo row, one paragraph on the atmospheric forecasts, partners image and contact block. Java
	 * interns equal constant strings, so the three fields refer to one String object. Editing one
	 * field's literal still changes only that field.
	 */
	public static final String WINDS_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
			"\t\n" +

					"\t<div style=\"width: 100%;\">\n" +
					"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
					"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +


			"</body>";

	/**
	 * Uses the same frame as the other service pages, with its own paragraph on hourly surface
	 * currents. The logo row, partners image and contact block match WINDS_HTML exactly. Because
	 * the shared markup is not factored out, a change to it has to be repeated in every page
	 * string.
	 */
	public static final String CURRENTS_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides hourly 2D maps of the sea surface currents in the Malta-Sicily Channel. The data for the currents is derived from the CALYPSO HF radar observing system The system consists of HF radar CODAR SEaSonde installations on the northern Malta and southern Sicilian shores at four selected sites. The user can also view the currents along a selected transect.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +

			"</body>";

	/**
	 * Identical in content to WINDS_HTML. Its paragraph lists all four atmospheric parameters, not
	 * only precipitation, so any edit to that wording needs repeating in the matching fields.
	 */
	public static final String PRECIPITATION_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +

			"</body>";

	/**
	 * Third identical copy of the atmospheric forecast page, so using any one of the three in
	 * place of another shows the same page.
	 */
	public static final String ATMOSPHERIC_PRESSURE_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +

			"</body>";

	/**
	 * Shares the atmospheric paragraph with the three pages above but ends right after the
	 * partners image. That makes it the only *_HTML page without the contact block.
	 */
	public static final String AIR_TEMPERATURE_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides forecasts of atmospheric parameters as predicted by MARIA/Eta High Resolution Atmospheric Forecasting System. The parameters are air temperature, wind, air pressure and precipitation. Forecasts are displayed as 2D maps in 3-hourly steps.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"</body>";

	/**
	 * Its paragraph covers both satellite observations and model forecasts of sea surface
	 * temperature. These are the same two sources named by the observed and forecast captions
	 * below.
	 */
	public static final String SEA_SURFACE_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides satellite observations and 3-hourly forecasts for sea surface temperature. Satellite data are derived from the Copernicus Marine Environment Monitoring Service. The forecast data is based upon the ROSARIO Malta Shelf Eddy-resolving Hydrodynamical Model.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +

			"</body>";

	/**
	 * Page for the wave forecasts. Its logo row, partners image and contact block match the other
	 * service pages; only the paragraph differs.
	 */
	public static final String WAVES_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
			"<style>\n" +
			"body {\n"+
			"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
			"    padding: 10px 20px;\n" +
			"}\n" +
			"</style>\n" +
			"</head>\n" +
			"<body>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
			"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
			"</div>\n" +
			"\t<p>This service provides forecasts for four wave parameters: peak period, mean period, significant wave height and direction. Data is derived from the SWAN wave model for the Maltese Islands. The forecasts are displayed in 3-hourly steps.</p>\n" +
			"\t\n" +

			"\t<div style=\"width: 100%;\">\n" +
			"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
			"</div>\n" +

			"<b>Project concept &amp; coordination</b></br>\n" +
			"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
			"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
			"</br>\n" +
			"<b>Tel:</b> +356 20000000</br>\n" +
			"<b>Email:</b> jane.doe@university.example\n" +
			"</br>\n" +

			"</body>";

	/**
	 * Ends with a slash, so a file name can be appended by plain concatenation with no separator.
	 * The host, port and path live only in this string, so pointing the app at another server
	 * means changing just this value.
	 */
	public static final String BASE_IMAGE_URL = "http://data-server.example:8080/CalypsoService/temp/";

	/**
	 * Holds the extension without a leading dot, so building a full name needs the dot added. A
	 * stem s becomes s + "." + BASE_IMAGE_FILE_TYPE, giving s.jpg; joining without the dot gives
	 * sjpg.
	 */
	public static final String BASE_IMAGE_FILE_TYPE = "jpg";

	/**
	 * Each image prefix ends in a hyphen that separates it from the rest of the name. "ROSsst-"
	 * ends with "sst-", so a contains check on this prefix matches forecast names as well, while
	 * startsWith keeps the two kinds apart.
	 */
	public static final String SEA_SURFACE_PREFIX = "sst-";
	/**
	 * Three characters longer than SEA_SURFACE_PREFIX: 7 characters against 4. Code that strips a
	 * prefix by its length must use the length of whichever prefix the name actually starts with.
	 */
	public static final String SEA_SURFACE_FORECAST_PREFIX = "ROSsst-";
	/**
	 * Plain-text captions for the two sea surface sources, satellite observation and model
	 * forecast. Unlike the *_HTML fields, they carry no markup and need no escaping.
	 */
	public static final String SEA_SURFACE_OBSERVED_TEXT = "Observed by satellite";
	public static final String SEA_SURFACE_FORECASTED_TEXT = "Forecast by model";

	/**
	 * Follows the same hyphen-terminated pattern. Among the five image prefixes, none starts with
	 * another, so startsWith tests on them never match more than one prefix.
	 */
	public static final String PRECIPITATION_PREFIX = "precip-";
	public static final String ATMOSPHERIC_PRESSURE_PREFIX = "atmpress-";
	public static final String AIR_TEMPERATURE_PREFIX = "airtemp-";



	/**
	 * Each colour map is a single comma-separated string of #RRGGBB entries with no spaces, so
	 * split(",") yields the entries directly. This one has 64: white #FFFFFF at index 0, yellow
	 * #FFFF00 at 16, pure red #FF0000 at 40 and near-black #0B0000 at 63.
	 */
	public final static String HOT_MAP_COLORS = "#FFFFFF,#FFFFEF,#FFFFDF,#FFFFCF,#FFFFBF,#FFFFAF,#FFFF9F,#FFFF8F,#FFFF80,#FFFF70,#FFFF60,#FFFF50,#FFFF40,#FFFF30,#FFFF20,#FFFF10,#FFFF00,#FFF400,#FFEA00,#FFDF00,#FFD500,#FFCA00,#FFBF00,#FFB500,#FFAA00,#FF9F00,#FF9500,#FF8A00,#FF8000,#FF7500,#FF6A00,#FF6000,#FF5500,#FF4A00,#FF4000,#FF3500,#FF2B00,#FF2000,#FF1500,#FF0B00,#FF0000,#F40000,#EA0000,#DF0000,#D50000,#CA0000,#BF0000,#B50000,#AA0000,#9F0000,#950000,#8A0000,#800000,#750000,#6A0000,#600000,#550000,#4A0000,#400000,#350000,#2B0000,#200000,#150000,#0B0000";
	/**
	 * 64 entries running from cyan #00FFFF at index 0 to magenta #FF00FF at index 63. Red climbs
	 * and green falls by about 4 per step, while blue stays at FF throughout.
	 */
	public final static String COOL_MAP_COLORS = "#00FFFF,#04FBFF,#08F7FF,#0CF3FF,#10EFFF,#14EBFF,#18E7FF,#1CE3FF,#20DFFF,#24DBFF,#28D7FF,#2DD2FF,#31CEFF,#35CAFF,#39C6FF,#3DC2FF,#41BEFF,#45BAFF,#49B6FF,#4DB2FF,#51AEFF,#55AAFF,#59A6FF,#5DA2FF,#619EFF,#659AFF,#6996FF,#6D92FF,#718EFF,#758AFF,#7986FF,#7D82FF,#827DFF,#8679FF,#8A75FF,#8E71FF,#926DFF,#9669FF,#9A65FF,#9E61FF,#A25DFF,#A659FF,#AA55FF,#AE51FF,#B24DFF,#B649FF,#BA45FF,#BE41FF,#C23DFF,#C639FF,#CA35FF,#CE31FF,#D22DFF,#D728FF,#DB24FF,#DF20FF,#E31CFF,#E718FF,#EB14FF,#EF10FF,#F30CFF,#F708FF,#FB04FF,#FF00FF";
	/**
	 * 64 entries: dark blue #00008F at index 0, pure blue #0000FF at 7, cyan #00FFFF at 23, yellow
	 * #FFFF00 at 39, red #FF0000 at 55, ending with #800000 at 63.
	 */
	public final static String JET_MAP_COLORS = "#00008F,#00009F,#0000AF,#0000BF,#0000CF,#0000DF,#0000EF,#0000FF,#0010FF,#0020FF,#0030FF,#0040FF,#0050FF,#0060FF,#0070FF,#0080FF,#008FFF,#009FFF,#00AFFF,#00BFFF,#00CFFF,#00DFFF,#00EFFF,#00FFFF,#10FFEF,#20FFDF,#30FFCF,#40FFBF,#50FFAF,#60FF9F,#70FF8F,#80FF80,#8FFF70,#9FFF60,#AFFF50,#BFFF40,#CFFF30,#DFFF20,#EFFF10,#FFFF00,#FFEF00,#FFDF00,#FFCF00,#FFBF00,#FFAF00,#FF9F00,#FF8F00,#FF8000,#FF7000,#FF6000,#FF5000,#FF4000,#FF3000,#FF2000,#FF1000,#FF0000,#EF0000,#DF0000,#CF0000,#BF0000,#AF0000,#9F0000,#8F0000,#800000";
	/**
	 * 64 entries from yellow #FFFF00 to red #FF0000, with green dropping by about 4 per step. Its
	 * green values are exactly the red values of COOL_MAP_COLORS in reverse order.
	 */
	public final static String PRECIPITATION_MAP_COLORS = "#FFFF00,#FFFB00,#FFF700,#FFF300,#FFEF00,#FFEB00,#FFE700,#FFE300,#FFDF00,#FFDB00,#FFD700,#FFD200,#FFCE00,#FFCA00,#FFC600,#FFC200,#FFBE00,#FFBA00,#FFB600,#FFB200,#FFAE00,#FFAA00,#FFA600,#FFA200,#FF9E00,#FF9A00,#FF9600,#FF9200,#FF8E00,#FF8A00,#FF8600,#FF8200,#FF7D00,#FF7900,#FF7500,#FF7100,#FF6D00,#FF6900,#FF6500,#FF6100,#FF5D00,#FF5900,#FF5500,#FF5100,#FF4D00,#FF4900,#FF4500,#FF4100,#FF3D00,#FF3900,#FF3500,#FF3100,#FF2D00,#FF2800,#FF2400,#FF2000,#FF1C00,#FF1800,#FF1400,#FF1000,#FF0C00,#FF0800,#FF0400,#FF0000";

	/**
	 * Page describing drift paths computed from the radar currents. It repeats the same logo row,
	 * partners image and contact block as the other service pages, so any change to that shared
	 * markup must also be made here.
	 */
	public static final String DRIFTS_HTML = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n"+
									"<style>\n" +
									"body {\n"+
									"   font-family: -apple-system, \"Helvetica Neue\", \"Lucida Grande\";\n" +
									"    padding: 10px 20px;\n" +
									"}\n" +
									"</style>\n" +
									"</head>\n" +
									"<body>\n" +
									"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
									"\t<img style=\"width: 90%;\" src=\"calypso_logo.jpg\" />\n" +
									"</div>\n" +
									"\t<div style=\"width: 50%; float: left; text-align: center;\">\n" +
									"\t<img style=\"width: 90%;\" src=\"italia_malta_logo.jpg\" />\n" +
									"</div>\n" +
									"\t<p>This service displays the path that a floating object at sea would follow as it drifts under the action of sea currents. The data used to calculate the path is derived from the CALYPSO HF radar system.</p>\n" +
									"\t\n" +

									"\t<div style=\"width: 100%;\">\n" +
									"<img style=\"width: 100%;\" src=\"partners.png\" />\n" +
									"</div>\n" +

									"<b>Project concept &amp; coordination</b></br>\n" +
									"Prof. Jane Doe - Head, Physical Oceanography Research Group </br>\n" +
									"Department of Geosciences, Faculty of Science, University of Malta </br>\n" +
									"</br>\n" +
									"<b>Tel:</b> +356 20000000</br>\n" +
									"<b>Email:</b> jane.doe@university.example\n" +
									"</br>\n" +

									"</body>";

}
