/*
 * Unit tests for KPTDate's grid and calendar arithmetic, the XML that the ksoap2 envelope writes,
 * replies parsed from a locally started DataServer, the width animation and the legend's number
 * formats. The date tests use fixed dates, so they hold on any day. The service test reads today's
 * UTC date and starts the server before creating the port binding.
 */
package think.kaptan;

import com.teltenor.kaptanSoap.ExtendedSoapSerializationEnvelope;
import com.teltenor.kaptanSoap.GetCalypsoDataPortBinding;
import com.teltenor.kaptanSoap.ScalarData;
import com.teltenor.kaptanSoap.VectorData;
import com.teltenor.kaptanSoap.getCurrentsResponse;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.kxml2.io.KXmlSerializer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringWriter;

import kaptan.server.DataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The dates, the SOAP round trip and the legend the sections rest on. */
@RunWith(RobolectricTestRunner.class)
public class SoapRulesTest {

    @Test
    public void datesStepOnTheirGridAndNameTheirImages() {
        KPTDate date = new KPTDate(2016, 3, 5, 9, 47);
        // 09:47 on a three-hour grid with offset 0 falls back to 09:00, and equal dates must also
        // hash equally.
        assertEquals(new KPTDate(2016, 3, 5, 9), date.dateForHourFrequency(3, 0));
        assertEquals(new KPTDate(2016, 3, 5, 9).hashCode(), date.dateForHourFrequency(3, 0).hashCode());
        // On a six-hour grid offset by 30 minutes the slots are 00:30, 06:30, 12:30…, so 09:47
        // falls back to 06:30.
        assertEquals(new KPTDate(2016, 3, 5, 6, 30), date.dateForHourFrequency(6, 30));
        // 2016 is a leap year, so the day before 1 March is 29 February.
        assertEquals(new KPTDate(2016, 2, 29, 23), new KPTDate(2016, 3, 1, 23).dateByAddingDays(-1));
        assertEquals(new KPTDate(2017, 1, 1, 2), new KPTDate(2016, 12, 31, 23).dateByAddingHours(3));
        KPTDate nine = new KPTDate(2016, 3, 5, 9);
        // Short forms use a two-digit year, long forms four digits, and "with hour" forms add
        // "-HH".
        assertEquals("160305", nine.getDateString(KPTDate.DateStringType.RAW_WITHOUT_HOUR));
        assertEquals("160305-09", nine.getDateString(KPTDate.DateStringType.RAW_WITH_HOUR));
        assertEquals("20160305", nine.getDateString(KPTDate.DateStringType.RAW_LONG_WITHOUT_HOUR));
        assertEquals("20160305-09", nine.getDateString(KPTDate.DateStringType.RAW_LONG_WITH_HOUR));
        // 5 March 2016 is a Saturday, and the day number is not zero-padded.
        assertEquals("Sat 5", nine.getDateString(KPTDate.DateStringType.DESCRIPTION_WITHOUT_HOUR));
    }

    @Test
    public void theLastMiddayIsTheDayBeforeUntilNoon() {
        // Before noon the result is the previous day with the hour unchanged: 09 stays 09, not 12.
        assertEquals(new KPTDate(2016, 3, 4, 9), new KPTDate(2016, 3, 5, 9).lastMiddayDate());
        assertEquals(new KPTDate(2016, 3, 5, 12), new KPTDate(2016, 3, 5, 12).lastMiddayDate());
        // Crossing into the previous day also crosses the year.
        assertEquals(new KPTDate(2015, 12, 31, 0), new KPTDate(2016, 1, 1, 0).lastMiddayDate());
    }

    private static String written(SoapObject body) throws Exception {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope();
        envelope.setOutputSoapObject(body);
        StringWriter xml = new StringWriter();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(xml);
        envelope.write(writer);
        // KXmlSerializer buffers its output, so flushing is needed before the StringWriter holds
        // the full text.
        writer.flush();
        return xml.toString();
    }

    private static PropertyInfo property(String name, Object type, Object value) {
        PropertyInfo info = new PropertyInfo();
        // An empty namespace is what makes the children come out unprefixed, as in "<year>" below.
        info.namespace = "";
        info.name = name;
        info.type = type;
        info.setValue(value);
        return info;
    }

