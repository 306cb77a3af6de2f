/* Stand-in for ExKsoap2 (see stubs/exksoap2/pom.xml): the WS-* settings of a call; this service uses none. */
package com.easywsdl.exksoap2.ws_specifications.profile;

public class WS_Profile {
}
