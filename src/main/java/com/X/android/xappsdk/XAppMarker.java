/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.X.android.xappsdk;

public final class XAppMarker
{
}
