/*
 * Holds the text fields of a transect request (year, month, day and hour, then the longitude and
 * latitude of a start point and of an end point) and maps them to ksoap2 properties. The
 * two-argument constructor fills the fields from a received SoapObject. getPropertyCount,
 * getProperty and getPropertyInfo describe the object to the serializer by index, and the three
 * must agree: index i in one names the same field in the others. A field left null is omitted from
 * what is written, not sent empty.
 */
package com.teltenor.kaptanSoap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The getTransect request: time and the two end points, as strings.
 */
public class getTransect extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public String year;
    public String month;
    public String day;
    public String hour;
    /**
     * Longitude comes before latitude for each point. The values stay text: nothing here parses or
     * range-checks them, so whatever string is set is sent as it is.
     */
    public String startLon;
    public String startLat;
    public String endLon;
    public String endLat;
    //endregion

    //region getTransect()
    public getTransect() {
    }
    //endregion

    //region getTransect(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public getTransect(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // A null source leaves all eight fields null, so a later write of this object sends none
        // of them.
        if (paramObj == null)
            return;
        // The cast throws ClassCastException if the source is anything other than a SoapObject.
        SoapObject soapObject = (SoapObject) paramObj;
        Object obj;
        // Each element is optional, and a missing one leaves its field null. A SoapPrimitive,
        // matched by exact class and not by subclass, gives its text through toString. A plain
        // String is taken as it is. Any other value, null included, is ignored. The same three-way
        // test repeats for each of the eight fields.
        if (soapObject.hasProperty("year")) {
            obj = soapObject.getProperty("year");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                year = obj.toString();
            } else if (obj instanceof String) {
                year = (String) obj;
            }
        }
        if (soapObject.hasProperty("month")) {
            obj = soapObject.getProperty("month");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                month = obj.toString();
            } else if (obj instanceof String) {
                month = (String) obj;
            }
        }
        if (soapObject.hasProperty("day")) {
            obj = soapObject.getProperty("day");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                day = obj.toString();
            } else if (obj instanceof String) {
                day = (String) obj;
            }
        }
        if (soapObject.hasProperty("hour")) {
            obj = soapObject.getProperty("hour");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                hour = obj.toString();
            } else if (obj instanceof String) {
                hour = (String) obj;
            }
        }
        if (soapObject.hasProperty("startLon")) {
            obj = soapObject.getProperty("startLon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startLon = obj.toString();
            } else if (obj instanceof String) {
                startLon = (String) obj;
            }
        }
        if (soapObject.hasProperty("startLat")) {
            obj = soapObject.getProperty("startLat");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startLat = obj.toString();
            } else if (obj instanceof String) {
                startLat = (String) obj;
            }
        }
        if (soapObject.hasProperty("endLon")) {
            obj = soapObject.getProperty("endLon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                endLon = obj.toString();
            } else if (obj instanceof String) {
                endLon = (String) obj;
            }
        }
        if (soapObject.hasProperty("endLat")) {
            obj = soapObject.getProperty("endLat");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                endLat = obj.toString();
            } else if (obj instanceof String) {
                endLat = (String) obj;
            }
        }
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        // The indexes run 0 to 3 for year, month, day and hour, 4 and 5 for the start longitude
        // and latitude, and 6 and 7 for the end point. A null field returns
        // SoapPrimitive.NullSkip, which ksoap2's writer skips, so that element is left out.
        if (propertyIndex == 0) {
            return year != null ? year : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return month != null ? month : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return day != null ? day : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return hour != null ? hour : SoapPrimitive.NullSkip;
        }
        // For example, index 4 is startLon and index 5 is startLat, so a point is written as its
        // longitude followed by its latitude.
        if (propertyIndex == 4) {
            return startLon != null ? startLon : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 5) {
            return startLat != null ? startLat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            return endLon != null ? endLon : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return endLat != null ? endLat : SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 7 give null.
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        // This must equal the number of indexes handled in getProperty and getPropertyInfo,
        // because the serializer asks for properties 0 through count minus one.
        return 8;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index sets the name and String type of the value that getProperty returns for it,
        // with an empty namespace. The ifs are independent, so an index outside 0 to 7 leaves info
        // exactly as the caller passed it.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "year";
            info.namespace = "";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "month";
            info.namespace = "";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "day";
            info.namespace = "";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hour";
            info.namespace = "";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startLon";
            info.namespace = "";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startLat";
            info.namespace = "";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "endLon";
            info.namespace = "";
        }
        if (propertyIndex == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "endLat";
            info.namespace = "";
        }
    }
    //endregion

    //region setProperty(int arg0, Object arg1)
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    //endregion
}
