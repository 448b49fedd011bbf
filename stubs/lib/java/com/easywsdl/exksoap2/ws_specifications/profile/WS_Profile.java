// A small replacement for the EasyWSDL ExKsoap2 library (com.easywsdl.exksoap2), which no registry
// serves: only what the generated sparkbase client uses.
package com.easywsdl.exksoap2.ws_specifications.profile;

/**
 * Web-service settings of one call; the generated client adds none.
 */
public class WS_Profile
{
}
