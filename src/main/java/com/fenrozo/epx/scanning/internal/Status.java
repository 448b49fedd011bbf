package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Customizable;

/**
 * A status the Scanning Service answers with, such as {@link Constants#SUCCESS} or an error.
 */
public interface Status extends Customizable
{
}
