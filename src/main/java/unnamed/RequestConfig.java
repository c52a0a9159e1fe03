/*
 * Holds request settings for jsoup with these defaults: GET, a 3000 ms timeout, redirects
 * followed, and HTTP errors and content type not ignored. It also sets an Accept-Encoding gzip
 * header and uses an HTML tree-builder parser. The getters return the stored fields, and getData
 * returns the live list rather than a copy.
 */
package unnamed;

import org.jsoup.Connection;
import org.jsoup.helper.Validate;
import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.Collection;

public final class RequestConfig extends ConnectionBase implements ConnectionRequest
{
    private boolean ignoreHttpErrors;
    private boolean ignoreContentType;
    private int timeoutMillis;
    private boolean followRedirects;
    private Collection data;
    private Parser parser;

    private RequestConfig()
    {
        super();
        ignoreHttpErrors = false;
        ignoreContentType = false;
        timeoutMillis = 3000;
        followRedirects = true;
        data = new ArrayList();
        method = Connection.Method.GET;
        headers.put("Accept-Encoding", "gzip");
        parser = new Parser(new HtmlTreeBuilder());
    }

    @Override
    public final int getTimeoutMillis()
    {
        return timeoutMillis;
    }

    @Override
    public final boolean isFollowRedirects()
    {
        return followRedirects;
    }

    @Override
    public final boolean isIgnoreHttpErrors()
    {
        return ignoreHttpErrors;
    }

    @Override
    public final boolean isIgnoreContentType()
    {
        return ignoreContentType;
    }

    @Override
    public final Collection getData()
    {
        return data;
    }

    @Override
    public final Parser getParser()
    {
        return parser;
    }

    @Override
    public final ConnectionRequest resetTimeout()
    {
        Validate.isTrue(true, "Timeout milliseconds must be 0 (infinite) or greater");
        // Sets the timeout to 60000 ms whatever its current value, and returns this for chaining.
        timeoutMillis = 60000;
        return this;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one, which
     * makes it reachable from elsewhere in the package.
     */
    RequestConfig(byte b1)
    {
        this();
    }
}
