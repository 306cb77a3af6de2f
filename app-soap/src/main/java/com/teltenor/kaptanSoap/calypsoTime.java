package com.teltenor.kaptanSoap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A time of the service, in UTC: year, month (1 to 12), day and hour.
 */
public class calypsoTime extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public Integer year = 0;
    public Integer month = 0;
    public Integer day = 0;
    public Integer hour = 0;
    //endregion

    //region calypsoTime()
    public calypsoTime() {
    }
    //endregion

    //region calypsoTime(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public calypsoTime(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // A missing element keeps its 0 default, which no date accepts as a month or a day.
        if (paramObj == null)
            return;
        SoapObject soapObject = (SoapObject) paramObj;
        year = readInteger(soapObject, "year", year);
        month = readInteger(soapObject, "month", month);
        day = readInteger(soapObject, "day", day);
        hour = readInteger(soapObject, "hour", hour);
    }
    //endregion

    /**
     * Integer text is parsed, so "3.0" throws NumberFormatException; an Integer is taken as it is.
     */
    private static Integer readInteger(SoapObject soapObject, String name, Integer defaultValue) {
        if (soapObject.hasProperty(name)) {
            Object obj = soapObject.getProperty(name);
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                return Integer.parseInt(obj.toString());
            } else if (obj instanceof Integer) {
                return (Integer) obj;
            }
        }
        return defaultValue;
    }

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return year;
        }
        if (propertyIndex == 1) {
            return month;
        }
        if (propertyIndex == 2) {
            return day;
        }
        if (propertyIndex == 3) {
            return hour;
        }
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        return 4;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        info.type = PropertyInfo.INTEGER_CLASS;
        info.namespace = "";
        if (propertyIndex == 0) {
            info.name = "year";
        }
        if (propertyIndex == 1) {
            info.name = "month";
        }
        if (propertyIndex == 2) {
            info.name = "day";
        }
        if (propertyIndex == 3) {
            info.name = "hour";
        }
    }
    //endregion

    //region setProperty(int arg0, Object arg1)
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    //endregion
}
