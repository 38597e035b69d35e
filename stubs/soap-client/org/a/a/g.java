/* Stand-in for ksoap2's property info (shrunk to org.a.a.g): a type field l and the type constants a and b. */
package org.a.a;

public class g {
    public static final Object a = Object.class;
    public static final Object b = String.class;
    public Object l;
}
