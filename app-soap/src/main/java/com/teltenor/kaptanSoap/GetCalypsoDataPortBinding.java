/*
 * Client proxy for a SOAP 1.1 service that returns ocean and weather data for a date, a time, a
 * start point or a transect. Each public operation builds its request inside an anonymous
 * IWcfMethod and hands it to execute. execute opens a fresh transport from url and timeOut, sends
 * the envelope, logs the raw traffic when enableLogging is set, and turns a SoapFault body into an
 * Exception. Otherwise ProcessResult maps the body through getResult into ScalarData, VectorData
 * or getCurrentsResponse. Each Async variant runs the blocking call in an AsyncTask built by
 * executeAsync, which reports through callback, so callback must be set before any Async method is
 * used.
 */
package com.teltenor.kaptanSoap;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import com.teltenor.kaptanSoap.Functions.IFunc;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

/**
 * Holds the endpoint settings and the optional event callback. url, timeOut, enableLogging and
 * httpHeaders are read again on every call, so a change affects only requests sent after it.
 */
public class GetCalypsoDataPortBinding {

	/**
	 * Per-operation contract used by execute. CreateSoapEnvelope runs once before sending to build
	 * the request. ProcessResult runs after a non-fault response, with the same envelope and its
	 * bodyIn, and converts that body into the typed result.
	 */
	interface IWcfMethod {
		ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
		Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception;
	}

	/**
	 * Default endpoint, replaced by the two longer constructors. createTransport parses it on
	 * every call, and its scheme decides between the HTTP and HTTPS transport.
	 */
	String url = "http://oceania.research.um.edu.mt:8080/CalypsoWebServices/GetCalypsoData";
	/**
	 * Timeout in milliseconds handed to both transport constructors; 60000 gives each request 60
	 * seconds.
	 */
	int timeOut = 60000;
	/**
	 * Receives Starting before and Completed after each Async call. The first two constructors
	 * leave it null.
	 */
	IServiceEvents callback;

	/**
	 * Uses the default url and timeout and sets no callback, so only the blocking methods can be
	 * used unless callback is assigned later.
	 */
	public GetCalypsoDataPortBinding() {

	}

	/**
	 * Keeps the default url and timeout and only sets the callback for the Async methods.
	 */
	public GetCalypsoDataPortBinding(IServiceEvents callback) {
		this.callback = callback;
	}

	/**
	 * Overrides the endpoint. The string must parse as a URI, or the first request fails with
	 * IllegalArgumentException.
	 */
	public GetCalypsoDataPortBinding(IServiceEvents callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	/**
	 * Overrides both endpoint and timeout; timeOut is in milliseconds, as for the field default.
	 */
	public GetCalypsoDataPortBinding(IServiceEvents callback, String url, int timeOut) {
		this.callback = callback;
		this.url = url;
		this.timeOut = timeOut;
	}

	/**
	 * Copied into the transport's debug flag by execute on every call. When true, the request and
	 * response dumps are written to the Android log at info level.
	 */
	public boolean enableLogging;
	/**
	 * Extra HTTP headers passed unchanged to every transport call.
	 */
	public List<HeaderProperty> httpHeaders;

	/**
	 * Builds a new transport for each request from the current url. For https, host, port and path
	 * are passed separately, and the port falls back to 443 when the URI has none (getPort returns
	 * -1): for example, an https URL with path /ws and no port gives port 443 and path /ws. Any
	 * other scheme passes the whole url string to the plain HTTP transport. A URISyntaxException
	 * is rethrown as IllegalArgumentException, so a bad url surfaces only when a request is made.
	 */
	protected Transport createTransport() {
		HttpTransportSE transport = null;
		try {
			URI uri = new URI(url);
			if (uri.getScheme().equalsIgnoreCase("https")) {
				int port = uri.getPort() > 0 ? uri.getPort() : 443;
				transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), this.timeOut);
			} else {
				transport = new AdvancedHttpTransportSE(this.url, this.timeOut);
			}
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
		return transport;
	}

