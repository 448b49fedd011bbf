// A small replacement for the EasyWSDL ExKsoap2 library (com.easywsdl.exksoap2), which no registry
// serves: only what the generated sparkbase client uses.
package com.easywsdl.exksoap2.transport;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.Transport;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts an envelope over HTTP (or HTTPS, by the url's scheme) with HttpURLConnection and reads the
 * reply into the envelope's bodyIn.
 */
public class AdvancedHttpTransportSE extends Transport
{
    private final String url;
    private final int timeout;

    /** timeout is the connect and the read timeout, in milliseconds. */
    public AdvancedHttpTransportSE(String url, int timeout)
    {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends one request. A SOAP 1.2 envelope goes as application/soap+xml with no SOAPAction
     * header; an older one as text/xml with SOAPAction. Line breaks in header values (such as
     * those Base64 adds) are removed. A reply other than HTTP 200, or 500 with an XML body, throws
     * IOException; a Fault in the reply becomes a SoapFault in bodyIn. outputFile and profile are
     * not used. Returns the reply's headers.
     */
    public List call(String soapAction, SoapSerializationEnvelope envelope, List headers, File outputFile,
            WS_Profile profile) throws IOException, XmlPullParserException
    {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] body = request.toByteArray();
        requestDump = debug ? new String(body, StandardCharsets.UTF_8) : null;
        responseDump = null;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            if (envelope.version >= SoapEnvelope.VER12)
            {
                connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            }
            else
            {
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                connection.setRequestProperty("SOAPAction", soapAction);
            }
            if (headers != null)
            {
                for (Object header : headers)
                {
                    HeaderProperty property = (HeaderProperty) header;
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body);
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (debug)
                responseDump = new String(reply, StandardCharsets.UTF_8);
            String contentType = connection.getContentType();
            if (status != 200 && !(status == 500 && contentType != null && contentType.contains("xml")))
                throw new IOException("HTTP request failed, HTTP status: " + status);

            KXmlParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(reply), null);
            envelope.parse(parser);

            List<HeaderProperty> replyHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet())
            {
                for (String value : entry.getValue())
                    replyHeaders.add(new HeaderProperty(entry.getKey(), value));
            }
            return replyHeaders;
        }
        finally
        {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        try (InputStream stream = in)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
