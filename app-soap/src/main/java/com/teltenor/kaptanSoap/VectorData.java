/*
 * Carries a list of Vector entries with summary bounds and a foundTime value between the app and a
 * SOAP service through ksoap2. The SoapObject constructor first runs the no-argument one, so every
 * bound starts at zero and the list starts empty. It then collects each child element named
 * "vectors" and converts it through the envelope, and reads the scalar elements by name. For
 * writing, getPropertyCount, getProperty and getPropertyInfo must agree on one index layout, since
 * ksoap2 pairs them index by index.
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

/**
 * A list of Vector plus range values. It is written as eleven scalar properties at indices 0 to
 * 10, followed by one property per list entry.
 */
public class VectorData extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Not null after either constructor, because the no-argument one creates it and the SoapObject
     * one only replaces it with another new list.
     */
    public ArrayList<Vector> vectors;
    /**
     * Both constructors leave this null unless a foundTime element is present; it is the one field
     * without a default.
     */
    public calypsoTime foundTime;
    /**
     * Bounds are boxed and start at zero, so an absent element reads as 0.0 or 0 rather than null.
     */
    public Double maxLongitude;
    public Double maxLatitude;
    public Double minLongitude;
    public Double maxMagnitude;
    public Double minMagnitude;
    public Double minLatitude;
    public Double maxU;
    public Double maxV;
    public Integer maxTimeDelta;
    public Integer minTimeDelta;

    public VectorData() {
        vectors = new ArrayList<Vector>();
        maxLongitude = 0.0;
        maxLatitude = 0.0;
        minLongitude = 0.0;
        maxMagnitude = 0.0;
        minMagnitude = 0.0;
        minLatitude = 0.0;
        maxU = 0.0;
        maxV = 0.0;
        maxTimeDelta = 0;
        minTimeDelta = 0;

    }
    
    /**
     * A non-null input needs a non-null env whenever it has vectors or foundTime elements, since
     * both are converted through env.get and a null env would throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public VectorData(Object input,ExtendedSoapSerializationEnvelope env) {
        // Runs the defaults first, so a null input or any missing element still leaves zeros and
        // an empty list.
        this();
        if (input==null){
            return;
        }
        SoapObject soap = (SoapObject)input;
        // hasProperty only gates the scan; the loop then visits every child, not just the first
        // match, because repeated elements sharing the name make up the list.
        if (soap.hasProperty("vectors")) {
            int count = soap.getPropertyCount();
            // A fresh list replaces the one from this(), and entries are appended in document
            // order. For example, children vectors, maxU, vectors give two entries, taken from the
            // first and third children.
            vectors = new ArrayList<Vector>();
            for( int i=0; i<count; i++) {
                PropertyInfo curProp = new PropertyInfo();
                soap.getPropertyInfo( i, curProp);
                // Children whose value is null are skipped, so no null value is passed to env.get.
                if (curProp.getValue() != null) {
                    if (curProp.name.equals("vectors")) {
                        Object inSoap = (Object)((Object)curProp.getValue());
                        // The result of env.get is cast, so a conversion that yields another type
                        // throws ClassCastException.
                        Vector jO = (Vector)env.get( inSoap, Vector.class);
                        vectors.add( jO);
                    }
                }
            }
        }
        // The value goes to env.get without the null or type checks the numeric fields below
        // apply.
        if (soap.hasProperty("foundTime")){
            Object j =soap.getProperty("foundTime");
            this.foundTime = (calypsoTime)env.get( j, calypsoTime.class);
        }
        // Same rule as the other decimal fields: a SoapPrimitive's text is parsed, a ready Double
        // is used as is, anything else keeps 0.0, and non-numeric text makes the constructor throw
        // NumberFormatException.
        if (soap.hasProperty("maxLongitude")){
            Object j =soap.getProperty("maxLongitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxLongitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.maxLongitude = (Double)j;
                }
        }
        if (soap.hasProperty("maxLatitude")){
            Object j =soap.getProperty("maxLatitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxLatitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.maxLatitude = (Double)j;
                }
        }
        if (soap.hasProperty("minLongitude")){
            Object j =soap.getProperty("minLongitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.minLongitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.minLongitude = (Double)j;
                }
        }
        if (soap.hasProperty("minLatitude")){
            Object j =soap.getProperty("minLatitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.minLatitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.minLatitude = (Double)j;
                }
        }
        if (soap.hasProperty("maxMagnitude")){
            Object j =soap.getProperty("maxMagnitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxMagnitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.maxMagnitude = (Double)j;
                }
        }
        if (soap.hasProperty("minMagnitude")){
            Object j =soap.getProperty("minMagnitude");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.minMagnitude = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.minMagnitude = (Double)j;
                }
        }
        if (soap.hasProperty("maxU")){
            Object j =soap.getProperty("maxU");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxU = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.maxU = (Double)j;
                }
        }
        if (soap.hasProperty("maxV")){
            Object j =soap.getProperty("maxV");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxV = new Double(j2.toString());
                }else if (j!=null && j instanceof java.lang.Double){
                    this.maxV = (Double)j;
                }
        }
        // Time-delta bounds parse as int, so text such as "2.5" throws NumberFormatException
        // rather than being truncated.
        if (soap.hasProperty("maxTimeDelta")){
            Object j =soap.getProperty("maxTimeDelta");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.maxTimeDelta = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    this.maxTimeDelta = (Integer)j;
                }
        }
        if (soap.hasProperty("minTimeDelta")){
            Object j =soap.getProperty("minTimeDelta");
            if(j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j2 =(SoapPrimitive) j;
                if(j2.toString()!=null)
                    this.minTimeDelta = Integer.parseInt(j2.toString());
                }else if (j!=null && j instanceof java.lang.Integer){
                    this.minTimeDelta = (Integer)j;
                }
        }
    }

    /**
     * When foundTime is null, index 0 yields SoapPrimitive.NullSkip, which ksoap2 treats as a
     * marker to leave the element out. With three vectors, indices 11, 12 and 13 return
     * vectors.get(0) to get(2), and index 14 returns null.
     */
    public Object getProperty(int index) {
        // The eleven scalar properties come first; the vector entries follow from index 11.
        return index==0 ? (foundTime != null? foundTime : SoapPrimitive.NullSkip):index==1 ? maxLongitude:index==2 ? maxLatitude:index==3 ? minLongitude:index==4 ? minLatitude:index==5 ? maxU:index==6 ? maxV:index==7 ? maxTimeDelta:index==8 ? minTimeDelta:index==9 ? maxMagnitude:index==10 ? minMagnitude:(index>=11 && index<(11+this.vectors.size())) ? this.vectors.get(index-11): null;
    }

    /**
     * Keeps in step with getProperty, which answers indices 0 to 10 plus one per list entry;
     * ksoap2 reads no index at or past this count.
     */
    public int getPropertyCount() {
        // Grows with the list. For example, two vectors give 13 properties.
        return 11+this.vectors.size();
    }

    /**
     * Every index from 11 on shares the name "vectors", so the list is written as repeated sibling
     * elements, the same shape the constructor reads back.
     */
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable ht, PropertyInfo info) {
        // Names and types must line up index by index with getProperty. That order differs from
        // the field declarations: minLatitude sits at 4, the time deltas at 7 and 8, and the
        // magnitudes at 9 and 10.
        if (index == 0){
            // Index 0 is described as calypsoTime even when getProperty returns NullSkip for it.
            info.type = calypsoTime.class;
            info.name = "foundTime";
            info.namespace= "";
        }
        if (index == 1){
            info.type = Double.class;
            info.name = "maxLongitude";
            info.namespace= "";
        }
        if (index == 2){
            info.type = Double.class;
            info.name = "maxLatitude";
            info.namespace= "";
        }
        if (index == 3){
            info.type = Double.class;
            info.name = "minLongitude";
            info.namespace= "";
        }
        if (index == 4){
            info.type = Double.class;
            info.name = "minLatitude";
            info.namespace= "";
        }
        if (index == 5){
            info.type = Double.class;
            info.name = "maxU";
            info.namespace= "";
        }
        if (index == 6){
            info.type = Double.class;
            info.name = "maxV";
            info.namespace= "";
        }
        if (index == 7){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "maxTimeDelta";
            info.namespace= "";
        }
        if (index == 8){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "minTimeDelta";
            info.namespace= "";
        }
        if (index == 9){
            info.type = Double.class;
            info.name = "maxMagnitude";
            info.namespace= "";
        }
        if (index == 10){
            info.type = Double.class;
            info.name = "minMagnitude";
            info.namespace= "";
        }
        if (index >= 11 && (index-11) <= this.vectors.size()){
            // Each entry is typed as Vector, which is itself KvmSerializable, so the envelope
            // writes it through Vector's own property methods.
            info.type = Vector.class;
            info.name = "vectors";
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
