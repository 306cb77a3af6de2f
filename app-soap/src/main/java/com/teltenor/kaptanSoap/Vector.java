/*
 * Carries eleven numeric values, seven Integer and four Double, between the app and a SOAP service
 * through ksoap2. The two-argument constructor reads a SoapObject by element name. It takes each
 * value either as a SoapPrimitive whose text is parsed or as an already typed Integer or Double,
 * and any absent element keeps its zero default. When writing, ksoap2 walks indices from zero up
 * to getPropertyCount() minus one and pairs getProperty with getPropertyInfo at each index, so
 * those three methods must stay in step.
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
 * Implements KvmSerializable so a ksoap2 envelope can write it element by element, and
 * Serializable so instances can also go through Java object serialization.
 */
public class Vector extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Every field starts at zero, so an element the response lacks, or a value of an unexpected
     * type, leaves 0 or 0.0 rather than null.
     */
    public Integer altBlue = 0;
    public Integer altGreen = 0;
    public Integer altRed = 0;
    public Integer blue = 0;
    public Integer green = 0;
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    public Integer red = 0;
    public Integer timeDelta = 0;
    public Double uPartialVector = 0.0;
    public Double vPartialVector = 0.0;

    /**
     * Leaves all eleven values at zero for the caller to fill through the public fields.
     */
    public Vector(){};

    /**
     * A null input returns early, giving the same all-zero object as the no-argument constructor;
     * a non-null input that is not a SoapObject makes the cast throw ClassCastException.
     */
    public Vector(Object input, ExtendedSoapSerializationEnvelope envelope) {
        if (input==null)
            return;
        SoapObject soap = (SoapObject)input;
        // Each block below follows one pattern: a SoapPrimitive is parsed from its text, an
        // Integer is taken as is, and anything else keeps the default. For example, text "42" sets
        // altBlue to 42, while text "4.2" makes Integer.parseInt throw NumberFormatException,
        // which escapes the constructor.
        if (soap.hasProperty("altBlue")){
            Object j =soap.getProperty("altBlue");
            // getClass().equals matches SoapPrimitive itself but no subclass; a subclass falls to
            // the instanceof check and, not being an Integer, is ignored.
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    altBlue = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    altBlue = (Integer)j;
                }
        }
        if (soap.hasProperty("altGreen")){
            Object j =soap.getProperty("altGreen");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    altGreen = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    altGreen = (Integer)j;
                }
        }
        if (soap.hasProperty("altRed")){
            Object j =soap.getProperty("altRed");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    altRed = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    altRed = (Integer)j;
                }
        }
        if (soap.hasProperty("blue")){
            Object j =soap.getProperty("blue");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    blue = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    blue = (Integer)j;
                }
        }
        if (soap.hasProperty("green")){
            Object j =soap.getProperty("green");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    green = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    green = (Integer)j;
                }
        }
        // Decimal fields parse with new Double(String), which accepts text such as "41.5" or
        // "1e-3"; non-numeric text throws NumberFormatException, and a ready Double is used as is.
        if (soap.hasProperty("latitude")){
            Object j =soap.getProperty("latitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    latitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    latitude = (Double)j;
                }
        }
        if (soap.hasProperty("longitude")){
            Object j =soap.getProperty("longitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    longitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    longitude = (Double)j;
                }
        }
        if (soap.hasProperty("red")){
            Object j =soap.getProperty("red");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    red = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    red = (Integer)j;
                }
        }
        if (soap.hasProperty("timeDelta")){
            Object j =soap.getProperty("timeDelta");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    timeDelta = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    timeDelta = (Integer)j;
                }
        }
        if (soap.hasProperty("uPartialVector")){
            Object j =soap.getProperty("uPartialVector");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    uPartialVector = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    uPartialVector = (Double)j;
                }
        }
        if (soap.hasProperty("vPartialVector")){
            Object j =soap.getProperty("vPartialVector");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    vPartialVector = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    vPartialVector = (Double)j;
                }
        }
    }
    /**
     * The index order here fixes the element order on the wire and must match the name and type
     * that getPropertyInfo gives at the same index. Any index outside 0 to 10 yields null.
     */
    public Object getProperty(int index) {
        return index==0 ? altBlue:index==1 ? altGreen:index==2 ? altRed:index==3 ? blue:index==4 ? green:index==5 ? latitude:index==6 ? longitude:index==7 ? red:index==8 ? timeDelta:index==9 ? uPartialVector:index==10 ? vPartialVector: null;
    }
    /**
     * Fixed at 11, one per field; adding a field means raising this count and extending both index
     * tables.
     */
    public int getPropertyCount() {
        return 11;
    }
    /**
     * Fills info only for the requested index and does not read the hashtable; an index outside 0
     * to 10 leaves info untouched. Integer fields use PropertyInfo.INTEGER_CLASS and decimal ones
     * use Double.class, all with an empty namespace.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable ht, PropertyInfo info) {
        if (index == 0){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "altBlue";
            info.namespace= "";
        }
        if (index == 1){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "altGreen";
            info.namespace= "";
        }
        if (index == 2){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "altRed";
            info.namespace= "";
        }
        if (index == 3){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "blue";
            info.namespace= "";
        }
        if (index == 4){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "green";
            info.namespace= "";
        }
        if (index == 5){
            info.type = Double.class;
            info.name = "latitude";
            info.namespace= "";
        }
        if (index == 6){
            info.type = Double.class;
            info.name = "longitude";
            info.namespace= "";
        }
        if (index == 7){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "red";
            info.namespace= "";
        }
        if (index == 8){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeDelta";
            info.namespace= "";
        }
        if (index == 9){
            info.type = Double.class;
            info.name = "uPartialVector";
            info.namespace= "";
        }
        if (index == 10){
            info.type = Double.class;
            info.name = "vPartialVector";
            info.namespace= "";
        }
    }
    /**
     * Has no body, so values reach this object only through the SoapObject constructor or direct
     * writes to the public fields.
     */
    public void setProperty(int arg0, Object arg1) {
    }
}
