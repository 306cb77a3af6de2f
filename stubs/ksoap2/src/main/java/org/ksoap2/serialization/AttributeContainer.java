/* Stand-in for ksoap2 (see stubs/ksoap2/pom.xml): the base of SOAP objects and the data types. */
package org.ksoap2.serialization;

public class AttributeContainer {
}
