/*
 * Holds one sample: a position, a scalar value and a time offset. The envelope constructor reads
 * it from a parsed SoapObject and accepts each value either as text or as an already typed object.
 * For writing, getProperty, getPropertyInfo and getPropertyCount expose the four fields under the
 * same fixed indices 0 to 3, which must stay aligned.
 */
package com.teltenor.kaptanSoap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Scalar extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    public Double scalarValue = 0.0;
    public Integer timeDelta = 0;
    //endregion

    //region Scalar()
    public Scalar() {
    }
    //endregion

    //region Scalar(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public Scalar(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        // A null source leaves every field at zero, and an element missing from the source also
        // keeps its zero default.
        if (paramObj == null)
            return;

        // The source must be a SoapObject, or the cast throws ClassCastException.
        AttributeContainer inObj = (AttributeContainer) paramObj;

        SoapObject soapObject = (SoapObject) inObj;
        Object obj, obj1;
        SoapPrimitive j1;
        if (soapObject.hasProperty("latitude")) {
            obj = soapObject.getProperty("latitude");
            // An exact SoapPrimitive holds the element text, which is parsed, so "41.5" becomes
            // 41.5; non-numeric text throws NumberFormatException out of the constructor. A value
            // already typed as Double is used as is.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                j1 = (SoapPrimitive) obj;
                if (j1.toString() != null) {
                    latitude = Double.valueOf(j1.toString());
                }
            } else if (obj != null && obj instanceof Double) {
                latitude = (Double) obj;
            }
        }

        if (soapObject.hasProperty("longitude")) {
            obj1 = soapObject.getProperty("longitude");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    longitude = Double.valueOf(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                longitude = (Double) obj1;
            }
        }

        if (soapObject.hasProperty("scalarValue")) {
            obj1 = soapObject.getProperty("scalarValue");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    scalarValue = Double.valueOf(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                scalarValue = (Double) obj1;
            }
        }

        if (soapObject.hasProperty("timeDelta")) {
            obj = soapObject.getProperty("timeDelta");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                j1 = (SoapPrimitive) obj;
                if (j1.toString() != null) {
                    // Integer.parseInt accepts only whole numbers, so text such as "3.0" throws
                    // NumberFormatException.
                    timeDelta = Integer.parseInt(j1.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                timeDelta = (Integer) obj;
            }
        }
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        // Indices must match getPropertyInfo's names and types; an index outside 0 to 3 returns
        // null.
        if (propertyIndex == 0) {
            return latitude;
        }
        if (propertyIndex == 1) {
            return longitude;
        }
        if (propertyIndex == 2) {
            return scalarValue;
        }
        if (propertyIndex == 3) {
            return timeDelta;
        }
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        // Fixed at four, matching indices 0 to 3.
        return 4;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = Double.class;
            info.name = "latitude";
            // An empty namespace writes the element unqualified.
            info.namespace = "";
        }
        if (propertyIndex == 1) {
            info.type = Double.class;
            info.name = "longitude";
            info.namespace = "";
        }
        if (propertyIndex == 2) {
            info.type = Double.class;
            info.name = "scalarValue";
            info.namespace = "";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeDelta";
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
