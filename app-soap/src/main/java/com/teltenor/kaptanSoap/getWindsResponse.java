package com.teltenor.kaptanSoap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The getWinds response: the wind vectors under "return".
 */
public class getWindsResponse extends AttributeContainer implements KvmSerializable, Serializable {
    //region Fields
    public VectorData _return;
    //endregion

    //region getWindsResponse()
    public getWindsResponse() {
    }
    //endregion

    //region getWindsResponse(Object paramObj, ExtendedSoapSerializationEnvelope __envelope)
    public getWindsResponse(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if (paramObj == null)
            return;
        SoapObject soapObject = (SoapObject) paramObj;
        if (soapObject.hasProperty("return")) {
            _return = (VectorData) envelope.get(soapObject.getProperty("return"), VectorData.class);
        }
    }
    //endregion

    //region getProperty(int propertyIndex)
    @Override
    public Object getProperty(int propertyIndex) {
        return propertyIndex == 0 ? _return : null;
    }
    //endregion

    //region getPropertyCount()
    @Override
    public int getPropertyCount() {
        return 1;
    }
    //endregion

    //region getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = VectorData.class;
            info.name = "return";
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
