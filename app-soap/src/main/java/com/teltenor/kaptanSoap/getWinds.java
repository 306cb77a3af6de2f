/*
 * Holds the text year, month and day of a winds request and maps them to ksoap2 properties. The
 * two-argument constructor reads them from a received SoapObject. getPropertyCount, getProperty
 * and getPropertyInfo then describe the same three fields, in the same index order, to the
 * serializer.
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
 * The getWinds request: year, month and day as strings.
 */
public class getWinds extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public String year;
    public String month;
    public String day;
    //endregion

    //region getWinds()
    public getWinds() {
    }
    //endregion

    //region getWinds(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public getWinds(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // With no source object, all three fields stay null and none of them is written.
        if (paramObj == null)
            return;
        SoapObject soapObject = (SoapObject) paramObj;
        Object obj;
        // A missing element leaves its field null. Only an exact SoapPrimitive, whose text comes
        // from toString, or a String is accepted; any other value is ignored.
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
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        // Index 0 is year, 1 is month and 2 is day. A null field returns SoapPrimitive.NullSkip,
        // so ksoap2 leaves that element out.
        if (propertyIndex == 0) {
            return year != null ? year : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return month != null ? month : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return day != null ? day : SoapPrimitive.NullSkip;
        }
        // An index beyond 2 gives null.
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        // This must match the three indexes handled in getProperty and getPropertyInfo, since the
        // serializer reads indexes 0 to count minus one.
        return 3;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index names its element and types it as String with an empty namespace. An unknown
        // index leaves info untouched.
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
    }
    //endregion

    //region setProperty(int arg0, Object arg1)
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    //endregion
}
