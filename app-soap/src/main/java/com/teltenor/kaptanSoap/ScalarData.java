/*
 * Holds a list of scalar samples, the bounds of their positions, time offsets and values, and a
 * found time. The constructor reads a parsed SoapObject: repeated "scalars" elements and foundTime
 * become objects through the envelope's get, and each bound is parsed from text or taken as
 * already typed. For writing, foundTime is index 0, six bounds take indices 1 to 6 and list
 * entries follow from 7; getPropertyCount, getProperty and getPropertyInfo all rely on that
 * layout.
 */
package com.teltenor.kaptanSoap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ScalarData extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public ArrayList<Scalar> scalars = new ArrayList<Scalar>();
    /**
     * Each bound defaults to zero and keeps that value when its element is absent or the source is
     * null.
     */
    public Double maxLongitude = 0.0;
    public Double maxLatitude = 0.0;
    public Double minLongitude = 0.0;
    public Double minLatitude = 0.0;
    public Integer maxTimeDelta = 0;
    public Integer minTimeDelta = 0;
    public Double minValue = 0.0, maxValue = 0.0;
    /**
     * Stays null when the source has no foundTime element.
     */
    public calypsoTime foundTime;
    //endregion

    //region ScalarData()
    public ScalarData() {
    }
    //endregion

    //region ScalarData(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public ScalarData(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if (paramObj == null)
            return;
        AttributeContainer inObj = (AttributeContainer) paramObj;
        // The source must be a SoapObject, or the cast throws.
        SoapObject soapObject = (SoapObject) inObj;

        Object obj, obj1;
        if (soapObject.hasProperty("scalars")) {
            // size counts every child of the source, not just list items. The loop keeps, in
            // document order, the children named "scalars" that have a non-null value. Example:
            // children foundTime, scalars, scalars, maxValue give a two-item list.
            int size = soapObject.getPropertyCount();
            scalars = new ArrayList<Scalar>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                Object property = propertyInfo.getValue();
                if (property != null && propertyInfo.name.equals("scalars")) {
                    Object j = (Object) propertyInfo.getValue();
                    // get may build a subclass chosen by the element's namespace and name, or
                    // return null if construction fails; that null is still added to the list.
                    Scalar j1 = (Scalar) envelope.get(j, Scalar.class);
                    scalars.add(j1);
                }
            }
        }

        if (soapObject.hasProperty("foundTime")) {
            obj1 = soapObject.getProperty("foundTime");
            // Built through the envelope like the list items, so a null or unconvertible value
            // leaves foundTime null.
            foundTime = (calypsoTime) envelope.get(obj1, calypsoTime.class);
        }
        if (soapObject.hasProperty("maxLongitude")) {
            obj = soapObject.getProperty("maxLongitude");
            // Each bound follows the same pattern: an exact SoapPrimitive is parsed from its text,
            // an already typed value is used directly, and bad numeric text throws
            // NumberFormatException out of the constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj;
                if (j1.toString() != null) {
                    maxLongitude = new Double(j1.toString());
                }
            } else if (obj != null && obj instanceof Double) {
                maxLongitude = (Double) obj;
            }
        }
        if (soapObject.hasProperty("maxLatitude")) {
            obj1 = soapObject.getProperty("maxLatitude");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    maxLatitude = new Double(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                maxLatitude = (Double) obj1;
            }
        }
        if (soapObject.hasProperty("minLongitude")) {
            obj1 = soapObject.getProperty("minLongitude");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    minLongitude = new Double(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                minLongitude = (Double) obj1;
            }
        }
        if (soapObject.hasProperty("minLatitude")) {
            obj1 = soapObject.getProperty("minLatitude");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    minLatitude = new Double(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                minLatitude = (Double) obj1;
            }
        }
        if (soapObject.hasProperty("maxTimeDelta")) {
            obj1 = soapObject.getProperty("maxTimeDelta");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    // Only whole numbers parse here; text such as "2.5" fails Integer.parseInt.
                    maxTimeDelta = Integer.parseInt(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Integer) {
                maxTimeDelta = (Integer) obj1;
            }
        }
        if (soapObject.hasProperty("minTimeDelta")) {
            obj1 = soapObject.getProperty("minTimeDelta");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    minTimeDelta = Integer.parseInt(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Integer) {
                minTimeDelta = (Integer) obj1;
            }
        }
        if (soapObject.hasProperty("minValue")) {
            obj1 = soapObject.getProperty("minValue");
            if (obj1 != null && obj1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj1;
                if (j1.toString() != null) {
                    minValue = new Double(j1.toString());
                }
            } else if (obj1 != null && obj1 instanceof Double) {
                minValue = (Double) obj1;
            }
        }
        if (soapObject.hasProperty("maxValue")) {
            obj = soapObject.getProperty("maxValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 = (SoapPrimitive) obj;
                if (j1.toString() != null) {
                    maxValue = new Double(j1.toString());
                }
            } else if (obj != null && obj instanceof Double) {
                maxValue = (Double) obj;
            }
        }
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            // NullSkip tells the serializer to omit the element, so an unset foundTime is left out
            // of the output rather than written as nil.
            if (foundTime != null) {
                return foundTime;
            } else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (propertyIndex == 1) {
            return maxLongitude;
        }
        if (propertyIndex == 2) {
            return maxLatitude;
        }
        if (propertyIndex == 3) {
            return minLongitude;
        }
        if (propertyIndex == 4) {
            return minLatitude;
        }
        if (propertyIndex == 5) {
            return maxTimeDelta;
        }
        if (propertyIndex == 6) {
            return minTimeDelta;
        }
        // List entries follow the seven fixed slots. With three scalars, indices 7 to 9 return
        // items 0 to 2 and index 10 returns null.
        if (propertyIndex >= 7 && propertyIndex < this.scalars.size() + 7) {
            return scalars.get(propertyIndex - 7);
        }
        return null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        // Seven fixed properties plus one per list entry, so three scalars give 10.
        return scalars.size() + 7;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Names, types and indices must match getProperty, so each value is written under the
        // right element.
        if (propertyIndex == 0) {
            info.type = calypsoTime.class;
            info.name = "foundTime";
            info.namespace = "";
        }
        if (propertyIndex == 1) {
            info.type = Double.class;
            info.name = "maxLongitude";
            info.namespace = "";
        }
        if (propertyIndex == 2) {
            info.type = Double.class;
            info.name = "maxLatitude";
            info.namespace = "";
        }
        if (propertyIndex == 3) {
            info.type = Double.class;
            info.name = "minLongitude";
            info.namespace = "";
        }
        if (propertyIndex == 4) {
            info.type = Double.class;
            info.name = "minLatitude";
            info.namespace = "";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "maxTimeDelta";
            info.namespace = "";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "minTimeDelta";
            info.namespace = "";
        }
        // List slots are written as repeated "scalars" elements of type Scalar, the same name the
        // constructor reads back.
        if (propertyIndex >= 7 && propertyIndex <= scalars.size() + 7) {
            info.type = Scalar.class;
            info.name = "scalars";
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
