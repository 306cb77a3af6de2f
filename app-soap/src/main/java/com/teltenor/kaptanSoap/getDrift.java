/*
 * Holds the getDrift request and exposes it to ksoap2 as seven indexed string properties, in this
 * order: start year, month, day and hour, then longitude, latitude and direction. The envelope
 * constructor reads each of these by name from a parsed SoapObject. To write the request, the
 * serializer takes the count from getPropertyCount and then asks getPropertyInfo and getProperty
 * for each index, so both must keep this order. All values stay as text, and any null field is
 * left out of the request.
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
 * The getDrift request: start time, start position and direction ("1" forward, "2" backward, "3" both), as strings.
 */
public class getDrift extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public String startYear;
    public String startMonth;
    public String startDay;
    public String startHour;
    /**
     * Longitude is kept as text, so its number format and range are not checked here.
     */
    public String startLon;
    /**
     * Latitude is kept as text as well; its order relative to startLon sets the order of the
     * written elements.
     */
    public String startLat;
    public String direction;
    //endregion

    //region getDrift()
    public getDrift() {
    }
    //endregion

    //region getDrift(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public getDrift(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // A null source leaves all seven fields null.
        if (paramObj == null)
            return;
        // A source of any other type throws ClassCastException.
        SoapObject soapObject = (SoapObject) paramObj;
        Object obj;
        if (soapObject.hasProperty("startYear")) {
            obj = soapObject.getProperty("startYear");
            // The exact-class test means a SoapPrimitive subclass, a nested SoapObject or a null
            // value leaves startYear unset.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startYear = obj.toString();
            } else if (obj instanceof String) {
                startYear = (String) obj;
            }
        }
        if (soapObject.hasProperty("startMonth")) {
            obj = soapObject.getProperty("startMonth");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startMonth = obj.toString();
            } else if (obj instanceof String) {
                startMonth = (String) obj;
            }
        }
        if (soapObject.hasProperty("startDay")) {
            obj = soapObject.getProperty("startDay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startDay = obj.toString();
            } else if (obj instanceof String) {
                startDay = (String) obj;
            }
        }
        // Each element is looked up by name, so the order of elements in the source does not
        // matter; a missing element leaves its field null.
        if (soapObject.hasProperty("startHour")) {
            obj = soapObject.getProperty("startHour");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                startHour = obj.toString();
            } else if (obj instanceof String) {
                startHour = (String) obj;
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
        // The direction text is copied unchecked, so a value outside the codes named above passes
        // through unchanged.
        if (soapObject.hasProperty("direction")) {
            obj = soapObject.getProperty("direction");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                direction = obj.toString();
            } else if (obj instanceof String) {
                direction = (String) obj;
            }
        }
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // NullSkip tells the serializer to omit the element; for example, a request with only
            // startLon and startLat set writes just those two.
            return startYear != null ? startYear : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return startMonth != null ? startMonth : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return startDay != null ? startDay : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return startHour != null ? startHour : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            return startLon != null ? startLon : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 5) {
            return startLat != null ? startLat : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            // Direction is the last index, so it is written after the position.
            return direction != null ? direction : SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 6 give null.
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        // This must match the seven indexes handled by both getProperty and getPropertyInfo; a
        // mismatch would pair values with the wrong names or leave an index unhandled.
        return 7;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // The info object is filled in place; only the branch for the given index assigns
        // anything.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startYear";
            info.namespace = "";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startMonth";
            info.namespace = "";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startDay";
            info.namespace = "";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startHour";
            info.namespace = "";
        }
        // Index 4 is longitude and index 5 latitude, matching the order used by getProperty.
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
            info.name = "direction";
            // An empty namespace writes each element unqualified.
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