	/**
	 * Creates a fresh SOAP 1.1 envelope per request, so no request or response state is shared
	 * between calls.
	 */
	protected ExtendedSoapSerializationEnvelope createEnvelope() {
		ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope( SoapEnvelope.VER11 );
		return envelope;
	}

	/**
	 * Chooses the call overload by the transport's concrete type, since createTransport returns
	 * one of two advanced transports. methodName goes in as the first call argument, and every
	 * operation here passes an empty string. execute ignores the returned list; the response is
	 * read from envelope.bodyIn.
	 */
	protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
		return transport instanceof AdvancedHttpTransportSE ? ((AdvancedHttpTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, profile) : ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, profile);
	}

	/**
	 * Extracts the typed result from a response body and hands the conversion to the envelope's
	 * get. A primitive body is converted only when its name equals resultName. For an object body,
	 * a child property named resultName is converted when present and non-null. Failing that, the
	 * whole body is converted when the body's own name equals resultName. In every other case,
	 * including a null source, the result is null. Example: a body named getAirTemperatureResponse
	 * holding a return child, looked up with resultName return, converts that child to ScalarData.
	 */
	Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
		Object result = null;
		if (source != null) {
			if (source instanceof SoapPrimitive) {
				SoapPrimitive soap = (SoapPrimitive)source;
				if( soap.getName().equals(resultName) ) {
					result = __envelope.get(source, destObj);
				}
			} else {
				SoapObject soap = (SoapObject)source;
				if( soap.hasProperty(resultName) ) {
					Object j = soap.getProperty(resultName);
					// A present but null child also gives null rather than falling through to the
					// name check below.
					if( j!=null ) {
						result = __envelope.get(j, destObj);
					}
				} else  if( soap.getName().equals(resultName) ){
					result = __envelope.get(source, destObj);
				}
			}
		}

		return result;
	}


	/**
	 * Blocking call for the getAirTemperature operation. The three date parts are sent as string
	 * elements in the order year, month, day. The result is the response's return element
	 * converted to ScalarData, or null when getResult finds no match. Transport errors and SOAP
	 * faults are thrown from execute.
	 */
	public ScalarData getAirTemperature( final String year, final String month, final String day) throws Exception {
		// A new profile per call, passed through execute to sendRequest.
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				// Request element in the service's namespace, named after the operation. It is
				// attached to the envelope before its parameters are added, which is fine because
				// the same object is filled in afterwards.
				SoapObject __soapReq = new SoapObject("http://calypso/", "getAirTemperature");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				// An empty namespace makes the parameter elements unqualified.
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				// A null argument is replaced by SoapPrimitive.NullSkip rather than set as null;
				// the same rule applies to every parameter in this class.
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				// return is the result name looked up by getResult for every ScalarData and
				// VectorData operation.
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Starts getAirTemperature on a background thread and returns the already-started task. The
	 * value or the thrown exception arrives in an OperationResult through callback.Completed;
	 * nothing is thrown to the caller.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getAirTemperatureAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getAirTemperature(year, month, day);
			}
		});
	}

	/**
	 * Same request shape and result handling as getAirTemperature, but for the getPrecipitation
	 * operation.
	 */
	public ScalarData getPrecipitation( final String year, final String month, final String day) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getPrecipitation");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getPrecipitation; results and errors go through callback.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getPrecipitationAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getPrecipitation(year, month, day);
			}
		});
	}

	/**
	 * Same three date parameters and ScalarData result as getAirTemperature, for the
	 * getAtmosphericPressure operation.
	 */
	public ScalarData getAtmosphericPressure( final String year, final String month, final String day) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getAtmosphericPressure");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getAtmosphericPressure; results and errors go through callback.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getAtmosphericPressureAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getAtmosphericPressure(year, month, day);
			}
		});
	}

	/**
	 * Sends year, month, day and hour, in that order. Unlike the other operations, it extracts its
	 * result by the name getCurrentsResponse rather than return.
	 */
	public getCurrentsResponse getCurrents( final String year, final String month, final String day, final String hour) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (getCurrentsResponse)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getCurrents");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				// A body without a getCurrentsResponse child is converted whole when its own
				// element carries that name; otherwise the result is null.
				return (getCurrentsResponse)getResult((Class<getCurrentsResponse>)getCurrentsResponse.class, __result, "getCurrentsResponse", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getCurrents, reporting through callback like the others.
	 */
	public AsyncTask<Void, Void, OperationResult<getCurrentsResponse> > getCurrentsAsync(final String year, final String month, final String day, final String hour) {
		return executeAsync( new IFunc<getCurrentsResponse>() {
			@Override
			public getCurrentsResponse Func() throws Exception {
				return getCurrents(year, month, day, hour);
			}
		});
	}

	/**
	 * Sends the three date parts and converts the return element to VectorData instead of
	 * ScalarData.
	 */
	public VectorData getWinds( final String year, final String month, final String day) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (VectorData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getWinds");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (VectorData)getResult((Class<VectorData>)VectorData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getWinds.
	 */
	public AsyncTask<Void, Void, OperationResult<VectorData> > getWindsAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<VectorData>() {
			@Override
			public VectorData Func() throws Exception {
				return getWinds(year, month, day);
			}
		});
	}

	/**
	 * Same three date parameters and ScalarData result as getAirTemperature, for the getSSTNowcast
	 * operation.
	 */
	public ScalarData getSSTNowcast( final String year, final String month, final String day) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getSSTNowcast");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getSSTNowcast.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getSSTNowcastAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getSSTNowcast(year, month, day);
			}
		});
	}

	/**
	 * Same shape as getSSTNowcast but targets the getSSTForecast operation.
	 */
	public ScalarData getSSTForecast( final String year, final String month, final String day) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getSSTForecast");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getSSTForecast.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getSSTForecastAsync(final String year, final String month, final String day) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getSSTForecast(year, month, day);
			}
		});
	}

	/**
	 * Seven string parameters describing a start time, a start position and a direction. They are
	 * written in argument order with the start prefix kept in the element names, and the return
	 * element is converted to VectorData.
	 */
	public VectorData getDrift( final String startYear, final String startMonth, final String startDay, final String startHour, final String startLon, final String startLat, final String direction) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (VectorData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getDrift");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "startYear";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( startYear != null ? startYear : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "startMonth";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( startMonth != null ? startMonth : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "startDay";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( startDay != null ? startDay : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "startHour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( startHour != null ? startHour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "startLon";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( startLon != null ? startLon : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				PropertyInfo __info5 = new PropertyInfo();
				__info5.namespace = "";
				__info5.name = "startLat";
				__info5.type = PropertyInfo.STRING_CLASS;
				__info5.setValue( startLat != null ? startLat : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info5);
				PropertyInfo __info6 = new PropertyInfo();
				__info6.namespace = "";
				__info6.name = "direction";
				__info6.type = PropertyInfo.STRING_CLASS;
				__info6.setValue( direction != null ? direction : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info6);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (VectorData)getResult((Class<VectorData>)VectorData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getDrift; the seven arguments are captured as finals and passed through
	 * in the same order.
	 */
	public AsyncTask<Void, Void, OperationResult<VectorData> > getDriftAsync(final String startYear, final String startMonth, final String startDay, final String startHour, final String startLon, final String startLat, final String direction) {
		return executeAsync( new IFunc<VectorData>() {
			@Override
			public VectorData Func() throws Exception {
				return getDrift(startYear, startMonth, startDay, startHour, startLon, startLat, direction);
			}
		});
	}

	/**
	 * Eight string parameters: date and hour, then start and end longitude and latitude. Element
	 * names and order follow the argument list, and the return element is converted to VectorData.
	 */
	public VectorData getTransect( final String year, final String month, final String day, final String hour, final String startLon, final String startLat, final String endLon, final String endLat) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (VectorData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getTransect");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "startLon";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( startLon != null ? startLon : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				PropertyInfo __info5 = new PropertyInfo();
				__info5.namespace = "";
				__info5.name = "startLat";
				__info5.type = PropertyInfo.STRING_CLASS;
				__info5.setValue( startLat != null ? startLat : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info5);
				PropertyInfo __info6 = new PropertyInfo();
				__info6.namespace = "";
				__info6.name = "endLon";
				__info6.type = PropertyInfo.STRING_CLASS;
				__info6.setValue( endLon != null ? endLon : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info6);
				PropertyInfo __info7 = new PropertyInfo();
				__info7.namespace = "";
				__info7.name = "endLat";
				__info7.type = PropertyInfo.STRING_CLASS;
				__info7.setValue( endLat != null ? endLat : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info7);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (VectorData)getResult((Class<VectorData>)VectorData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getTransect with the same eight captured arguments.
	 */
	public AsyncTask<Void, Void, OperationResult<VectorData> > getTransectAsync(final String year, final String month, final String day, final String hour, final String startLon, final String startLat, final String endLon, final String endLat) {
		return executeAsync( new IFunc<VectorData>() {
			@Override
			public VectorData Func() throws Exception {
				return getTransect(year, month, day, hour, startLon, startLat, endLon, endLat);
			}
		});
	}

	/**
	 * Five string parameters: date, hour and timeDelta. The return element is converted to
	 * ScalarData.
	 */
	public ScalarData getWaveHeight( final String year, final String month, final String day, final String hour, final String timeDelta) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getWaveHeight");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "timeDelta";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( timeDelta != null ? timeDelta : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getWaveHeight.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getWaveHeightAsync(final String year, final String month, final String day, final String hour, final String timeDelta) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getWaveHeight(year, month, day, hour, timeDelta);
			}
		});
	}

	/**
	 * Same five parameters and ScalarData result as getWaveHeight, for the getWaveDirection
	 * operation.
	 */
	public ScalarData getWaveDirection( final String year, final String month, final String day, final String hour, final String timeDelta) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getWaveDirection");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "timeDelta";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( timeDelta != null ? timeDelta : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getWaveDirection.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getWaveDirectionAsync(final String year, final String month, final String day, final String hour, final String timeDelta) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getWaveDirection(year, month, day, hour, timeDelta);
			}
		});
	}

	/**
	 * Same five parameters and ScalarData result as getWaveHeight, for the getPeakPeriod
	 * operation.
	 */
	public ScalarData getPeakPeriod( final String year, final String month, final String day, final String hour, final String timeDelta) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getPeakPeriod");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "timeDelta";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( timeDelta != null ? timeDelta : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getPeakPeriod.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getPeakPeriodAsync(final String year, final String month, final String day, final String hour, final String timeDelta) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getPeakPeriod(year, month, day, hour, timeDelta);
			}
		});
	}

	/**
	 * Same five parameters and ScalarData result as getWaveHeight, for the getMeanPeriod
	 * operation.
	 */
	public ScalarData getMeanPeriod( final String year, final String month, final String day, final String hour, final String timeDelta) throws Exception {
		WS_Profile __profile = new WS_Profile();
		return (ScalarData)(this.execute(new IWcfMethod(){

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
				SoapObject __soapReq = new SoapObject("http://calypso/", "getMeanPeriod");
				__envelope.setOutputSoapObject(__soapReq);
				PropertyInfo __info = new PropertyInfo();
				__info.namespace = "";
				__info.name = "year";
				__info.type = PropertyInfo.STRING_CLASS;
				__info.setValue( year != null ? year : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info);
				PropertyInfo __info1 = new PropertyInfo();
				__info1.namespace = "";
				__info1.name = "month";
				__info1.type = PropertyInfo.STRING_CLASS;
				__info1.setValue( month != null ? month : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info1);
				PropertyInfo __info2 = new PropertyInfo();
				__info2.namespace = "";
				__info2.name = "day";
				__info2.type = PropertyInfo.STRING_CLASS;
				__info2.setValue( day != null ? day : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info2);
				PropertyInfo __info3 = new PropertyInfo();
				__info3.namespace = "";
				__info3.name = "hour";
				__info3.type = PropertyInfo.STRING_CLASS;
				__info3.setValue( hour != null ? hour : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info3);
				PropertyInfo __info4 = new PropertyInfo();
				__info4.namespace = "";
				__info4.name = "timeDelta";
				__info4.type = PropertyInfo.STRING_CLASS;
				__info4.setValue( timeDelta != null ? timeDelta : SoapPrimitive.NullSkip );
				__soapReq.addProperty(__info4);
				return __envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {
				return (ScalarData)getResult((Class<ScalarData>)ScalarData.class, __result, "return", __envelope);
			}

		}
		, "", __profile));
	}

	/**
	 * Background form of getMeanPeriod; like the other Async methods, it needs callback set.
	 */
	public AsyncTask<Void, Void, OperationResult<ScalarData> > getMeanPeriodAsync(final String year, final String month, final String day, final String hour, final String timeDelta) {
		return executeAsync( new IFunc<ScalarData>() {
			@Override
			public ScalarData Func() throws Exception {
				return getMeanPeriod(year, month, day, hour, timeDelta);
			}
		});
	}

	/**
	 * Runs one blocking request. It creates a new transport, builds the envelope, sends it, and
	 * then inspects bodyIn. The envelope is built before the try block, so an exception while
	 * building it skips the dump logging. The finally block logs whatever dumps exist, even when
	 * sendRequest throws, and that exception then propagates unchanged. A SoapFault body becomes
	 * an Exception; any other body goes to ProcessResult. The method runs network I/O on the
	 * calling thread, which is why the Async wrappers exist.
	 */
	protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception {
		Transport __httpTransport = createTransport();
		// Set before sending so that the transport records requestDump and responseDump for this
		// call.
		__httpTransport.debug  = enableLogging;
		ExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();

		try {
			sendRequest(methodName, __envelope, __httpTransport, profile);

		} finally {
			// Checks the transport flag rather than enableLogging, so logging follows the value
			// that was in effect when the request started.
			if (__httpTransport.debug) {
				if (__httpTransport.requestDump != null) {
					Log.i("requestDump", __httpTransport.requestDump);
				}
				if (__httpTransport.responseDump != null) {
					Log.i("responseDump", __httpTransport.responseDump);
				}
			}
		}
		// The request step fills bodyIn on the envelope, and the transport's return value is not
		// used.
		Object __retObj = __envelope.bodyIn;
		if (__retObj instanceof SoapFault) {
			SoapFault __fault = (SoapFault)__retObj;
			// Thrown here rather than passed to ProcessResult, so fault bodies never reach
			// getResult.
			throw convertToException(__fault, __envelope);
		}
		return wcfMethod.ProcessResult( __envelope,__retObj );
	}

	/**
	 * Wraps a blocking call in an AsyncTask and starts it immediately with execute(), so tasks
	 * from this class run one at a time on the platform's default serial executor. Per the
	 * AsyncTask contract, this must be called on the UI thread. onPreExecute and onPostExecute run
	 * there too, so callback sees Starting and Completed on the UI thread.
	 */
	protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final IFunc<T> func)
	{
		return new AsyncTask<Void, Void, OperationResult<T>>() {

			@Override
			protected void onPreExecute() {
				// Called without a null check, so a proxy built without a callback fails here.
				callback.Starting();
			}

			@Override
			protected OperationResult<T> doInBackground(Void... params) {
				// A fresh holder per run. It carries either the value or the caught exception, and
				// Result is not assigned on failure.
				OperationResult<T> result = new OperationResult<T>();
				try {
					result.Result = func.Func();
				} catch (Exception ex) {
					ex.printStackTrace();
					// The exception is handed to the callback instead of being rethrown, because
					// doInBackground has no caller to receive it.
					result.Exception = ex;
				}
				return result;
			}

			@Override
			protected void onPostExecute(OperationResult<T> result) {
				// Delivered once per task, for success and failure alike; callers tell the two
				// apart by the Exception field.
				callback.Completed(result);
			}

		}.execute();
	}

	/**
	 * Keeps only the fault's faultstring as the message of a plain Exception; the rest of the
	 * fault is not carried over.
	 */
	Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
		return new Exception(fault.faultstring);
	}
}