    @Test
    public void theRequestIsWrittenAsTheServiceTakesIt() throws Exception {
        SoapObject request = new SoapObject("http://calypso/", "getWinds");
        // Month and day are sent zero-padded as strings.
        for (String[] parameter : new String[][]{{"year", "2016"}, {"month", "03"}, {"day", "05"}}) {
            request.addProperty(property(parameter[0], PropertyInfo.STRING_CLASS, parameter[1]));
        }
        String xml = written(request);
        assertTrue(xml, xml.contains(
                "<v:Body><n0:getWinds xmlns:n0=\"http://calypso/\"><year>2016</year><month>03</month><day>05</day></n0:getWinds></v:Body>"));

        // Vector data is written with every value it holds.
        VectorData range = new VectorData();
        range.maxMagnitude = 0.56;
        range.minMagnitude = 0.01;
        xml = written(new SoapObject("http://calypso/", "getDriftResponse").addProperty(property("return", VectorData.class, range)));
        // The asserted text fixes the order: maxMagnitude before minMagnitude.
        assertTrue(xml, xml.contains("<maxMagnitude>0.56</maxMagnitude><minMagnitude>0.01</minMagnitude></return>"));
    }

    @Test
    public void repliesBecomeTheServicesTypes() throws Exception {
        // The server is started before the binding makes its first call.
        DataServer.startAsProxy();
        DateTime now = new DateTime(DateTimeZone.UTC);
        String year = String.valueOf(now.getYear());
        String month = String.format("%02d", now.getMonthOfYear());
        String day = String.format("%02d", now.getDayOfMonth());
        GetCalypsoDataPortBinding service = new GetCalypsoDataPortBinding();

        ScalarData air = service.getAirTemperature(year, month, day);
        assertEquals(Integer.valueOf(12), air.foundTime.hour);
        assertEquals(Integer.valueOf(now.getDayOfMonth()), air.foundTime.day);
        // More than 72 scalars, and a range that is not flat.
        assertTrue(air.scalars.size() > 72 && air.maxValue > air.minValue);
        assertEquals(Integer.valueOf(0), air.minTimeDelta);

        String hour = String.format("%02d", now.minusHours(3).getHourOfDay());
        // Year, month and day also come from this instant, so a three-hour step across midnight
        // asks for the previous day.
        DateTime earlier = now.minusHours(3);
        getCurrentsResponse currents = service.getCurrents(String.valueOf(earlier.getYear()),
                String.valueOf(earlier.getMonthOfYear()), String.valueOf(earlier.getDayOfMonth()), hour);
        VectorData vectors = (VectorData) currents.getProperty(0);
        assertTrue(vectors.vectors.size() > 300);
        assertEquals(Integer.valueOf(earlier.getHourOfDay()), vectors.foundTime.hour);

        // A date with no data gives null rather than throwing.
        assertNull(service.getWinds(String.valueOf(now.getYear() - 1), month, day));
        try {
            service.getWaveHeight(year, month, day, "25", "-1");
            // fail throws an AssertionError, which is an Error, so the catch of Exception below
            // does not swallow it.
            fail("an hour of 25 is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("hour 25"));
        }
    }

    @Test
    public void aResizeMovesOnlyTheDimensionItTargets() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
        ResizeWidthAnimation shrink = new ResizeWidthAnimation(view, 0);
        shrink.setDuration(100);
        shrink.setInterpolator(new LinearInterpolator());
        shrink.setStartTime(0);
        // Linear over 100 ms from time 0: at 25 ms the width is 200 − 0.25 × 200 = 150.
        shrink.getTransformation(25, new Transformation());
        assertEquals(150, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        shrink.getTransformation(100, new Transformation());
        assertEquals(0, view.getLayoutParams().width);
        assertTrue(shrink.willChangeBounds());
    }

    @Test
    public void legendsRoundToTheirDecimals() {
        ColorMapOptions options = new ColorMapOptions();
        options.setNumberType(NumberType.NO_DECIMAL_PLACE);
        // These results fit half-up rounding. Half-even would give "2" here and "2.2" below.
        assertEquals("3", options.getDecimalFormatter().format(2.5));
        options.setNumberType(NumberType.SINGLE_DECIMAL_PLACE);
        assertEquals("2.3", options.getDecimalFormatter().format(2.25));
        options.setNumberType(NumberType.DOUBLE_DECIMAL_PLACE);
        assertEquals("2.25", options.getDecimalFormatter().format(2.25));
    }
}
